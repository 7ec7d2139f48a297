/*
 * Shows a real-time bus page in a WebView under a title bar, where the back button steps through
 * web history before it closes the screen. onCreate inflates the layout and has ButterKnife fill
 * the view fields. It then configures the WebView, exposes the activity to page script as
 * "nativeMethod" on API 17 and later, and loads the page. Load errors swap in a bundled error
 * page, and close always finishes.
 */
package com.selbelix.paymd.life.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;

//公交
public class GongjiaoActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.webview)
    WebView webview;

    @JavascriptInterface
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongjiao);
        // ButterKnife.bind must follow setContentView, because the binder looks the ids up in the
        // inflated layout; every use of webview and titleText below depends on it.
        ButterKnife.bind(this);
        titleText.setText("实时公交");
        WebSettings webSettings = webview.getSettings();
        String ua = webSettings.getUserAgentString();
        // Sends the platform's default user agent with this suffix appended, so the server and
        // page script see both.
        webview.getSettings().setUserAgentString(ua+"icloudpay");
        webview.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Page script can call this activity's methods through a global object named
            // nativeMethod; on API 17 and later only methods annotated @JavascriptInterface are
            // reachable.
            webview.addJavascriptInterface(this,"nativeMethod");
        }
        webview.getSettings().setDomStorageEnabled(true);
        // App cache limit is 1024 * 1024 * 8 = 8388608 bytes, kept under the app's private cache
        // directory set below.
        webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webview.getSettings().setAppCachePath(appCachePath);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);

        webview.loadUrl("http://bus.example/gongjiao");
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any error reported through this callback replaces the current page with the
                // bundled error page from assets.
                view.loadUrl("file:///android_asset/404.html");// 显示错误提示页面
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
    }

    @OnClick({R.id.title_rl_back, R.id.title_rl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                // Back first walks the web view's history. For example, after two links have been
                // followed, two presses return to the first page and a third closes the activity.
                if (webview.canGoBack()) {
                    webview.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.title_rl_close:
                finish();
                break;
        }
    }
}
