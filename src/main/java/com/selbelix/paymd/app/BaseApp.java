package com.selbelix.paymd.app;

import com.lorvatro.verifiedsdk.VerifiedSDK;
import com.selbelix.paymd.helper.AccountHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's Application (named in the manifest): sets up the baby video SDK (its own BaseApp, which
 * its classes read), the account cache, the WeChat API that the WeChat login sends its request
 * through, and the verification SDK.
 */
public class BaseApp extends com.dratelor.ivbaby.base.BaseApp {

    /**
     * The WeChat app id, the same placeholder the WeChat pay screens use.
     */
    private static final String WX_APP_ID = "wx_app_id_placeholder";

    /**
     * The verification SDK's app code, issued by the SDK's maker; a placeholder here, so its app
     * check refuses.
     */
    private static final String VERIFY_SDK_CODE = "VERIFY_SDK_CODE_PLACEHOLDER";

    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        AccountHelper.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
        VerifiedSDK.init(this, getPackageName(), VERIFY_SDK_CODE);
    }
}
