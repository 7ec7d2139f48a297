/*
 * Gives screen metrics and dp conversion from a stored Application, set by setApplication before
 * use. Width and height are read once from the default display and cached in screenSize, so later
 * calls return the first measurement even if the orientation changes.
 */
package com.dratelor.ivbaby.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * tool for screen
 */
public final class ScreenUtils {
  private static Application application;

  private static int[] screenSize;

  public static void setApplication(Application application) {
    ScreenUtils.application = application;
  }

  public static int[] getScreenSize() {
    if(screenSize == null) {
      WindowManager windowManager = (WindowManager) application
              .getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics dm = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(dm);
      screenSize = new int[]{dm.widthPixels, dm.heightPixels};
    }
    return screenSize;
  }

  public static int getScreenWidth() {
    return getScreenSize()[0];
  }

  public static int getScreenHeight() {
    return getScreenSize()[1];
  }

  /**
   * 可见高度
   * @param activity
   * @return 返回屏幕高度减去状态栏高度
   */
  public static int getVisibleHeight(Activity activity) {
    // Uses the cached screen height, so the result follows the orientation of the first
    // measurement.
    return getScreenHeight() - getStatusBarHeight(activity);
  }

  /**
   * 获取状态栏高度
   *
   * @param activity
   * @return
   */
  public static int getStatusBarHeight(Activity activity) {
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // When this is 0, the height is looked up instead from the system dimension resource
    // status_bar_height via reflection; if that fails too, 0 is returned.
    int statusBarHeight = frame.top;

    if(statusBarHeight == 0) {
      try {
        Class<?> c = Class.forName("com.android.internal.R$dimen");
        Object obj = c.newInstance();
        Field field = c.getField("status_bar_height");
        int x = Integer.parseInt(field.get(obj).toString());
        statusBarHeight = activity.getResources().getDimensionPixelSize(x);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
    return statusBarHeight;
  }

  /**
   * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
   */
  public static int dpToPx(float dpValue) {
    WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    // Rounds up, so a fraction of a pixel counts as a full one: density 2.75 and 10 dp give 27.5,
    // which is returned as 28.
    return (int) Math.ceil(metrics.density * dpValue);
  }
}
