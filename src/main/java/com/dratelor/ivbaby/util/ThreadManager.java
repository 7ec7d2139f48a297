/*
 * Dispatches work to three places: a lazily created shared thread pool, a single background thread
 * that runs tasks one at a time in submission order, and the main thread through a Handler on the
 * main looper. setApplication must run before the first main-thread post, since the Handler is
 * built from the stored Application. shutdown stops both executors; the pool is rebuilt on the
 * next runOnThreadPool, but the background executor is not recreated, so runInBackground must not
 * follow shutdown.
 */
package com.dratelor.ivbaby.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadManager {
  /**
   * 使能够单线程运行的线程管理器
   */
  private static ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * 核心线程数
   */
  private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  /**
   * 可以调整的线程数上限
   */
  private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;


  /**
   * Bounded at 128: ThreadPoolExecutor adds threads beyond the core count only once this queue is
   * full. With the maximum number of threads busy and the queue full, the default policy rejects
   * the task with RejectedExecutionException.
   */
  private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);


  private static final ThreadFactory threadFactory = new ThreadFactory() {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
      // Gives each pool thread a distinct numbered name, GlobalThreadManager#1, #2 and so on.
      return new Thread(r, "GlobalThreadManager#" + threadNumber.getAndIncrement());
    }
  };

  private static Handler mainHandler;
  private static Application application;
  private static ThreadPoolExecutor threadPoolExecutor;

  private ThreadManager() {}

  public static void setApplication(Application application) {
    ThreadManager.application = application;
  }

  /**
   * runs on thread pool
   *
   * @param runnable task to excute
   */
  public static void runOnThreadPool(Runnable runnable) {
    getThreadPoolExecutor().execute(runnable);
  }

  /**
   * runs on backgroundExecutor
   * 使能够在单线程中运行
   * @param runnable task to excute
   */
  public static void runInBackground(Runnable runnable) {
    backgroundExecutor.execute(runnable);
  }

  private static ThreadPoolExecutor getThreadPoolExecutor() {
    if (threadPoolExecutor == null) {
      synchronized (ThreadManager.class) {
        if (threadPoolExecutor == null) {
          // Idle threads above the core count end after 2 seconds, while core threads stay.
          threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 2,
                  TimeUnit.SECONDS, workQueue, threadFactory);
        }
      }
    }
    return threadPoolExecutor;
  }

  /**
   * runs on main thread
   *
   * @param runnable
   */
  public static void runOnMainThread(Runnable runnable) {
    getMainHandler().post(runnable);
  }

  /**
   * runs on main thread after delay
   *
   * @param runnable
   */
  public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
    getMainHandler().postDelayed(runnable, delayMillis);
  }

  /**
   * @param warnningMsg
   * @throws IllegalThreadStateException
   */
  public static void assertNotOnMainThread(String warnningMsg) {
    if (isMainThread()) {
      throw new IllegalThreadStateException(warnningMsg);
    }
  }

  public static boolean isMainThread() {
    // True when the calling thread's Looper is the main one; threads without a Looper get null and
    // so report false.
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static void shutdown() {
    if (threadPoolExecutor != null) {
      threadPoolExecutor.shutdown();
      threadPoolExecutor = null;
    }
    if (backgroundExecutor != null) {
      backgroundExecutor.shutdown();
      backgroundExecutor = null;
    }
  }


  private static Handler getMainHandler() {
    if (mainHandler == null) {
      synchronized (ThreadManager.class) {
        if (mainHandler == null) {
          mainHandler = new Handler(application.getMainLooper());
        }
      }
    }
    return mainHandler;
  }
}
