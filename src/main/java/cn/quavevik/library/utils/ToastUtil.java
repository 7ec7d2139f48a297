/*
 * Shows short toasts through one shared Toast, created on first use from the AUtils context.
 */
package cn.quavevik.library.utils;

import android.widget.Toast;

/**
 * @description Toast相关的工具类
 */
public class ToastUtil {

    public static Toast toast = null;

    /**
     * 显示吐司
     */
    public static void showToast(String txt) {
        if (toast == null) {
            toast = Toast.makeText(AUtils.getContext(), txt, Toast.LENGTH_SHORT);
        } else {
            // Later calls reuse the same Toast and only replace its text, so each message appears
            // on that one toast.
            toast.setText(txt);
        }
        toast.show();
    }

    /**
     * 显示吐司
     */
    public static void showToast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(AUtils.getContext(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }
}
