/*
 * Implements SignProvider on top of the eID auth API. Availability checks and sign applications
 * pass straight through. sign first wraps the request's sign data in a fixed JSON envelope and
 * writes it back into the same request before sending it.
 */
package cn.telvotec.mobile.opensdk.core.sign.eidauth;

import android.content.Context;

import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.sign.SignProvider;

import com.huawei.wallet.eidsdk.EIDAuthApi;
import com.huawei.wallet.eidsdk.SigneIDApplyRequest;
import com.huawei.wallet.eidsdk.SigneIDApplyResult;
import com.huawei.wallet.eidsdk.SigneIDRequest;
import com.huawei.wallet.eidsdk.SigneIDResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用华为eIDAuth接口实现eID数字签名
 */
public class EidAuthSigner extends SignProvider {
    private EIDAuthApi eidAuthApi;

    public EidAuthSigner(Context context){
        eidAuthApi = new EIDAuthApi(context);
    }

    @Override
    public int checkEidAvailable() {
        return eidAuthApi.eIDAvailable();
    }

    @Override
    public SigneIDApplyResult applySign(SigneIDApplyRequest request) {
        return eidAuthApi.signApply(request);
    }


    @Override
    public SigneIDResult sign(SigneIDRequest request) {
        String signData = request.getSignData();
        Logger.debug("sign - signData = \"" + signData + "\"");
        signData = buildAuthData(signData);
        Logger.debug("sign - signDataPkged = \"" + signData + "\"");
        // The caller's request is modified in place, so afterwards its sign data holds the JSON
        // envelope, not the original text.
        request.setSignData(signData);
        return eidAuthApi.sign(request);
    }

    /**
     * 将待签名数据封装为协议格式的JSON
     */
    public String buildAuthData(String signData) {
        // Builds an object with fixed protocol fields, the original text under authData, and a
        // fields object holding one appendFields entry (key protocolDetail) and one commonFields
        // entry (key protocolStyle); e.g. "abc" becomes the authData value.
        JSONObject authData = new JSONObject();
        try {
            authData.put("formatVersion", "1");
            authData.put("passTypeIdentifier", "pass.type.eid.protocol");
            authData.put("passStyleIdentifier", "pass.style.eid.protocol.public");
            authData.put("organizationName", "Example Org");
            authData.put("organizationPassId", "YOUR_ORGANIZATION_PASS_ID");
            // With org.json, putting a null value removes the key, so a null signData leaves
            // authData out.
            authData.put("authData", signData);
            JSONObject fields = new JSONObject();
            JSONObject eidAuthField = new JSONObject();//协议详情
            eidAuthField.put("key", "protocolDetail");
            eidAuthField.put("value","https://XXXX");
            eidAuthField.put("label","协议详情");
            JSONArray appendFields = new JSONArray();
            appendFields.put(eidAuthField);
            fields.put("appendFields", appendFields);

            JSONObject ageRestriction = new JSONObject();//协议简称
            ageRestriction.put("key", "protocolStyle");
            ageRestriction.put("value","XXXX");
            ageRestriction.put("label","电子协议");
            JSONArray commonFields = new JSONArray();
            commonFields.put(ageRestriction);
            fields.put("commonFields", commonFields);
            authData.put("fields", fields);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authData.toString();
    }
}
