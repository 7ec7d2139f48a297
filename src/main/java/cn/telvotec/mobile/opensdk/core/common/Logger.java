/*
 * Thin gate over android.util.Log.d. A shared static tag and enabled flag apply to every call, and
 * logging stays off until setEnabled or configure turns it on.
 */
package cn.telvotec.mobile.opensdk.core.common;

import android.util.Log;

public class Logger {
    private static final String CLASS_NAME = Logger.class.getName();

    private static String tag = CLASS_NAME;

    private static boolean enabled = false;

    public static void debug(String debugMessage) {
        if (enabled) {
            Log.d(tag, debugMessage);
        }
    }

    public static void debugWithLong(String debugMessage, long retCode) {
        if (enabled) {
            Log.d(tag, debugMessage + ", ret = " + Long.toHexString(retCode));
        }
    }

    public static void debugWithBytes(String debugMessage, byte[] bytes) {
        if (enabled) {
            // BytesUtil.toHex is called only while logging is enabled.
            Log.d(tag, debugMessage + " : " + BytesUtil.toHex(bytes));
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * The tag is replaced only when debug mode is on. Turning logging off keeps the previous tag.
     */
    public static void configure(boolean isDebugMode, String customTag) {
        Logger.enabled = isDebugMode;

        if (Logger.enabled) {
            tag = customTag;
        } else {
            setEnabled(false);
        }
    }
}
