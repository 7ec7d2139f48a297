/*
 * Static fields carry the caller's callback and Base64 flag from CustomCameraSDK to
 * PermissionActivity.
 */
package com.lorvatro.pic;

/**
 * 用于回调及base64判断的数据
 */
public class ShareData {

    public static CustomCameraSDK.PicCallback picCallback = null;
    public static boolean isBase64 = false;
}
