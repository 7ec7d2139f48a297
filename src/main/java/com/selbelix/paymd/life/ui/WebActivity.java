/*
 * Shows a page in a WebView with JavaScript and DOM storage on. The page and title come from the
 * intent extras, falling back to getDefaultUrl and getDefaultTitle, which subclasses override.
 * Links open inside the same WebView, and a load error replaces the page with the bundled 404
 * asset. Back, from the key or the title bar, steps through the page history before leaving the
 * screen, and Umeng analytics is told of each pause and resume.
 */
package com.selbelix.paymd.life.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.TitleBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页：显示 extra "url" 的页面，标题为 extra "title"。返回键先在网页里后退。
 * Subclasses give the page and title used when the extras carry none.
 */
public class WebActivity extends AppCompatActivity {
    protected WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        new TitleBuilder(this)
                .setTitleText(TextUtils.isEmpty(title) ? getDefaultTitle() : title)
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes the title-bar arrow through onBackPressed, so it also walks the
                        // web history first.
                        onBackPressed();
                    }
                });
        webView = (WebView) findViewById(R.id.web_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading in place and returning true keeps links inside this WebView instead of
                // handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadUrl("file:///android_asset/404.html");// 显示错误提示页面
            }
        });
        // An empty or absent url falls back to the subclass default; the base default is the 404
        // asset.
        webView.loadUrl(TextUtils.isEmpty(url) ? getDefaultUrl() : url);
    }

    /**
     * The page shown when the intent names none.
     */
    protected String getDefaultUrl() {
        return "file:///android_asset/404.html";
    }

    /**
     * Empty unless overridden, so with no title extra the title bar shows nothing.
     */
    protected String getDefaultTitle() {
        return "";
    }

    @Override
    public void onBackPressed() {
        // webView is null only until onCreate assigns it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
