// Stand-in for the baby-video SDK's native decoder library (a device/engine): a plain Java stand-in. A stream
// "opened" here connects at once and delivers blank grey I420 frames (Y plane, then U, then V at half width and
// height) on its own thread until closed; ConvertYUVtoRGB does the I420 to ARGB conversion the covers need.
package com.dratelor.ivbaby.jni;

import java.util.Arrays;

public class IvBabyVideoJni {

    private static final int FRAME_WIDTH = 320;
    private static final int FRAME_HEIGHT = 240;

    /**
     * Receives the stream's events on the stream thread.
     */
    public interface StreamCallback {
        /**
         * @param result 0 connected, otherwise failed
         */
        void onConnectResult(int result);

        void onFrame(byte[] frame, int width, int height);
    }

    public static void InitVideoSDK(String phone, String version) {
    }

    /**
     * @return the stream thread, handed back to CloseStream
     */
    public static Thread OpenStream(String url, final StreamCallback callback) {
        Thread thread = new Thread("ivbaby-stream") {
            @Override
            public void run() {
                callback.onConnectResult(0);
                byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
                Arrays.fill(frame, 0, FRAME_WIDTH * FRAME_HEIGHT, (byte) 0x80);
                Arrays.fill(frame, FRAME_WIDTH * FRAME_HEIGHT, frame.length, (byte) 0x80);
                while (!isInterrupted()) {
                    callback.onFrame(frame, FRAME_WIDTH, FRAME_HEIGHT);
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.start();
        return thread;
    }

    public static void CloseStream(Thread stream) {
        if (stream != null) {
            stream.interrupt();
        }
    }

    /**
     * Converts an I420 frame to ARGB pixels in rgbOut (yuvW per row). yLen, uLen and vLen are the plane
     * lengths (Y from 0, U after Y, V after U); only the bltW x bltH visible area is filled.
     */
    public static void ConvertYUVtoRGB(byte[] data, int yLen, int uLen, int vLen, int[] rgbOut,
                                       int yuvW, int yuvH, int bltW, int bltH) {
        int height = Math.min(bltH, yuvH);
        int width = Math.min(bltW, yuvW);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = data[row * yuvW + col] & 0xff;
                int chroma = (row / 2) * (yuvW / 2) + col / 2;
                int u = (data[yLen + chroma] & 0xff) - 128;
                int v = (data[yLen + uLen + chroma] & 0xff) - 128;
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int b = clamp(y + (int) (1.772f * u));
                rgbOut[row * yuvW + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
