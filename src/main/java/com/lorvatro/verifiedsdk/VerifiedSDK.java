/*
 * Public entry point of the SDK: a lazily created singleton whose methods pass each request
 * unchanged to VerifiedSDKModel, plus four callback interfaces through which results come back.
 * The static init only forwards the app name and code; any ordering rules are kept in
 * VerifiedSDKModel.
 */
package com.lorvatro.verifiedsdk;

import android.content.Context;

/**
 * 实名认证SDK对外接口，由 VerifiedSDKModel 实现
 * 结果码：4097 成功，4098 失败，4099 取消，4100 网络异常
 */
public class VerifiedSDK {

    /**
     * Holds no state of its own; it only gives callers an instance to call.
     */
    private static VerifiedSDK instance;

    private VerifiedSDK() {
    }

    public static VerifiedSDK getInstance() {
        if (instance == null) {
            instance = new VerifiedSDK();
        }
        return instance;
    }

    /**
     * 在 Application 中初始化
     */
    public static void init(Context context, String appName, String code) {
        VerifiedSDKModel.init(context, appName, code);
    }

    public void startVerify(Context context, String userId, String phone, String name, String idCard, StartVerifyCallback callback) {
        VerifiedSDKModel.getInstance().startVerify(context, userId, phone, name, idCard, callback);
    }

    public void getElecCard(Context context, String authId, GetElecCardCallback callback) {
        VerifiedSDKModel.getInstance().getElecCard(context, authId, callback);
    }

    /**
     * type is passed through unchanged, and VerifiedSDKModel decides what it means.
     */
    public void getQRCode(Context context, String authId, int type, GetElecCardCallback callback) {
        VerifiedSDKModel.getInstance().getQRCode(context, authId, type, callback);
    }

    public void identityCompare(Context context, String authId, IdentityCompareCallback callback) {
        VerifiedSDKModel.getInstance().identityCompare(context, authId, callback);
    }

    public void loginByFace(Context context, String authId, LoginCallback callback) {
        VerifiedSDKModel.getInstance().loginByFace(context, authId, callback);
    }

    /**
     * When SDKUtils.exitSDK reports through this callback, name, idCard and authId are all null.
     */
    public interface StartVerifyCallback {
        void getVerifyResult(int resultCode, String name, String idCard, String authId, String msg);
    }

    /**
     * Used by both getElecCard and getQRCode to report their results.
     */
    public interface GetElecCardCallback {
        void getElecCardResult(int resultCode, String msg);
    }

    public interface IdentityCompareCallback {
        void getCompareResult(int resultCode, String msg);
    }

    public interface LoginCallback {
        void getLoginResult(int resultCode, String msg);
    }
}
