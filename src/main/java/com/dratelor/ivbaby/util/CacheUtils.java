/*
 * Builds paths under the app's cache directory and makes sure a named subfolder exists there;
 * setApplication must run before getCacheDirPath, which reads the stored Application.
 */
package com.dratelor.ivbaby.util;

import android.app.Application;
import android.text.TextUtils;

import java.io.File;

public class CacheUtils {
  private static Application application;

  public static void setApplication(Application application) {
    CacheUtils.application = application;
  }


  /**
   * 确保文件夹存在
   *
   * @param path
   * @return 现在是否存在
   */
  public static boolean ensureDirectory(String path) {
    File file = new File(path);
    if (file.exists()) {
      // A plain file at the path is deleted and a directory is made in its place; the result is
      // true only when the path is or becomes a directory.
      return file.isDirectory() || file.delete() && file.mkdirs();
    } else {
      return file.mkdirs();
    }
  }

  public static String getCacheDirPath(String firstDir) {
    String path;
    if(TextUtils.isEmpty(firstDir)) {
      path = CacheUtils.application.getCacheDir().getAbsolutePath() + "/";
    } else {
      path = CacheUtils.application.getCacheDir().getAbsolutePath() + "/" + firstDir;
      CacheUtils.ensureDirectory(path);
      path = path + "/";
    }

    return path;
  }
}
