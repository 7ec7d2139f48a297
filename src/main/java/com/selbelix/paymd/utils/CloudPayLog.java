/*
 * Wraps android.util.Log debug output behind a DEBUG switch, and every method does nothing while
 * it is false. A null message is logged as the text "null", while an exception with no message
 * logs nothing.
 */
package com.selbelix.paymd.utils;

import android.util.Log;

/**
 * 日志输出工具
 *
 */
public class CloudPayLog {

    private static final String TAG = "CloudPayLog:::";
    /**
     * This field is public and non-final and starts true, so callers can turn logging off at run
     * time.
     */
    public static boolean DEBUG = true;

    public static void d(String m) {
        if (DEBUG) {
            Log.d(TAG, m == null ? "null" : m);
        }
    }

    public static void d(String tag, String m) {
        if (DEBUG) {
            Log.d(tag, m == null ? "null" : m);
        }
    }

    public static void d(Exception e) {
        if (DEBUG) {
            if (e != null && e.getMessage() != null) {
                Log.d(TAG, e.getMessage());
            }
        }
    }

    public static void d(Exception e, String m) {
        if (DEBUG) {
            if (e != null && e.getMessage() != null) {
                Log.d(TAG, e.getMessage());
            }
            if (m != null) {
                Log.d(TAG, m == null ? "null" : m);
            }
        }
    }
}
