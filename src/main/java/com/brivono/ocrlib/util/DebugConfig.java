/*
 * Global debug flag, off by default, checked by LogUtil.log.
 */
package com.brivono.ocrlib.util;

/**
 * 调试开关
 */
public class DebugConfig {
	public static boolean debug = false;
}
