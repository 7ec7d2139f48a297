/*
 * Sends the app's third-party login, registration, unbinding, password and login requests to one
 * server and returns each raw reply. Every method runs the same steps when DevicedUtil reports
 * internet. It seeds a map from JsonUtil.addParams with the operation name, adds its own fields,
 * signs the map with SignatureService and stores the result under "sign". It then serializes the
 * map with Gson, posts it to the base url plus "<operation>.api", and passes the reply through
 * ActivityUtil.getErroeCode before returning it unchanged. When there is no internet, nothing is
 * sent and the empty string comes back.
 */
package com.selbelix.paymd.me.model.loginThird;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selbelix.paymd.bean.LoginReqBean;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.MD5;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class LoginThirdImpl implements LoginThirdInterface {

    /**
     * Supplies the connectivity check, the base parameters, device info and error handling to each
     * request.
     */
    private Context context;
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SignatureService signatureService = new SignatureService();
    /**
     * Base address that each method appends its .api path to; the methods' local url variables
     * shadow this field, so they must read it as this.url.
     */
    private String url = "https://api.payserver.example:9081/citizencard-web/";
    Gson gson = new Gson();

    public LoginThirdImpl(Context context) {
        this.context = context;
    }

    /**
     * Sends the code with the caller's device details; deviceType goes out as a JSON number here,
     * unlike loginByVvProcess, which sends it as a string.
     */
    @Override
    public String queryWxInfoProcess(String code, String deviceId, String osVersion, int deviceType) {
        // Stays empty when there is no internet, so callers get "" rather than null and must treat
        // it as no reply.
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "queryWxInfoProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("queryWxInfoProcess", context);
            paramsMap.put("code", code);
            paramsMap.put("deviceId", deviceId);
            paramsMap.put("osVersion", osVersion);
            paramsMap.put("deviceType", deviceType);
            // The signature is taken before "sign" is put, so it covers every other entry; any
            // field added after this line would travel unsigned.
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            // Its return value is ignored; the reply is returned exactly as received.
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }

    @Override
    public String registerByThirdPartyProcess(String userPhone, String thirdPartyType, String id, String deviceId, String osVersion, int deviceType) {
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "registerByThirdPartyProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("registerByThirdPartyProcess", context);
            paramsMap.put("userPhone", userPhone);
            paramsMap.put("thirdPartyType", thirdPartyType);
            paramsMap.put("id", id);
            paramsMap.put("deviceId", deviceId);
            paramsMap.put("osVersion", osVersion);
            paramsMap.put("deviceType", deviceType);
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }

    /**
     * Takes only the phone and identify type from the caller; the device id and OS info are read
     * from the device here instead.
     */
    @Override
    public String unbundProcess(String userPhone, String identifyType) {
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "unbundProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("unbundProcess", context);
            paramsMap.put("userPhone", userPhone);
            paramsMap.put("identifyType", identifyType);
            paramsMap.put("deviceId", DevicedUtil.getDevicedId(context));
            paramsMap.put("osVersion", DevicedUtil.getOsInfo(context));
            // deviceType is fixed at 0 for this request.
            paramsMap.put("deviceType", 0);
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }

    /**
     * Puts the password exactly as passed in, without the MD5.sign step that login applies.
     */
    @Override
    public String updatePasswordThirdProcess(String merCustNo, String password) {
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "updatePasswordThirdProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("updatePasswordThirdProcess", context);
            paramsMap.put("merCustNo", merCustNo);
            paramsMap.put("password", password);
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }

    /**
     * deviceType is a String here, so it is signed and serialized as a JSON string rather than a
     * number as in the other two device-aware calls.
     */
    @Override
    public String loginByVvProcess(String userPhone, String userPwd, String deviceId, String osVersion, String deviceType) {
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "loginByVvProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("loginByVvProcess", context);
            paramsMap.put("userPhone", userPhone);
            paramsMap.put("userPwd", userPwd);
            paramsMap.put("deviceId", deviceId);
            paramsMap.put("osVersion", osVersion);
            paramsMap.put("deviceType", deviceType);
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }

    /**
     * Not part of LoginThirdInterface, so callers need a LoginThirdImpl reference; it posts to
     * loginProcess.api and puts the phone under "mobile" rather than "userPhone".
     */
    public String login(LoginReqBean bean) {
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "loginProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("loginProcess", context);
            paramsMap.put("mobile", bean.getMobile());
            // Only the output of MD5.sign over the password, a fixed key string and "utf-8" goes
            // into the map; the bean's raw password is not put.
            String password = MD5.sign(bean.getPassword(), "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8");
            paramsMap.put("password", password);
            // TextUtils.isEmpty is true for both null and "", so the imgCode key is left out
            // unless a code was entered, and the signature then covers one field fewer.
            if (!TextUtils.isEmpty(bean.getImgCode())) {
                paramsMap.put("imgCode", bean.getImgCode());
            }
            // App and OS versions come from the device, not the bean, and unlike the other calls
            // no deviceId is added.
            paramsMap.put("appVersion", DevicedUtil.getVersionName(context));
            paramsMap.put("osVersion", DevicedUtil.getOsInfo(context));
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }

}
