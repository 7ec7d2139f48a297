/*
 * Builds its whole layout in code as a vertical stack: a message, the PayPwdView password box, a
 * clickable hint, an optional button and a NumberKeyboardView, added in that order so they appear
 * top to bottom. The owner then sets texts and listeners through setConfigMsg, setOnFinishInput
 * and setCloneMsgListener. Password completion and button taps are both forwarded to the one
 * OnPasswordInputFinish listener.
 */
package com.dormevex.library.app.keyboardmodle.v;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevex.library.app.keyboardmodle.view.NumberKeyboardView;
import com.dormevex.library.app.keyboardmodle.view.PayPwdView;

/**
 * 密码键盘页面的视图：提示语、6位密码框、可点击的附加提示、按钮(文字为空时隐藏)和数字键盘。
 * 输满6位回调inputFinish，点按钮回调btnOnclicke。
 */
public class PasswordView extends LinearLayout {

    private final TextView msgView;
    private final PayPwdView pwdView;
    private final TextView cloneMsgView;
    private final Button button;
    private final NumberKeyboardView keyboardView;
    /**
     * Null until setOnFinishInput is called; both forwarding callbacks check it, so events before
     * then are dropped.
     */
    private OnPasswordInputFinish onPasswordInputFinish;

    public interface OnPasswordInputFinish {
        void inputFinish(String pwd);

        void btnOnclicke();
    }

    public PasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 16 dp converted to pixels and used for every margin and padding; at density 2.0 this
        // gives 32 px, with the int cast truncating any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        msgView.setTextSize(18);
        msgView.setTextColor(Color.BLACK);
        msgView.setPadding(padding, padding, padding, padding);
        addView(msgView);

        pwdView = new PayPwdView(context);
        pwdView.setInputCallBack(new PayPwdView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                if (onPasswordInputFinish != null) {
                    onPasswordInputFinish.inputFinish(result);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, padding, 0);
        addView(pwdView, params);

        cloneMsgView = new TextView(context);
        cloneMsgView.setTextColor(Color.BLUE);
        cloneMsgView.setPadding(padding, padding, padding, 0);
        // Starts hidden; only non-empty text passed to setCloneMsgListener shows it.
        cloneMsgView.setVisibility(GONE);
        addView(cloneMsgView);

        button = new Button(context);
        // Hidden until setOnFinishInput supplies non-empty text.
        button.setVisibility(GONE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPasswordInputFinish != null) {
                    onPasswordInputFinish.btnOnclicke();
                }
            }
        });
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(padding, padding, padding, 0);
        addView(button, buttonParams);

        // Added last so the keyboard sits at the bottom of the stack; it receives pwdView when
        // constructed.
        keyboardView = new NumberKeyboardView(context, pwdView);
        LayoutParams keyboardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        keyboardParams.topMargin = padding;
        addView(keyboardView, keyboardParams);
    }

    public void setConfigMsg(String msg) {
        msgView.setText(msg);
    }

    /**
     * @param btnText 按钮文字，为空时不显示按钮
     */
    public void setOnFinishInput(String btnText, OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
        button.setText(btnText);
        // Visibility is recomputed on every call: "" or null gives GONE and "Next" gives VISIBLE,
        // so a later call can hide the button again.
        button.setVisibility(TextUtils.isEmpty(btnText) ? GONE : VISIBLE);
    }

    /**
     * @param msg 附加提示，为空时不显示
     */
    public void setCloneMsgListener(String msg, OnClickListener listener) {
        cloneMsgView.setText(msg);
        // The listener is attached even when the text is empty and the hint stays hidden.
        cloneMsgView.setOnClickListener(listener);
        cloneMsgView.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    /**
     * 隐藏数字键盘
     */
    public void hide() {
        // Only the keyboard is hidden; the password box and the other views stay as they are, and
        // nothing in this class shows the keyboard again.
        keyboardView.setVisibility(GONE);
    }

    public void cleanPwd() {
        pwdView.clear();
    }
}
