/*
 * Web page screen that only supplies the fallback title "详情" for when no title extra is given.
 */
package com.selbelix.paymd.life.ui;

/**
 * 广告详情：首页轮播图点开的网页（extra "url"）。
 */
public class AdWebActivity extends WebActivity {

    @Override
    protected String getDefaultTitle() {
        return "详情";
    }
}
