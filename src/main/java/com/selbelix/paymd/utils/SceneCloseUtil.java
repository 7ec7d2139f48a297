package com.selbelix.paymd.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shown when the server answers 161021: the business scene of the screen is closed for now.
 */
public class SceneCloseUtil {

    /**
     * Tells the user the service is closed; confirming leaves the screen.
     */
    public static void showErrorPage(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("该业务暂停服务，请稍后再试")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
