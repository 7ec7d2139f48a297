/*
 * Shows a titled WebView page chosen by the type extra: one of four bundled asset pages for the
 * codes 00 to 03, or a remote download page for toLoadApp, which also retitles the screen. The
 * back bar closes the screen, and onPause/onResume report the session to the analytics agent in
 * matching pairs.
 */
package com.selbelix.paymd.life.ui.convenience.viedoVip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;

public class HowtoChangeActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.webview)
    WebView webview;

    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtochange);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("如何兑换");
        webview.getSettings().setJavaScriptEnabled(true);//支持javaScript
        // VideoVIPActivity sends its videoSiteId here as type; a null or unmatched value loads no
        // page and leaves the view blank.
        String type = getIntent().getStringExtra("type");
        // The activity is exposed to page scripts as nativeMethods for every type except
        // toLoadApp, null included, so only the remote page loads without the bridge.
        if (!"toLoadApp".equals(type)) {
            webview.addJavascriptInterface(this, "nativeMethods");
        }
        if("00".equals(type)){
            webview.loadUrl("file:///android_asset/iqiyi.html/index.html");
        }
        if("01".equals(type)){
            webview.loadUrl("file:///android_asset/tencent.html/index.html");
        }
        if("02".equals(type)){
            webview.loadUrl("file:///android_asset/pptv.html/index.html");
        }
        if("03".equals(type)){
            webview.loadUrl("file:///android_asset/youku.html/index.html");
        }

        if("toLoadApp".equals(type)){
            // Overrides the title set earlier in onCreate, so this branch must stay after that
            // line.
            titleText.setText("版本升级");
            webview.loadUrl("https://service.example:9081/citizencard-web/download/index.html#");

        }


    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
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
