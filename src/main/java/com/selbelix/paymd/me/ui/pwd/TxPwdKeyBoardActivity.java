/*
 * Shows a transaction-password keypad. onCreate inflates input_pwd_layout, and init adds a
 * TxPasswordView into its ll_input_password container. show opens a TxPwdWindow popup titled
 * "余额充值" with the amount "100", and dismisses it once input finishes.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.dormevex.library.app.keyboardmodle.v.TxPasswordView;
import com.selbelix.paymd.R;
import com.selbelix.paymd.utils.TxPwdWindow;

public class TxPwdKeyBoardActivity extends Activity {
    private LinearLayout mLlInputPassword;

    /**
     * The popup is held in a field so that show's callback can dismiss the same window it opened.
     */
    final TxPwdWindow pwdPupowind = new TxPwdWindow();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_pwd_layout);
        // This must follow setContentView, because before that findViewById finds nothing and init
        // would add the view to null.
        mLlInputPassword = (LinearLayout) findViewById(R.id.ll_input_password);
        init();

    }
    void show() {
        pwdPupowind.showTxPwd(this, "余额充值", "100", new TxPasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                pwdPupowind.dismiss();

            }
        });
    }
    private void init() {
        // The keypad view is created in code and attached to the container, rather than declared
        // in the layout.
        TxPasswordView pwdView = new TxPasswordView(this);
        pwdView.setOnFinishInput(new TxPasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {


            }
        });
        mLlInputPassword.addView(pwdView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
