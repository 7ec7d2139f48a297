/*
 * Forwards debug messages, with or without a tag, to CloudPayLog.d.
 */
package com.selbelix.paymd.utils;

/**
 * 日志输出工具; writes through CloudPayLog.
 */
public class LogUtil {

    public static void log(String msg) {
        CloudPayLog.d(msg);
    }

    public static void log(String tag, String msg) {
        CloudPayLog.d(tag, msg);
    }
}
