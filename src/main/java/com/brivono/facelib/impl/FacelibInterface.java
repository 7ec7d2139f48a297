/*
 * Liveness API whose asynchronous start reports an array of faceInfo through FaceCallback; debug
 * and initialisation settings are separate calls.
 */
package com.brivono.facelib.impl;

import android.content.Context;

/**
 * describe：活体检测接口
 */
public interface FacelibInterface {
    void setDebug(boolean debug);

    void initLiveness(int number, int quality);

    void startLivenessAsync(Context context, String userName, FaceCallback<faceInfo[]> callback);
}
