/*
 * Defines the request contract: subclasses produce a DataHull in onRestart, which may block, and
 * requestAsync moves that work off the caller and delivers every result, failures included,
 * through the callback, which must be non-null.
 */
package com.dratelor.ivbaby.data.request;

import com.dratelor.ivbaby.util.ThreadManager;

/**
 * 视频SDK的请求：onRestart 同步执行（不在主线程调用），requestAsync 在线程池执行并在主线程回调
 */
public abstract class AccountRequest {

    /**
     * 上次成功的结果；有时 onRestart 直接返回它，clearCache 后重新请求
     */
    protected DataHull cache;

    public abstract DataHull onRestart();

    public void clearCache() {
        // Subclasses that check cache, such as ShortConnectRequest, go back to the server on their
        // next run.
        cache = null;
    }

    public void requestAsync(final ResultCallback callback) {
        ThreadManager.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                final DataHull data = onRestart();
                ThreadManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(data);
                    }
                });
            }
        });
    }
}
