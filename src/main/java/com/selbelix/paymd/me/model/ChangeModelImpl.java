/*
 * Sends the cashier and account requests of the personal-center module to the backend and reports
 * each outcome to a listener the caller supplies. All six public methods follow the same order.
 * Each checks connectivity with DevicedUtil and fails fast with INTERNET_IS_NOT_ACTIVE, then
 * starts a request JSON from JsonUtil.initRequestJson under a process name and adds that call's
 * fields. It then adds a "sign" computed over the filtered fields, passes the text through
 * CommonUtils.formatBody and enqueues the matching ApiClient.API call. Replies end in one of three
 * ways: an HTTP error or transport failure maps to LOAD_MSG_FAIL, a body whose isSuccessful is
 * false forwards its own code and message, and otherwise the success callback receives the body or
 * part of it.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayChannel;
import com.selbelix.paymd.bean.PayChannelResult;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.PayResult;
import com.selbelix.paymd.bean.PayTypeReqBean;
import com.selbelix.paymd.bean.Result;
import com.selbelix.paymd.bean.WithdrawReqBean;
import com.selbelix.paymd.bean.WithdrawResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields, so calls share no state: each one builds its own request object and its own
 * anonymous Retrofit callback.
 */
public class ChangeModelImpl implements ChangeModel {

    @Override
    public void reCreatOrder(final Context context, final CreateOrderbean orderbean, final OnSuccessWithResultListener listener) {
        // With no connectivity, no request is built. The listener gets INTERNET_IS_NOT_ACTIVE at
        // once, on the calling thread, and the method returns.
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        // Declared before the try so that the object assembled inside can be serialized after it.
        JSONObject jsonObject = null;

        try {
            // The request starts from the object initRequestJson returns for this process name,
            // and every field below is added to that same object.
            jsonObject = JsonUtil.initRequestJson("depositCreateOrderProcess", context);
            // These fields are put whatever their value. With org.json, a null value removes the
            // key instead of storing it, so a null getter result leaves that key out.
            jsonObject.put("merCustNo", orderbean.getMerCustNo());
            jsonObject.put("goodsStatus", orderbean.getGoodsStatus());
            jsonObject.put("goodsName", orderbean.getGoodsName());
            jsonObject.put("operateMode", orderbean.getOperateMode());
            // Optional text fields such as bankName are put only when non-empty. A null or ""
            // value leaves the key out of the body and out of the set that gets signed, rather
            // than sending an empty value.
            if (!TextUtils.isEmpty(orderbean.getBankName()))
                jsonObject.put("bankName", orderbean.getBankName());
            jsonObject.put("bizStatus", orderbean.getBizStatus());
            jsonObject.put("payCode", orderbean.getPayCode());
            jsonObject.put("bizCode", orderbean.getBizCode());
            jsonObject.put("tourists", orderbean.getTourists());
            if (!TextUtils.isEmpty(orderbean.getPayChannelNo()))
                jsonObject.put("payChannelNo", orderbean.getPayChannelNo());
            jsonObject.put("payCompanyCode", orderbean.getPayCompanyCode());
            jsonObject.put("ccy", orderbean.getCcy());
            jsonObject.put("txAmt", orderbean.getTxAmt());
            jsonObject.put("actAmt", orderbean.getActAmt());
            jsonObject.put("channelType", orderbean.getChannelType());
            jsonObject.put("prodInfo", orderbean.getProdInfo());
            jsonObject.put("remark", orderbean.getRemark());
            jsonObject.put("type", orderbean.getType());
            jsonObject.put("payType", orderbean.getPayType());
            jsonObject.put("mobile", orderbean.getMobile());
            if (!TextUtils.isEmpty(orderbean.getBankNo()))
                jsonObject.put("bankNo", orderbean.getBankNo());
            // A non-empty password is not sent as entered. It is passed to EnUtils.encrypt
            // together with the fixed key text embedded here, and only the result is stored under
            // "password" and signed.
            if (!TextUtils.isEmpty(orderbean.getPassword()))
                jsonObject.put("password", EnUtils.encrypt(orderbean.getPassword(),
                        "MIG" +
                                "fMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYH" +
                                "ayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZ" +
                                "lAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
            if (!TextUtils.isEmpty(orderbean.getCardNo()))
                jsonObject.put("cardNo", orderbean.getCardNo());
            if (!TextUtils.isEmpty(orderbean.getReaderType()))
                jsonObject.put("readerType", orderbean.getReaderType());
            if (!TextUtils.isEmpty(orderbean.getDeposit()))
                jsonObject.put("deposit", orderbean.getDeposit());
            if (!TextUtils.isEmpty(orderbean.getReaderName()))
                jsonObject.put("readerName", orderbean.getReaderName());
            if (!TextUtils.isEmpty(orderbean.getLibCode()))
                jsonObject.put("libCode", orderbean.getLibCode());
            if (orderbean.getExtendMap() != null) {
                if (PayOrderType.BizCode.REGISTERD.getType().equals(orderbean.getBizCode())) {
                    jsonObject.put("extendMap", new JSONObject(orderbean.getExtendMap()).toString());
                } else if (PayOrderType.BizCode.MEDICAL_PAY.getType().equals(orderbean.getBizCode())) {
                    jsonObject.put("extendMap", new JSONObject(orderbean.getExtendMap()).toString());
                }
                // Runs for every bizCode, so whenever getExtendMap is non-null, extendMap goes out
                // as the map's JSON text: one string field, not a nested object.
                jsonObject.put("extendMap", new JSONObject(orderbean.getExtendMap()).toString());
            }
            // The signature is computed last, over HttpUtil.paraFilter of the fully built object,
            // so a field added after this line would not be covered by it. "sign" is put only
            // after generateSignature returns.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Retrofit's enqueue runs the request asynchronously, so reCreatOrder returns before any
        // listener callback fires.
        Call<PayOrder> call = ApiClient.API.reqCreatOrder(CommonUtils.formatBody(jsonObject.toString()));

        call.enqueue(new Callback<PayOrder>() {

            @Override
            public void onResponse(Call<PayOrder> call, Response<PayOrder> response) {
                // There are two levels of success here. response.isSuccessful checks the HTTP
                // status (2xx), and result.isSuccessful checks the business outcome inside the
                // body. A 500 becomes LOAD_MSG_FAIL, while a 200 with a failed body forwards the
                // server's errorCode and errorMsg.
                if (response.isSuccessful()) {
                    PayOrder result = response.body();
                    if (result.isSuccessful()) {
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
                // Retrofit calls this when there is no usable response, for example on a timeout
                // or an unreadable body. The call is cancelled and the message logged, and the
                // caller gets the same LOAD_MSG_FAIL as for an HTTP error, so its code cannot tell
                // the two cases apart.
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });

    }

    @Override
    public void depositAuthSms(Context context, String merCustNo, String mobile,
                               String smsCode, String paySerialNo,
                               String merOrderNo, final OnRechargeCashierListener listener) {

        // Same fail-fast check as the other methods, but reported through this method's own
        // listener type.
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;

        try {
            jsonObject = JsonUtil.initRequestJson("depositAuthSmsProcess", context);
            // All five values are put unconditionally, so a null argument drops its key before
            // signing.
            jsonObject.put("merCustNo", merCustNo);
            jsonObject.put("mobile", mobile);
            jsonObject.put("smsCode", smsCode);
            jsonObject.put("paySerialNo", paySerialNo);
            jsonObject.put("merOrderNo", merOrderNo);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<Result> call = ApiClient.API.depositAuthSms(CommonUtils.formatBody(jsonObject.toString()));

        call.enqueue(new Callback<Result>() {

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    if (result.isSuccessful()) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    @Override
    public void accountInfo(Context context, String merCustNo, final OnSuccessWithResultListener<AccountInfo> listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("accountInfoProcess", context);
            jsonObject.put("merCustNo", merCustNo);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<AccountInfo> call = ApiClient.API.accountInfo(CommonUtils.formatBody(jsonObject.toString()));
        String session = ApiClient.sCookie;
        call.enqueue(new Callback<AccountInfo>() {

            @Override
            public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                if (response.isSuccessful()) {
                    AccountInfo result = response.body();
                    // As in reCreatOrder, a 2xx reply alone is not enough: the body's own
                    // isSuccessful decides between onSuccess and forwarding the server's code and
                    // message.
                    if (result.isSuccessful()) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<AccountInfo> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    @Override
    public void withdraw(Context context, WithdrawReqBean withdrawReqBean, final OnSuccessWithResultListener<WithdrawResult> listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("applyWithdrawProcess", context);
            jsonObject.put("merCustNo", withdrawReqBean.getMerCustNo());
            jsonObject.put("mobile", withdrawReqBean.getMobile());
            jsonObject.put("amount", withdrawReqBean.getAmount());
            jsonObject.put("password", withdrawReqBean.getPassword());
            jsonObject.put("bankName", withdrawReqBean.getBankName());
            jsonObject.put("cardNo", withdrawReqBean.getCardNo());
            jsonObject.put("txFee", withdrawReqBean.getTxFee());
            jsonObject.put("ccy", withdrawReqBean.getCcy());
            jsonObject.put("withdrawType", withdrawReqBean.getWithdrawType());
            // remark and bankNo are left out when null or empty, so they drop out of the signed
            // set as well.
            if (!TextUtils.isEmpty(withdrawReqBean.getRemark()))
                jsonObject.put("remark", withdrawReqBean.getRemark());
            if (!TextUtils.isEmpty(withdrawReqBean.getBankNo()))
                jsonObject.put("bankNo", withdrawReqBean.getBankNo());
            // Signed after both optional fields so that the signature matches exactly the keys
            // being sent.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<WithdrawResult> call = ApiClient.API.withdraw(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<WithdrawResult>() {

            @Override
            public void onResponse(Call<WithdrawResult> call, Response<WithdrawResult> response) {
                if (response.isSuccessful()) {
                    WithdrawResult result = response.body();
                    if (result.isSuccessful()) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<WithdrawResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    @Override
    public void queryDepositStatus(Context context, String merOrderNo, final OnQueryPayResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onLoadPayResultFail(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("queryPayOrderInfoProcess", context);
            jsonObject.put("merOrderNo", merOrderNo);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<PayResult> call = ApiClient.API.queryPaymentStatus(CommonUtils.formatBody(jsonObject.toString()));

        call.enqueue(new Callback<PayResult>() {

            @Override
            public void onResponse(Call<PayResult> call, Response<PayResult> response) {
                if (response.isSuccessful()) {
                    PayResult result = response.body();
                    if (result.isSuccessful()) {
                        // The full PayResult body goes to the caller only when its own
                        // isSuccessful is true.
                        listener.onLoadPayResultSuccess(result);
                    } else {
                        listener.onLoadPayResultFail(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onLoadPayResultFail(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<PayResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onLoadPayResultFail(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    @Override
    public void loadPayType(Context context, PayTypeReqBean reqBean, final OnPayChannelListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("queryScenePayChannelsProcess", context);
            jsonObject.put("bizCode", reqBean.getBizCode());
            jsonObject.put("merCustNo", reqBean.getMerCustNo());
            jsonObject.put("sceneCode", reqBean.getSceneCode());
            // version is optional and left out when null or empty, which also keeps it out of the
            // signature.
            if (!TextUtils.isEmpty(reqBean.getVersion()))
                jsonObject.put("version", reqBean.getVersion());
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<PayChannelResult> call = ApiClient.API.queryPayChannels(CommonUtils.formatBody(jsonObject.toString()));

        call.enqueue(new Callback<PayChannelResult>() {

            @Override
            public void onResponse(Call<PayChannelResult> call, Response<PayChannelResult> response) {
                if (response.isSuccessful()) {
                    PayChannelResult result = response.body();
                    // Logs the parsed body before the business check, so replies that fail that
                    // check are logged too.
                    LogUtil.log("返回的", response.body().toString());
                    if (result.isSuccessful()) {
                        // Only result.getPayObjList() is passed on; the error fields of a
                        // successful reply are not forwarded.
                        listener.onLoadChannelSuccess(result.getPayObjList());
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<PayChannelResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Callback pair for order creation: onSuccess receives the created PayOrder, onFailure a code
     * and a message.
     */
    public interface OnCashierCreatListener {
        public void onSuccess(PayOrder payOrder);

        public void onFailure(String code, String msg);
    }

    /**
     * Used by depositAuthSms. onSuccess takes no argument because that call reports only whether
     * it succeeded.
     */
    public interface OnRechargeCashierListener {
        public void onSuccess();

        public void onFailure(String code, String msg);
    }


    /**
     * Used by queryDepositStatus. Connectivity failures, HTTP errors and business failures all
     * arrive at onLoadPayResultFail.
     */
    public interface OnQueryPayResultListener {
        public void onLoadPayResultSuccess(PayResult payResult);

        public void onLoadPayResultFail(String code, String msg);
    }

    /**
     * Used by loadPayType. onLoadChannelSuccess receives the channel list taken from
     * PayChannelResult.getPayObjList.
     */
    public interface OnPayChannelListener {
        public void onLoadChannelSuccess(List<PayChannel> payChannelList);

        public void onFailure(String code, String msg);
    }

}
