/*
 * Shows a web page in a WebView under a title bar and exposes a JavaScript bridge named
 * nativeMethod. Through it the page can ask for the signed-in user's details, start a QR scan that
 * opens a store door, or close the activity. Replies go back by loading javascript: URLs that call
 * the page functions getUserInfo and openDoorResponse, each posted to the WebView's thread. The
 * WebView clients keep the title text and progress bar in step with the page and swap in a bundled
 * error page on load errors. The title-bar back button and the hardware back key both read the
 * isBack and backToScenicIndex flags. The activity registers with EventBus in onCreate so that a
 * login change resends user info, and unregisters in onDestroy.
 */
package com.selbelix.paymd.life.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VgoOpenDoorBean;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

public class Vjifen extends AppCompatActivity {


    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.life_webview)
    WebView lifeWebview;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    /**
     * Created once in onCreate and shown while a door-open request is in flight.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Set when a page load fails; from then on the title-bar back button closes the activity
     * instead of stepping back through history.
     */
    private boolean isBack = false;
    /**
     * When true, both back paths close the activity even if the WebView has history to go back to.
     */
    private boolean backToScenicIndex = false;
    private static final String TAG = "GardenActivity";

    /**
     * Start page, loaded once in onCreate.
     */
    private String url = "https://203.0.113.10:8087/wf/index.html";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjifen);
        ButterKnife.bind(this);
        // Registration here pairs with unregister in onDestroy; onEvent can be called from this
        // point on.
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);

        // Looks the WebView up again after binding, which assigns the same view the binder already
        // set.
        lifeWebview = (WebView) findViewById(R.id.life_webview);
        lifeWebview.getSettings().setJavaScriptEnabled(true);
        lifeWebview.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 gives an 8,388,608-byte (8 MB) application cache, kept under the app
        // cache directory set on the next lines.
        lifeWebview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        lifeWebview.getSettings().setAppCachePath(appCachePath);
        lifeWebview.getSettings().setAllowFileAccess(true);
        lifeWebview.getSettings().setAppCacheEnabled(true);
        // Makes this activity's @JavascriptInterface methods callable from page scripts as
        // nativeMethod; the WebView runs those calls on its own background thread, not the UI
        // thread.
        lifeWebview.addJavascriptInterface(this, "nativeMethod");
        if (AccountHelper.isLogin()) {

        }
        lifeWebview.loadUrl(url);

        lifeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Sets the flag before showing the bundled error page, so the title-bar back then
                // closes the activity.
                isBack = true;
                view.loadUrl("file:///android_asset/404.html");
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reads the title again once loading ends; an empty title leaves the previous text
                // in place.
                String title = view.getTitle();

                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }
        });

        lifeWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; below that it reappears if hidden and shows the value, so
                // a new load reporting 40 makes the bar visible again at 40.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressbar.getVisibility()) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }


    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getUserInfo() {
        // Collects the name, ID number, mobile number and token of the stored user into one JSON
        // object.
        final User user = AccountHelper.getUser();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("name", user.getName());
            jsonObject.put("certNo", user.getCredNo());
            jsonObject.put("tel", user.getMobile());
            jsonObject.put("token", user.getTokenId());
            final String json = jsonObject.toString();
            LogUtil.log("=========" + json);
            // Bridge calls arrive off the UI thread and WebView methods must run on its own
            // thread, so the reply is posted.
            lifeWebview.post(new Runnable() {
                @Override
                public void run() {
                    // JSONObject.quote turns the JSON text into a quoted, escaped string literal,
                    // so the page's getUserInfo receives a string to parse, not an object.
                    lifeWebview.loadUrl("javascript:getUserInfo(" + JSONObject.quote(json) + ")");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开超市门,调到扫描的页面
     */
    @JavascriptInterface
    public void openSupermarketDoor() {
        // With camera permission already granted, the scanner starts at once; without it, this
        // call only asks for permission, and the page must call again to scan.
        if (EasyPermissions.hasPermissions(Vjifen.this, Manifest.permission.CAMERA)) {
            QrConfig qrConfig = new QrConfig.Builder()
                    .setDesText("(识别二维码)")//扫描框下文字
                    .setShowDes(false)//是否显示扫描框下面文字
                    .setShowLight(true)//设置是否显示手电光
                    .setShowTitle(true)//是否显示标题
                    .setShowAlbum(true)//是否显示从相册选取按钮
                    .setCornerColor(Color.WHITE)//扫描框的边角颜色
                    .setLineColor(Color.WHITE)//扫描线的颜色
                    .setLineSpeed(3000)//扫描线移动的速度
                    .setScanType(1)//设置扫码类型
                    .setScanViewType(1)//扫描框的样式
                    .setCustombarcodeformat(25)//当为自定义类型是，需要设置自定义类型
                    .setPlaySound(true)//是否扫描成功后bi~的声音
                    .setIsOnlyCenter(false)//是否只识别框中内容(默认为全屏识别)
                    .setTitleText("扫描二维码")//设置Tilte的文字
                    .setTitleBackgroudColor(Color.parseColor("#e25d4d"))//设置Title的背景色
                    .setTitleTextColor(Color.WHITE)//设置title的文字颜色
                    .create();
            QrManager.getInstance().init(qrConfig).startScan(Vjifen.this, new QrManager.OnScanResultCallback() {
                @Override
                public void onScanSuccess(String result) {
                    // Only results starting with v-go are used; any other result is ignored. A
                    // logged-out user is sent to login instead, and the scan is not repeated
                    // afterwards.
                    if (result.startsWith("v-go")) {
                        if (!AccountHelper.isLogin()) {
                            Intent intent = new Intent(Vjifen.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            openDoor(result);
                        }
                    }
                }
            });



        } else {
            // The page calls this on its own thread; a rationale dialog needs the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EasyPermissions.requestPermissions(Vjifen.this, "请允许使用手机拍照权限", 101, Manifest.permission.CAMERA);
                }
            });
        }
    }

    @JavascriptInterface
    public void backToHome() {
        finish();
    }

    /**
     * 登录状态变化时重新传递用户信息
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Pushes the user details to the page again after each login change, which needs the page
        // to define getUserInfo at that time.
        getUserInfo();
    }


    @OnClick({R.id.title_rl_back, R.id.title_rl_close, R.id.title_right})
    public void onViewClicked(View view) {
        // Title-bar back closes the activity after a load error. Otherwise it steps back through
        // WebView history when there is any, unless backToScenicIndex is set, and closes when
        // there is none. A click on the right title falls through and does nothing.
        switch (view.getId()) {
            case R.id.title_rl_back:
                if (isBack) {
                    finish();
                } else {
                    if (lifeWebview.canGoBack()) {
                        LogUtil.log("-----------", "can go back");
                        if (backToScenicIndex) {
                            finish();
                        } else {
                            lifeWebview.goBack();
                        }
                    } else {
                        LogUtil.log("-----------", "finish");
                        finish();
                    }

                }
                break;
            case R.id.title_rl_close:
                finish();
                break;
            case R.id.title_right:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//代理按键
        // Unlike the title-bar back, the hardware key ignores isBack and decides only from history
        // and backToScenicIndex. Returning true stops the default back handling; other keys keep
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (lifeWebview.canGoBack()) {
                if (backToScenicIndex) {
                    finish();
                } else {
                    lifeWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            lifeWebview.goBack();

                        }
                    });

                }

            } else {
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }






    /*
     * v购开门
     */
    private void openDoor(String doorId) {
        // Builds a signed request and sends it asynchronously; the loading dialog stays up until
        // one of the two callbacks dismisses it.
        final User user = AccountHelper.getUser();
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        JSONObject jsonObject = null;
        try {
            // Starts from the shared request fields for the vgoOpenDoorProcess service, then adds
            // the customer number, the fixed business number, the scanned text as the lock id, the
            // open state and the phone number.
            jsonObject = JsonUtil.initRequestJson("vgoOpenDoorProcess", Vjifen.this);
            jsonObject.put("merCustNo", user.getMerCustNo());
            jsonObject.put("acceptBizNo", "B026F5AA");
            jsonObject.put("lockId", doorId);
            jsonObject.put("state", "open");
            jsonObject.put("phone", user.getMobile());
            // The signature is computed over the object as filled so far, so sign has to be put
            // last; a field added after it would not be covered.
            jsonObject.put("sign", new SignatureService().generateSignature
                    (HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<VgoOpenDoorBean> call = ApiClient.API.vgoOpenDoorProcess(CommonUtils.formatBody(jsonObject.toString()));

        call.enqueue(new retrofit2.Callback<VgoOpenDoorBean>() {
            @Override
            public void onResponse(Call<VgoOpenDoorBean> call, Response<VgoOpenDoorBean> response) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();

                }
                // Code 00 and code 01 each send their own message, and any other code sends a
                // third. A response that is not successful sends nothing to the page.
                if (response.isSuccessful()) {
                    if (TextUtils.equals(response.body().getCode(), "00")) {
                        openDoorResponse("开门成功");
                    } else if (TextUtils.equals(response.body().getCode(), "01")) {
                        openDoorResponse("开门失败");
                    } else {
                        openDoorResponse("开门错误");
                    }
                }
            }

            @Override
            public void onFailure(Call<VgoOpenDoorBean> call, Throwable t) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();

                }
                // Any network failure reports one fixed message to the page.
                openDoorResponse("网络连接失败");
            }
        });

    }

    /**
     * 开门响应
     */
    private void openDoorResponse(final String message) {
        // The message is placed inside single quotes in the script, so it must contain no single
        // quote; the four fixed messages from openDoor contain none.
        lifeWebview.post(new Runnable() {
            @Override
            public void run() {
                lifeWebview.loadUrl("javascript:openDoorResponse('" + message + "')");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no further login events reach this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
