/*
 * Describes a logged-in user as returned by the server. It extends the common reply, so one object
 * carries txStatus and error details together with session, identity, contact, card, push-channel
 * and account-flag fields. Every flag is stored as a String code. isRealName and isSetTxPassword
 * turn two of them into booleans by comparing against codes from AuthenType and
 * IsTxPasswordSetted. The other flags (isActivitied, isThirdAuth, vipZbCard, havePassword and
 * isNeedImgCode) have no helper here, so callers compare the raw codes themselves.
 */
package com.selbelix.paymd.bean;

import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;

public class User extends Result {

    /**
     * Fixed at 1 so that serialized User objects stay readable while this value stays the same.
     * Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * sessionId
     */
    private String sessionId;

    /**
     * 用户mid
     */
    private String merCustNo;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 付款手机号
     */
    private String payMobile;

    /**
     * 姓名
     */
    private String name;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * logo
     */
    private String logo;

    /**
     * 推送消息id
     */
    private String pushMessageId;

    /**
     * 推送消息密钥
     */
    private String pushMessagePassword;

    /**
     * 状态
     */
    private String status;

    /**
     * 错误次数
     */
    private String errorCount;

    /**
     * 是否设置过交易密码
     */
    private String isSettedPassword;

    /**
     * 证件号码
     */
    private String credNo;

    /**
     * 是否为实名
     */
    private String isVerifyTrueName;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 是否需要显示图片校验码
     */
    private String isNeedImgCode;

    /**
     * 令牌ID
     */
    private String tokenId;

    /**
     * 绑卡Id
     */
    private String bindCardId;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 手机上报的用户识别标识
     */
    private String pushTag;

    /**
     * 手机上报的用户别名
     */
    private String pushAlias;

    /**
     * 渠道的机器标识
     */
    private String pushRegistrationId;

    /**
     * cardPhone
     */
    private String cardPhone;

    /**
     * 是否激活钱包
     */
    private String isActivitied;

    /**
     * 是否第三方认证
     */
    private String isThirdAuth;

    /**
     * 是否vip
     */
    private String vipZbCard;

    /**
     * 是否设置过支付密码
     */
    private String havePassword;

    /**
     * authId
     */
    private String authId;


    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    /**
     * havePassword is separate from isSettedPassword. isSetTxPassword reads only isSettedPassword,
     * so setting havePassword alone does not change that method's result.
     */
    public String getHavePassword() {
        return havePassword;
    }

    public void setHavePassword(String havePassword) {
        this.havePassword = havePassword;
    }

    public String getVipZbCard() {
        return vipZbCard;
    }

    public void setVipZbCard(String vipZbCard) {
        this.vipZbCard = vipZbCard;
    }

    public String getIsActivitied() {
        return isActivitied;
    }

    public void setIsActivitied(String isActivitied) {
        this.isActivitied = isActivitied;
    }

    public String getIsThirdAuth() {
        return isThirdAuth;
    }

    public void setIsThirdAuth(String isThirdAuth) {
        this.isThirdAuth = isThirdAuth;
    }

    /**
     * Compares isVerifyTrueName with the code of AuthenType.AUTHENTICATED, calling equals on that
     * code. A null or non-matching field value therefore counts as not authenticated.
     */
    public boolean isRealName() {
        return AuthenType.AUTHENTICATED.getCode().equals(getIsVerifyTrueName());
    }

    /**
     * Uses the same pattern on isSettedPassword: only a value equal to the code of
     * IsTxPasswordSetted.ISSETTED gives true, and null gives false.
     */
    public boolean isSetTxPassword() {
        return IsTxPasswordSetted.ISSETTED.getCode().equals(getIsSettedPassword());
    }

    public String getCardPhone() {
        return cardPhone;
    }

    /**
     * Stored and returned exactly as the reply supplied it; nothing in this class checks or
     * refreshes it.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public String getPushMessageId() {
        return pushMessageId;
    }

    public String getPushMessagePassword() {
        return pushMessagePassword;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Kept as text, so counting or comparing errors means parsing it first. Integer.parseInt
     * throws on a null or non-numeric value.
     */
    public String getErrorCount() {
        return errorCount;
    }

    /**
     * A static accessor for the fixed serialization id that reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCredNo() {
        return credNo;
    }

    public String getIsSettedPassword() {
        return isSettedPassword;
    }

    public String getIsVerifyTrueName() {
        return isVerifyTrueName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public void setPushMessagePassword(String pushMessagePassword) {
        this.pushMessagePassword = pushMessagePassword;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public void setIsSettedPassword(String isSettedPassword) {
        this.isSettedPassword = isSettedPassword;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public void setIsVerifyTrueName(String isVerifyTrueName) {
        this.isVerifyTrueName = isVerifyTrueName;
    }

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * A text code with no boolean helper; its allowed values are not defined in this class.
     */
    public String getIsNeedImgCode() {
        return isNeedImgCode;
    }

    public void setIsNeedImgCode(String isNeedImgCode) {
        this.isNeedImgCode = isNeedImgCode;
    }

    public String getTokenId() {
        return tokenId;
    }

    /**
     * bindCardId and bankName have the same names as the fields in SmsCodeReqBean.
     */
    public String getBankName() {
        return bankName;
    }

    public String getBindCardId() {
        return bindCardId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

    /**
     * pushTag, pushAlias and pushRegistrationId are three separate push identifiers, each set and
     * read on its own, and none is derived from another.
     */
    public String getPushTag() {
        return pushTag;
    }

    public void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }

    public String getPushAlias() {
        return pushAlias;
    }

    public void setPushAlias(String pushAlias) {
        this.pushAlias = pushAlias;
    }

    public String getPushRegistrationId() {
        return pushRegistrationId;
    }

    public void setPushRegistrationId(String pushRegistrationId) {
        this.pushRegistrationId = pushRegistrationId;
    }
}
