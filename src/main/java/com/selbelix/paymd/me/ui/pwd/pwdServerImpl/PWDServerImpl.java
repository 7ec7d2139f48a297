/*
 * Builds and posts one signed JSON request for the real-name authentication step. The method
 * starts from the common parameters that JsonUtil.addParams gives for the operation name and adds
 * the person's details. It replaces the card number with its RSAUtils.encrypt output, signs the
 * map, and only then adds the sign, so the signature covers every other field. The reply text is
 * handed to ActivityUtil.getErroeCode with the context and returned unchanged.
 */
package com.selbelix.paymd.me.ui.pwd.pwdServerImpl;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.me.ui.pwd.pwdServerInterface.PWDServerInterface;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class PWDServerImpl implements PWDServerInterface {
    private OkHttpUtil okHttpUtil = new OkHttpUtil();

    private SignatureService signatureService = new SignatureService();
    private Context context;
    private String url = "https://service.payment.example:9081/citizencard-web/";
    Gson gson = new Gson();

    public PWDServerImpl(Context context) {
        this.context = context;
    }

    @Override
    public String realNameAuthenticationVProcess(String acceptBizNo,String merCustNo, String realName, String credNo, String phone, String cardNo, String type) {
        // Stays empty when DevicedUtil.hasInternet reports no connection, so callers get an empty
        // string and no request is made.
        String result = "";
        if(DevicedUtil.hasInternet(context)) {
            Map<String,Object> map = JsonUtil.addParams("realNameAuthenticationVProcess", context);
            map.put("merCustNo",merCustNo);
            map.put("realName",realName);
            map.put("credNo",credNo);
            map.put("phone",phone);
            //加密
            cardNo = RSAUtils.encrypt(cardNo, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB");
            map.put("cardNo",cardNo);
            map.put("type",type);
            map.put("credType","0");
            // Signing must come after every other put; a field added later would be sent but not
            // covered by the signature.
            String sign = signatureService.generateSignature(map);
            map.put("sign",sign);
            String json = gson.toJson(map);
            // The endpoint is the base url followed by the operation name and the .api suffix.
            result = okHttpUtil.postDataString(url + "realNameAuthenticationVProcess.api",json);
             ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }
}
