package com.selbelix.paymd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selbelix.paymd.bean.YunObject;
import com.selbelix.paymd.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：WeChat starts this activity with the payment result; the cashier also builds one as
 * its handler to send the pay request. Either way the result's errCode is kept in
 * YunObject.wxErrCode, which the cashier reads when it comes back to the front.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private Activity mActivity;

    public WXPayEntryActivity() {
    }

    public WXPayEntryActivity(Activity activity, String appId) {
        mActivity = activity;
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        api = WXAPIFactory.createWXAPI(this, YunObject.getInstance().wxAppId);
        api.handleIntent(getIntent(), this);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mActivity == this) {
            super.onNewIntent(intent);
            setIntent(intent);
        }
        api.handleIntent(intent, this);
    }

    public boolean isInstallWx() {
        return api.isWXAppInstalled();
    }

    public int getSdkInt() {
        return api.getWXAppSupportAPI();
    }

    /**
     * Sends the pay request built from the server's order JSON (appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign).
     */
    public void pay(String payeeOrder) {
        try {
            JSONObject json = new JSONObject(payeeOrder);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            LogUtil.log("微信支付下单信息错误: " + e.getMessage());
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.log("微信支付结果 errCode=" + resp.errCode);
        YunObject.getInstance().wxErrCode = resp.errCode;
        if (mActivity == this) {
            finish();
        }
    }
}
