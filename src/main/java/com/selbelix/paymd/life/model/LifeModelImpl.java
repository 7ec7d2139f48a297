/*
 * Implements each LifeModel load as a signed JSON request sent through ApiClient.API with
 * Retrofit. Every method follows the same path: check connectivity, start a request with
 * JsonUtil.initRequestJson and a process name, add its own fields, sign the filtered fields with
 * SignatureService and add the result as sign, wrap the JSON text with CommonUtils.formatBody,
 * then enqueue the call. Each path ends in a single listener call: INTERNET_IS_NOT_ACTIVE when
 * offline, the server's own code and message when the body reports failure, and LOAD_MSG_FAIL for
 * a non-2xx status or a transport error. No state is kept between calls.
 */
package com.selbelix.paymd.life.model;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.AdResult;
import com.selbelix.paymd.bean.MessageReqBean;
import com.selbelix.paymd.bean.MessageResult;
import com.selbelix.paymd.bean.PayAndMessageResult;
import com.selbelix.paymd.bean.PaymentMsgReqBean;
import com.selbelix.paymd.bean.PaymentMsgResult;
import com.selbelix.paymd.bean.UserCollectionInfoResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LifeModelImpl implements LifeModel {

    /**
     * Requests one page of payment-assistant entries for merCustNo, using pageNo and pageSize from
     * requestBean; on success the whole PaymentMsgResult goes to onSuccess.
     */
    @Override
    public void loadPaymentMsg(Context context, PaymentMsgReqBean requestBean, final OnSuccessWithResultListener listener) {
        //网络检测
        if (!DevicedUtil.hasInternet(context)) {
            // When offline, the failure is reported before the method returns and no request is
            // built or sent, so callers get onFailure on the calling thread.
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode()
                    , ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject jsonObject = null;
            try {
                // The process name selects the server operation and starts the request object that
                // the fields below are added to.
                jsonObject = JsonUtil.initRequestJson("payAssistantListProcess", context);
                jsonObject.put("merCustNo", requestBean.getMerCustNo());
                // pageNo and pageSize are sent as given; no range check is made here.
                jsonObject.put("pageNo", requestBean.getPageNo());
                jsonObject.put("pageSize", requestBean.getPageSize());

                SignatureService signatureService = new SignatureService();
                // The signature covers only the fields put so far, after paraFilter, and is taken
                // before sign itself is added; any new request field must be put above this step
                // or the signature will not cover it.
                String signature = signatureService.generateSignature(HttpUtil.paraFilter(jsonObject));
                jsonObject.put("sign", signature);
            } catch (JSONException e) {
                // A JSON error is only printed, and execution goes on to build and send the call.
                e.printStackTrace();
            }
            // formatBody wraps the JSON text as the call's body; enqueue runs the call
            // asynchronously and answers through one of the two callbacks below.
            Call<PaymentMsgResult> call = ApiClient.API.loadPayAssistantList(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<PaymentMsgResult>() {
                @Override
                public void onResponse(Call<PaymentMsgResult> call, Response<PaymentMsgResult> response) {
                    // A non-2xx HTTP response is reported to the listener as a generic load
                    // failure.
                    if (response.isSuccessful()) {
                        PaymentMsgResult result = response.body();
                        // Success is checked at two levels: the HTTP status above, then the
                        // server's own flag in the body; a body-level failure passes the server's
                        // error code and message through unchanged.
                        if (result.isSuccessful()) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                                , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<PaymentMsgResult> call, Throwable t) {
                    // Retrofit calls this for transport errors such as a lost connection or a
                    // timeout, and for failures creating the request or reading the response; the
                    // cause is only logged, so the listener gets the same LOAD_MSG_FAIL as for a
                    // non-2xx status.
                    call.cancel();
                    LogUtil.log("异常---->" + t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                            , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }

    /**
     * Same flow as loadPaymentMsg, but with the scenesMsgListProcess operation and the
     * loadScenesMsgList endpoint.
     */
    @Override
    public void loadScenesMsg(Context context, MessageReqBean requestBean, final OnSuccessWithResultListener listener) {
        //网络检测
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode()
                    , ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject jsonObject = null;
            try {
                // Fields match loadPaymentMsg, so the process name alone tells the server which
                // list to return.
                jsonObject = JsonUtil.initRequestJson("scenesMsgListProcess", context);
                jsonObject.put("merCustNo", requestBean.getMerCustNo());
                jsonObject.put("pageNo", requestBean.getPageNo());
                jsonObject.put("pageSize", requestBean.getPageSize());

                SignatureService signatureService = new SignatureService();
                String signature = signatureService.generateSignature(HttpUtil.paraFilter(jsonObject));
                jsonObject.put("sign", signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<MessageResult> call = ApiClient.API.loadScenesMsgList(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<MessageResult>() {
                @Override
                public void onResponse(Call<MessageResult> call, Response<MessageResult> response) {
                    if (response.isSuccessful()) {
                        MessageResult result = response.body();
                        if (result.isSuccessful()) {
                            // Unlike the other loads, only the scenes message list taken from the
                            // body reaches onSuccess, not the whole result object.
                            listener.onSuccess(result.getScenesMsgList());
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                                , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<MessageResult> call, Throwable t) {
                    call.cancel();
                    LogUtil.log("异常---->" + t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                            , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }

    /**
     * Fetches the latest payment and message info for one customer; merCustNo is passed directly
     * and no paging fields are sent.
     */
    @Override
    public void loadLatestPayAndMessageInfo(Context context, String merCustNo, final OnSuccessWithResultListener listener) {
        LogUtil.log("我掉了你几次？", "hhhhhhhhhhhhhhhhhhhhhhh");
        //网络检测
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode()
                    , ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = JsonUtil.initRequestJson("getLatestPayAndMessageInfoProcess", context);
                // With org.json, putting a null value removes the key, so a null merCustNo is left
                // out of the signed request instead of being sent empty.
                jsonObject.put("merCustNo", merCustNo);
                SignatureService signatureService = new SignatureService();
                String signature = signatureService.generateSignature(HttpUtil.paraFilter(jsonObject));
                jsonObject.put("sign", signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<PayAndMessageResult> call = ApiClient.API.loadLatestPayAndMessageInfo(CommonUtils.formatBody(jsonObject.toString()));
            // The shared static cookie from ApiClient is read only to log whether a session
            // exists; the request is built and sent the same way in both cases.
            String cookie = ApiClient.sCookie;
            if (TextUtils.isEmpty(cookie)){
                LogUtil.log("kong的","fhhhhhhhhhhhhjsahjashfjasfhjashfjhaf");
            }else {
                // only report that a session cookie exists, never its value
                LogUtil.log("tokenid","present");
            }

            call.enqueue(new Callback<PayAndMessageResult>() {
                @Override
                public void onResponse(Call<PayAndMessageResult> call, Response<PayAndMessageResult> response) {
                    if (response.isSuccessful()) {
                        PayAndMessageResult result = response.body();
                        if (result.isSuccessful()) {
                            // The whole PayAndMessageResult is passed on, as in loadPaymentMsg.
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                                , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<PayAndMessageResult> call, Throwable t) {
                    call.cancel();
                    LogUtil.log("异常---->" + t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                            , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }

    /**
     * Loads the customer's collection info; merCustNo is the only field added before signing, and
     * results and errors flow as in loadPaymentMsg.
     */
    @Override
    public void loadUserCollectionInfo(Context context, String merCustNo, final OnSuccessWithResultListener listener) {
        //网络检测
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode()
                    , ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = JsonUtil.initRequestJson("getUserCollectionInfoProcess", context);
                // As in loadLatestPayAndMessageInfo, a null merCustNo leaves the key out of the
                // signed request.
                jsonObject.put("merCustNo", merCustNo);
                SignatureService signatureService = new SignatureService();
                String signature = signatureService.generateSignature(HttpUtil.paraFilter(jsonObject));
                jsonObject.put("sign", signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<UserCollectionInfoResult> call = ApiClient.API.loadUserCollectionInfo(CommonUtils.formatBody(jsonObject.toString()));
            String cookie = ApiClient.sCookie;
            call.enqueue(new Callback<UserCollectionInfoResult>() {
                @Override
                public void onResponse(Call<UserCollectionInfoResult> call, Response<UserCollectionInfoResult> response) {
                    if (response.isSuccessful()) {
                        UserCollectionInfoResult result = response.body();
                        if (result.isSuccessful()) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                                , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<UserCollectionInfoResult> call, Throwable t) {
                    call.cancel();
                    LogUtil.log("异常---->" + t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                            , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }

    /**
     * Fetches ad data for one ad slot; adPosition is the only field added to the base request, and
     * no customer number is sent.
     */
    @Override
    public void loadAd(Context context, String adPosition, final OnSuccessWithResultListener listener) {
        //网络检测
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode()
                    , ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = JsonUtil.initRequestJson("queryAdProcess", context);
                // As with merCustNo in the other loads, a null adPosition removes the key instead
                // of sending it empty.
                jsonObject.put("adPosition", adPosition);
                SignatureService signatureService = new SignatureService();
                String signature = signatureService.generateSignature(HttpUtil.paraFilter(jsonObject));
                jsonObject.put("sign", signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<AdResult> call = ApiClient.API.loadAdInfo(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<AdResult>() {
                @Override
                public void onResponse(Call<AdResult> call, Response<AdResult> response) {
                    if (response.isSuccessful()) {
                        AdResult result = response.body();
                        if (result.isSuccessful()) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                                , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<AdResult> call, Throwable t) {
                    call.cancel();
                    LogUtil.log("异常---->" + t.getMessage());
                    // Transport errors here report the same LOAD_MSG_FAIL code as the message
                    // loads, so the code alone does not show which kind of load failed.
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode()
                            , ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }
}
