/*
 * Writes through android.util.Log only while DebugConfig.debug is true, and drops messages
 * otherwise.
 */
package com.brivono.ocrlib.util;

import android.util.Log;

/**
 * 调试开关打开时写日志
 */
public class LogUtil {
	public static void log(int priority, String tag, String msg) {
		if (DebugConfig.debug) {
			Log.println(priority, tag, msg);
		}
	}
}
