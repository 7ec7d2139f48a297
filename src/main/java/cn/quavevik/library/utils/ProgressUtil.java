/*
 * Shows a progress dialog that touches outside it do not close, and keeps the most recent one in
 * the public mDialog field until dismiss closes a showing dialog.
 */
package cn.quavevik.library.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * @description 进度条相关的工具类
 */
public class ProgressUtil {

    public static Dialog mDialog = null;

    /**
     * 显示 加载进度条
     */
    public static ProgressDialog showLoadingDialog(Context context, String msg) {
        final ProgressDialog dialog = new ProgressDialog(context, android.R.style.Theme_Holo_InputMethod);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.show();
        // Each call overwrites mDialog, so only the latest dialog is tracked.
        mDialog = dialog;
        return dialog;
    }

    /**
     * 显示 加载进度条
     */
    public static ProgressDialog showLoadingDialog(Context context, int msgId) {
        return showLoadingDialog(context, context.getResources().getString(msgId));
    }

    /**
     * 取消显示的进度条
     */
    public static void dismiss(ProgressDialog dialog) {
        // A null or already hidden dialog is ignored, and mDialog is then left unchanged.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            mDialog = null;
        }
    }
}
