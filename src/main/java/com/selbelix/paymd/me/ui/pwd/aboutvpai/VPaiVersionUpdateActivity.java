/*
 * Shows a version-introduction web page inside the app. onCreate binds the views, hides the close
 * button, enables JavaScript and loads the Android page under base_url. The back area finishes the
 * activity.
 */
package com.selbelix.paymd.me.ui.pwd.aboutvpai;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;

public class VPaiVersionUpdateActivity extends AppCompatActivity {
    /**
     * Base address; onCreate appends the page path version/Android.html to it.
     */
    private String base_url = "https://appserver.example:9081/citizencard-web/";
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Override
    @JavascriptInterface
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versionupdate);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("版本介绍");
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // On API level 17 and above the activity is exposed to the page's scripts under the name
        // nativeMethod; below that, no object is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(this, "nativeMethod");
        }
        webview.loadUrl(base_url+"version/Android.html");
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }
}
