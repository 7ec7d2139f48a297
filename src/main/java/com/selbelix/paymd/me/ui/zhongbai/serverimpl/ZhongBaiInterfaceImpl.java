/*
 * Client for the card service's HTTP API. Each of the eight methods takes the base map that
 * JsonUtil.addParams returns for the method's own name and adds its arguments. It signs the map,
 * stores the signature under "sign", turns the map into JSON with Gson, and posts it to the base
 * url plus that name plus ".api". The reply is handed to ActivityUtil.getErroeCode with the
 * context and then returned as is. When DevicedUtil reports no network, no request is sent and the
 * empty string is returned.
 */
package com.selbelix.paymd.me.ui.zhongbai.serverimpl;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.me.ui.zhongbai.serverinterface.ZhongBaiServerInterface;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

/**
 * 中柏卡接口
 */

public class ZhongBaiInterfaceImpl implements ZhongBaiServerInterface {

    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SignatureService signatureService = new SignatureService();
    /**
     * Base address for every endpoint. For example, exchangeProcess posts to this value followed
     * by "exchangeProcess.api".
     */
    private String url = "https://service.vendor.example:9081/citizencard-web/";

    /**
     * Used for the network check, the base parameters and the error handling in every call.
     */
    private Context context;

    public ZhongBaiInterfaceImpl(Context context) {
        this.context = context;
    }

    /**
     * One Gson instance is shared by all calls on this object.
     */
    Gson gson = new Gson();

    /**
     * 在线开通 - 在线办理 接口
     */
    @Override
    public String applyCardOnlineProcess(String xm, String sfzh, String dz, String sjh, String merCustNo) {

        // Stays empty when offline, so callers must treat "" as no reply.
        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            // The operation name here must match the one in the posted URL; keep them in step when
            // adding a call.
            Map<String, Object> addParamsMap = JsonUtil.addParams("applyCardOnlineProcess", context);
            addParamsMap.put("xm", xm);
            addParamsMap.put("sfzh", sfzh);
            addParamsMap.put("dz", dz);
            addParamsMap.put("sjh", sjh);
            addParamsMap.put("merCustNo", merCustNo);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "applyCardOnlineProcess" + ".api", jsonparms);
            // The caller still gets the raw reply string whatever this call does with it.
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }

    /**
     * 兑换接口
     */
    @Override
    public String exchangeProcess(String code, String idCard, String merCustNo) {
        // Same flow as applyCardOnlineProcess, with the code, ID card and customer number as the
        // arguments.
        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> addParamsMap = JsonUtil.addParams("exchangeProcess", context);
            addParamsMap.put("code", code);
            addParamsMap.put("idCard", idCard);
            addParamsMap.put("merCustNo", merCustNo);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "exchangeProcess" + ".api", jsonparms);
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }

    /**
     * 发送验证码接口
     */
    @Override
    public String sendSmsActionProcess(String mobile, String busType) {

        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            // The mobile and busType sent here are sent again with the code to
            // validSmsCodeProcess.
            Map<String, Object> addParamsMap = JsonUtil.addParams("sendSmsActionProcess", context);
            addParamsMap.put("mobile", mobile);
            addParamsMap.put("busType", busType);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "sendSmsActionProcess" + ".api", jsonparms);
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }

    /**
     * 短信验证
     */
    @Override
    public String validSmsCodeProcess(String mobile, String busType, String smsCode) {

        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            // Sends the same mobile and busType with the received smsCode.
            Map<String, Object> addParamsMap = JsonUtil.addParams("validSmsCodeProcess", context);
            addParamsMap.put("mobile", mobile);
            addParamsMap.put("busType", busType);
            addParamsMap.put("smsCode", smsCode);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "validSmsCodeProcess" + ".api", jsonparms);
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }


    @Override
    public String activitiedZbCardProcess(String merCustNo, String idCard) {
        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            // Same flow, keyed by the customer number and ID card.
            Map<String, Object> addParamsMap = JsonUtil.addParams("activitiedZbCardProcess", context);
            addParamsMap.put("merCustNo", merCustNo);
            addParamsMap.put("idCard", idCard);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "activitiedZbCardProcess" + ".api", jsonparms);
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }

    @Override
    public String getPayCodeProcess(String vipId) {
        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            // Only vipId is added to the base parameters.
            Map<String, Object> addParamsMap = JsonUtil.addParams("getPayCodeProcess", context);
            addParamsMap.put("vipId", vipId);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "getPayCodeProcess" + ".api", jsonparms);
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }


    @Override
    public String getVipInfoProcess(String vipId) {
        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            // Same single vipId parameter as getPayCodeProcess, posted to its own endpoint.
            Map<String, Object> addParamsMap = JsonUtil.addParams("getVipInfoProcess", context);
            addParamsMap.put("vipId", vipId);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "getVipInfoProcess" + ".api", jsonparms);
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }

    @Override
    public String getRecordProcess(String vipId, String beginDate, String endDate) {
        String string = "";
        //判断网络
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> addParamsMap = JsonUtil.addParams("getRecordProcess", context);
            addParamsMap.put("vipId", vipId);
            // The dates are sent exactly as passed; this code does no formatting or range check.
            addParamsMap.put("beginDate",beginDate);
            addParamsMap.put("endDate",endDate);
            //生成签名并且放入Map中
            String sign = signatureService.generateSignature(addParamsMap);
            addParamsMap.put("sign", sign);
            String jsonparms = gson.toJson(addParamsMap);

            string = okHttpUtil.postDataString(url + "getRecordProcess" + ".api", jsonparms);
            ActivityUtil.getErroeCode(string, context);
        }

        return string;
    }
}
