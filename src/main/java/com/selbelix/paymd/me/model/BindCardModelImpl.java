/*
 * Performs bank-card operations over the network: a card-info lookup, binding a card, checking an
 * SMS code, listing bound cards and unbinding a card. Every method follows the same sequence. It
 * fails at once when there is no connection, starts a JSON request through
 * JsonUtil.initRequestJson with its own process name, adds its fields, signs the object last, then
 * queues a Retrofit call and translates the reply. A reply succeeds only when the status is 2xx
 * and the body reports success. Other failures carry either the server's error or a fixed
 * ErrorEvent code and message.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.BankCardList;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.Result;
import com.selbelix.paymd.constant.CertType;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindCardModelImpl implements BindCardModel {

    /**
     * Callback shape for a card-info lookup: a CardBinInfo on success, or an error code and
     * message on failure.
     */
    public interface OnQueryCardBinListener {
        void onSuccess(CardBinInfo cardBinInfo);

        void onFailure(String errorCode, String errorMsg);
    }

    /**
     * Callback shape for the bind request, carrying a BindCardWithSmsResult on success.
     */
    public interface OnBindCardWithSmsListener {
        void onSuccess(BindCardWithSmsResult result);

        void onFailure(String errorCode, String errorMsg);
    }

    /**
     * Callback shape with no payload on success, only an error code and message on failure.
     */
    public interface OnSuccessListener {
        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }

    /**
     * Callback shape carrying a list of BankCard entries on success.
     */
    public interface OnLoadBankCardsListener {
        void onSuccess(List<BankCard> bankCards);

        void onFailure(String errorCode, String errorMsg);
    }

    /**
     * Looks up card information by card number, the only business field sent. On success the whole
     * CardBinInfo goes to the listener.
     */
    @Override
    public void bankingCardInfo(Context context, String cardNo, final OnSuccessWithResultListener listener) {
        // When offline, the listener fails immediately and synchronously, and nothing is sent.
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {

            JSONObject jsonObject = null;

            try {
                jsonObject = JsonUtil.initRequestJson("bankingCardInfoProcess",context);
                jsonObject.put("cardNo", cardNo);
                // The sign is computed over the object that already holds cardNo, so it must stay
                // the last field added.
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<CardBinInfo> call = ApiClient.API.queryCardBin(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<CardBinInfo>() {
                @Override
                public void onResponse(Call<CardBinInfo> call, Response<CardBinInfo> response) {
                    // A non-2xx HTTP response is reported as a load failure.
                    if (response.isSuccessful()) {
                        CardBinInfo result = response.body();
                        // The body's own success flag decides the outcome; on failure the server's
                        // error code and message are forwarded unchanged.
                        if (result.isSuccessful()) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<CardBinInfo> call, Throwable t) {
                    call.cancel();
                    LogUtil.log("异常---->"+t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }

    /**
     * Sends the full card-binding request. Unlike every other method here, both its non-2xx and
     * its transport failures are reported as GET_SMS_CODE_FAILED rather than LOAD_MSG_FAIL.
     */
    @Override
    public void bindBandCardWithSmsCode(Context context, BindCardWithSmsReqBean reqBean, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {

            JSONObject jsonObject = null;

            try {
                jsonObject = JsonUtil.initRequestJson("bindCardWithSmsProcess",context);
                jsonObject.put("merCustNo", reqBean.getMerCustNo());
                jsonObject.put("cardNo", reqBean.getCardNo());
                jsonObject.put("realName", reqBean.getRealName());
                // The credential type is always the IDCARD code; no value from the bean selects
                // it.
                jsonObject.put("credType", CertType.IDCARD.getCode());
                // credNo is upper-cased before it is sent, so a lowercase letter such as 'x' goes
                // out as 'X', and the signature covers the upper-cased value.
                jsonObject.put("credNo", reqBean.getCredNo().toUpperCase());
                jsonObject.put("cardPhone", reqBean.getCardPhone());
                // logoUrl, cvn2 and validDate are the only optional fields here; each is added
                // only when it is non-empty.
                if (!TextUtils.isEmpty(reqBean.getLogoUrl())) {
                    jsonObject.put("logoUrl", reqBean.getLogoUrl());
                }
                // The remaining fields are put as they are. With org.json a null value removes the
                // key, so a null bankName is left out rather than sent as a JSON null.
                jsonObject.put("bankName", reqBean.getBankName());
                jsonObject.put("cardNoType", reqBean.getCardNoType());
                jsonObject.put("banknum", reqBean.getBanknum());
                if (!TextUtils.isEmpty(reqBean.getCvn2())) {
                    jsonObject.put("cvn2", reqBean.getCvn2());
                }
                if (!TextUtils.isEmpty(reqBean.getValidDate())) {
                    jsonObject.put("validDate", reqBean.getValidDate());
                }
                jsonObject.put("transactionType", reqBean.getTransactionType());
                jsonObject.put("bankSource", reqBean.getBankSource());

                // Signing happens after both the fixed and the optional fields, so the sign
                // matches whichever optional keys ended up present.
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<BindCardWithSmsResult> call = ApiClient.API.bindCardWithSms(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<BindCardWithSmsResult>() {
                @Override
                public void onResponse(Call<BindCardWithSmsResult> call, Response<BindCardWithSmsResult> response) {
                    if (response.isSuccessful()) {
                        BindCardWithSmsResult result = response.body();
                        // A body whose flag reports success passes the whole BindCardWithSmsResult
                        // to the listener; otherwise the server's code and message are passed
                        // through.
                        if (result.isSuccessful()) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        // A non-2xx status is mapped to GET_SMS_CODE_FAILED, the same code the
                        // transport-failure path below reports.
                        listener.onFailure(ErrorEvent.GET_SMS_CODE_FAILED.getCode(), ErrorEvent.GET_SMS_CODE_FAILED.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<BindCardWithSmsResult> call, Throwable t) {
                    call.cancel();
                    // Logs the throwable's message between marker text before reporting
                    // GET_SMS_CODE_FAILED.
                    LogUtil.log("绑卡(获取短信验证码)异常*********" + t.getMessage() + "***********");
                    listener.onFailure(ErrorEvent.GET_SMS_CODE_FAILED.getCode(), ErrorEvent.GET_SMS_CODE_FAILED.getErrorMsg());
                }
            });
        }
    }

    /**
     * Submits an SMS code for checking. All six strings go into the request unchanged and without
     * emptiness checks, and success reaches the listener with no payload.
     */
    @Override
    public void bindCardCheckSms(Context context, String merCustNo, String tracNo,
                                 String realNameFlag, String smsCode, String smsType,
                                 String walletFlag,
                                 final OnSuccessWithoutResultListener listener) {
        // Offline calls fail synchronously with INTERNET_IS_NOT_ACTIVE and build no request.
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {

            JSONObject jsonObject = null;

            try {
                jsonObject = JsonUtil.initRequestJson("bindCardCheckSmsProcess",context);
                jsonObject.put("merCustNo", merCustNo);
                jsonObject.put("tracNo", tracNo);
                jsonObject.put("realNameFlag", realNameFlag);
                jsonObject.put("smsCode", smsCode);
                jsonObject.put("smsType", smsType);
                jsonObject.put("walletFlag", walletFlag);
                // The sign is the final field, so it covers all six values put above it.
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<Result> call = ApiClient.API.bindCardCheckSms(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        // Only the body's success flag matters here; the Result carries no data to
                        // forward, so onSuccess takes no argument.
                        if (result.isSuccessful()) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        // A non-2xx status is reported as LOAD_MSG_FAIL instead of the
                        // SMS-specific code used by the bind request.
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    call.cancel();
                    // Only the throwable's message is logged, with no prefix, before the load
                    // failure is reported.
                    LogUtil.log(t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());

                }
            });
        }
    }

    /**
     * Fetches the cards bound to merCustNo and hands the extracted card list, not the BankCardList
     * wrapper, to the listener.
     */
    @Override
    public void loadBankCards(Context context, String merCustNo, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            // When offline, the failure is reported before any request is built.
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {

            JSONObject jsonObject = null;

            try {
                jsonObject = JsonUtil.initRequestJson("tiedCardQueryProcess",context);

                jsonObject.put("merCustNo", merCustNo);
                // The signature is computed after merCustNo is in place, so merCustNo is covered
                // by it.
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<BankCardList> call = ApiClient.API.loadBankCards(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<BankCardList>() {
                @Override
                public void onResponse(Call<BankCardList> call, Response<BankCardList> response) {
                    if (response.isSuccessful()) {
                        BankCardList result = response.body();
                        if (result.isSuccessful()) {
                            // The card list is passed on as returned, so an empty list still
                            // counts as success.
                            List<BankCard> bankCards = result.getCardList();
                            listener.onSuccess(bankCards);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        // A non-2xx status becomes LOAD_MSG_FAIL, the same code as a transport
                        // failure.
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<BankCardList> call, Throwable t) {
                    call.cancel();
                    LogUtil.log("异常---->"+t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());

                }
            });
        }
    }

    /**
     * Removes the binding of one card, identified by merCustNo and cardNo; success carries no
     * payload.
     */
    @Override
    public void unBindCard(Context context, String merCustNo, String cardNo, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            // Offline calls fail immediately with INTERNET_IS_NOT_ACTIVE.
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {

            JSONObject jsonObject = null;

            try {

                jsonObject = JsonUtil.initRequestJson("unbundCardInfoProcess",context);
                jsonObject.put("merCustNo", merCustNo);
                jsonObject.put("cardNo", cardNo);

                // Signing comes last, covering both merCustNo and cardNo.
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<Result> call = ApiClient.API.unbindCard(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // A non-2xx HTTP response is reported as a load failure.
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        // The body's success flag decides between onSuccess and forwarding the
                        // server's error code and message.
                        if (result.isSuccessful()) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    call.cancel();
                    // Transport errors are logged with their message and reported as
                    // LOAD_MSG_FAIL, the same as a non-2xx status.
                    LogUtil.log("异常---->"+t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }
}
