package com.selbelix.paymd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.selbelix.paymd.R;

/**
 * The red-envelope (coupon) dialog offered after a meal-card payment.
 */
public class RedCashDialogUtil {

    /**
     * Shows the dialog; its 领取 button closes it and runs onReceiveClick, its close button only
     * closes it.
     */
    public static void showRedCashDialog(Activity activity, final View.OnClickListener onReceiveClick) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_red_cash);
        Button receiveBtn = (Button) dialog.findViewById(R.id.btn_red_cash_receive);
        Button closeBtn = (Button) dialog.findViewById(R.id.btn_red_cash_close);
        receiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onReceiveClick.onClick(v);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
