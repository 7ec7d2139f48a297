/*
 * Holds a context and log tag set through init for the other utilities; each getter throws a
 * RuntimeException while its value is unset.
 */
package cn.quavevik.library.utils;

import android.content.Context;
import android.support.annotation.NonNull;

public class AUtils {

    private static Context context = null;
    private static String tag = null;

    private AUtils() {

    }

    public static void init(@NonNull Context context, @NonNull String tag) {
        AUtils.context = context;
        AUtils.tag = tag;
    }

    public static Context getContext() {
        if (context == null) {
            throw new RuntimeException("需要在applica中对AUtils进行初始化");
        }
        return context;
    }

    public static String getTag() {
        // An empty tag counts as unset, so init with an empty string still fails here.
        if (tag == null || tag.length() <= 0) {
            throw new RuntimeException("需要在applica中对AUtils进行初始化");
        }
        return tag;
    }
}
