/*
 * Shows a web page for buying scenic tickets in a WebView and connects it to native login, payment
 * and navigation. onCreate loads the base url with the token, customer number, device id and a
 * login flag, and exposes the activity to page script as nativeMethod, so script can call
 * toPayScenic, changeAppTitle, getToLogin and togotoStyle. Payment and login results arrive as
 * EventBus events. A successful payment schedules a delayed server query through mHandler, and the
 * answer decides which result page the WebView loads next. Title changes from script go through
 * the same handler so views are touched on the main thread, and they set backToScenicIndex, which
 * both back paths read to choose between leaving the activity and stepping back in web history.
 */
package com.selbelix.paymd.life.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.GardenTicketResult;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.yingxiao.ComponActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.me.ui.yingxiao.utils.VConUtils;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GardenActivity extends AppCompatActivity {

    private final static String TAG = "GardenActivity";
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;

    /**
     * Base address of the web app. isPortalUrl compares other links against its scheme, host and
     * port, and result pages and the order list are built by appending a route to it.
     */
    private String url = "https://portal.example:9081/citizencard-web/scenicPage/dist/index.html#/";


    private String result;
    private String flag;
    private String takeMedicineWindowNum;
    private String typeId ;
    private String time ;
    private String prescriptionNos;
    private String registerResult ;
    private String hospatial ;
    private String doctorName ;
    private String patient ;
    private String prescriptionsAmount;
    @Bind(R.id.life_webview)
    WebView lifeWebview;
    private String rechargeStatus;
    String scenMode;
    /**
     * Set once a page fails to load; from then on the title back button finishes the activity
     * instead of going back through the failed page's history.
     */
    private boolean isBack = false;
    /**
     * True while script has reported one of the four terminal titles, so back leaves the activity
     * instead of stepping back through the purchase pages.
     */
    private boolean backToScenicIndex = false;
    private LoadingDialog mLoadingDialog;
    private String merOrderNo;
    private String totalFee;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        ButterKnife.bind(this);

        // Paired with the unregister call in onDestroy; without it neither onEvent method receives
        // login or payment events.
        EventBus.getDefault().register(this);
        lifeWebview = (WebView) findViewById(R.id.life_webview);
        lifeWebview.getSettings().setJavaScriptEnabled(true);
        lifeWebview.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        lifeWebview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); //设置缓冲大小，我设的是8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        lifeWebview.getSettings().setAppCachePath(appCachePath);
        lifeWebview.getSettings().setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        lifeWebview.getSettings().setAppCacheEnabled(true);//开启webview缓存
        // Page script reaches the @JavascriptInterface methods below under the name nativeMethod,
        // and those calls run on a WebView background thread, not the main thread.
        lifeWebview.addJavascriptInterface(this, "nativeMethod");

        // "00" means logged in and "01" means not logged in; the same codes are passed to
        // initDatas when the login status changes.
        String isLogin = null;
        if(AccountHelper.isLogin()){
            isLogin = "00";
        }else{
            isLogin = "01";
        }
        lifeWebview.loadUrl(url+"?tokenId="+ApiClient.sCookie+"&merCustNo="+AccountHelper.getUser().getMerCustNo()+"&deviceId="+DevicedUtil.getDevicedId(this)+"&isLogin="+isLogin);
        lifeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same scheme, host and port stay in this WebView, and anything else
                // goes to whichever app handles ACTION_VIEW. Returning true stops the WebView from
                // loading the link itself.
                if (isPortalUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // When no app can open the link, it is only logged and the page stays
                        // where it is.
                        LogUtil.log(TAG, "no activity for " + url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps in the bundled error page and flags isBack so the back button closes the
                // activity.
                isBack = true;
                view.loadUrl("file:///android_asset/404.html");
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });
        lifeWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Below 100 it is made visible again if an earlier load
                // had hidden it, then set to the new value, so every later page load shows the bar
                // again.
                if(newProgress == 100){
                    progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                }else{
                    if(View.GONE == progressbar.getVisibility()){//开始加载网页时显示进度条
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Runs on the main thread and receives two kinds of message. A message with what 100 comes
        // from a payment event and carries the PaymentSuccessEvent; one with arg1 10 comes from
        // changeAppTitle, and the title is read from the field rather than from the message.
        mHandler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    queryRecharedResult((PaymentSuccessEvent) msg.obj);
                }
                // Checked separately from what, because the title message leaves what at 0 and the
                // payment message leaves arg1 at 0.
                if (msg.arg1 == 10) {
                    titleText.setText(title);
                    // The first title shows the right-hand button styled as a link to the order
                    // list. The four titles in the next branch return early so backToScenicIndex
                    // stays true and the button is left as it was. Any other title hides the
                    // button, and both non-returning branches clear the flag.
                    if ("智慧景区".equals(title)) {
                        titleRight.setVisibility(View.VISIBLE);
                        titleRight.setText("订单查询");
                        titleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
                        titleRight.setTextColor(Color.parseColor("#f6a804"));
                    } else if("退款进度".equals(title) || "购买成功".equals(title) || "购买失败".equals(title) || "购买超时".equals(title)){
                        backToScenicIndex = true;
                        return;
                    } else {
                        titleRight.setVisibility(View.GONE);
                    }
                    backToScenicIndex = false;
                }
            }


        };
        titileClose.setVisibility(View.VISIBLE);
    }

    /**
     * Uri.getPort returns -1 when a link gives no port. A link to the same host without :9081
     * therefore compares -1 with 9081 and is treated as outside the portal; a null target also
     * counts as outside.
     */
    private boolean isPortalUrl(String target) {
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort();
    }

    /**
     * 查询服务器充值结果
     */
    private void queryRecharedResult(final PaymentSuccessEvent event) {
        // The loading dialog was shown by the payment event, so every exit path must dismiss it,
        // including this one.
        if(!DevicedUtil.hasInternet(this)){
            mLoadingDialog.dismiss();
            Toast.makeText(this, "无可用网络", Toast.LENGTH_SHORT).show();

        } else {

            JSONObject jsonObject = null;
            try {

                // sign is added last so the signature covers whatever initRequestJson put in the
                // request plus orderNo.
                jsonObject = JsonUtil.initRequestJson("queryScenicRechargeResultProcess", this);
                jsonObject.put("orderNo", event.getMerOrderNo());//传递流水号
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // the dialog and the WebView directly.
            Call<GardenTicketResult> call = ApiClient.API.queryScenicRechargeResult(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new retrofit2.Callback<GardenTicketResult>() {
                @Override
                public void onResponse(Call<GardenTicketResult> call, Response<GardenTicketResult> response) {
                    mLoadingDialog.dismiss();

                    LogUtil.log(TAG, "response is " + response.toString());
                    if (response.isSuccessful()) {
                        GardenTicketResult result = response.body();
                        String sndUrl;
                        // txStatus picks one of three pages. "00" opens PurchaseSucceed with the
                        // order number, "-10" opens PurchaseFailed with purchaseResult=01, and any
                        // other value, null included, opens PurchaseFailed with purchaseResult=00.
                        if("00".equals(result.getTxStatus())){
                            sndUrl = url+"PurchaseSucceed?merOrderNo="+event.getMerOrderNo();
                        }else if("-10".equals(result.getTxStatus())){
                            sndUrl = url+"PurchaseFailed?purchaseResult=01";
                        }else{
                            sndUrl = url+"PurchaseFailed?purchaseResult=00";
                        }
                        lifeWebview.loadUrl(sndUrl);
                    } else {
                        Toast.makeText(GardenActivity.this, "-请求失败-", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GardenTicketResult> call, Throwable t) {
                    // Cancels the finished call, hides the dialog, and shows and logs the failure
                    // message.
                    call.cancel();
                    mLoadingDialog.dismiss();
                    Toast.makeText(GardenActivity.this, "-请求失败--" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    LogUtil.log(TAG, "-请求失败--" + t.getMessage());
                    LogUtil.log("异常---->" + t.getMessage());
                }
            });
        }
    }

    @JavascriptInterface
    public void getToLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void toPayScenic(String goodId,String goodNum,String rechargeMoney, String scenicId){
        LogUtil.log(TAG,"goodsId "+ goodId +" goodNum "+ goodNum +" recharge "+ rechargeMoney + " scenicId" +scenicId);
        Intent intent = new Intent(this, VConPaymentActivity.class);
        Map<String, Object> extendMap = new HashMap<>();
        extendMap.put("goodsId", goodId);
        extendMap.put("number", goodNum);//购买的数量
        extendMap.put("scenicId",scenicId);//景区Id
        intent.putExtra("extendMap", (Serializable) extendMap);
        intent.putExtra("bizCode", "BT0026");
        intent.putExtra("bizStatus", "25");
        intent.putExtra("prodInfo", "景区购票");
        intent.putExtra("goodsName", "景区购票");
        intent.putExtra("goodsStatus", "12");
        intent.putExtra("payCode", "P001");
        // The amount is normalised to two decimals with Locale.US so the separator is always a
        // dot; for example "12.5" becomes "12.50". An empty or null amount launches nothing.
        if(!TextUtils.isEmpty(rechargeMoney)){
            intent.putExtra("txAmt", String.format(Locale.US, "%.2f",Double.valueOf(rechargeMoney)));
            startActivity(intent);
        }else{
            // This method runs on the script bridge thread, so the toast is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GardenActivity.this, "支付金额为零", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private String title;
    private Handler mHandler;

    @JavascriptInterface
    public void changeAppTitle(String titles) {
        // title is written here on the bridge thread and read by the handler on the main thread;
        // the message carries only arg1 10 as its marker.
        title = titles;

        Message msg = new Message();
        msg.arg1 = 10;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void togotoStyle(String sceneid){
        // A scene id without a comma goes to VConUtils.toUseVcon. A comma-separated id opens
        // ComponActivity, or the login screen first when no user is logged in.
        if(!sceneid.contains(",")){
            VConUtils.toUseVcon(this,sceneid);
        }else{

            if (!AccountHelper.isLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ComponActivity.class);
                startActivity(intent);
            }

        }
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Refreshes the cached user, then passes the new token, customer number, device id and
        // login code to the page's initDatas function instead of reloading the page.
        AccountHelper.updateUserCache(event.getUser());
        String isLogin = null;
        if(AccountHelper.isLogin()){
            isLogin = "00";
        }else{
            isLogin = "01";
        }
        lifeWebview.loadUrl("javascript:initDatas('"+event.getUser().getTokenId()+"','"+event.getUser().getMerCustNo()+"','"+DevicedUtil.getDevicedId(this)+"','"+isLogin+"')");
    }

    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        // The order number is stored and "03" is recorded in result; only "00" goes on to query
        // the server.
        merOrderNo = event.getMerOrderNo();
        String pay_result = event.getPay_result();
        LogUtil.log("支付結果到底是個啥",pay_result);
        if (pay_result.equalsIgnoreCase("03")) {
            result = "03";
        }
        if ("00".equalsIgnoreCase(pay_result)) {
            // The server query runs through mHandler on the main thread 5000 ms after the payment
            // result. The dialog stays up until the query's callback or the no-network branch
            // dismisses it.
            mLoadingDialog.show();
            Message message = mHandler.obtainMessage();
            message.what = 100;
            message.obj = event;
            mHandler.sendMessageDelayed(message, 5000);
        }

    }

    @OnClick({R.id.title_rl_back, R.id.title_rl_close,R.id.title_right})
    public void onViewClicked(View view) {
        // Back finishes after a load error, after a terminal title, or when there is no web
        // history; otherwise it steps back one page. Close always finishes, and the right button
        // requires a logged-in user before it loads the order list.
        switch (view.getId()) {
            case R.id.title_rl_back:
                if (isBack) {
                    finish();
                } else {
                    if (lifeWebview.canGoBack()) {
                        if(backToScenicIndex == true){
                            finish();
                        }else{
                            lifeWebview.goBack();
                        }
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.title_rl_close:
                finish();
                break;
            case R.id.title_right:
                if (!AccountHelper.isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(this,"请先登录后再试",Toast.LENGTH_SHORT).show();
                }else {
                    lifeWebview.loadUrl(url+"ScenicSpotOrderList");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the analytics session in step with the activity's visible lifetime; onResume
        // resumes what this pauses.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber and drops any pending delayed query so it cannot run against
        // a destroyed activity. A dialog that is still showing is dismissed so its window is not
        // left attached.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 返回键操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Applies the same history and backToScenicIndex checks as the title back button. goBack
        // is posted to the WebView's queue, and true is returned so the system does not also
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lifeWebview.canGoBack()) {
                if(backToScenicIndex == true){
                    finish();
                }else{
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
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
