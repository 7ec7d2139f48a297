/*
 * Process-wide static fields that the SDK screens and utilities read and write instead of passing
 * data to each other. Each field starts at the Java default (null, 0 or false) until some code
 * assigns it.
 */
package com.lorvatro.verifiedsdk;

/**
 * SDK运行期间的共享数据：初始化信息、当前用户信息、当前调用的方法与回调
 * current_method: 1001 实名认证（10012/10014 为其 B/D 方案），1002 电子身份证/二维码，1003 身份比对，1004 刷脸登录
 */
public class ShareData {

    public static String appName;
    public static String code;

    public static String userid;
    public static String phone;
    public static String name;
    public static String idcard;
    public static String authid;
    public static String yhid;

    /**
     * Chooses which callback SDKUtils.exitSDK reports to; the default 0 matches no case, so the
     * result is only logged.
     */
    public static int current_method;
    public static String currStep;

    public static boolean info_valid;
    public static boolean use_token;
    public static boolean needSaveIMEI;
    public static boolean next4or7;
    public static boolean isEIDSupport;
    public static boolean isEidVerified;
    public static boolean isOtherProvince;
    public static boolean licence_state;

    /**
     * exitSDK invokes only the callback that matches current_method.
     */
    public static VerifiedSDK.StartVerifyCallback verifyCallback;
    public static VerifiedSDK.GetElecCardCallback elecCardCallback;
    public static VerifiedSDK.IdentityCompareCallback identityCompareCallback;
    public static VerifiedSDK.LoginCallback loginCallback;
}
