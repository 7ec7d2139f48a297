/*
 * Loads frame images from the classpath rather than Android resource IDs, and assembles the ones
 * that decode into a looping AnimationDrawable.
 */
package com.brivono.facelib.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * 由 /res/drawable/ 下的帧图片组成逐帧动画
 */
public final class FrameDrawables {
    private static final int FRAME_DURATION = 300;

    /**
     * 返回逐帧动画；没有一帧能读到时返回 null
     */
    public static Drawable createAnimation(String[] frames) {
        AnimationDrawable animation = new AnimationDrawable();
        for (String frame : frames) {
            Bitmap bmp = null;
            // Uses an absolute classpath path; a missing entry gives a null stream, and that frame
            // is skipped.
            try (InputStream inStream = FrameDrawables.class.getResourceAsStream("/res/drawable/" + frame)) {
                // decodeStream returns null for data it cannot decode, which also skips the frame.
                bmp = inStream == null ? null : BitmapFactory.decodeStream(inStream);
            } catch (IOException ignored) {
            }
            if (bmp != null) {
                animation.addFrame(new BitmapDrawable(bmp), FRAME_DURATION);
            }
        }
        // Repeats indefinitely; with 4 frames at 300 ms each, one cycle lasts 1.2 s.
        animation.setOneShot(false);
        return animation.getNumberOfFrames() == 0 ? null : animation;
    }
}
