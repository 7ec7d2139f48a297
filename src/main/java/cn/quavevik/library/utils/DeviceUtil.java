/*
 * Both methods read pixel sizes from the DisplayMetrics of the given context's resources on every
 * call, with no caching, so each result reflects the metrics at that moment.
 */
package cn.quavevik.library.utils;

import android.content.Context;

/**
 * @description 设备相关的工具类
 */
public class DeviceUtil {

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
