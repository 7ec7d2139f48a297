/*
 * Reads device identity and package details through a stored Application, which setApplication
 * must supply before any other call. Identity prefers the telephony device id and falls back to
 * the Secure ANDROID_ID setting when that id is empty. getPackageName and getVersionName describe
 * this app's own package.
 */
package com.dratelor.ivbaby.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceUtils {
  private static Application application;
  private static int count = 0;

  public static String getDeviceId2() {
    TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
    String deviceId = tm.getDeviceId(); // Requires READ_PHONE_STATE
    if (TextUtils.isEmpty(deviceId)) {
      // android id
      deviceId = Secure.getString(application.getContentResolver(), Secure.ANDROID_ID);
    }
    return deviceId;
  }

  public static void setApplication(Application application) {
    DeviceUtils.application = application;
  }

  public static String getDeviceIdOrAndroidId() {
    String deviceId = getDeviceId2(); // Requires READ_PHONE_STATE
    if (TextUtils.isEmpty(deviceId)) {
      // android id
      deviceId = Secure.getString(application.getContentResolver(), Secure.ANDROID_ID);
    }
    return deviceId;
  }

  public static String getPackageName() {
    return application.getPackageName();
  }

  /**
   * Falls back to "1.0.0" when the package lookup throws NameNotFoundException; otherwise it
   * returns the versionName reported by PackageManager.
   */
  public static String getVersionName() {
    String version = "1.0.0";
    PackageManager pm = application.getPackageManager();
    try {
      PackageInfo packageInfo = pm.getPackageInfo(application.getPackageName(), 1);
      version = packageInfo.versionName;
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }
}
