/*
 * Fetches the details of one bill order. It builds a JSON request with JsonUtil.initRequestJson,
 * adds the identifiers that are set in a BillDetailReqBean, and signs the object last. It then
 * queues the call through ApiClient and maps the outcome onto OnBillDecListener. The listener gets
 * either the parsed BillDescResult, the server's own error code and message, or a fixed ErrorEvent
 * code and message for offline, HTTP and transport failures.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.bean.BillDescResult;
import com.selbelix.paymd.bean.BillDetailReqBean;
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

public class BillDecModelImpl implements BillDecModel {
    /**
     * Log tag; it is used only when a successful result is logged.
     */
    private String TAG = BillDecModelImpl.class.getName();
    /**
     * Held for both the connectivity check and the request initialisation, which need a Context.
     */
    private Context context;

    public BillDecModelImpl(Context context){
        this.context = context;
    }

    /**
     * Callback for request; each path through request ends in exactly one call to it.
     */
    public interface OnBillDecListener {
        void onSuccess(BillDescResult result);

        void onFailure(String errorCode, String errorMsg);
    }

    @Override
    public void request(BillDetailReqBean reqBean, final OnBillDecListener listener) {
        // When offline, the listener fails at once on the caller's thread and no request is built
        // or sent.
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {

            JSONObject jsonObject = null;

            try {
                jsonObject = JsonUtil.initRequestJson("queryBillOrderDetailProcess",context);
                // Each of the three identifiers is added only when it is non-empty, so a blank
                // value leaves its key out instead of sending an empty string; any of them may be
                // absent.
                if (!TextUtils.isEmpty(reqBean.getBillOrderNo())) {
                    jsonObject.put("billOrderNo", reqBean.getBillOrderNo());
                }
                if (!TextUtils.isEmpty(reqBean.getMerOrderNo())) {
                    jsonObject.put("merOrderNo", reqBean.getMerOrderNo());
                }
                if (!TextUtils.isEmpty(reqBean.getTradeType())) {
                    jsonObject.put("tradeType", reqBean.getTradeType());
                }

                // The signature is computed from the object as built so far, so it has to be added
                // after every other field; a field put later would not be covered by it.
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // CommonUtils.formatBody wraps the JSON text as the request body, and enqueue sends it
            // without blocking the caller.
            Call<BillDescResult> call = ApiClient.API.questBillDesc(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<BillDescResult>() {
                @Override
                public void onResponse(Call<BillDescResult> call, Response<BillDescResult> response) {
                    // A non-2xx HTTP response is reported as a generic load failure.
                    if (response.isSuccessful()) {
                        BillDescResult result = response.body();
                        // A 2xx status alone is not success: the body carries its own success
                        // flag, and a failed body forwards the server's error code and message
                        // unchanged.
                        if (result.isSuccessful()) {
                            LogUtil.log(TAG,"结果成功："+result.toString());
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<BillDescResult> call, Throwable t) {
                    call.cancel();
                    // Transport errors such as a timeout are logged with their message and then
                    // reported as the same load failure as a non-2xx response.
                    LogUtil.log("异常---->"+t.getMessage());
                    listener.onFailure( ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());

                }
            });
        }
    }
}
