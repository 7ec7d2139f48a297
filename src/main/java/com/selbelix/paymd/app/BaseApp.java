package com.selbelix.paymd.app;

import android.app.Application;

import com.selbelix.paymd.helper.AccountHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's Application (named in the manifest): sets up the account cache and the WeChat API
 * that the WeChat login sends its request through.
 */
public class BaseApp extends Application {

    /**
     * The WeChat app id, the same placeholder the WeChat pay screens use.
     */
    private static final String WX_APP_ID = "wx_app_id_placeholder";

    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        AccountHelper.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
    }
}
