/*
 * Holds a GLES 2.0 program that draws a full-view quad textured from three single-channel planes
 * and converts them to RGB per pixel. The expected order on the GL thread is createBuffers and
 * buildProgram once, then updateTextures with each frame and drawFrame to draw it. The three
 * texture names are created in buildProgram and indexed 0, 1, 2 for Y, U, V in both upload and
 * draw.
 */
package com.dratelor.ivbaby.video;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 把 Y、U、V 三个平面作为三张亮度纹理，在着色器中转为 RGB 画满整个视图
 */
public class YuvProgram {

    private static final String TAG = YuvProgram.class.getSimpleName();

    /**
     * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, covering
     * clip space from -1 to 1.
     */
    public static final float[] DEFAULT_VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Paired with those corners but with t flipped, so texture row 0, the first row of the
     * uploaded plane, appears at the top of the view.
     */
    private static final float[] TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  gl_Position = vPosition;\n"
                    + "  tc = aTexCoord;\n"
                    + "}\n";
    /**
     * U and V are centred by subtracting 0.5 and Y is used without an offset, then the full-range
     * BT.601 factors give R, G and B; a grey pixel with y, u and v all 0.5 becomes 0.5, 0.5, 0.5.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  float y = texture2D(tex_y, tc).r;\n"
                    + "  float u = texture2D(tex_u, tc).r - 0.5;\n"
                    + "  float v = texture2D(tex_v, tc).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
                    + "}\n";

    private int program;
    private int positionHandle;
    private int coordHandle;
    private final int[] textures = new int[3];
    private final int[] samplerHandles = new int[3];
    private FloatBuffer vertexBuffer;
    private FloatBuffer coordBuffer;

    /**
     * Must run before drawFrame; the vertices may be DEFAULT_VERTICES or any four 2D corners in
     * the same strip order.
     */
    public void createBuffers(float[] vertices) {
        vertexBuffer = floatBuffer(vertices);
        coordBuffer = floatBuffer(TEXTURE_COORDS);
    }

    public boolean isProgramBuilt() {
        // link returns 0 on a failed link, so a program that did not link counts as not built.
        return program > 0;
    }

    public void buildProgram() {
        // Compile failures are only logged; the broken shader then makes the link fail and program
        // become 0.
        program = link(compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER), compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        String[] samplers = {"tex_y", "tex_u", "tex_v"};
        for (int i = 0; i < 3; i++) {
            samplerHandles[i] = GLES20.glGetUniformLocation(program, samplers[i]);
        }
        // Texture names are made once here and used by updateTextures and drawFrame, so this must
        // run first on the GL thread.
        GLES20.glGenTextures(3, textures, 0);
    }

    /**
     * 上传一帧：Y 为 width x height，U、V 为其一半
     */
    public void updateTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        upload(0, y, width, height);
        // Chroma planes are half size in each direction, e.g. 320 by 240 for a 640 by 480 frame.
        upload(1, u, width / 2, height / 2);
        upload(2, v, width / 2, height / 2);
    }

    public void drawFrame() {
        GLES20.glUseProgram(program);
        // A stride of 8 bytes is two floats per vertex.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coordBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Sampler i reads texture unit i, matching tex_y, tex_u and tex_v to textures 0, 1 and
            // 2.
            GLES20.glUniform1i(samplerHandles[i], i);
        }
        // Four vertices drawn as a strip make two triangles filling the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    private void upload(int index, ByteBuffer data, int width, int height) {
        // Rewinds so the upload starts at the first byte whatever was read before.
        data.position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
        // Rows are packed without padding; with the default 4-byte alignment a 175-byte chroma row
        // from a 350-wide frame would be read skewed.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // Luminance format puts each byte in the red channel that the shader samples.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        // Linear filtering without mipmaps plus edge clamping keep the texture complete in ES 2.0
        // even when its size is not a power of two.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed compile is logged and the shader name is still returned.
        if (status[0] == 0) {
            Log.e(TAG, "compile shader: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static int link(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link program: " + GLES20.glGetProgramInfoLog(program));
            return 0;
        }
        return program;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Direct buffer in native byte order, 4 bytes per float, since GL reads vertex data
        // straight from it.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
