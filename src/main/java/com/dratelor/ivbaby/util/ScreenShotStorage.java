/*
 * Caches one video screenshot per client id under the cache folder video_screen_shot, named by the
 * MD5 of the id, both as a raw YUV file and as a JPG made from it. saveScreenShotRawData writes
 * the raw file and deletes any older JPG, so loadScreenShot rebuilds the JPG from the new data.
 * loadScreenShot returns the JPG if present; otherwise it converts the raw file through
 * IvBabyVideoJni to an ARGB bitmap and writes the JPG for the next load.
 */
package com.dratelor.ivbaby.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.dratelor.ivbaby.jni.IvBabyVideoJni;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ScreenShotStorage {
  public static final String TAG = ScreenShotStorage.class.getSimpleName();

  public static Bitmap loadScreenShot(String clientId, int height, int width) {
    Bitmap bitmap = null;
    File file = getScreenShotFile(clientId, false);
    if (file.exists()) {
      // A zero height or width means no target size, so the image is decoded at full size rather
      // than sampled.
      if (height != 0 && width != 0) {
        bitmap = BitmapHelper.decodeSampledBitmap(file.getAbsolutePath(), height, width);
      } else {
        bitmap = BitmapHelper.decodeBitmap(file.getAbsolutePath());
      }
    } else {
      File rawFile = getScreenShotFile(clientId, true);
      if (rawFile.exists()) {
        int[] keys = new int[7];
        byte[] data;
        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(rawFile))) {
          byte[] word = new byte[4];
          int i = 0;
          // check the count first so no byte of the payload is consumed as a header word
          while (i < keys.length && inputStream.read(word) != -1) {
            keys[i] = ByteBuffer.wrap(word).getInt();
            ++i;
          }

          // The payload is everything after the 28-byte header; a file shorter than that gives a
          // negative size, which the generic catch turns into null.
          data = new byte[(int)rawFile.length() - keys.length * 4];
          inputStream.read(data);
        } catch (IOException e) {
          Log.w(TAG, "readScreenShot, read raw file failed, io exception", e);
          return null;
        } catch (Exception e) {
          Log.w(TAG, "readScreenShot, read raw file failed", e);
          return null;
        }

        for (int key : keys) {
          if (key < 0) {
            Log.e(TAG, "readScreenShot, read raw data fail, param malformed : " + key);
            return null;
          }
        }

        int y_offset = keys[0];
        int u_offset = keys[1];
        int v_offset = keys[2];

        int yuv_w = keys[3];
        int yuv_h = keys[4];

        int blt_w = keys[5];
        int blt_h = keys[6];

        // Negative values were already rejected, so this caps each dimension at 5000 before the
        // int array of yuv_w * yuv_h pixels is allocated.
        if (Math.abs(yuv_w) > 5000 || Math.abs(yuv_h) > 5000 || Math.abs(blt_w) > 5000 || Math.abs(blt_h) > 5000) {
          Log.e(TAG, "readScreenShot, read raw data fail, param malformed");
          return null;
        }
        int[] rgbe = new int[yuv_w * yuv_h];
        try {
          IvBabyVideoJni.ConvertYUVtoRGB(data, y_offset, u_offset, v_offset, rgbe, yuv_w, yuv_h, blt_w, blt_h);
          // The ARGB array is read with stride yuv_w, one row per yuv_w pixels, so the bitmap is
          // yuv_w by yuv_h.
          bitmap = Bitmap.createBitmap(rgbe, 0, yuv_w, yuv_w, yuv_h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
          Log.e(TAG, "readScreenShot, decode bitmap fail", e);
          return null;
        }
        // 保存jpg缓存图片
        String jpgPath = getScreenShotFile(clientId, false).getAbsolutePath();
        BitmapHelper.saveBitmap(bitmap, jpgPath);
      }
    }
    return bitmap;
  }

  private static File getScreenShotFile(String clientId, boolean raw) {
    String cacheDirPath = CacheUtils.getCacheDirPath("video_screen_shot");
    String fileName = CommonUtils2.md5(clientId) + (raw ? "" : ".jpg");
    return new File(cacheDirPath, fileName);
  }

  public static String saveScreenShotRawData(String clientId, byte[] data, int y_offset, int u_offset, int v_offset, int yuv_w, int yuv_h, int blt_w, int blt_h) {
    File file = getScreenShotFile(clientId, true);
    File parentFile = file.getParentFile();
    if (parentFile != null && !parentFile.exists()) {
      if (!parentFile.mkdirs()) {
        Log.e(TAG, "saveScreenShotRawData, mkdir for parent fail");
        return null;
      }
    } else if (file.exists() && !file.delete()) {
      return null;
    }
    try (BufferedOutputStream outdata = new BufferedOutputStream(new FileOutputStream(file, true))) {
      // The header is seven big-endian ints, 28 bytes, in the same order in which loadScreenShot
      // reads them back into keys.
      ByteBuffer allocate = ByteBuffer.allocate(28);
      allocate.putInt(y_offset).putInt(u_offset).putInt(v_offset)
              .putInt(yuv_w).putInt(yuv_h)
              .putInt(blt_w).putInt(blt_h);
      outdata.write(allocate.array());

      // Writes the sum of the three offsets, capped at the array length, e.g. offsets 100, 200 and
      // 300 write 600 bytes of a 1000-byte array and all of a 500-byte array.
      if (u_offset + y_offset + v_offset < data.length) {
        outdata.write(data, 0, u_offset + y_offset + v_offset);
      } else {
        outdata.write(data, 0, data.length);
      }

      outdata.flush();
    } catch (IOException e) {
      Log.w(TAG, "saveScreenShotRawData, write file fail", e);
      file.delete();
      return null;
    }
    if (file.exists()) {
      File jpgFile = getScreenShotFile(clientId, false);
      if (jpgFile.exists()) {
        jpgFile.delete();
      }
    }
    return file.getAbsolutePath();
  }
}
