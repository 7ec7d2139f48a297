/*
 * Sets up process-wide state when the app process starts. onCreate stores the Application in a
 * static field and hands it to each static helper. It then configures the shared Universal Image
 * Loader and finally initialises the AccountManager singleton. The helpers and getInstance read
 * that shared Application afterwards, and onTerminate shuts down ThreadManager.
 */
package com.dratelor.ivbaby.base;

import android.app.Application;
import android.content.Context;

import com.dratelor.ivbaby.data.baby.AccountManager;
import com.dratelor.ivbaby.util.CacheUtils;
import com.dratelor.ivbaby.util.CommonUtils2;
import com.dratelor.ivbaby.util.ContextUtils;
import com.dratelor.ivbaby.util.DeviceUtils;
import com.dratelor.ivbaby.util.NetworkUtils;
import com.dratelor.ivbaby.util.PreferenceUtils;
import com.dratelor.ivbaby.util.ScreenUtils;
import com.dratelor.ivbaby.util.ThreadManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Application基类
 */
public class BaseApp extends Application {
    /**
     * Set in onCreate and never cleared, so getInstance returns null to any code that runs before
     * Application.onCreate.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    private static void initImageLoader(Context context) {
        ImageLoaderConfiguration config;
        // The worker pool is one thread larger than the core count, so 4 cores give 5 loader
        // threads; priority NORM_PRIORITY - 2 works out to 3, below default-priority threads.
        int cpuNum = Runtime.getRuntime().availableProcessors();
        config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(cpuNum + 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(15)
                .memoryCacheExtraOptions(480, 480)
                .diskCacheSize(100 * 1024 * 1024) // 100 MiB
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .writeDebugLogs() // Not necessary in common
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // ImageLoader must be initialised before any image is displayed, so this runs from
        // Application.onCreate, which comes before any Activity starts.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance is non-null for any code reached from the helper and
        // AccountManager calls below.
        instance = this;
        CommonUtils2.setApplication(this);
        // 线程管理
        ThreadManager.setApplication(this);
        // 首选项
        PreferenceUtils.setContext(this);
        // Universal ImageLoader Config
        initImageLoader(this);
        // Context工具类
        ContextUtils.setApplication(this);
        // Device工具类
        DeviceUtils.setApplication(this);
        // Screen工具类
        ScreenUtils.setApplication(this);
        // 网络工具类
        NetworkUtils.setApplication(this);
        // 缓存工具类
        CacheUtils.setApplication(this);

        // Runs last, after every helper above already holds the application.
        AccountManager.getInstance().init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ThreadManager.shutdown();
    }
}
