/*
 * Parses a JSON string into a new User by copying each value by key with getString, so every field
 * arrives as a string. Any parse failure or absent key turns the whole result into null instead of
 * a partly filled user, so callers must check for null before use.
 */
package com.selbelix.paymd.me.ui.loginthird;

import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUtils {

    /**
     * Null or malformed input goes to the catch below and yields null.
     */
    public User setUserInfo(String string) {
        User user =  new User();
        try {
            JSONObject jsonObject = new JSONObject(string);
            // getString throws JSONException when a key is absent, so all 26 keys must be present
            // for a user to be returned.
            user.setHavePassword(jsonObject.getString("havePassword"));
            user.setMerCustNo(jsonObject.getString("merCustNo"));
            user.setSessionId(jsonObject.getString("sessionId"));
            user.setPayMobile(jsonObject.getString("payMobile"));
            user.setMobile(jsonObject.getString("mobile"));
            user.setName(jsonObject.getString("name"));
            user.setNickName(jsonObject.getString("nickName"));
            user.setLogo(jsonObject.getString("logo"));
            user.setPushMessageId(jsonObject.getString("pushMessageId"));
            user.setPushMessagePassword(jsonObject.getString("pushMessagePassword"));
            user.setStatus(jsonObject.getString("status"));
            user.setErrorCount(jsonObject.getString("errorCount"));
            user.setCredNo(jsonObject.getString("credNo"));
            user.setIsVerifyTrueName(jsonObject.getString("isVerifyTrueName"));
            user.setIsSettedPassword(jsonObject.getString("isSettedPassword"));
            user.setIsNeedImgCode(jsonObject.getString("isNeedImgCode"));
            user.setCardNo(jsonObject.getString("cardNo"));
            user.setBindCardId(jsonObject.getString("bindCardId"));
            user.setTokenId(jsonObject.getString("tokenId"));
            user.setPushTag(jsonObject.getString("pushTag"));
            user.setPushAlias(jsonObject.getString("pushAlias"));
            user.setPushRegistrationId(jsonObject.getString("pushRegistrationId"));
            user.setBankName(jsonObject.getString("bankName"));
            user.setIsThirdAuth(jsonObject.getString("isThirdAuth"));
            user.setVipZbCard(jsonObject.getString("vipZbCard"));
            user.setIsActivitied(jsonObject.getString("isActivitied"));
            // Reached only after every setter has succeeded.
            LogUtil.log("是没保存上么",user.getMerCustNo());
        } catch (JSONException e) {
            e.printStackTrace();
            // Drops the partly populated user so that a caller never receives a mix of set and
            // unset fields.
            user = null;
        }
        return user;
    }
}
