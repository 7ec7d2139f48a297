/*
 * Reads and writes strings in the app's default SharedPreferences; setContext must run first
 * because every call resolves the preferences from the stored context.
 */
package com.dratelor.ivbaby.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtils {
  private static Context context;

  public static String getString2(String key, String defaultValue) {
    return getDefaultPreferences().getString(key, defaultValue);
  }

  public static void setContext(Application context) {
    PreferenceUtils.context = context;
  }

  public static void putString2(String key, String value) {
    // apply updates memory at once and writes to disk asynchronously, reporting no failure.
    getDefaultPreferences().edit().putString(key, value).apply();
  }

  public static SharedPreferences getDefaultPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
