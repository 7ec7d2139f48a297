/*
 * Saves and reads strings in the private preferences file sp_config.
 */
package com.selbelix.paymd.utils;

import android.content.Context;

public class SPUtil {

    private static final String FILE_NAME = "sp_config";

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value can be read from memory right
        // away.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // Returns defValue when the key has never been saved.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
