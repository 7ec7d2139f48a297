/*
 * Loads image files, optionally downsampled by a power-of-two factor, and writes bitmaps out as
 * JPEG files.
 */
package com.dratelor.ivbaby.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的读取（按需缩小）与保存
 */
public class BitmapHelper {

    private static final String TAG = BitmapHelper.class.getSimpleName();

    /**
     * 按不小于 reqHeight x reqWidth 的最大 2 的幂缩小读取
     */
    public static Bitmap decodeSampledBitmap(String path, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqHeight > 0 && reqWidth > 0) {
            // For a file 3000 high by 4000 wide and a 1000 by 1000 request, factor 2 passes (1500
            // and 2000) but 4 fails (750), so the image is decoded at half size; a non-positive
            // request keeps full size.
            while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 以 JPEG 保存，必要时创建目录
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90; the result of compress is returned, so false also covers an encoding
            // failure.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap fail " + path, e);
            return false;
        }
    }
}
