/*
 * Shows a finance web site in a WebView and passes it the current user's state. initData registers
 * for EventBus, enables JavaScript, exposes this fragment to pages as nativeMethod and calls
 * loadMainUrl. loadMainUrl RSA-encrypts a query of login status, real-name status, customer
 * number, mobile, credential number, name and time, then loads it as the params value. A login
 * change sends a fresh query to the page's reloadpage function, and a real-name change reloads the
 * start page. The isReLogin and isClose flags make the next finished page clear history.
 */
package com.selbelix.paymd.finance;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selbelix.paymd.base.BaseFragment;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.widget.CommonDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc   : 金融页面【Fragment】
 * </pre>
 */
public class FinanceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by FinanceFragment$$ViewBinder in onCreateView and set to null by ButterKnife.unbind
     * in onDestroyView, so they are usable only between those calls.
     */
    @Bind(R.id.webVIew)
    WebView webVIew;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;


    /**
     * Headers sent with every loadUrl here; initData stores the single entry vpai=true, and a
     * repeat call only overwrites it.
     */
    private Map<String, String> headerMap = new HashMap<>();

    /**
     * Raised by the close button; the next onPageFinished clears history once and lowers it.
     */
    boolean isClose = false;
    /**
     * Raised by the login-change handler; the next onPageFinished clears history once and lowers
     * it.
     */
    boolean isReLogin = false;
    private String ky = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIDuqRmzIaJ0xNtGqRS/Wqz93QKd65b214egbnlleEDukzsJy1kEydOtCUOEsgR3VNGjno1++AOi3dD4EKjZ75YIcPzmEmnfcp9JS9yvKBdaeo6iwcZtuD2SncMEGGlMdCO6CjTaBDbn7fbUiYutGnxE5dDiN6DzK5g2ga4C63FwIDAQAB";
    /**
     * Key string handed to RSAUtils.encrypt for both user-state queries.
     */
    private String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgXAX3qvyY1ZqnPFUOb6MDnJSTDqE30G4yuX+XF9t2env7/MFKPydqEioaC6wRLym1SgEGd+3WaeOTlL2/W0VM3O2L3OAHW5PHS+kny8yM1QKJH7nuEM3nrinqWK7CMNhClQPAJMFno75sKNsXReYqZy6XVem1SvEFhKPLgJwQZg/AEiiGf+HTzihfOwI+R5ZgSipkE0o+dKOt/1MJ+iB7Jy0ZSM4EkH4Q7coCCkfmizCtip9YBgwgSlZndYz8U/MAQe1TezaxB5e0Nm5BlKoFsRzKSbZcfmy3yyO+CqN4cfbgGAbC1GUc1edppehVAE0Zf6RyfcU4tffJr3MoQ0KmQIDAQAB";
    /**
     * Prefix of the start page, and the host whose links stay inside the WebView.
     */
    private String base_url = "https://finance.example/";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Events stop with the view; initData registers again when the view is created anew.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        LogUtil.log("====onResume=====");
        super.onResume();

    }

    @Override
    public void onPause() {
        LogUtil.log("====onPause=====");
        super.onPause();
    }

    /**
     * 登录状态变更
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Makes the next page that finishes loading clear history, so back navigation cannot reach
        // pages seen under the old login.
        isReLogin = true;
        // Cached before the reads below, so AccountHelper already reports the new user.
        AccountHelper.updateUserCache(event.getUser());
        String isLogin = "";
        String isRealName = "";
        String userName = "";
        String phoneNumber = "";
        String vJingCode = "";
        String merCustNo = "";
        // No separator between day and hour: hour 9, minute 5, second 7 renders as the yyyyMMdd
        // digits followed by 09:05:07. The default locale and time zone apply.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        // Codes are 00 for yes and 01 for no; when logged out, realNameStatus and the user fields
        // are sent empty.
        if (AccountHelper.isLogin()) {
            isLogin = "00";
            if (AccountHelper.getUser().isRealName()) {
                isRealName = "00";
            } else {
                isRealName = "01";
            }
            merCustNo = AccountHelper.getUser().getMerCustNo();

            phoneNumber = AccountHelper.getUser().getMobile();
            vJingCode = AccountHelper.getUser().getCredNo();
            userName = AccountHelper.getUser().getName();
        } else {
            isLogin = "01";
        }
        // Same fields and order as loadMainUrl, so change both together; values are joined as they
        // are, with no escaping.
        String str = "loginStatus=" + isLogin + "&realNameStatus=" + isRealName +
                "&merCustNo=" + merCustNo + "&mobile=" + phoneNumber + "&certId=" + vJingCode + "&name=" + userName +
                "&time=" + time;
        String signStr = RSAUtils.encrypt(str, key);
        // The ciphertext goes to reloadpage as a JavaScript string argument, so unlike in
        // loadMainUrl it is not URL-encoded.
        webVIew.loadUrl("javascript:reloadpage('" + signStr + "')", headerMap);
        //清除历史记录
        webVIew.clearHistory();
    }

    @JavascriptInterface
    @Override
    protected void initData() {
        super.initData();
        headerMap.put("vpai", "true");
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        webVIew.getSettings().setJavaScriptEnabled(true);
        // Pages reach getToLogin and goToCertification through the nativeMethod object; only
        // methods marked @JavascriptInterface are callable.
        webVIew.addJavascriptInterface(this, "nativeMethod");
        webVIew.setWebViewClient(new Clicent());
        // setMixedContentMode exists only from API 21; this setting stops secure pages from
        // loading insecure resources.
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = webVIew.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        titleRlClose.setVisibility(View.GONE);
        loadMainUrl();
    }

    private void loadMainUrl() {
        // Hidden before loading; onPageFinished shows them again only when history allows going
        // back.
        titleRlBack.setVisibility(View.GONE);
        titleRlClose.setVisibility(View.GONE);
        String isRealName = "";
        String phoneNumber = "";
        String vJingCode = "";
        String merCustNo = "";
        String userName = "";
        String isLogin = "";
        if (AccountHelper.isLogin()) {
            isLogin = "00";
            if (AccountHelper.getUser().isRealName()) {
                isRealName = "00";
            } else {
                isRealName = "01";
            }
            merCustNo = AccountHelper.getUser().getMerCustNo();

            phoneNumber = AccountHelper.getUser().getMobile();
            vJingCode = AccountHelper.getUser().getCredNo();
            userName = AccountHelper.getUser().getName();
        } else {
            isLogin = "01";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        String str = "loginStatus=" + isLogin + "&realNameStatus=" + isRealName +
                "&merCustNo=" + merCustNo + "&mobile=" + phoneNumber + "&certId=" + vJingCode + "&name=" + userName +
                "&time=" + time;
        String signStr = RSAUtils.encrypt(str, key);


        // Encoded because the ciphertext becomes a query parameter; the one-argument
        // URLEncoder.encode uses the platform's default charset.
        String s = URLEncoder.encode(signStr.toString());
        LogUtil.log("加密报文", s);
        webVIew.loadUrl(base_url + "vpai/controller/vpie/vPieRouter?params=" + s, headerMap);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root view; they stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Keeps links on base_url's host inside the WebView and hands every other URL to the system.
     */
    class Clicent extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // only the finance site's pages load here, with the bridge and the header
            if (Uri.parse(base_url).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                view.loadUrl(url, headerMap);
            } else {
                // URLs with no host, such as a mailto link, also land here, since base_url's host
                // is non-null and equalsIgnoreCase(null) is false; a URL that no app can open is
                // only logged.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtil.log("Finance", "no activity for " + url);
                }
            }
            // Returns true in both branches, so the WebView never loads the link itself, and the
            // same-host branch must call loadUrl to move on.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.log("====onPageFinished=====", url);
            titleText.setText(view.getTitle());
            // History is cleared here, after the reload has finished, rather than when the flag
            // was raised.
            if (isReLogin) {
                isReLogin = false;
                //清除历史记录
                webVIew.clearHistory();
            }
            if (isClose) {
                isClose = false;
                LogUtil.log("====isClose=====", url);
                //清除历史记录
                webVIew.clearHistory();
            }
            // Buttons are only shown here, never hidden; for example, after one link from the
            // start page canGoBack is true and both appear.
            if (webVIew.canGoBack()) {
                titleRlBack.setVisibility(View.VISIBLE);
                titleRlClose.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.title_rl_back, R.id.title_rl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                if (webVIew.canGoBack()) {
                    webVIew.goBack();
                }
                break;
            case R.id.title_rl_close:
                titleRlBack.setVisibility(View.GONE);
                titleRlClose.setVisibility(View.GONE);
                // The clearHistory below runs before the start page finishes loading, so the flag
                // makes onPageFinished clear history again once it has loaded.
                isClose = true;
                loadMainUrl();
                webVIew.clearHistory();
                break;

        }
    }

    /**
     * 去登录
     */
    @JavascriptInterface
    public void getToLogin() {
        // Called from page JavaScript; the page itself is refreshed only when a
        // LoginStatusChangedEvent later reaches onEvent.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void goToCertification() {
        // the page calls this on the bridge's thread; the dialog is built and shown on the UI thread
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The yes listener dismisses the dialog and opens certification with the type
                // extra; the no listener only dismisses it.
                final CommonDialog commonDialog = new CommonDialog(getActivity());
                commonDialog.setTitle("为了您的信息安全\n需先进行实名认证");
                commonDialog.setLeftBtnText("实名认证");
                commonDialog.setRightBtnText("取消");
                commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                    @Override
                    public void yesClick() {
                        commonDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", BusType.REALNAME_THRID.getCode());
                        ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle);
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
        });

    }


    /**
     * 实名认证成功后
     */
    @Subscribe
    public void onEvent(UserRealNameChangeEvent event) {
        LogUtil.log("Finance","userRealNameChangeEvent");
        // Rebuilds the query, so realNameStatus can now be 00. isReLogin is not set, so older
        // pages stay in history and the back button shows once this page loads.
        loadMainUrl();
    }


}
