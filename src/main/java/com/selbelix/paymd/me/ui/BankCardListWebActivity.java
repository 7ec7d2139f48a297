/*
 * Web screen whose fallback page is the build's supported-card URL and whose fallback title is
 * "支持银行".
 */
package com.selbelix.paymd.me.ui;

import com.selbelix.paymd.BuildConfig;
import com.selbelix.paymd.life.ui.WebActivity;

/**
 * 支持的银行卡列表（网页）
 */
public class BankCardListWebActivity extends WebActivity {

    @Override
    protected String getDefaultUrl() {
        return BuildConfig.SUPPORT_BANK_CARD_URL;
    }

    @Override
    protected String getDefaultTitle() {
        return "支持银行";
    }
}
