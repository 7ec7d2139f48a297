/*
 * Couples a native stream opened through IvBabyVideoJni with a GLFrameRenderer. Each decoded frame
 * arrives on the stream thread and goes to showFrame, which updates the renderer, reports the
 * first frame once per start2, and saves a snapshot when one is pending. firstFrame and
 * pendingShotName are written on the caller's thread and read on the stream thread, hence
 * volatile. start2 and stop are synchronized on the view.
 */
package com.dratelor.ivbaby.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dratelor.ivbaby.jni.IvBabyVideoJni;
import com.dratelor.ivbaby.util.ScreenShotStorage;

/**
 * 视频播放视图：start2 通过视频库打开码流，把 I420 帧交给 GLFrameRenderer 绘制，
 * 并回调连接结果（0 成功）与数据状态（1003 收到首帧，2 断开）。各回调在码流线程上执行
 */
public class GLFrameSurface extends GLSurfaceView {

    private GLFrameRenderer renderer;
    private ConnectResultListener connectResultListener;
    private MediaDataListener mediaDataListener;
    private SurfaceShotListener surfaceShotListener;

    private Thread stream;
    private int frameWidth;
    private int frameHeight;
    private volatile boolean firstFrame;
    /**
     * 待截图的设备名：收到下一帧时保存其原始数据
     */
    private volatile String pendingShotName;

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView only honours this before setRenderer; the YuvProgram shaders need ES 2.0.
        setEGLContextClientVersion(2);
    }

    public void setRenderer(GLFrameRenderer renderer) {
        this.renderer = renderer;
        super.setRenderer(renderer);
        // Render mode can only be changed once a renderer is set; from here the surface redraws
        // only when requestRender is called.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setConnectResultListener(ConnectResultListener listener) {
        connectResultListener = listener;
    }

    public void setGetMediaDataListener(MediaDataListener listener) {
        mediaDataListener = listener;
    }

    public void setSurfaceShotListener(SurfaceShotListener listener) {
        surfaceShotListener = listener;
    }

    public synchronized void start2(String url) {
        // Set before opening so the first frame of this stream triggers the 1003 report.
        firstFrame = true;
        stream = IvBabyVideoJni.OpenStream(url, new IvBabyVideoJni.StreamCallback() {
            @Override
            public void onConnectResult(int result) {
                if (connectResultListener != null) {
                    connectResultListener.onConnectResult(result);
                }
            }

            @Override
            public void onFrame(byte[] frame, int width, int height) {
                showFrame(frame, width, height);
            }
        });
    }

    public synchronized void stop() {
        if (stream != null) {
            IvBabyVideoJni.CloseStream(stream);
            stream = null;
            // Reports 2 only if a frame arrived since start2; a stream closed before any frame
            // reports nothing.
            if (!firstFrame && mediaDataListener != null) {
                mediaDataListener.onMediaData(2);
            }
        }
    }

    /**
     * 恢复原始缩放与位置
     */
    public void resetView() {
        if (renderer != null) {
            // Scale 1 and offset 0,0 restore the default view; requestRender is needed because the
            // surface does not redraw continuously.
            renderer.setScale(1);
            renderer.setOffset(0, 0);
            requestRender();
        }
    }

    /**
     * 保存下一帧作为该设备的截图，路径通过 SurfaceShotListener 返回
     */
    public void takeSurfaceShot(String deviceName) {
        pendingShotName = deviceName;
    }

    private void showFrame(byte[] frame, int width, int height) {
        int yLen = width * height;
        // I420 sizes: 640 by 480 gives a 307200-byte Y plane and 76800 bytes each for U and V,
        // 460800 in total.
        int uvLen = yLen / 4;
        if (renderer != null) {
            // The renderer is resized only when the frame size changes, not on every frame.
            if (width != frameWidth || height != frameHeight) {
                frameWidth = width;
                frameHeight = height;
                renderer.setFrameSize(width, height, yLen, uvLen, uvLen);
            }
            renderer.updateFrame(frame, width, height, width, width / 2, yLen, uvLen, uvLen);
        }
        if (firstFrame) {
            firstFrame = false;
            if (mediaDataListener != null) {
                mediaDataListener.onMediaData(1003);
            }
        }
        // Read once into a local and cleared before saving, so one request produces at most one
        // snapshot.
        String shotName = pendingShotName;
        if (shotName != null) {
            pendingShotName = null;
            String path = ScreenShotStorage.saveScreenShotRawData(shotName, frame, yLen, uvLen, uvLen, width, height, width, height);
            if (surfaceShotListener != null) {
                surfaceShotListener.onSurfaceShot(path);
            }
        }
    }

    public interface ConnectResultListener {
        /**
         * @param result 0 连接成功，1、2、4 失败
         */
        void onConnectResult(int result);
    }

    public interface MediaDataListener {
        /**
         * @param reason 1002 加载中，1003 收到数据，2 或 1001 断开
         */
        void onMediaData(int reason);
    }

    public interface SurfaceShotListener {
        void onSurfaceShot(String path);
    }
}
