/*
 * Hosts a web-based healthcare page in a WebView and serves as its native bridge, exposed to page
 * scripts as "nativeMethod". Script calls read or write values kept in activity fields and in the
 * HealthPubBean from getInstance, or they open payment, login and verification screens. Payment
 * outcomes arrive as EventBus events, and worker threads then query the order through
 * HealthCareImpl. Each worker reports back by sending a Message whose arg1 code the Handler built
 * in onCreate turns into a title change or a result-page load on the main thread.
 */
package com.selbelix.paymd.life.ui.healthcare;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.event.ReportMedicalCardEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.healthBean.HealthPubBean;
import com.selbelix.paymd.life.ui.healthImpl.HealthCareImpl;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConGetActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.DateUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.IdCreateService;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.LoadingDialog;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCareActivity extends AppCompatActivity {

    /**
     * Set once a load error puts the bundled error page in place; after that the title back button
     * closes the activity instead of stepping back through WebView history.
     */
    private boolean isBack = false;
   /**
    * Base address for every page load; route names such as "/PaymentFalse" are appended straight
    * onto it, and its host decides which links stay inside the WebView.
    */
   private String url = "https://service.portal.example:9081/citizencard-web/medicarePage/dist/index.html#";
    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.life_webview)
    WebView lifeWebview;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    /**
     * Created in onCreate on the main thread, so its callback runs there; worker threads and
     * script callbacks send it integer codes in arg1 instead of touching views themselves.
     */
    private Handler mHandler;
    /**
     * "00", "01" or "02" as set by register and querryStates; read by scripts through
     * getResultData and placed in the RegisterResult page query.
     */
    private String registerResult;
    private String totalFee;
    private String time;
    private String doctorName;
    /**
     * Only written by setData("typeId") from the page; returned by getData and copied into the
     * registration payment map in toPayment.
     */
    private String typeId;

    private String hospatial;
    private HealthPubBean healthPubBean;
    /**
     * "00" after a successful registration or registration status query, "03" after a payment
     * event with code "03"; isPaying reports "isPaying" only for "03".
     */
    private String result;
    /**
     * Copied from the bean's flag as "paying" or "register" just before a RegisterMiddle page is
     * loaded, so that page learns which payment kind is pending.
     */
    private String flag;
    private String prescriptionsAmount;
    private String takeMedicineWindowNum;
    private String prescriptionNos;
    private String patient;
    /**
     * Filled from the recharge query response and sent as isSuccess on the recharge result page.
     */
    private String rechargeStatus;
    /**
     * Assigned "qingzhou" only in qingzhouRecharge and not cleared in this class; the delayed
     * check in the PaymentSuccessEvent handler uses it to choose between the recharge query and
     * the medical order query.
     */
    String scenMode;
    /**
     * Created on the first creatDialog call and reused by every later call.
     */
    Dialog dialog;
    private String title;
    private LoadingDialog mLoadingDialog;
    /**
     * Order number from the latest PaymentSuccessEvent; scripts read it through
     * getData("merOrderNo").
     */
    private String merOrderNo;
    @JavascriptInterface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcare);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        // Runs the generated binder, which fills the @Bind fields and attaches the click
        // listeners; it has to follow setContentView because it looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        // Subscribes the three onEvent methods; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        lifeWebview = (WebView) findViewById(R.id.life_webview);
        // The page scripts need JavaScript and DOM storage; the app cache is capped at 1024*1024*8
        // = 8,388,608 bytes and kept under the app's cache directory.
        lifeWebview.getSettings().setJavaScriptEnabled(true);
        lifeWebview.getSettings().setDomStorageEnabled(true);
        lifeWebview.getSettings().setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        lifeWebview.getSettings().setAppCachePath(appCachePath);
        lifeWebview.getSettings().setAllowFileAccess(true);
        lifeWebview.getSettings().setAppCacheEnabled(true);
        // Makes the @JavascriptInterface methods of this activity callable from page scripts as
        // nativeMethod.name(...); on API 17 and above, only annotated public methods are reachable
        // this way.
        lifeWebview.addJavascriptInterface(this, "nativeMethod");
        String login;
        // Login state is sent to the page as "00" for logged in and "01" otherwise; the
        // LoginStatusChangedEvent handler uses the same encoding.
        if(AccountHelper.isLogin() == true) {
            login = "00";
        }else {
            login = "01";
        }
        // The start page gets the session cookie, customer number, device id and login flag as a
        // query placed after the "#", for example
        // base#?tokenId=...&merCustNo=...&deviceId=...&isLogin=00.
        lifeWebview.loadUrl(url+"?tokenId=" + ApiClient.sCookie+"&merCustNo="+AccountHelper.getUser().getMerCustNo()+"&deviceId="+ DevicedUtil.getDevicedId(this)+"&isLogin="+login);

        lifeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // A link whose host matches the base address host, ignoring case, loads in this
                // WebView; any other link, including one with no host, goes to the system as
                // ACTION_VIEW. If no app can handle it, the exception is printed and nothing
                // opens. Returning true in both cases stops the WebView from also loading the link
                // itself.
                String pageHost = Uri.parse(HealthCareActivity.this.url).getHost();
                if (pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    webview.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Shows the bundled 404 page and sets isBack, so the title back button then
                // finishes the activity rather than going back to the failed page.
                isBack = true;
                view.loadUrl("file:///android_asset/404.html");
            }
        });

        lifeWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Any progress below 100 shows the bar again if it was hidden, so a new load
                // reporting 10 after an earlier one reached 100 makes the bar visible at 10.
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

        // The close button clears this bean before finishing; the back paths leave its values in
        // place.
        healthPubBean = HealthPubBean.getInstance();
        healthPubBean.setMerCustNo(AccountHelper.getUser().getMerCustNo());


        titileClose.setVisibility(View.VISIBLE);
            // Every message first dismisses the loading dialog and then acts on arg1: 10 sets the
            // title, 12 and 13 hide and show the right-hand text, -20, 21 and 31 load failure
            // pages, 20 and 30 load success pages, 22 and 32 load RegisterMiddle, 40 loads the
            // recharge result and 41 shows a toast. A message with arg1 left at 0, as happens when
            // a worker's JSON parsing throws, only dismisses the dialog.
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if(mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    if(msg.arg1 == 10) {

                        titleText.setText(title);
                        // The "edit" text on the right appears only for this one page title; any
                        // other title hides it.
                        if("就诊人管理".equals(title)) {
                            titleRight.setVisibility(View.VISIBLE);
                            titleRight.setText("编辑");
                        }else {
                            titleRight.setVisibility(View.GONE);
                        }

                    }

                    if(msg.arg1 == 12) {
                        titleRight.setVisibility(View.GONE);
                    }
                    if(msg.arg1 == 13) {
                        titleRight.setVisibility(View.VISIBLE);
                    }

                    if(msg.arg1 == -20) {
                        lifeWebview.loadUrl(url+"/PaymentFalse");
                    }

                    if(msg.arg1 == 20) {
                        // When the bean's flag is "paying", the success page gets prescription
                        // fields; otherwise the registration result page gets the fields filled by
                        // register or querryStates, and that load is posted to the WebView's
                        // queue.
                        if (healthPubBean.getFlag().equals("paying")) {
                            lifeWebview.loadUrl(url+"/PaymentSucess"+"?prescriptionsAmount="+prescriptionsAmount+"&takeMedicineWindowNum="+takeMedicineWindowNum+"&prescriptionNos="+prescriptionNos);
                        }else {
                            lifeWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    lifeWebview.loadUrl(url+"/RegisterResult"+"?registerResult="+registerResult+"&doctorName="+doctorName+"&hospatil="+hospatial+"&time="+time+"&totalFee="+totalFee);
                                }
                            });
                        }
                    }

                    if(msg.arg1 == 21) {
                        if (healthPubBean.getFlag().equals("paying")) {
                            lifeWebview.loadUrl(url+"/PaymentFalse");
                        }else {
                            lifeWebview.loadUrl(url+"/RegisterResult"+"?registerResult="+registerResult+"&doctorName="+doctorName+"&hospatil="+hospatial+"&time="+time+"&totalFee="+totalFee);
                        }
                    }

                    // Both branches load the same RegisterMiddle query and differ only in the flag
                    // value, which is taken from the bean. The query carries the current
                    // merOrderNo, result, session cookie and device id.
                    if(msg.arg1 == 22) {
                        if (healthPubBean.getFlag().equals("paying")) {
                            flag = "paying";
                            lifeWebview.loadUrl(url+"/RegisterMiddle"+"?merOrderNo="+merOrderNo+"&result="+result+"&flag="+flag+"&tokenId="+ ApiClient.sCookie+"&deviceId="+DevicedUtil.getDevicedId(HealthCareActivity.this));
                        }else {
                            flag = "register";
                            lifeWebview.loadUrl(url+"/RegisterMiddle"+"?merOrderNo="+merOrderNo+"&result="+result+"&flag="+flag+"&tokenId="+ ApiClient.sCookie+"&deviceId="+DevicedUtil.getDevicedId(HealthCareActivity.this));
                        }
                    }

                    if(msg.arg1 == 30) {
                        lifeWebview.loadUrl(url+"/PaymentSucess");
                    }

                    if(msg.arg1 == 31) {
                        lifeWebview.loadUrl(url+"/PaymentFalse");
                    }

                    if(msg.arg1 == 32) {
                        flag = "paying";
                        lifeWebview.loadUrl(url+"/RegisterMiddle");
                    }
                    if(msg.arg1 == 40) {
                        // Builds the query from totalFee and rechargeStatus, which
                        // queryOutpatientResultProcess stored before it sent code 40.
                        lifeWebview.loadUrl(url+"/QingzhouchongzhiReslut"+"?totalFee="+totalFee+"&isSuccess="+rechargeStatus);
                    }
                    if(msg.arg1 == 41) {
                        // For code 41, msg.obj holds the service's message text, set by
                        // queryOutpatientResultProcess.
                        Toast.makeText(HealthCareActivity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume to mark the analytics session for this
        // screen.
        MobclickAgent.onPause(this);
    }

    /**
     * Script bridge methods run on a WebView background thread, so this page load is posted to the
     * WebView's own thread instead of being made directly.
     */
    @JavascriptInterface
    public void regierFaid() {
        lifeWebview.post(new Runnable() {
            @Override
            public void run() {
                lifeWebview.loadUrl(url+"/HospitalDetial");
            }
        });
    }

    /**
     * Shows the loading dialog on the UI thread; hideDia or any message reaching the Handler
     * dismisses it.
     */
    @JavascriptInterface
    public void shouDia() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.show();
            }
        });
    }

    /**
     * Supplies one value per key for request signing: a new journal number from IdCreateService,
     * the current time formatted by DateUtils.toFullString, or the device id. Any other key
     * returns "", and a null key throws.
     */
    @JavascriptInterface
    public String h5SignParmars(String key) {
        // reqJournalNo, timestamp, deviceId
        if (key.equals("reqJournalNo")) {
            return new IdCreateService().getReqJrnNo();
        }
        if (key.equals("timestamp")) {
           return DateUtils.toFullString(new Date());
        }
        if (key.equals("deviceId")) {
            return DevicedUtil.getDevicedId(this);
        }
        return "";
    }

    /**
     * Dismisses only when the dialog exists, is showing and the activity is not finishing, and it
     * does this on the calling thread rather than posting to the UI thread.
     */
    @JavascriptInterface
    public void hideDia() {
        if(mLoadingDialog!= null) {
            if(mLoadingDialog.isShowing()) {
                if(!isFinishing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * flag and patient are read from the bean and tokenId from ApiClient.sCookie; the other keys
     * return activity fields, which stay null until a worker thread fills them. An unknown key
     * returns "".
     */
    @JavascriptInterface
    public String getResultData(String key) {
       if (key.equals("registerResult")) {
           return registerResult;
       }
       if (key.equals("tokenId")) {
           return ApiClient.sCookie;
       }
        if (key.equals("flag")) {
            return healthPubBean.getFlag();
        }
        if (key.equals("result")) {
            return result;
        }
        if (key.equals("patient")) {
            return healthPubBean.getHosCardName();
        }

        if (key.equals("time")) {
            return time;
        }

        if (key.equals("doctorName")) {
            return doctorName;
        }
        if (key.equals("hospatial")) {
            return hospatial;
        }
        if (key.equals("totalFee")) {
            return totalFee;
        }

        if (key.equals("prescriptionsAmount")) {
            return prescriptionsAmount;
        }

        if (key.equals("prescriptionNos")) {
            return prescriptionNos;
        }

        if (key.equals("takeMedicineWindowNum")) {
            return takeMedicineWindowNum;
        }

        return "";
    }

    /**
     * Back finishes at once after the error page; otherwise it steps back in WebView history and
     * finishes only when there is no history left. Close clears the bean and then finishes.
     */
    @OnClick({R.id.title_rl_back,R.id.title_rl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                if(isBack == true){
                    finish();
                }else {

                    if (lifeWebview.canGoBack()) {
                        lifeWebview.goBack();
                    } else {
                        finish();
                    }
                }

                break;
            case R.id.title_rl_close:
                healthPubBean.clear();
                finish();
                break;
        }
    }

    /**
     * Only shows resultDesc as a toast.
     */
    @JavascriptInterface
    public void createDialogoutLogin(String resultDesc) {
        showToast(resultDesc);
    }

    /**
     * On the UI thread, picks one of three paths from the cached user. If a transaction password
     * is set, it opens the password check screen with type 14. If the user is unverified, a dialog
     * leads to real-name certification. Otherwise a dialog leads to RealNameVerifyActivity with
     * the set-password type.
     */
    @JavascriptInterface
    public void addHealthCard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User user = AccountHelper.getUser();

                // 已设置交易密码
                if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                    Intent intent = new Intent(HealthCareActivity.this,PasswordALLCheckActivity.class);
                    // Stores this class's simple name in a static field of Constant before the
                    // password screen starts.
                    Constant.WHEREFROMTOPASSWORD = HealthCareActivity.class.getSimpleName();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 14);
                    intent.putExtras(bundle);
                    intent.putExtra("from","medical");
                    startActivity(intent);
                } else {
                    // The bundle is final so the dialog's yes listener can add the type entry when
                    // the button is actually clicked.
                    final Bundle bundle;
                    if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {  // 未认证
                        bundle = new Bundle();
                        final CommonDialog commonDialog = new CommonDialog(HealthCareActivity.this);
                        commonDialog.setTitle("绑定医保卡前，请先实名认证");
                        commonDialog.setLeftBtnText("实名认证");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundle.putInt("type",BusType.REAL_NAME_AUTHEN.getCode());
                                ActivityUtils.launchActivity(HealthCareActivity.this, PersonalCertificationActivtiy.class, bundle);
                            }
                        });
                        commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                            @Override
                            public void noClick() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                    } else {
                        bundle = new Bundle();
                        final CommonDialog commonDialog = new CommonDialog(HealthCareActivity.this);
                        commonDialog.setTitle("绑定医保卡前，请先设置交易密码");
                        commonDialog.setLeftBtnText("确定");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundle.putInt("type",BusType.SETTING_TX_PASSWORD.getCode());
                                ActivityUtils.launchActivity(HealthCareActivity.this, RealNameVerifyActivity.class, bundle);
                            }
                        });
                        commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                            @Override
                            public void noClick() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                    }
                }
            }
        });
    }
    /**
     * Runs on the script thread, so it stores the title and sends code 10, letting the Handler
     * update the TextView on the main thread.
     */
    @JavascriptInterface
    public void changeAppTitle(String resultDesc) {
        title = resultDesc;
        Message message = new Message();
        message.arg1=10;
        mHandler.sendMessage(message);
    }


    /**
     * 轻舟卡充值
     */
    @JavascriptInterface
    public void qingzhouRecharge(String hosCode,String hosCardType,String hosCardNo,String payMoneyl) {
        scenMode="qingzhou";
        Intent intent = new Intent(this,VConPaymentActivity.class);
        Map<String,Object> extendMap = new HashMap<>();
        extendMap.put("hosCardNo",hosCardNo);
        extendMap.put("hosCode",hosCode);
        extendMap.put("hosCardType",hosCardType);
        intent.putExtra("bizCode","BT0024");
        intent.putExtra("bizStatus","24");
        intent.putExtra("prodInfo","门诊充值");
        intent.putExtra("goodsName","门诊充值");
        intent.putExtra("goodsStatus","10");

        // The HashMap is passed as a Serializable extra, which HashMap is.
        intent.putExtra("extendMap",(Serializable) extendMap);
        intent.putExtra("prodDescName","支付金额:");
        intent.putExtra("descName","商品描述:");
        intent.putExtra("payCode","P001");
        intent.putExtra("hosCode",hosCode);
        if (!TextUtils.isEmpty(payMoneyl)) {
            intent.putExtra("txAmt",String.format(Locale.US,"%.2f",Double.valueOf(payMoneyl)));
            startActivity(intent);
        } else {
            showToast("支付金额为零");
        }
    }

    /**
     * 跳转收银台
     */
    @JavascriptInterface
    public void toPayment(String rechargeMoney,String feeStyle,String hosCardNo, String hosCode, String hosCardType, String deptId ,String doctorId, String schedulingSequenceNum, String registerTotalFee, String payAmount, String time, String feeJson,String prescriptionNos,String prescriptionsAmount) {

        Intent intent = new Intent(this,VConPaymentActivity.class);
        Map<String,Object> extendMap = new HashMap<>();
        extendMap.put("hosCardNo",hosCardNo);
        extendMap.put("hosCode",hosCode);
        extendMap.put("hosCardType",hosCardType);
        LogUtil.log("收银台参数:","hosCardNo:" + hosCardNo + "===hoscode:" + hosCode + "===feeStyle:" + feeStyle + "===hoscardType:" + hosCardType +
                "===deptId:" + deptId + "===doctorId:" + doctorId + "===schedulingSequenceNum:" + schedulingSequenceNum + "===registerTotalFee" + registerTotalFee +"===time:" + time + "===feeJson:" + feeJson);

        if("register".equals(feeStyle)) {
            // 挂号缴费
            healthPubBean.setFlag("register");
            extendMap.put("deptId",deptId);
            // sourceNum is taken from the bean and typeId from the field set through setData, not
            // from this method's arguments.
            extendMap.put("sourceNum",healthPubBean.getSourceNum());
            extendMap.put("time",time);
            extendMap.put("doctorId",doctorId);
            extendMap.put("schedulingSequenceNum",schedulingSequenceNum);
            extendMap.put("registerTotalFee",registerTotalFee);
            extendMap.put("payAmount",payAmount);
            extendMap.put("feeList",feeJson);
            extendMap.put("typeId",typeId);
            intent.putExtra("bizCode", "BT0008");
            intent.putExtra("bizStatus","9");
            intent.putExtra("bizStatus","9");
            intent.putExtra("prodInfo", "挂号缴费");
            intent.putExtra("goodsName", "挂号缴费");
            intent.putExtra("goodsStatus","1");

        }
        if("payMentVivist".equals(feeStyle)) {
            // 就诊缴费
            healthPubBean.setFlag("paying");
            extendMap.put("prescriptionsAmount",prescriptionsAmount);
            extendMap.put("payAmount",prescriptionsAmount);
            // For a visit payment, the whole prescription amount is sent as payAmount, and the
            // health-care share is sent as "0".
            extendMap.put("payAmountByHealcare","0");
            extendMap.put("prescriptionNos",prescriptionNos);
            intent.putExtra("bizStatus","10");
            intent.putExtra("bizStatus","10");
            intent.putExtra("bizCode", "BT0007");
            intent.putExtra("goodsStatus","2");
            intent.putExtra("prodInfo", "诊间缴费");
            intent.putExtra("goodsName", "诊间缴费");

        }

        intent.putExtra("extendMap",(Serializable) extendMap);
        intent.putExtra("prodDescName","支付金额:");
        intent.putExtra("descName","商品描述:");
        intent.putExtra("payCode","P001");
        intent.putExtra("hosCode",hosCode);
        // Same two-decimal formatting and empty-amount toast as in qingzhouRecharge.
        if (!TextUtils.isEmpty(rechargeMoney)) {
            intent.putExtra("txAmt",String.format(Locale.US,"%.2f",Double.valueOf(rechargeMoney)));
            startActivity(intent);
        } else {
            showToast("支付金额为零");
        }

    }

    @JavascriptInterface
    public void payMentVivist(final String merOrderNo) {

        // Shows the loading dialog, then queries on a worker thread. A resultType of "E" maps to
        // -20, and txStatus "00", "01" and "02" map to 30, 31 and 32. For "00", arg1 is set before
        // the prescription fields are read, so a response missing one of them still sends 30 with
        // the fields after it left unchanged. A missing resultType or txStatus leaves arg1 at 0.
        shouDia();
        final HealthCareImpl healthCare = new HealthCareImpl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String  response = healthCare.payMentVivist(HealthCareActivity.this, merOrderNo, AccountHelper.getUser().getMerCustNo());
                Message m = new Message();
                JSONObject object ;
                try {
                    object = new JSONObject(response);
                    String resultType = object.getString("resultType");
                    if ("E".equals(resultType)) {
                        m.arg1 = -20;
                    } else {

                        if(object.getString("txStatus").equals("00")) {
                            m.arg1 = 30;
                            prescriptionNos = object.getString("prescriptionNos");
                            prescriptionsAmount = object.getString("prescriptionsAmount");
                            takeMedicineWindowNum = object.getString("takeMedicineWindowNum");
                        }

                        if(object.getString("txStatus").equals("01")) {
                            m.arg1 = 31;
                        }

                        if(object.getString("txStatus").equals("02")) {
                            m.arg1 = 32;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(m);
            }
        }).start();


    }

    @JavascriptInterface
    public void register(String requestData) {
         // Same pattern as payMentVivist without the loading dialog: "E" maps to -20, and txStatus
         // "00", "01" and "02" map to 20, 21 and 22. registerResult is set to match each case, so
         // a script calling getResultData sees the outcome. A successful registration also stores
         // the fee, treatment time, doctor and hospital that the Handler places in the
         // RegisterResult query.
         final String user = requestData;
        final HealthCareImpl healthCare = new HealthCareImpl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String  response = healthCare.register(HealthCareActivity.this, user, AccountHelper.getUser().getMerCustNo());
                LogUtil.log("挂号返回值",response);
                JSONObject object ;
                Message m = new Message();
                try {
                    object = new JSONObject(response);
                    String resultType = object.getString("resultType");
                    if ("E".equals(resultType)) {
                        registerResult = "01";
                        m.arg1=-20;
                    } else {
                        if(object.getString("txStatus").equals("00")) {
                            registerResult = "00";
                            m.arg1=20;
                            totalFee = object.getString("registerTotalFee");
                            time = object.getString("treatmentTime");
                            doctorName = object.getString("doctorname");
                            hospatial = object.getString("hosName");
                            result = "00";
                        }

                        if(object.getString("txStatus").equals("01")) {
                            registerResult = "01";
                            m.arg1=21;
                        }

                        if(object.getString("txStatus").equals("02")) {
                            registerResult = "02";
                            m.arg1=22;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(m);
            }
        }).start();
    }

    /**
     * Returns the logged-in user's customer number straight from AccountHelper rather than the
     * copy in the bean.
     */
    @JavascriptInterface
    public String callData() {
        return AccountHelper.getUser().getMerCustNo();
    }
    @OnClick(R.id.title_right)
    public void onViewClicked() {
        Message ms = new Message();
        ms.arg1 = 12;
        mHandler.sendMessage(ms);
        lifeWebview.post(new Runnable() {
            @Override
            public void run() {
                lifeWebview.loadUrl("javascript:willShowDom()");
            }
        });


    }

    /**
     * The argument is ignored; only the current login state is returned.
     */
    @JavascriptInterface
    public boolean reqIsLogin(String fal) {
       return AccountHelper.isLogin();
    }

    @JavascriptInterface
    public void getToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The toast is shown on the UI thread because this can be called from the script thread as
     * well as from the activity.
     */
    @JavascriptInterface
    public void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HealthCareActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends code 13 so the right-hand text is shown from the Handler on the main thread.
     */
    @JavascriptInterface
    public void showRight() {
        Message ms = new Message();
        ms.arg1 = 13;
        mHandler.sendMessage(ms);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bean's customer number each time the screen returns, for example after the
        // login screen opened by getToLogin closes.
        healthPubBean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
        MobclickAgent.onResume(this);
    }

    /**
     * The hardware back key does not check isBack, unlike the title back button, so after the
     * error page it can still step back through history. It consumes the key in both branches.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lifeWebview.canGoBack()) {
                lifeWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        lifeWebview.goBack();
                    }
                });

                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe
    public void onEvent(ReportMedicalCardEvent event){
        // Calls the page's needRequestCard function with the customer number inside single quotes.
        lifeWebview.loadUrl("javascript:needRequestCard('"+AccountHelper.getUser().getMerCustNo()+"')");
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Updates the cached user first so isLogin reflects the event, then passes token, customer
        // number, device id and the "00"/"01" login flag to the page's initDatas function.
        AccountHelper.updateUserCache(event.getUser());
        String login;
        if(AccountHelper.isLogin() == true) {
            login = "00";
        }else {
            login = "01";
        }
        lifeWebview.loadUrl("javascript:initDatas('"  + event.getUser().getTokenId() +"','" + event.getUser().getMerCustNo() + "','" + DevicedUtil.getDevicedId(this) + "','" + login + "')");


    }

    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        // The order number is kept for any payment code. For "03", it immediately loads
        // RegisterMiddle with result "03". For "00", it shows the loading dialog and after 3*1000
        // = 3000 ms on mHandler dismisses it and starts a status query. Any other code changes
        // nothing else.
        merOrderNo = event.getMerOrderNo();
        String pay_result = event.getPay_result();
        LogUtil.log("支付結果到底是個啥", pay_result);
        if(pay_result.equalsIgnoreCase("03")) {
            result = "03";
            if (healthPubBean.getFlag().equals("paying")) {
                flag = "paying";
            } else {
                flag = "register";
            }
            lifeWebview.loadUrl(url+"/RegisterMiddle"+"?merOrderNo="+merOrderNo+"&result="+result+"&flag="+flag+"&tokenId="+ ApiClient.sCookie+"&deviceId="+DevicedUtil.getDevicedId(HealthCareActivity.this));
        }
        if("00".equalsIgnoreCase(pay_result)) {
            mLoadingDialog.show();
            // The order number is copied into a local variable so the delayed query uses this
            // event's order even if another event changes merOrderNo within the 3 seconds.
            final String orderNo = merOrderNo;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();

                    if("qingzhou".equals(scenMode)) {
                        queryOutpatientResultProcess(orderNo);
                    }else {
                        querryStates(orderNo);
                    }
                }
            }, 3*1000);

        }

    }


    /**
     * Runs the recharge status query on a worker thread. The nested sceneMealcardPaymentRecord
     * object is read before code, so a response without it throws and sends a message with arg1 0.
     * Code "00" stores txAmt and rechargeStatus and sends 40; any other code sends 41 with the
     * record's msg text.
     */
    public void queryOutpatientResultProcess(final String merOrderNo) {
        final HealthCareImpl healthCare = new HealthCareImpl();
        final Message message = new Message();
       new Thread(new Runnable() {
           @Override
           public void run() {
               String response = healthCare.queryOutpatientResultProcess(HealthCareActivity.this,merOrderNo);
               try {
                   JSONObject jsonObject = new JSONObject(response);
                   JSONObject object = jsonObject.getJSONObject("sceneMealcardPaymentRecord");
                   String code = jsonObject.getString("code");
                   if ("00".equals(code)) {
                       totalFee = object.getString("txAmt");
                       rechargeStatus = object.getString("rechargeStatus");
                       message.arg1 = 40;
                   } else {
                       message.arg1 = 41;
                       message.obj = object.getString("msg");
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               mHandler.sendMessage(message);
           }
       }).start();
    }
    /**
     * The bean's flag decides which status field and which extra fields to read. A "paying" order
     * reads medicalStatus and the prescription fields; any other order reads registrationStatus
     * and the registration details, and sets result and registerResult to "00". Status "00" sends
     * 20, "01" sends 21, and "02" and "03" both send 22 with registerResult "02". Any other status
     * leaves arg1 at 0.
     */
    public void querryStates(final String merOrderNo) {
        final HealthCareImpl healthCare = new HealthCareImpl();
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message m = new Message();
               String response = healthCare.queryMedicalOrderStatusProcess(HealthCareActivity.this,merOrderNo);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String orderStatus;
                    if (healthPubBean.getFlag().equals("paying")) {
                        orderStatus = jsonObject.getString("medicalStatus");
                        prescriptionsAmount = jsonObject.getString("prescriptionsAmount");
                        takeMedicineWindowNum = jsonObject.getString("takeMedicineWindowNum");
                        prescriptionNos = jsonObject.getString("prescriptionNos");
                    }else {
                        orderStatus = jsonObject.getString("registrationStatus");
                        totalFee = jsonObject.getString("registerTotalFee");
                        time = jsonObject.getString("treatmentTime");
                        doctorName = jsonObject.getString("doctorname");
                        hospatial = jsonObject.getString("hosName");
                        result = "00";
                        registerResult = "00";
                    }

                    if ("00".equals(orderStatus)) {
                        m.arg1=20;
                    }

                   if ("01".equals(orderStatus)) {
                       registerResult = "01";
                       m.arg1=21;
                   }

                    if ("02".equals(orderStatus)) {
                        registerResult = "02";
                        m.arg1=22;
                    }

                    if ("03".equals(orderStatus)) {
                        registerResult = "02";
                        m.arg1=22;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
               mHandler.sendMessage(m);
            }
        }).start();

    }
    @JavascriptInterface
    public void reLoadWebView() {

        // Posted to the WebView thread because script bridge calls arrive on another thread.
        lifeWebview.post(new Runnable() {
            @Override
            public void run() {
                lifeWebview.reload();
            }
        });
    }

    @JavascriptInterface
    public void androidCancle() {

        // Asks the page to run its willHideDom function, the counterpart of willShowDom in the
        // right-hand click handler.
        lifeWebview.post(new Runnable() {
            @Override
            public void run() {
                lifeWebview.loadUrl("javascript:willHideDom()");
            }
        });
    }

    @JavascriptInterface
    public void creatDialog(final String mes) {
        // Each call inflates fresh content into the one shared dialog and sets the message. The
        // dialog cannot be cancelled, so only the o view closes it. If it is already showing, the
        // new text replaces the old without a second show.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            if(dialog == null ) {
                dialog = new Dialog(HealthCareActivity.this);
            }

                View view = LayoutInflater.from(HealthCareActivity.this).inflate(R.layout.dialog_healthcare,null);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                TextView m = (TextView) view.findViewById(R.id.m);
                m.setText(mes);
                TextView o = (TextView) view.findViewById(R.id.o);
                o.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

               if(!dialog.isShowing()) {
                   dialog.show();
               }
            }
        });

    }

    /**
     * merOrderNo and typeId come from activity fields and every other known key from the bean; an
     * unknown key returns null, unlike getResultData, which returns "".
     */
    @JavascriptInterface
    public String getData(String str) {
        if(str.equals("merOrderNo")) {
            return merOrderNo;
        }
        if(str.equals("typeId")) {
            return typeId;
        }

        if (str.equals("deleteHosCardNO")) {// 就诊人医保卡号
            return healthPubBean.getDeleteHosCardNO();
        }
        if (str.equals("hosCardType")) {
            return healthPubBean.getHosCardType();
        }

        if (str.equals("hosName")) {// 医保卡所属医院
            return healthPubBean.getHosName();
        }

        if (str.equals("merCustNo")) {
            return healthPubBean.getMerCustNo();
        }

        if (str.equals("hosCode")) {
            return healthPubBean.getHosCode();
        }

        if (str.equals("doctorName")) {
            return healthPubBean.getDoctorName();
        }
        if (str.equals("doctorId")) {
            return healthPubBean.getDoctorId();
        }
        if (str.equals("hosCardNo")) {
            return healthPubBean.getHosCardNo();
        }
        if (str.equals("hosCardName")) {
            return healthPubBean.getHosCardName();
        }
        if (str.equals("deptID")) {
            return healthPubBean.getDeptID();
        }
        if (str.equals("registerTime")) {
            return healthPubBean.getRegisterTime();
        }
        if (str.equals("deptName")) {
            return healthPubBean.getDeptName();
        }
        if (str.equals("schedulingSequenceNum")) {
            return healthPubBean.getSchedulingSequenceNum();
        }
        if (str.equals("feeListJson")) {
            return healthPubBean.getFeeListJson();
        }
        if (str.equals("sourceNum")) {
            return healthPubBean.getSourceNum();
        }
        if (str.equals("bizFlag")) {
            return healthPubBean.getBizFlag();
        }

        return null;
    }

    /**
     * Write counterpart of getData: typeId goes to the activity field and the other known keys to
     * the bean. Keys are checked one by one and unknown keys are ignored; merOrderNo cannot be set
     * this way.
     */
    @JavascriptInterface
    public void setData(String key,String vulue) {
        if (key.equals("deleteHosCardNO")) {// 就诊人医保卡号
            healthPubBean.setDeleteHosCardNO(vulue);
        }

        if (key.equals("hosName")) {
            healthPubBean.setHosName(vulue);
        }
        if (key.equals("typeId")) {
            typeId = vulue;
        }

        if (key.equals("hosCardType")) {
            healthPubBean.setHosCardType(vulue);
        }

        if (key.equals("merCustNo")) {
            healthPubBean.setMerCustNo(vulue);
        }

        if (key.equals("hosCode")) {
            healthPubBean.setHosCode(vulue);
        }

        if (key.equals("doctorName")) {
            healthPubBean.setDoctorName(vulue);
        }
        if (key.equals("doctorId")) {
            healthPubBean.setDoctorId(vulue);
        }
        if (key.equals("hosCardNo")) {
            healthPubBean.setHosCardNo(vulue);
        }

        if (key.equals("hosCardName")) {
            healthPubBean.setHosCardName(vulue);
        }
        if (key.equals("deptID")) {
            healthPubBean.setDeptID(vulue);
        }
        if (key.equals("registerTime")) {
            healthPubBean.setRegisterTime(vulue);
        }
        if (key.equals("deptName")) {
            healthPubBean.setDeptName(vulue);
        }
        if (key.equals("schedulingSequenceNum")) {
            healthPubBean.setSchedulingSequenceNum(vulue);
        }

        if (key.equals("feeListJson")) {
            healthPubBean.setFeeListJson(vulue);
        }

        if (key.equals("sourceNum")) {
            healthPubBean.setSourceNum(vulue);
        }
        if (key.equals("bizFlag")) {
            healthPubBean.setBizFlag(vulue);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @JavascriptInterface
    public String isPaying() {

        // True only while result is "03", which the PaymentSuccessEvent handler sets for that
        // payment code; register and querryStates set it back to "00".
        return "03".equals(result) ? "isPaying" : "";
    }


    @JavascriptInterface
    public boolean isHasInternet() {

        // Passes through DevicedUtil's connectivity check so the page can ask before making
        // requests.
        return DevicedUtil.hasInternet(this);
    }

    @JavascriptInterface
    public void setVisibility(boolean isGone) {
        // true sends 12 to hide the right-hand text and false sends 13 to show it, both through
        // the Handler.
        Message message = new Message();
        if(isGone) {
            message.arg1 = 12;
        }else {
            message.arg1 = 13;
        }

        mHandler.sendMessage(message);
    }
    @JavascriptInterface
    public void addSucessPatientManger(){
        // Opens VConGetActivity with incidentId "008".
        Intent intent = new Intent(this, VConGetActivity.class);
        intent.putExtra("incidentId","008");
        startActivity(intent);
    }
}
