/*
 * Sends deposit requests to the server: one creates a deposit order and one confirms a deposit
 * with an SMS code. Each method checks connectivity first, builds a JSON body from
 * JsonUtil.initRequestJson with a process name, and adds a sign over the filtered fields. It then
 * enqueues a Retrofit call whose outcome reaches the listener asynchronously. Order creation hands
 * the returned PayOrder to the listener, while SMS confirmation reports only success or failure.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.DepositAuthSmsReqBean;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.Result;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PocketMoneymodelImpl implements PocketMoneyModel {
    /**
     * Creates a deposit order from bean. On success the listener receives the whole PayOrder body;
     * when PayOrder reports failure it gets the server's code and message; HTTP errors and
     * transport failures give LOAD_MSG_FAIL.
     */
    @Override
    public void reCreatOrder(Context context, CreateOrderbean bean, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject json = null;
            try {
                json = JsonUtil.initRequestJson("depositCreateOrderProcess", context);
                json.put("merCustNo", bean.getMerCustNo());
                json.put("payCode", bean.getPayCode());
                json.put("bizCode", bean.getBizCode());
                json.put("payChannelNo", bean.getPayChannelNo());
                json.put("payCompanyCode", bean.getPayCompanyCode());
                json.put("ccy", bean.getCcy());
                json.put("txAmt", bean.getTxAmt());
                json.put("actAmt", bean.getActAmt());
                json.put("channelType", bean.getChannelType());
                json.put("prodInfo", bean.getProdInfo());
                json.put("remark", bean.getRemark());
                json.put("type", bean.getType());
                json.put("payType", bean.getPayType());
                json.put("mobile", bean.getMobile());
                // The password is optional. When it is null or empty the key is left out entirely,
                // so it is neither sent nor part of the signature input; otherwise only its
                // EnUtils.encrypt output is sent.
                if(!TextUtils.isEmpty(bean.getPassword()))
                json.put("password", EnUtils.encrypt(bean.getPassword(),
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                // cardNo follows the same rule: a null or empty card number leaves the key out
                // rather than sending an empty value.
                if(!TextUtils.isEmpty(bean.getCardNo())){
                    json.put("cardNo", bean.getCardNo());
                }
                // Computed after the optional fields, so the signed set matches what is sent.
                // Moving this above them would leave password and cardNo outside the signature
                // input.
                json.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The response is parsed as PayOrder rather than Result; it exposes the same success
            // flag and error fields checked below.
            Call<PayOrder> call = ApiClient.API.reqCreatOrder(CommonUtils.formatBody(json.toString()));
            call.enqueue(new Callback<PayOrder>() {
                @Override
                public void onResponse(Call<PayOrder> call, Response<PayOrder> response) {
                    if (response.isSuccessful()) {
                        PayOrder result = response.body();
                        if (result.isSuccessful()) {
                            // The parsed body itself is the success payload handed to the caller.
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<PayOrder> call, Throwable t) {
                    // On a transport failure the call is cancelled and the message logged. The
                    // listener gets the generic LOAD_MSG_FAIL code and message.
                    call.cancel();
                    LogUtil.log("\u5f02\u5e38---->" + t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }


    /**
     * Callback shape for a create-order outcome: a PayOrder on success, or a code and message on
     * failure.
     */
    public interface OnCashierCreatListener {
        void onSuccess(PayOrder payOrder);

        void onFailure(String code, String msg);
    }

    public interface OnRechargeCashierListener {
        void onSuccess();

        void onFailure(String code, String msg);
    }

    /**
     * Reports success with a status string, or failure with a code and message.
     */
    public interface OnPocketListener {
        void onSuccess(String status);

        void onFailure(String code, String msg);
    }

    /**
     * Confirms a deposit by sending the SMS code along with the mobile number, payment serial
     * number and merchant order number. The listener gets onSuccess only when both the HTTP status
     * and the Result report success.
     */
    @Override
    public void depositAuthSms(Context context, DepositAuthSmsReqBean bean, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject json = null;
            try {
                json = JsonUtil.initRequestJson("depositAuthSmsProcess", context);
                json.put("merCustNo", bean.getMerCustNo());
                json.put("mobile", bean.getMobile());
                json.put("smsCode", bean.getSmsCode());
                json.put("paySerialNo", bean.getPaySerialNo());
                json.put("merOrderNo", bean.getMerOrderNo());
                // The signature is computed over these fields plus whatever initRequestJson added,
                // as filtered by HttpUtil.paraFilter.
                json.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<Result> call = ApiClient.API.depositAuthSms(CommonUtils.formatBody(json.toString()));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        if (result.isSuccessful()) {
                            listener.onSuccess();
                        } else {
                            // A server-side rejection passes the server's own code and message
                            // through unchanged.
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // Handled like the other calls: cancel, log the message, and report
                    // LOAD_MSG_FAIL.
                    call.cancel();
                    LogUtil.log("\u5f02\u5e38---->" + t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }
}
