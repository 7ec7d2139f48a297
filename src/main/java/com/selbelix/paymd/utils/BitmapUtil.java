/*
 * Scales a bitmap to an exact pixel size.
 */
package com.selbelix.paymd.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理
 */
public class BitmapUtil {

    /**
     * 把图片缩放到指定宽高（像素），如图片验证码放大显示
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio is not kept; for example, 100x50
        // scaled to 200x200 uses factors 2 and 4.
        matrix.postScale((float) width / w, (float) height / h);
        // Filtering is on, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
