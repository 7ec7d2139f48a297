/*
 * Shows a dialog pinned to the bottom of the screen with a heading, an optional description and
 * amount taken from the arguments, a PayPwdView and a NumberKeyboardView wired to it. The callback
 * stored by setPaySuccessCallBack is handed to the password box only when the dialog is built, so
 * it must be set before the dialog is created; setting it later does not reach a dialog that
 * already exists.
 */
package com.dormevex.library.app.keyboardmodle.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码弹框：显示支付内容(extra_content)和金额(extra_amount)，输满6位密码后回调InputCallBack
 */
public class PayFragment extends DialogFragment {

    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_AMOUNT = "extra_amount";

    private PayPwdView.InputCallBack inputCallBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        Bundle args = getArguments();
        content.addView(label("请输入支付密码", 18));
        // Without arguments only the heading is shown above the password box.
        if (args != null) {
            content.addView(label(args.getString(EXTRA_CONTENT), 14));
            content.addView(label(args.getString(EXTRA_AMOUNT), 22));
        }
        PayPwdView pwdView = new PayPwdView(getActivity());
        pwdView.setInputCallBack(inputCallBack);
        // 16dp margins on the sides and bottom with none on top, so the box sits right under the
        // amount label.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, margin);
        content.addView(pwdView, params);
        content.addView(new NumberKeyboardView(getActivity(), pwdView));
        dialog.setContentView(content);

        Window window = dialog.getWindow();
        // Anchored to the bottom edge and stretched to the full width of the screen, with height
        // following the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView label(String text, int sizeSp) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        // The int goes to setTextSize(float), which takes scaled pixels, so 18, 14 and 22 are sp
        // sizes.
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        // 8dp padding on every side, e.g. 24px at density 3.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
