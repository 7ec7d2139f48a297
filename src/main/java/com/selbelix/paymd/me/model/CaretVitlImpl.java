/*
 * Sends card-binding, card-query, unbinding, real-name authentication and password-setup requests
 * to a remote service as signed JSON. Each method follows one path. It checks connectivity with
 * DevicedUtil and builds base parameters with JsonUtil.addParams under the operation name. It then
 * adds its own fields, signs the map with the shared SignatureService and stores the result under
 * "sign". Finally it serializes the map with Gson, posts it to url plus the operation name and
 * ".api", hands the response to ActivityUtil.getErroeCode and returns the raw response text. With
 * no connection it sends nothing and returns an empty string.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class CaretVitlImpl implements CaretVitlModeI {
    /**
     * Shared by all seven request methods, so every call on one instance posts through this single
     * client.
     */
    private OkHttpUtil okHttpUtil =new OkHttpUtil();
    /**
     * Reused for every request, and called only after a method has added all of its business
     * fields.
     */
    private SignatureService signatureService=new SignatureService();
    /**
     * Base path. Each method appends its operation name and ".api", for example url +
     * "findAllAccountCardsInfoProcess.api".
     */
    private String url = "https://service.citizen.example:9081/citizencard-web/";
    Gson gson =new Gson();

    @Override
    public String bindCardWithSmsProcess(Context context,String acceptBizNo,String merCustNo,String tracCode,String cardNo,String cardPhone,String userName) {
        // Stays empty when hasInternet reports no connection, so callers get "" rather than null
        // and no request is made.
        String conent="";
        if (DevicedUtil.hasInternet(context)){
            // The operation name given here matches the endpoint path posted to below, so the two
            // must be changed together.
            Map<String,Object> param = JsonUtil.addParams("bindSocialSecurityCardWithSmsProcess",context);
            param.put("merCustNo",merCustNo);
            param.put("tracCode",tracCode);
            // the card number is sent RSA-encrypted with the server's public key
            param.put("cardNo", RSAUtils.encrypt(cardNo,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
            param.put("cardPhone",cardPhone);
            param.put("userName",userName);
            // Signing must come after every field is put and before "sign" itself is added. Any
            // field put after this line would be sent without being covered by the signature.
            String sign = signatureService.generateSignature(param);
            param.put("sign",sign);
            // Serialized only once "sign" is in the map, so the posted JSON carries the signature
            // next to the fields it covers.
            String paramStr = gson.toJson(param);
            conent = okHttpUtil.postDataString(url+"bindSocialSecurityCardWithSmsProcess.api",paramStr);
            // The response goes through getErroeCode before returning. That call's return value is
            // not used, and the same string is returned to the caller.
            ActivityUtil.getErroeCode(conent,context);

        }
        return  conent;
    }

    @Override
    public String bindCardCheckSmsProcess(Context context, String acceptBizNo, String merCustNo, String tracCode, String tracNo, String smsCode,String cardPhone) {
        String conent="";
        if (DevicedUtil.hasInternet(context)){
            Map<String,Object> param = JsonUtil.addParams("bindSocialSecurityCardCheckSmsProcess",context);
            param.put("merCustNo",merCustNo);
            param.put("tracCode",tracCode);
            param.put("tracNo",tracNo);
            param.put("cardPhone",cardPhone);
            param.put("smsCode",smsCode);
            String sign = signatureService.generateSignature(param);
            param.put("sign",sign);
            String paramStr = gson.toJson(param);
            conent = okHttpUtil.postDataString(url+"bindSocialSecurityCardCheckSmsProcess.api",paramStr);
            ActivityUtil.getErroeCode(conent,context);

        }
        return  conent;
    }

    @Override
    public String findAllBindInfoProcess(Context context, String merCustNo,String tracCode) {
        String conent="";
        if (DevicedUtil.hasInternet(context)){
            Map<String,Object> param = JsonUtil.addParams("findAllBindSocialSecurityInfoProcess",context);
            param.put("merCustNo",merCustNo);
            param.put("tracCode",tracCode);
            String sign = signatureService.generateSignature(param);
            param.put("sign",sign);
            String paramStr = gson.toJson(param);
            conent = okHttpUtil.postDataString(url+"findAllBindSocialSecurityInfoProcess.api",paramStr);

            ActivityUtil.getErroeCode(conent,context);

        }
        return  conent;
    }

    @Override
    public String findAllAccountCardsInfoProcess(Context context, String merCustNo) {

        String conent="";
        if (DevicedUtil.hasInternet(context)){
            Map<String,Object> param = JsonUtil.addParams("findAllAccountCardsInfoProcess",context);
            param.put("merCustNo",merCustNo);
            String sign = signatureService.generateSignature(param);
            param.put("sign",sign);
            String paramStr = gson.toJson(param);
            conent = okHttpUtil.postDataString(url+"findAllAccountCardsInfoProcess.api",paramStr);
            ActivityUtil.getErroeCode(conent,context);

        }
        return  conent;
    }

    @Override
    public String unbundCardInfoProcess(Context context, String merCustNo, String tracCode, String cardNo) {
        String conent="";
        if (DevicedUtil.hasInternet(context)){
            Map<String,Object> param = JsonUtil.addParams("unbundSocialSecurityCardInfoProcess",context);
            param.put("merCustNo",merCustNo);
            param.put("tracCode",tracCode);
            // cardNo is put as passed, without the RSA step the bind call applies to its cardNo.
            param.put("cardNo",cardNo);
            String sign = signatureService.generateSignature(param);
            param.put("sign",sign);
            String paramStr = gson.toJson(param);
            conent = okHttpUtil.postDataString(url+"unbundSocialSecurityCardInfoProcess.api",paramStr);
            ActivityUtil.getErroeCode(conent,context);

        }
        return  conent;
    }

    @Override
    public String tTrealAuthentificationProcess(Context context, String merCustNo, String realName, String credType, String credNo, String authId, String authType, String userId) {
        String conent="";
        if (DevicedUtil.hasInternet(context)){
            Map<String,Object> param = JsonUtil.addParams("tTrealAuthentificationProcess",context);
            param.put("merCustNo",merCustNo);
            param.put("realName",realName);
            param.put("credType",credType);
            param.put("credNo",credNo);
            param.put("authId",authId);
            param.put("authType",authType);
            param.put("userId",userId);
            String sign = signatureService.generateSignature(param);
            param.put("sign",sign);
            String paramStr = gson.toJson(param);
            conent = okHttpUtil.postDataString(url+"tTrealAuthentificationProcess.api",paramStr);
            ActivityUtil.getErroeCode(conent,context);

        }
        return  conent;
    }

    @Override
    public String thsetupPasswordProcess(Context context, String merCustNo,String newPassword,String confirmPassword,String credNo,String realName, String realNameFlag,String userId,String authId,String authType) {
        String conent="";
        if (DevicedUtil.hasInternet(context)){
            Map<String,Object> param = JsonUtil.addParams("thsetupPasswordProcess",context);
            param.put("merCustNo",merCustNo);
            param.put("realName",realName);
            // newPassword and confirmPassword are both forwarded as passed, and both are covered
            // by the signature.
            param.put("newPassword",newPassword);
            param.put("confirmPassword",confirmPassword);
            param.put("credNo",credNo);
            param.put("authId",authId);
            param.put("authType",authType);
            param.put("userId",userId);
            param.put("realNameFlag",realNameFlag);
            String sign = signatureService.generateSignature(param);
            param.put("sign",sign);
            String paramStr = gson.toJson(param);
            conent = okHttpUtil.postDataString(url+"thsetupPasswordProcess.api",paramStr);
            ActivityUtil.getErroeCode(conent,context);

        }
        return  conent;
    }
}
