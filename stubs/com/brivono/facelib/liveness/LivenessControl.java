// Stand-in for the liveness SDK's camera control (LivenessControl, not served): the camera frames and the SenseTime
// liveness engine are not here, and that engine runs only under its licence, which the stand-in never holds. So the
// dialog shows the refusal and the callback gets STATUS_LICENCE_REFUSED with no face data.
package com.brivono.facelib.liveness;

import android.content.Context;

import com.brivono.facelib.impl.FaceCallback;
import com.brivono.facelib.util.FaceLog;

public class LivenessControl extends LivenessBaseDialog {
    public static final int STATUS_LICENCE_REFUSED = -1;

    private static int jpegQuality;
    private static int difficulty;

    private final String userName;
    private final FaceCallback callback;

    public LivenessControl(Context context, String userName, FaceCallback callback) {
        super(context);
        this.userName = userName;
        this.callback = callback;
    }

    public static void setJpegQuality(int quality) {
        jpegQuality = quality;
    }

    public static void setDifficulty(int level) {
        difficulty = level;
    }

    public void startLiveness(int imageFormat) {
        buildLayout();
        setMessage("活体检测未授权");
        FaceLog.mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(STATUS_LICENCE_REFUSED, null);
            }
        });
    }
}
