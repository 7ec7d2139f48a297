/*
 * Queries a customer's bill list. It builds a newQueryBillProcess JSON request from a
 * BillListReqBean: merCustNo is always put, while creatDate, tradeType, capitalChannel and
 * scenesCode are added only when non-empty. The finished object is signed, posted asynchronously
 * through ApiClient, and the result is unwrapped so that OnBillListModelListener gets just the
 * list of BillListResultBean entries. Any failure reaches the same listener as an error code and
 * message.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.bean.BillListReqBean;
import com.selbelix.paymd.bean.BillListResultBean;
import com.selbelix.paymd.bean.BillListReuslt;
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

public class BillListModelImpl implements BillListModel {
    /**
     * Context used for the connectivity check and for initialising the request JSON.
     */
    private Context mContext;

    public BillListModelImpl(Context context) {
        this.mContext = context;
    }

    public interface OnBillListModelListener {
        /**
         * Receives only the list taken out of the result wrapper, not the wrapper itself.
         */
        void onSuccess(List<BillListResultBean> billList);

        void onFailure(String errorCode, String errorMsg);
    }

    @Override
    public void queryBillList(BillListReqBean reqBean, final OnBillListModelListener listener) {
        // With no connection, the listener fails synchronously and no request is built.
        if (!DevicedUtil.hasInternet(mContext)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {

            JSONObject jsonObject = null;

            try {
                jsonObject = JsonUtil.initRequestJson("newQueryBillProcess",mContext);
                // Unlike the later fields, merCustNo has no emptiness check. With org.json, a null
                // value removes the key rather than storing a JSON null.
                jsonObject.put("merCustNo", reqBean.getMerCustNo());
                // Optional fields are put only when non-empty. For example, an empty creatDate
                // sends no creatDate key at all, rather than "creatDate": "".
                if (!TextUtils.isEmpty(reqBean.getCreatDate())) {
                    jsonObject.put("creatDate", reqBean.getCreatDate());
                }
                if (!TextUtils.isEmpty(reqBean.getTradeType())) {
                    jsonObject.put("tradeType", reqBean.getTradeType());
                }
                if (!TextUtils.isEmpty(reqBean.getCapitalChannel())) {
                    jsonObject.put("capitalChannel", reqBean.getCapitalChannel());
                }
                if (!TextUtils.isEmpty(reqBean.getScenesCode())) {
                    jsonObject.put("scenesCode", reqBean.getScenesCode());
                }
                // Signing comes after all the fields, so the signature reflects exactly which
                // optional keys were included.
                jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<BillListReuslt> call = ApiClient.API.questBillList(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<BillListReuslt>() {
                @Override
                public void onResponse(Call<BillListReuslt> call, Response<BillListReuslt> response) {
                    // A non-2xx HTTP response is reported to the listener as a load failure.
                    if (response.isSuccessful()) {
                        BillListReuslt result = response.body();
                        // The body has its own success flag, which is checked on top of the 2xx
                        // status; a failed flag passes the server's code and message through.
                        if (result.isSuccessful()) {
                            // The list is handed over as returned, so an empty list is still
                            // reported through onSuccess.
                            List<BillListResultBean> billList = result.getBillList();
                            listener.onSuccess(billList);
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    } else {
                        listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<BillListReuslt> call, Throwable t) {
                    // Transport errors are logged with their message and reported with the same
                    // LOAD_MSG_FAIL code as a non-2xx response, so the caller cannot tell the two
                    // apart.
                    LogUtil.log("异常---->"+t.getMessage());
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            });
        }
    }
}
