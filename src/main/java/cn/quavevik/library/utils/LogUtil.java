/*
 * Writes string, int, float or boolean values at error level under the AUtils tag, only while the
 * static debug flag (on by default) is set.
 */
package cn.quavevik.library.utils;

import android.util.Log;

/**
 * @description 自定义debug模式下可用的日志类
 */
public class LogUtil {

    private static boolean isDebugMode = true;

    /**
     * 设置是否为调试模式，只有在调试模式下才会通过Log.e输出日志
     */
    public static void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    public static void log(String msg) {
        if (isDebugMode) {
            // Concatenating with an empty string turns a null msg into the text "null"; the tag
            // lookup runs only in debug mode, so it only throws then.
            Log.e(AUtils.getTag(), "" + msg);
        }
    }

    public static void log(int msg) {
        if (isDebugMode) {
            Log.e(AUtils.getTag(), "" + msg);
        }
    }

    public static void log(float msg) {
        if (isDebugMode) {
            Log.e(AUtils.getTag(), "" + msg);
        }
    }

    public static void log(boolean msg) {
        if (isDebugMode) {
            Log.e(AUtils.getTag(), "" + msg);
        }
    }
}
