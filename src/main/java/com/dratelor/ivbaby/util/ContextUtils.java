/*
 * Stores the Application passed to setApplication in a static field that lives for the whole
 * process.
 */
package com.dratelor.ivbaby.util;

import android.app.Application;

/**
 * 保存 Application，供视频SDK使用
 */
public final class ContextUtils {

    private static Application application;

    public static void setApplication(Application application) {
        ContextUtils.application = application;
    }
}
