/*
 * Thin wrappers over android.util.Log that use String.valueOf to turn a null message into the text
 * "null", plus a JSON pretty-printer that logs one line per call.
 */
package com.lorvatro.verifiedsdk.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * SDK日志
 */
public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * 格式化输出JSON，不是JSON时原样输出；withRaw 为 true 时先输出原文
     */
    public static void iJsonFormat(String tag, String json, boolean withRaw) {
        if (withRaw) {
            i(tag, json);
        }
        String text;
        try {
            // A parse failure is a RuntimeException, so it falls back to the raw text; a null json
            // ends up printed as "null" below.
            text = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            text = json;
        }
        // For example, {"a":1} is printed as three lines: {, "a": 1 and }.
        for (String line : String.valueOf(text).split("\n")) {
            i(tag, line);
        }
    }
}
