/*
 * Wraps six coupon and points endpoints of one remote service behind VConInterfaces, and each call
 * follows the same sequence. It checks connectivity and starts from a base parameter map built by
 * JsonUtil.addParams with the endpoint name. It then adds the call's own fields, signs the map,
 * serializes it with Gson and POSTs it to the base URL plus the endpoint name and ".api". The raw
 * response string goes through ActivityUtil.getErroeCode before it is returned. The Context given
 * to the constructor is shared by every call for the connectivity check, the base parameters and
 * the error handling.
 */
package com.selbelix.paymd.me.ui.yingxiao.impls;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.me.ui.yingxiao.interfaces.VConInterfaces;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class VConInterImpl implements  VConInterfaces {
    /**
     * Created once per instance and reused by every request this object sends.
     */
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SignatureService signatureService = new SignatureService();
    /**
     * Ends with a slash because each method appends "<endpointName>.api"; that endpoint name must
     * match the one passed to JsonUtil.addParams in the same method.
     */
    private String url = "https://service.coupon-api.example:9081/citizencard-web/";
    Gson gson = new Gson();
    Context context;

    /**
     * The context is kept for the object's lifetime because every request method needs it.
     */
    public VConInterImpl(Context context){

        this.context = context;
    }

    @Override
    public String queryCoupondAndIntegralProcess(String incidentId,String merNo,String merCustNo, String acceptBizNo,String merOrderNo) {
        // Stays empty when the device has no connection, so no request is made and the caller
        // receives "".
        String response = "";
        if (DevicedUtil.hasInternet(this.context)) {
            Map<String, Object> maps = JsonUtil.addParams("queryCoupondAndIntegralProcess",context);
            maps.put("acceptBizNo",acceptBizNo);
            maps.put("merCustNo",merCustNo);
            maps.put("incidentId",incidentId);
            maps.put("merNo",merNo);
            // merOrderNo is optional here: when it is null the key is left out entirely, so it
            // appears neither in the signed map nor in the JSON body.
            if(merOrderNo != null){
                maps.put("merOrderNo",merOrderNo);
            }
            // The signature is computed over the map before "sign" itself is added, so it never
            // covers itself; any parameter put after this line would be sent unsigned.
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String json = gson.toJson(maps);
            response =   okHttpUtil.postDataString(url+"queryCoupondAndIntegralProcess.api", json);
            // Every response string passes through this call before being returned unchanged.
            ActivityUtil.getErroeCode(response,context);
        }
        return response;
    }

    @Override
    public String receiveCoupondAndIntegralProcess(String couponId,String integralId, String merCustNo, String acceptBizNo,String incidentId,String merOrderNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("receiveCoupondAndIntegralProcess",context);
            maps.put("couponId",couponId );
            maps.put("integralId",integralId);
            maps.put("merCustNo",merCustNo );
            maps.put("acceptBizNo", acceptBizNo);
            maps.put("incidentId",incidentId);
            // Unlike the query call, merOrderNo is put into the map even when it is null.
            maps.put("merOrderNo",merOrderNo);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String json = gson.toJson(maps);
            response =   okHttpUtil.postDataString(url+"receiveCoupondAndIntegralProcess.api", json);
            ActivityUtil.getErroeCode(response,context);
        }
        return response;
    }

    @Override
    public String bestCoupondAndIntegralProcess(String sceneId, String orderAmt, String merCustNo, String acceptBizNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("bestCoupondAndIntegralProcess",context);
            maps.put("sceneId",sceneId);
            // orderAmt is forwarded as the caller's string, with no numeric conversion or
            // validation here.
            maps.put("orderAmt",orderAmt);
            maps.put("merCustNo",merCustNo );
            maps.put("acceptBizNo", acceptBizNo);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String json = gson.toJson(maps);
            response =   okHttpUtil.postDataString(url+"bestCoupondAndIntegralProcess.api", json);
            ActivityUtil.getErroeCode(response,context);
        }
        return response;
    }

    @Override
    public String testCoupondAndIntegralProcess(String couponId, String acceptBizNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("testCoupondAndIntegralProcess",context);
            maps.put("couponId",couponId );
            maps.put("acceptBizNo", acceptBizNo);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String json = gson.toJson(maps);
            response =   okHttpUtil.postDataString(url+"testCoupondAndIntegralProcess.api", json);
            ActivityUtil.getErroeCode(response,context);
        }
        return response;
    }

    @Override
    public String queryCouponStatusProcess(String merCustNo, String acceptBizNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("queryCouponStatusProcess",context);
            maps.put("merCustNo",merCustNo );
            maps.put("acceptBizNo", acceptBizNo);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String json = gson.toJson(maps);
            response =   okHttpUtil.postDataString(url+"queryCouponStatusProcess.api", json);
            ActivityUtil.getErroeCode(response,context);
        }
        return response;
    }

    @Override
    public String queryIntegralDetailListProcess(String merCustNo, String acceptBizNo, String page, String limit) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("queryIntegralDetailListProcess",context);
            maps.put("merCustNo",merCustNo);
            maps.put("acceptBizNo", acceptBizNo);
            // page and limit are forwarded exactly as given; their range is not checked on this
            // side.
            maps.put("page",page);
            maps.put("limit",limit);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String json = gson.toJson(maps);
            response =   okHttpUtil.postDataString(url+"queryIntegralDetailListProcess.api", json);
            ActivityUtil.getErroeCode(response,context);
        }
        return response;
    }
}
