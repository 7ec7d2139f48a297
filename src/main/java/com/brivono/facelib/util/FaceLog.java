/*
 * Logging and main-thread helpers for the face library. log prints only while DebugConfig.enabled
 * is true, and getContext returns FaceLibImpl.appContext. mainThread and uiExecutor hand work to
 * the UI thread, and postWithContext goes through uiExecutor.
 */
package com.brivono.facelib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brivono.facelib.impl.FaceLibImpl;

/**
 * 日志与主线程工具
 */
public final class FaceLog {

    public static final MainThread mainThread = new MainThread();
    public static final UiExecutor uiExecutor = new UiExecutor();

    public static void log(int priority, String tag, String msg) {
        if (DebugConfig.enabled) {
            Log.println(priority, tag, msg);
        }
    }

    public static Context getContext() {
        return FaceLibImpl.appContext;
    }

    public static final class MainThread {
        /**
         * Bound to the main looper when the class loads, so post can be called from any thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void post(Runnable runnable) {
            handler.post(runnable);
        }

        public void postWithContext(Context context, Runnable runnable) {
            // With an Activity, runOnUiThread runs the task at once if already on the UI thread
            // and otherwise posts it.
            uiExecutor.runOnUiThread(context, runnable);
        }
    }

    public static final class UiExecutor {
        public void runOnUiThread(Context context, Runnable runnable) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(runnable);
            } else {
                // A non-Activity or null context falls back to posting on the main looper, so the
                // task is always queued and never run inline.
                mainThread.post(runnable);
            }
        }
    }
}
