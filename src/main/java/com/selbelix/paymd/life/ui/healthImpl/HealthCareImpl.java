/*
 * Sends signed JSON requests to the citizen-card web service for health-care registration,
 * payment, and bill and order queries. Every method follows the same sequence: check connectivity,
 * build the base parameters with JsonUtil.addParams for an operation name, add the call's
 * arguments, sign the map and store the signature under "sign", serialize the map with Gson, POST
 * it to the base url plus that operation name and ".api", hand the reply to
 * ActivityUtil.getErroeCode, and return the reply. Without a connection no request is made and ""
 * is returned.
 */
package com.selbelix.paymd.life.ui.healthImpl;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.life.ui.healthI.HealthCareInterface;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class HealthCareImpl implements HealthCareInterface {

    /**
     * These helpers and the Gson instance are created with each HealthCareImpl and reused by all
     * of its calls.
     */
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SignatureService signatureService = new SignatureService();
    /**
     * Base address ending in a slash; each method appends its operation name and ".api".
     */
    private String url = "https://service.citizencard.example:9081/citizencard-web/";
    Gson gson = new Gson();

    /**
     * 挂号
     */
    @Override
    public String register(Context context, String merOrderNo, String merCustNo) {
        // Stays "" when there is no connection, and that is what the caller then receives.
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> map = JsonUtil.addParams("registrationProcess", context);
            map.put("merOrderNo", merOrderNo); // 订单号
            map.put("merCustNo", merCustNo); // 市民卡唯一标识
            // The signature is computed from the map before the sign entry is added, so it covers
            // exactly the parameters put so far. A parameter added after this line would be sent
            // but not signed.
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            // Serialization must come after the sign entry is put, so that the signature is part
            // of the posted body.
            String json = gson.toJson(map); // 使用Gson 把map转成Json字符串
            response = okHttpUtil.postDataString(url + "registrationProcess.api", json);
            // The return value of this call is ignored; the raw reply is returned either way.
            ActivityUtil.getErroeCode(response, context);
        }
        return response;

    }

    /**
     * 支付
     */
    @Override
    public String payMentVivist(Context context, String merOrderNo, String merCustNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> map = JsonUtil.addParams("preScriptionPaymentProcess", context);
            map.put("merOrderNo", merOrderNo); // 订单号
            map.put("merCustNo", merCustNo); // 市民卡唯一标识
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            String json = gson.toJson(map); // 使用Gson 把map转成Json字符串
            response = okHttpUtil.postDataString(url + "preScriptionPaymentProcess.api", json);
            ActivityUtil.getErroeCode(response, context);
        }
        return response;

    }

    /**
     * 获取缴费记录列表
     *
     * @param tradeType      需要查询的账单类型
     * @param merCustNo      市民卡唯一标识
     * @param creatDate      交易日期（月）
     * @param capitalChannel 交易渠道
     * @param scenesCode     缴费场景码
     */
    @Override
    public String queryBillOrderInfoProcess(Context context, String tradeType, String merCustNo, String creatDate, String capitalChannel, String scenesCode) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            // The operation name here is newQueryBillProcess, and the endpoint below uses the same
            // name, so the two must change together.
            Map<String, Object> map = JsonUtil.addParams("newQueryBillProcess", context);
            map.put("tradeType", tradeType); // 需要查询的账单类型
            map.put("merCustNo", merCustNo);//  市民卡唯一标识
            map.put("creatDate", creatDate);
            map.put("capitalChannel", capitalChannel);
            map.put("scenesCode", scenesCode);
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            String json = gson.toJson(map); // 使用Gson 把map转成Json字符串
            response = okHttpUtil.postDataString(url + "newQueryBillProcess.api", json);
            ActivityUtil.getErroeCode(response, context);
        }
        return response;
    }

    /**
     * 获取缴费记录详情
     */
    @Override
    public String queryBillOrderDetileProcess(Context context, String merOrderNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> map = JsonUtil.addParams("queryBillOrderDetailProcess", context);
            // The server key is billOrderNo, even though the argument is named merOrderNo.
            map.put("billOrderNo", merOrderNo); // 订单号
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            String json = gson.toJson(map); // 使用Gson 把map转成Json字符串
            response = okHttpUtil.postDataString(url + "queryBillOrderDetailProcess.api", json);
            ActivityUtil.getErroeCode(response, context);
        }
        return response;
    }

    /**
     * 查询订单状态
     */
    @Override
    public String queryMedicalOrderStatusProcess(Context context, String merOrderNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> map = JsonUtil.addParams("queryMedicalOrderStatusProcess", context);
            map.put("merOrderNo", merOrderNo); // 订单号
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            String json = gson.toJson(map); // 使用Gson 把map转成Json字符串
            response = okHttpUtil.postDataString(url + "queryMedicalOrderStatusProcess.api", json);
            ActivityUtil.getErroeCode(response, context);
        }
        return response;
    }

    /**
     * 门诊缴费结果查询
     */
    @Override
    public String queryOutpatientResultProcess(Context context, String merOrderNo) {
        String response = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> map = JsonUtil.addParams("queryOutpatientResultProcess", context);
            map.put("merOrderNo", merOrderNo); // 订单号
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            String json = gson.toJson(map); // 使用Gson 把map转成Json字符串
            response = okHttpUtil.postDataString(url + "queryOutpatientResultProcess.api", json);
            ActivityUtil.getErroeCode(response, context);
        }
        return response;
    }
}
