/*
 * Reads facts about the device and the app: whether a network is connected, a device identifier,
 * this package's version name and the OS release.
 */
package com.selbelix.paymd.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DevicedUtil {

    public static boolean hasInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The phone's device id, or ANDROID_ID when there is none or READ_PHONE_STATE is not
     * granted; "" when neither is known.
     */
    public static String getDevicedId(Context context) {
        String deviceId = null;
        // getDeviceId throws SecurityException when READ_PHONE_STATE is not granted; the exception
        // is only logged, and the ANDROID_ID fallback below is used.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            LogUtil.log("DevicedUtil", "no device id: " + e.getMessage());
        }
        // TextUtils.isEmpty covers both a null and an empty telephony id, so either case falls
        // back to ANDROID_ID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null, so callers can compare or concatenate the result without a null
        // check.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Uses this app's own package name, so the lookup reads the installed version of this app.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * e.g. "Android 9".
     */
    public static String getOsInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }
}
