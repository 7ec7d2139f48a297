/*
 * Sends the meal-card requests to one remote service, each as a signed JSON POST. Every public
 * method runs the same steps in order: check connectivity with DevicedUtil, start a parameter map
 * from JsonUtil.addParams with the operation name, add its own fields, sign the map, store the
 * signature under "sign", serialize with Gson and post to the base address plus the operation name
 * and ".api". The raw response text goes to ActivityUtil.getErroeCode with the context and is then
 * returned unchanged. Nothing is parsed here, so callers get the JSON text, or an empty string
 * when there is no network.
 */
package com.selbelix.paymd.me.ui.mealcard.servel;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class MealCardImpl implements MealCardInterface {
    /**
     * Shared HTTP helper and signer, created once per instance and reused by every request method.
     */
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SignatureService signatureService = new SignatureService();
    /**
     * Base address of the service; each method appends its operation name and ".api", so
     * mealCardUnBindProcess posts to this base followed by "mealCardUnBindProcess.api".
     */
    private  String url = "https://service.example:9081/citizencard-web/";
    /**
     * Used for the connectivity check, for the common parameters and for response error handling,
     * so every method depends on it being the Context passed in at construction.
     */
    private Context context;
    public MealCardImpl(Context context){
        this.context = context;
    }
    Gson gson = new Gson();

    @Override
    public String mealCardUnBindProcess(String merCustNo) { // 一卡通解绑
        // Stays empty when the device has no network, so a caller receiving "" knows no request
        // was sent.
        String results = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("mealCardUnBindProcess", context);
            maps.put("merCustNo", merCustNo);
            // The signature is computed before "sign" is added, so it covers only the common
            // parameters and merCustNo; a field put into the map after this line would not be
            // covered by the signature.
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            // The response text comes straight back from this call, so the method waits for the
            // request to finish and should be called off the main thread.
            results = okHttpUtil.postDataString(url + "mealCardUnBindProcess.api", param);
            // The raw response goes to the shared error-code handler with the context before it is
            // returned; that call's result is not used here.
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }

    @Override
    public String reportLossCardProcess(String merCustNo) { // 卡挂失
        String results = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("reportLossCardProcess", context);
            // The argument is sent under the key accountId, while merCustNo is taken from the
            // logged-in user through AccountHelper, so this relies on getUser() returning a user.
            maps.put("accountId", merCustNo);
            maps.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            results = okHttpUtil.postDataString(url + "reportLossCardProcess.api", param);
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }

    @Override
    public String mealCardPaymentCodeProcess(String cardNumber,String cardType) {  //获取支付码
        String results = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("mealCardPaymentCodeProcess", context);
            maps.put("cardNumber", cardNumber);
            // cardNumber and cardType come from the caller, but the customer number is always the
            // current user's and cannot be passed in.
            maps.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            maps.put("cardType",cardType);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            results = okHttpUtil.postDataString(url + "mealCardPaymentCodeProcess.api", param);
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }

    @Override
    public String queryBindStatusProcess(String merCustNo) { //查询绑定状态
        String results = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("queryBindStatusProcess", context);
            maps.put("merCustNo", merCustNo);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            results = okHttpUtil.postDataString(url + "queryBindStatusProcess.api", param);
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }

    @Override
    public String mealCardBindProcess(String merCustNo, String memberNo) {// 一卡通绑卡
        String results = "";
        if (DevicedUtil.hasInternet(context)){
            Map<String, Object> maps = JsonUtil.addParams("mealCardBindProcess", context);
            // Both identifiers are added before signing, so the signature covers them together
            // with the common parameters.
            maps.put("merCustNo", merCustNo);
            maps.put("memberNo", memberNo);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            results = okHttpUtil.postDataString(url + "mealCardBindProcess.api", param);
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }

    @Override
    public String queryMealCardResultProcess(String merCustNo) {
        String results = "";
        if (DevicedUtil.hasInternet(context)){
            Map<String, Object> maps = JsonUtil.addParams("queryMealCardResultProcess", context);
            // The argument is sent under the key merOrderNo, and merCustNo again comes from the
            // current user.
            maps.put("merOrderNo", merCustNo);
            maps.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            results = okHttpUtil.postDataString(url + "queryMealCardResultProcess.api", param);
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }

    @Override
    public String nativeQueryBindStatusProcess(String merCustNo) {
        String results = "";
        if (DevicedUtil.hasInternet(context)) {
            // Same request shape as queryBindStatusProcess; only the operation name, and therefore
            // the endpoint, differs.
            Map<String, Object> maps = JsonUtil.addParams("nativeQueryBindStatusProcess", context);
            maps.put("merCustNo", merCustNo);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            results = okHttpUtil.postDataString(url + "nativeQueryBindStatusProcess.api", param);
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }

    @Override
    public String getMealCardRecordProcess(String merCustNo, String beginDate, String endDate, int page, int pageSize, String accountId, String tradeType) {
        String results = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> maps = JsonUtil.addParams("getMealCardRecordProcess", context);
            maps.put("merCustNo", merCustNo);
            maps.put("beginDate", beginDate);
            maps.put("endDate", endDate);
            // page and pageSize go in as boxed integers, so Gson writes them as JSON numbers while
            // the other fields are strings.
            maps.put("page", page);
            maps.put("pageSize", pageSize);
            maps.put("accountId", accountId);
            maps.put("tradeType", tradeType);
            String sign = signatureService.generateSignature(maps);
            maps.put("sign", sign);
            String param = gson.toJson(maps);
            results = okHttpUtil.postDataString(url + "getMealCardRecordProcess.api", param);
            ActivityUtil.getErroeCode(results, context);
        }
        return results;
    }
}
