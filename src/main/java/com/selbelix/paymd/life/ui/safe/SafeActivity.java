/*
 * Shows a titled screen that hosts a web store page in a WebView with JavaScript turned on, and
 * lets the title bar step back through the page history or close the screen. onCreate inflates the
 * layout, binds the views through the generated binder, then configures and loads the WebView.
 * onViewClicked handles taps on the two bars.
 */
package com.selbelix.paymd.life.ui.safe;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;

/**
 * 安全保险
 */
public class SafeActivity extends AppCompatActivity {

    /**
     * These fields are filled by SafeActivity$$ViewBinder when ButterKnife.bind runs, and set back
     * to null by its unbind.
     */
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.webview)
    WebView webview;
    @Override
    @JavascriptInterface
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        // This call must come after setContentView, because binding looks the views up in the
        // inflated layout; before it, titleText and webview are null.
        ButterKnife.bind(this);
        titleText.setText("V派保险商城");

        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        // The activity is exposed to page script under the name nativeMethod only on API 17 and
        // above; on older releases no interface is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(this,"nativeMethod");
        }
        webview.loadUrl("http://insurance-store.example:8894/entryMap/servletWeChatStoreUrldecrypt?Params=XV7jYb/HqxWD3vyuu2zPZl3NAvAqinluCBOYNCsSHRlfOyrcmPFkc37qvTUGthTH");
        // keep every navigation inside this WebView
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Loading the URL here and returning true skips the WebView's default handling of
               // the link.
               view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.title_rl_back, R.id.title_rl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                // At the first page in the history, back does nothing and the screen stays open;
                // only the close bar finishes it.
                if(webview.canGoBack()){
                    webview.goBack();
                }
                break;
            case R.id.title_rl_close:
                finish();
                break;
        }
    }

}
