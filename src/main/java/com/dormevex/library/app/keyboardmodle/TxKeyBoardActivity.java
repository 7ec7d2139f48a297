/*
 * Shows a TxPasswordView inside the input_pwd_layout container, with a finish callback attached.
 * It reads no configuration and sets no result for the screen that started it.
 */
package com.dormevex.library.app.keyboardmodle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.dormevex.library.app.keyboardmodle.v.TxPasswordView;

public class TxKeyBoardActivity extends Activity {

    private LinearLayout mLlInputPassword;//输入密码的LinearLayout

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_pwd_layout);

        mLlInputPassword = (LinearLayout) findViewById(R.id.ll_input_password);
        init();
    }

    private void init() {
        // A new view is built on every creation, and it is attached only after its callback is
        // set.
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
