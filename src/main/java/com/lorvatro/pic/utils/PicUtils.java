/*
 * Converts between image data and Base64 text. It reads a file's bytes in 8 KB chunks into one
 * single-line Base64 string, and it decodes Base64 text back into a Bitmap.
 */
package com.lorvatro.pic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与base64互转
 */
public class PicUtils {

    /**
     * 读取图片文件并转为base64（不换行）；读取失败返回null
     */
    public static String imageToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP gives one line with no line breaks, and decoding with DEFAULT still accepts
            // that form.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * base64转为图片；内容不是图片时返回null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Malformed Base64 makes decode throw IllegalArgumentException to the caller; valid Base64
        // that is not an image gives null from decodeByteArray.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
