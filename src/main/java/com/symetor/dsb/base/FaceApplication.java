/*
 * Application subclass that, on startup, runs an empty init hook and then writes the first package
 * signing signature to the info log.
 */
package com.symetor.dsb.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class FaceApplication extends Application {

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so a subclass override of this hook executes ahead of the
        // base Application setup.
        initCcbEverisk();
        super.onCreate();
        getSignature(this);
    }

    /*
     * onCreate 中调用
     */
    public void initCcbEverisk() {
     
    }

    /**
     * 获取签名并且打印到log控制台、
     */
    public void getSignature(Context context) {
        try {
            String pkgname = context.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            // Only the first signer is logged; if the signatures array is null or empty, the
            // exception is caught and printed, so startup continues.
            String signature = packageInfo.signatures[0].toCharsString();
            Log.i("get signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
