/*
 * Builds signed JSON requests for a set of server operations, posts them and hands back the
 * response text. Every method follows the same order: check connectivity, start from the map
 * JsonUtil.addParams returns for the operation name, put its own fields, sign the map, put the
 * signature under "sign", serialize it with Gson, POST it to the base url plus "<operation>.api",
 * pass the response to ActivityUtil.getErroeCode, then return it. One OkHttpUtil,
 * SignatureService, Gson and the constructor's Context are shared by all calls. Some methods take
 * merCustNo from AccountHelper's current user instead of from a parameter.
 */
package com.selbelix.paymd.life.ui.convenience.ServerImpl;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.bean.UpdateReqBean;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.serverInfa.CommonServerInterFace;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

/**
 * Each public method overrides CommonServerInterFace and returns either the raw response string or
 * an empty string when no request was sent.
 */
public class CommonServerImpl implements CommonServerInterFace {
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SignatureService signatureService = new SignatureService();
    /**
     * Base of every endpoint; it already ends in a slash, so appending an operation name such as
     * "queryLifeRechargeBillsProcess.api" gives the request URL with no separator added.
     */
    private String url = "https://service.example:9081/citizencard-web/";
    Gson gson = new Gson();
    /**
     * Set once by the constructor and used by every method except checkUpdateMe for the
     * connectivity check, the base parameters and the response handling.
     */
    Context context;

    public CommonServerImpl(Context context) {
        this.context = context;
    }

    @Override
    public String queryRealNameAuthStatusProcess(String acceptBizNo, String certNo, String merCustNo, String name) {
        // Starts empty so that when hasInternet reports false nothing is built or sent and the
        // caller gets "" back.
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //请求结果 为json string
            //生成传入数据
            Map<String, Object> cardnoMap = JsonUtil.addParams("queryRealNameAuthStatusProcess", this.context);
            cardnoMap.put("acceptBizNo", acceptBizNo);
            cardnoMap.put("merCustNo", merCustNo);
            cardnoMap.put("merNo", certNo);
            cardnoMap.put("name", name);
            //生成签名
            String sign = signatureService.generateSignature(cardnoMap);
            cardnoMap.put("sign", sign);
            //传入Json转换
            String cardnoJson = gson.toJson(cardnoMap);
            // The operation name appears twice, in addParams and in this path, and the two are
            // kept identical in every method of this class.
            result = okHttpUtil.postDataString(url + "queryRealNameAuthStatusProcess.api", cardnoJson);
            // The return value of getErroeCode is not used, and since Strings are immutable the
            // string returned below is exactly what postDataString produced.
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String queryLifeRechargeProjectProcess(String acceptBizNo, String merNo, String merCustNo) {
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //请求结果 为json string
            //生成传入数据
            Map<String, Object> cardnoMap = JsonUtil.addParams("queryLifeRechargeProjectProcess", this.context);
            cardnoMap.put("acceptBizNo", acceptBizNo);
            cardnoMap.put("merCustNo", merCustNo);
            // Unlike the real-name query, merNo here comes from the merNo parameter; the request
            // carries three caller fields plus the base parameters.
            cardnoMap.put("merNo", merNo);
            //生成签名
            String sign = signatureService.generateSignature(cardnoMap);
            cardnoMap.put("sign", sign);
            //传入Json转换
            String cardnoJson = gson.toJson(cardnoMap);
            result = okHttpUtil.postDataString(url + "queryLifeRechargeProjectProcess.api", cardnoJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String queryLifeRechargeUnitsProcess(String acceptBizNo, String merNo, String merCustNo, String paymentType, String province, String city) {
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //请求结果 为json string
            //生成传入数据
            Map<String, Object> cardnoMap = JsonUtil.addParams("queryLifeRechargeUnitsProcess", this.context);
            cardnoMap.put("acceptBizNo", acceptBizNo);
            cardnoMap.put("merCustNo", merCustNo);
            cardnoMap.put("merNo", merNo);
            cardnoMap.put("paymentType", paymentType);
            cardnoMap.put("province", province);
            // paymentType, province and city are added after the three identifiers, so all six
            // caller fields end up inside the signed map.
            cardnoMap.put("city", city);
            //生成签名
            String sign = signatureService.generateSignature(cardnoMap);
            cardnoMap.put("sign", sign);
            //传入Json转换
            String cardnoJson = gson.toJson(cardnoMap);
            result = okHttpUtil.postDataString(url + "queryLifeRechargeUnitsProcess.api", cardnoJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String queryLifeRechargeBillsProcess(String acceptBizNo, String merNo, String merCustNo, String orgId, String householdNo) {
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //请求结果 为json string
            //生成传入数据
            Map<String, Object> cardnoMap = JsonUtil.addParams("queryLifeRechargeBillsProcess", this.context);
            cardnoMap.put("acceptBizNo", acceptBizNo);
            cardnoMap.put("merCustNo", merCustNo);
            cardnoMap.put("merNo", merNo);
            cardnoMap.put("orgId", orgId);
            // orgId and householdNo are the same pair that lifeDirectRechargeProcess and, for
            // householdNo, updateLifeRechargeStatusProcess also send.
            cardnoMap.put("householdNo", householdNo);
            //生成签名
            String sign = signatureService.generateSignature(cardnoMap);
            cardnoMap.put("sign", sign);
            //传入Json转换
            String cardnoJson = gson.toJson(cardnoMap);
            result = okHttpUtil.postDataString(url + "queryLifeRechargeBillsProcess.api", cardnoJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String lifeDirectRechargeProcess(String acceptBizNo, String merNo, String merCustNo, String orgId, String orgName, String householdNo, String payAmt, String paymentType, String merOrderNo) {
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //请求结果 为json string
            //生成传入数据
            Map<String, Object> cardnoMap = JsonUtil.addParams("lifeDirectRechargeProcess", this.context);
            cardnoMap.put("acceptBizNo", acceptBizNo);
            cardnoMap.put("merOrderNo", merOrderNo);
            cardnoMap.put("merCustNo", merCustNo);
            cardnoMap.put("merNo", merNo);
            cardnoMap.put("orgId", orgId);
            cardnoMap.put("orgName", orgName);
            cardnoMap.put("householdNo", householdNo);
            cardnoMap.put("payAmt", payAmt);
            // Nine caller fields in all, the most of any request here; payAmt is sent as the
            // String the caller passed, with no conversion or formatting in this method.
            cardnoMap.put("paymentType", paymentType);
            //生成签名
            String sign = signatureService.generateSignature(cardnoMap);
            cardnoMap.put("sign", sign);
            //传入Json转换
            String cardnoJson = gson.toJson(cardnoMap);
            result = okHttpUtil.postDataString(url + "lifeDirectRechargeProcess.api", cardnoJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String updateLifeRechargeStatusProcess(String acceptBizNo, String merNo, String merCustNo, String householdNo) {
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //请求结果 为json string
            //生成传入数据
            Map<String, Object> cardnoMap = JsonUtil.addParams("updateLifeRechargeStatusProcess", this.context);
            cardnoMap.put("acceptBizNo", acceptBizNo);
            cardnoMap.put("merCustNo", merCustNo);
            cardnoMap.put("merNo", merNo);
            // Four caller fields, the same ones as the bills query minus orgId.
            cardnoMap.put("householdNo", householdNo);
            //生成签名
            String sign = signatureService.generateSignature(cardnoMap);
            cardnoMap.put("sign", sign);
            //传入Json转换
            String cardnoJson = gson.toJson(cardnoMap);
            result = okHttpUtil.postDataString(url + "updateLifeRechargeStatusProcess.api", cardnoJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String rechargeMoneyProcess() {
        //我要充值
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //生成传入数据
            Map<String, Object> map = JsonUtil.addParams("rechargeMoneyProcess", this.context);
            // This method takes no parameters, so merCustNo comes from AccountHelper's current
            // user and is the only field added to the base map.
            map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            //生成签名
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            result = okHttpUtil.postDataString(url + "rechargeMoneyProcess.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String phoneInfoProcess(String phoneNo, String respType) {
        //远程充值接口
        //查询手机号码信息
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //生成传入数据
            Map<String, Object> map = JsonUtil.addParams("phoneInfoProcess", this.context);
            map.put("phoneNo", phoneNo);
            // merCustNo is read from AccountHelper's current user rather than passed in by the
            // caller.
            map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            map.put("respType", "all");
            //生成签名
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            result = okHttpUtil.postDataString(url + "phoneInfoProcess.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String phoneRechargeProcess(String mobileNo, String feeId, String merOrderNo) {
        //远程充值接口
        //手机充值
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //生成传入数据
            Map<String, Object> map = JsonUtil.addParams("phoneRechargeProcess", this.context);
            map.put("mobileNo", mobileNo);
            map.put("feeId", feeId);
            // No merCustNo is added here, unlike phoneInfoProcess; the request carries only
            // mobileNo, feeId and merOrderNo besides the base parameters.
            map.put("merOrderNo", merOrderNo);
            //生成签名
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            result = okHttpUtil.postDataString(url + "phoneRechargeProcess.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String getRechargeItemProcess(String userId, String time, String pageSize, String pageNo) {
        //远程充值接口
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //生成传入数据
            Map<String, Object> map = JsonUtil.addParams("getRechargeItemV3Process", this.context);
            map.put("userId", userId);
            map.put("time", time);
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            //生成签名
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            result = okHttpUtil.postDataString(url + "getRechargeItemV3Process.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String rechargeInfoProcess(String type, String merOrderNo) {
        //远程充值接口
        //查询充值详情
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //生成传入数据
            Map<String, Object> map = JsonUtil.addParams("rechargeInfoProcess", this.context);
            map.put("type", type);
            // type and merOrderNo are the only caller fields; merOrderNo is the same key the phone
            // and life recharge requests send.
            map.put("merOrderNo", merOrderNo);
            //生成签名
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            result = okHttpUtil.postDataString(url + "rechargeInfoProcess.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String getMobileFlowListProcess(String phoneNo) {
        //远程充值接口
        //流量充值
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //生成传入数据
            Map<String, Object> map = JsonUtil.addParams("getMobileFlowListProcess", this.context);
            map.put("phoneNo", phoneNo);
            // As with phoneInfoProcess, merCustNo comes from AccountHelper's current user and
            // joins phoneNo in the signed map.
            map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            //生成签名
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            result = okHttpUtil.postDataString(url + "getMobileFlowListProcess.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String checkUpdateMe(Context context, UpdateReqBean reqBean) {
        String result = "";
        // The context parameter shadows the field, so the connectivity check, the base parameters
        // and getErroeCode below all use the caller's Context and not the one given to the
        // constructor.
        if (DevicedUtil.hasInternet(context)) {
            //请求结果 为json string
            //生成传入数据
            Map<String, Object> cardnoMap = JsonUtil.addParams("appVersionUpgradeProcess", context);
            // reqBean must not be null, since its three getters are called unconditionally once
            // connectivity is confirmed.
            cardnoMap.put("version", reqBean.getVersion());
            cardnoMap.put("name", reqBean.getName());
            cardnoMap.put("terminalType", reqBean.getTerminalType());
            //生成签名
            String sign = signatureService.generateSignature(cardnoMap);
            cardnoMap.put("sign", sign);
            //传入Json转换
            String cardnoJson = gson.toJson(cardnoMap);
            result = okHttpUtil.postDataString(url + "appVersionUpgradeProcess.api", cardnoJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

}
