/*
 * Renders text as a CODE_128 barcode bitmap with ZXing. It can also draw the text centred under
 * the bars on a white strip.
 */
package com.selbelix.paymd.me.ui.zhongbai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码生成
 */
public class QvcodeUtil {

    /**
     * Draws contents as a CODE_128 barcode of the given size; with displayCode the text is written
     * under the bars. Returns null when the contents cannot be encoded.
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight, boolean displayCode) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 is set as the character set, and a margin of 0 leaves no blank border around the
        // bars.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix result;
        try {
            // The matrix can come back at a size other than the one asked for, so the code below
            // sizes everything from the matrix.
            result = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row, with pixel (x, y) at index y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap barcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        barcode.setPixels(pixels, 0, width, 0, 0, width, height);
        if (!displayCode) {
            return barcode;
        }
        // For a requested height of 100, textSize is 20 and the output is 140 pixels tall.
        int textSize = desiredHeight / 5;
        Bitmap withCode = Bitmap.createBitmap(width, height + textSize * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withCode);
        // A new ARGB_8888 bitmap starts transparent, so it is filled white before the bars and
        // text are drawn.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 1.5 text sizes below the bars, 130 in the example above, which leaves
        // half a text size under the text.
        canvas.drawText(contents, width / 2f, height + textSize * 1.5f, paint);
        return withCode;
    }
}
