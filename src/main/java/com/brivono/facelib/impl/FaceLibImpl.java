/*
 * Implements the face library entry point as one shared instance, created on the first obtain
 * call, while every call replaces the static context. It stores the liveness action count, and it
 * passes the JPEG quality and difficulty on to LivenessControl as static settings, so they apply
 * to liveness runs started afterwards. Each run builds a LivenessControl inside a task posted
 * through FaceLog.mainThread and starts it with NV21 frames. Results reach either a
 * caller-supplied callback, or a calling thread that runFaceDetection blocks on a shared lock and
 * flag until the callback fires.
 */
package com.brivono.facelib.impl;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.Log;

import com.brivono.facelib.util.DebugConfig;
import com.brivono.facelib.util.FaceLog;
import com.brivono.facelib.liveness.LivenessControl;

/**
 * describe：活体检查工具类
 */
public final class FaceLibImpl implements FacelibInterface {

    /**
     * Replaced on every obtain call, even when the instance already exists, so it holds the most
     * recent context passed in.
     */
    public static Context appContext;
    public static int livenessOrder;
    private static FaceLibImpl instance;
    /**
     * Starts at 0, so the first startLivenessAsync call on this instance always passes the
     * one-second gap check.
     */
    private long lastStartTime = 0;
    private String tag = "FaceLib";

    private FaceLibImpl(Context context) {
    }

    @Override
    public void setDebug(boolean debug) {
        DebugConfig.enabled = debug;
    }

    public static FaceLibImpl obtain(Context context) {
        appContext = context;
        // Only the first call constructs the instance; later calls return it unchanged and only
        // refresh appContext.
        if (instance == null) {
            instance = new FaceLibImpl(context);
        }
        return instance;
    }

    /**
     * 设置活体检测流程
     * @param number 表示检测的动作数量
     * @param quality 表示jpeg的质量
     */
    @Override
    public void initLiveness(int number, int quality) {
        FaceLog.log(Log.INFO, tag, "initLiveness start");
        livenessOrder = number;
        LivenessControl.setJpegQuality(quality);
        FaceLog.log(Log.INFO, tag, "initLiveness end");
    }

    // 阻塞调用线程，直到活体检测回调返回结果
    public faceInfo[] runFaceDetection(final Context context,
                                final String userName) {
        final Object lock = new Object();
        // One-element arrays let the anonymous callback write back into this method, because the
        // locals it captures must be final.
        final faceInfo[][] tmp = new faceInfo[1][];
        final boolean[] done = new boolean[1];

        FaceLog.mainThread.post(new Runnable() {
            @Override public void run() {
                LivenessControl mInstance = new LivenessControl(context, userName, new FaceCallback<faceInfo[]>() {
                    @Override
                    public void onResult(int status, Object data) {
                        storeResult(status,(faceInfo[]) data);
                    }

                    @SuppressWarnings("UnusedParameters") public void storeResult(int errCode,
                                                                                  faceInfo[] t) {
                        // The result is written before done is set and the lock released, so a
                        // waiter that sees done as true also sees the result.
                        tmp[0] = t;
                        synchronized (lock) {
                            done[0] = true;
                            lock.notify();
                        }
                    }
                });
                mInstance.startLiveness(ImageFormat.NV21);
                mInstance.show();
            }
        });
        synchronized (lock) {
            try {
                // The done flag lets a callback that notifies before this wait begins still be
                // observed, so the thread does not wait indefinitely.
                while (!done[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // The status code passed to the callback is dropped; only the data array reaches the
        // caller.
        return tmp[0];
    }

    @Override
    public void startLivenessAsync(final Context context,
                                   final String userName, final FaceCallback<faceInfo[]> callback) {
        //防止活体检测按钮连续点击，两次间隔需大于1秒
        FaceLog.log(Log.INFO, tag, "startLivenessAsync start");
        long current = System.currentTimeMillis();
        // The gap must be strictly greater than 1000 ms: after a start at 5000, a call at 5800 or
        // 6000 is ignored without invoking the callback, while one at 6001 starts a new run.
        if (current - lastStartTime > 1000) {
            lastStartTime = current;
            FaceLog.mainThread.postWithContext(context, new Runnable() {
                @Override
                public void run() {
                    LivenessControl mInstance = new LivenessControl(context, userName, callback);
                    mInstance.startLiveness(ImageFormat.NV21);
                    mInstance.show();
                }
            });
            FaceLog.log(Log.INFO, tag, "startLivenessAsync end");
        }
    }

    public void setDifficulty(int difficulty) {
        LivenessControl.setDifficulty(difficulty);
    }
}
