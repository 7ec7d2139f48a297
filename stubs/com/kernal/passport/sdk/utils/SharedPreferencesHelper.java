/*
 * Stand-in for the Kernal OCR SDK's settings store (not served): reads the SDK settings from the
 * app's shared preferences.
 */
package com.kernal.passport.sdk.utils;

import android.content.Context;

public class SharedPreferencesHelper {

    private static final String PREFERENCES = "kernal_passport";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
