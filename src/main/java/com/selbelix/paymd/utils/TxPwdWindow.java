/*
 * Shows a full-width popup at the bottom of the screen. showTxPwd inflates the layout, fills in
 * the title and the amount with a ￥ prefix, and adds a new TxPasswordView that reports to the
 * caller's finish listener. The close text calls dismiss, which closes the popup stored by the
 * latest show.
 */
package com.selbelix.paymd.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevex.library.app.keyboardmodle.v.TxPasswordView;
import com.selbelix.paymd.R;

/**
 * A popup at the bottom of the screen asking for the transaction password of a payment: its title,
 * the amount and the password keypad.
 */
public class TxPwdWindow {
    /**
     * Replaced on each showTxPwd, so dismiss reaches only the most recent popup.
     */
    private PopupWindow mPopupWindow;

    public void showTxPwd(Activity activity, String title, String amount, TxPasswordView.OnPasswordInputFinish onPasswordInputFinish) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_tx_pwd, null);
        ((TextView) contentView.findViewById(R.id.tv_tx_pwd_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_tx_pwd_amount)).setText("￥" + amount);
        // A new keypad view on each call, added to the ll_tx_pwd_input container of the new
        // layout.
        TxPasswordView pwdView = new TxPasswordView(activity);
        pwdView.setOnFinishInput(onPasswordInputFinish);
        ((LinearLayout) contentView.findViewById(R.id.ll_tx_pwd_input)).addView(pwdView);
        contentView.findViewById(R.id.tv_tx_pwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Created focusable, so the popup takes input focus away from the activity's window while
        // it is shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Anchored to the decor view, so it sits at the bottom of the whole activity window.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Does nothing before the first show or once the popup is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
