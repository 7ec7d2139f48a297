/*
 * Web screen for the user agreement: with no url extra it loads agreement/index.html under the API
 * base URL, titled "用户协议".
 */
package com.selbelix.paymd.me.ui;

import com.selbelix.paymd.BuildConfig;
import com.selbelix.paymd.life.ui.WebActivity;

/**
 * 用户协议（网页）；公交开卡、注册和关于页面都打开它。
 */
public class AgreementActivity extends WebActivity {

    @Override
    protected String getDefaultUrl() {
        // the page's path on the app's server
        return BuildConfig.API_BASE_URL + "agreement/index.html";
    }

    @Override
    protected String getDefaultTitle() {
        return "用户协议";
    }
}
