/*
 * Shows a web page in a WebView for one of several services chosen by the "type" intent extra, and
 * sets a matching title. After binding the views, onCreate hides the close button and enables
 * JavaScript. It exposes the activity to page script as "nativeMethod" on API 17 and later, then
 * loads url plus the page file for the type. Back simply finishes.
 */
package com.selbelix.paymd.life.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;

public class NotOpenPartActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Base address ending in a slash; each type appends a page file name, so "school" loads url +
     * "campus.html".
     */
    private String url = "http://portal.example:9081/citizencard-web/download/notOpen/";

    @JavascriptInterface
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notaopenpart);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        webview.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(this,"nativeMethod");
        }
        // A missing or unknown type matches none of the checks below, so no page is loaded and the
        // title keeps whatever the layout gives it.
        String type = getIntent().getStringExtra("type");
        // The checks are separate ifs on exact strings, and type can equal only one of them, so at
        // most one page loads.
        if ("school".equals(type)){
            webview.loadUrl(url + "campus.html");
            titleText.setText("智慧校园");
        }
        if ("mall".equals(type)) {
            webview.loadUrl(url + "mall.html");
            titleText.setText("中百商城");
        }
        if ("payment".equals(type)) {
            webview.loadUrl(url + "payment.html");
            titleText.setText("公共缴费");
        }
        if ("supermarket".equals(type)) {
            webview.loadUrl(url + "supermarket.html");
            titleText.setText("无人超市");
        }
        if ("traffic".equals(type)) {
            webview.loadUrl(url + "traffic.html");
            titleText.setText("公共交通");
        }
        if ("bicycle".equals(type)) {
            webview.loadUrl(url + "bicycle.html");
            titleText.setText("公共自行车");
        }
        if ("vjifen".equals(type)){
            webview.loadUrl(url + "VIntegral.html");
            titleText.setText("V积分");
        }
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }
}
