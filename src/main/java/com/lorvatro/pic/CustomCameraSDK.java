/*
 * Starts the picture flow by storing the callback and Base64 flag in ShareData's static fields,
 * then launching PermissionActivity, which reports the result through that callback.
 */
package com.lorvatro.pic;

import android.content.Context;
import android.content.Intent;

public class CustomCameraSDK {
    
    public interface PicCallback {
        void onSuccess(String pic);
        void onError(String errorMsg);
    }

    public static void startCamera(Context context, boolean isBase64, PicCallback picCallback){

        // These are static, so a second call before the first flow ends replaces the callback, and
        // only the newest one is notified.
        ShareData.picCallback = picCallback;
        ShareData.isBase64 = isBase64;
        Intent intent = new Intent(context, PermissionActivity.class);
        context.startActivity(intent);
    }

}
