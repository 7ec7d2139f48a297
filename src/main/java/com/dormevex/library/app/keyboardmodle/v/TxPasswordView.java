/*
 * Builds a password entry panel by stacking a PayPwdView above a NumberKeyboardView that types
 * into it, and forwards the six-digit completion from the password box to an OnPasswordInputFinish
 * listener.
 */
package com.dormevex.library.app.keyboardmodle.v;

import android.content.Context;
import android.widget.LinearLayout;

import com.dormevex.library.app.keyboardmodle.view.NumberKeyboardView;
import com.dormevex.library.app.keyboardmodle.view.PayPwdView;

/**
 * 交易密码输入视图：6位密码框和数字键盘，输满6位回调inputFinish
 */
public class TxPasswordView extends LinearLayout {

    private final PayPwdView pwdView;

    public interface OnPasswordInputFinish {
        void inputFinish(String pwd);
    }

    public TxPasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 16dp in pixels, e.g. 32px at density 2, applied on all four sides of the password box.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        pwdView = new PayPwdView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(pwdView, params);
        addView(new NumberKeyboardView(context, pwdView));
    }

    /**
     * Replaces any earlier callback on the password box; the listener is invoked without a null
     * check on the click that enters the sixth digit.
     */
    public void setOnFinishInput(final OnPasswordInputFinish onPasswordInputFinish) {
        pwdView.setInputCallBack(new PayPwdView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                onPasswordInputFinish.inputFinish(result);
            }
        });
    }
}
