/*
 * Web screen whose fallback page is the API base URL joined with the library path, and whose
 * fallback title is "图书馆".
 */
package com.selbelix.paymd.life.ui;

import com.selbelix.paymd.BuildConfig;

/**
 * 图书馆：extra "url" 的图书馆页面，未给出时为馆藏列表。
 */
public class LibraryWebActivity extends WebActivity {

    @Override
    protected String getDefaultUrl() {
        return BuildConfig.API_BASE_URL + BuildConfig.LIBRARY;
    }

    @Override
    protected String getDefaultTitle() {
        return "图书馆";
    }
}
