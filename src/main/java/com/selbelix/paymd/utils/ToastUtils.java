/*
 * Shows short toasts through the context it was created with.
 */
package com.selbelix.paymd.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    /**
     * Kept for as long as this object lives and used for every toast.
     */
    private Context mContext;

    public ToastUtils(Context context) {
        this.mContext = context;
    }

    public void showShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
