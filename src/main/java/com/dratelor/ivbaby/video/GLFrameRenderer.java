/*
 * Draws planar YUV video frames with OpenGL ES 2.0 through a YuvProgram, with zoom, offset, pan
 * and screenshots. A producer calls setFrameSize to allocate the three plane buffers. It then
 * calls updateFrame for each frame, which copies the planes in under this object's monitor and
 * asks the view to render. onDrawFrame runs on the GL thread, takes the same monitor, uploads the
 * planes, clears, places the viewport and draws. The monitor keeps the plane buffers and frame
 * size consistent between the two threads. A screenshot request is a flag that the next
 * onDrawFrame consumes after drawing.
 */
package com.dratelor.ivbaby.video;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dratelor.ivbaby.util.ThreadManager;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GLSurfaceView.Renderer {

    private FrameCallback callback;
    private GLSurfaceView glView;
    /**
     * Gets vertex buffers in setFrameSize and plane data in onDrawFrame; its program is built once
     * in onSurfaceCreated.
     */
    private  YuvProgram yuvProgram = new YuvProgram();

    /**
     * Compared in setFrameSize to decide whether to reallocate the plane buffers, and passed with
     * them to the texture upload.
     */
    private int frameWidth;
    private int frameHeight;

    /**
     * Set from onSurfaceChanged; updateViewport divides by surfaceWidth, so it relies on that
     * callback having run before any draw.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    private int screenWidth;
    private int screenHeight;

    /**
     * Written by updateFrame and read by onDrawFrame, only while holding this object's monitor;
     * null until the first setFrameSize with a positive size.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;

    private float scale = 1;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Pan in viewport pixels, rewritten by updateViewport with the clamped position on every draw.
     */
    PointF panOffset = new PointF(0, 0);
    private ScreenshotListener screenshotListener;

    private boolean screenshotPending = false;

    public GLFrameRenderer(FrameCallback callback, GLSurfaceView glView,
                           DisplayMetrics mDisplayMetrics) {
        super();
        this.callback = callback;
        this.glView = glView;
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
    }

    /**
     * Reads a w by h block of the framebuffer and returns it as an ARGB_8888 bitmap, or null if
     * the read throws GLException; must run on the GL thread that owns the context.
     */
    private Bitmap readBitmap(int x, int y, int w, int h, GL10 gl) {
        int b[] = new int[w * h];
        int bt[] = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(b);
        ib.position(0);
        Bitmap bmp = null;
        try {
            gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE,
                    ib);

            int i, k;
            for (i = 0; i < h; i++) {

                for (k = 0; k < w; k++) {
                    // Swaps bits 0-7 with bits 16-23 and keeps the rest, turning the RGBA bytes as
                    // read into the ARGB ints Bitmap expects; 0xAABBCCDD becomes 0xAADDCCBB.
                    int pix = b[i * w + k];
                    int pb = (pix >> 16) & 0xff;
                    int pr = (pix << 16) & 0x00ff0000;
                    int pix1 = (pix & 0xff00ff00) | pr | pb;
                    // GL returns rows bottom first, so row i lands at row h-i-1; with h = 4, row 0
                    // goes to row 3.
                    bt[(h - i - 1) * w + k] = pix1;
                }
            }
            bmp = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
        } catch (GLException e) {
        }
        return bmp;
    }

    /**
     * Reads the whole view on the GL thread, then hands the row flip, byte swap and bitmap
     * creation to ThreadManager's pool, so the listener is called from that pool rather than the
     * GL thread.
     */
    private void captureScreenshot(int x, int y, GL10 gl){
        if (screenshotPending){
            // Cleared before any work, so a failed allocation or read drops the request instead of
            // retrying on every frame.
            screenshotPending = false;
            final int width = glView.getWidth();
            final int height = glView.getHeight();
            final int pixels[] ;
            IntBuffer ib ;
            try{
                pixels = new int[width * height];
                ib = IntBuffer.wrap(pixels);
                ib.position(0);
            }catch (OutOfMemoryError e){
                Log.e("GL", "get screen shot, allocate buffer oom", e);
                return;
            }

            try{
                // Kept outside the Runnable because reading pixels needs this thread's GL context.
                gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
            }catch (GLException e) {
                return;
            }

            ThreadManager.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    //reverse pixels
                    final int halfHeight = height / 2;
                    // Each pass swaps a row with its mirror height-row-1 in place and converts
                    // both; with height 6, rows 0, 1 and 2 pair with rows 5, 4 and 3.
                    for (int row = 0 ; row < halfHeight ; row ++){
                        final int startPixelRow1 = row * width;
                        final int startPixelRow2 = (height - row - 1) * width;
                        for (int col = 0 ; col < width ; col ++){
                            int pix1 = pixels[startPixelRow1 + col];
                            int pix2 = pixels[startPixelRow2 + col];
                            {
                                int pb = (pix2 >> 16) & 0xff;
                                int pr = (pix2 << 16) & 0x00ff0000;
                                int pix3 = (pix2 & 0xff00ff00) | pr | pb;
                                pixels[startPixelRow1 + col] = pix3;
                            }

                            {
                                int pb = (pix1 >> 16) & 0xff;
                                int pr = (pix1 << 16) & 0x00ff0000;
                                int pix3 = (pix1 & 0xff00ff00) | pr | pb;
                                pixels[startPixelRow2 + col] = pix3;
                            }
                        }
                    }

                    final Bitmap bmp;
                    try{
                        bmp = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    }catch (OutOfMemoryError e){
                        Log.e("GL", "get screen shot, create bitmap oom", e);
                        return;
                    }
                    if (screenshotListener != null){
                        screenshotListener.onScreenshot(bmp);
                    }
                }
            });
        }
    }

    /**
     * Sets the GL viewport to the surface scaled by scale, at the surface's aspect ratio. It
     * shifts the viewport by offset, pan and a centering term, then clamps it.
     */
    private void updateViewport() {
        final float surfaceRatio = ((float) surfaceHeight) / surfaceWidth;
        int height = (int) (surfaceHeight * scale);
        int width = (int) (surfaceWidth * scale);

        // cap the viewport width
        if (width > 3386) {
            width = 3386;
        }

        // Recomputed from the possibly capped width so the aspect ratio holds; a 1000x500 surface
        // at scale 2 gives 2000x1000.
        height = (int) (width * surfaceRatio);

        int tempPOffsetX = 0;
        int tempPOffsetY = 0;
        if (scale > 1) {
            // Centers the enlarged viewport; for the 1000x500 surface at scale 2 this gives -500
            // and -250.
            tempPOffsetX = -(width - surfaceWidth) / 2;
            tempPOffsetY = -(height - surfaceHeight) / 2;
        } else if (scale > 0 && scale < 1) {
            tempPOffsetX = (int) (surfaceWidth * scale / 2);
            tempPOffsetY = (int) (surfaceHeight * scale / 2);
        } else {
            tempPOffsetX = 0;
            tempPOffsetY = 0;
        }
        int viewportX = offsetX + (int) panOffset.x + tempPOffsetX;
        int viewportY = offsetY + (int) panOffset.y + tempPOffsetY;

        // Keeps the viewport's right edge at or past the surface's right edge: with width 2000 and
        // surface width 1000, a viewportX of -1200 becomes -1000.
        if (Math.abs(viewportX) + surfaceWidth > width) {
            viewportX = -(width)+(surfaceWidth);
        }
        // Together with the check above, this keeps x between surfaceWidth - width and 0 when the
        // viewport is wider than the surface.
        if (viewportX > 0) {
            viewportX = 0;
        }
        if (Math.abs(viewportY) + surfaceHeight > height) {
            viewportY = -(height)+(surfaceHeight);
        }
        if (viewportY > 0) {
            viewportY = 0;
        }
        // Stores the clamped position minus the centering term, so later pans start from the
        // clamped edge and cannot build up past it.
        panOffset.set(viewportX - tempPOffsetX, viewportY - tempPOffsetY);
        GLES20.glViewport(viewportX, viewportY, width, height);

    }

    public void clear2() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Zero and negative scales are ignored, and the previous scale is kept.
     */
    public void setScale(float scale) {
        if (scale > 0.0) {
            this.scale = scale;
        }
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Recreates the vertex buffers on every call while the screen size is positive. Reallocates
     * the plane buffers, at the caller's capacities, only when the dimensions change. The callback
     * fires even when width or height is not positive.
     */
    public void setFrameSize(int width, int height, int yCap, int uCap,
                             int vCap) {
        if (width > 0 && height > 0) {
            if (screenWidth > 0 && screenHeight > 0) {

                yuvProgram.createBuffers(YuvProgram.DEFAULT_VERTICES);
            }

            if (width != frameWidth || height != frameHeight) {
                // Locked so onDrawFrame never sees the new size paired with the old buffers.
                synchronized (this) {
                    this.frameWidth = width;
                    this.frameHeight = height;
                    yBuffer = ByteBuffer.allocate(yCap);
                    uBuffer = ByteBuffer.allocate(uCap);
                    vBuffer = ByteBuffer.allocate(vCap);
                }
            }
        }
        callback.onFrameConfigured();
    }

    public void setScreenshotListener(ScreenshotListener listener) {
        this.screenshotListener = listener;
    }

    /**
     * Copies one frame laid out as the Y plane, then U, then V, into the plane buffers.
     * setFrameSize must first have allocated large enough buffers, or put throws
     * BufferOverflowException; a null yBuffer throws NullPointerException.
     */
    public void updateFrame(byte[] frame, int width, int height, int ystride, int uvstride, int y_len, int u_len, int v_len) {
        synchronized (this) {
            // clear resets position to 0 and limit to capacity, so each frame overwrites the last
            // from the start.
            yBuffer.clear();
            uBuffer.clear();
            vBuffer.clear();

            int u_offset = y_len;
            int v_offset = y_len + u_len;

            // Without row padding the planes are contiguous and are copied with one put each.
            if (width == ystride){
                yBuffer.put(frame, 0, y_len);
                uBuffer.put(frame, u_offset, u_len);
                vBuffer.put(frame, v_offset, v_len);
            } else {
                //因为可能有对齐填充的干扰，所以这里分行读
                for (int row = 0 ; row < height ; row ++){
                    // Copies only width bytes of each ystride-long row; width 640 with ystride 704
                    // skips 64 padding bytes per row.
                    yBuffer.put(frame, row * ystride, width);

                    // Chroma planes have half the rows and half the width, so only the first
                    // height/2 rows copy width/2 bytes each.
                    if (row < height / 2){
                        uBuffer.put(frame, u_offset + row * uvstride, width / 2);
                        vBuffer.put(frame, y_len + v_len + row * uvstride, width / 2);
                    }
                }
            }
        }
        // Called after releasing the monitor; GLSurfaceView then schedules onDrawFrame on its GL
        // thread.
        glView.requestRender();
    }

    public void requestScreenshot(){
        screenshotPending = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Log.i("Gl", "GLFrameRenderer :: onDrawFrame");
        synchronized (this) {
            // Nothing is drawn until setFrameSize has allocated the buffers.
            if (yBuffer != null) {
                // reset position, have to be done
                yBuffer.position(0);
                uBuffer.position(0);
                vBuffer.position(0);
                // updateFrame's puts leave positions at the end of the data, so the reset above
                // lets the upload read from the first byte.
                yuvProgram.updateTextures(yBuffer, uBuffer, vBuffer, frameWidth, frameHeight);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                // Set on every frame, after the clear, because scale, offset and pan can change
                // between frames.
                updateViewport();
                yuvProgram.drawFrame();
            }
        }
        // Runs after drawing so the capture includes this frame; an OutOfMemoryError or a GL read
        // failure leaves bmp null, and the listener still gets null.
        if (screenshotPending){
            screenshotPending = false;
            Bitmap bmp = null;
            try{
                bmp = readBitmap(0,0,glView.getWidth(),glView.getHeight(),gl);
            }catch (OutOfMemoryError e){}
            if (screenshotListener != null){
                screenshotListener.onScreenshot(bmp);
            }
        }
        captureScreenshot(0, 0, gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i("Gl", "GLFrameRenderer :: onSurfaceChanged");
        GLES20.glViewport(0, 0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i("Gl", "GLFrameRenderer :: onSurfaceCreated");
        // Built only once per instance; later surface creations skip the build.
        if (!yuvProgram.isProgramBuilt()) {
            yuvProgram.buildProgram();
            Log.i("Gl", "GLFrameRenderer :: buildProgram done");
        }

    }

    /**
     * The bitmap can be null when the capture in onDrawFrame fails.
     */
    public interface ScreenshotListener{
        public void onScreenshot(Bitmap bitmap);
    }

}
