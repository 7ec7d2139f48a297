/*
 * Reports connectivity through ConnectivityManager using a stored Application set by
 * setApplication. Both checks go through getActiveNetworkInfo2, so a network that exists but is
 * not connected counts as unavailable.
 */
package com.dratelor.ivbaby.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
  private static Application application;

  public static void setApplication(Application application) {
    NetworkUtils.application = application;
  }

  public static boolean isNetworkAvailable() {
    NetworkInfo info = getActiveNetworkInfo2();
    return info != null;
  }

  public static boolean isWifi() {
    NetworkInfo info = getActiveNetworkInfo2();
    if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
      return true;
    } else {
      return false;
    }
  }

  public static NetworkInfo getActiveNetworkInfo2() {
    NetworkInfo info = null;
    // Any exception here, such as one from a missing Application, is logged and turned into null,
    // so callers see no network instead of a crash.
    try {
      ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
      info = manager.getActiveNetworkInfo();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    if (info != null && info.isAvailable() && info.isConnected()) {
      return info;
    } else {
      info = null;
      return info;
    }
  }
}
