/*
 * Converts density-independent pixels to device pixels.
 */
package com.selbelix.paymd.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 3dp at density 1.5
        // is 4.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
