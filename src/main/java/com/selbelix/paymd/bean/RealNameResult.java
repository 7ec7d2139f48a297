/*
 * Extends Result with verification status: text flags for verification, password setup and card
 * binding, plus the name, document number, mobile and card number, and the authId and authType
 * pair. Values are stored as given and the flags are Strings, so callers test them by string
 * comparison. toString prints these nine fields only; it does not call super.toString, so nothing
 * inherited from Result appears.
 */
package com.selbelix.paymd.bean;

public class RealNameResult extends Result {

    /**
     * verifyFlag : 是否实名认证
     * isSettedPassword : 是否设置支付密码
     * isBinCard : 是否绑卡
     * realName : 姓名
     * credNo : 证件号码
     * payMobile : 手机号码
     * cardNo : 银行卡号
     * authId : 易宝流水号
     * authType : 易宝验证类型 设置支付密码状态时候该字段为空
     */

    private String verifyFlag;
    /**
     * Like verifyFlag and isBinCard, a flag held as text with no restriction on its values;
     * compare it with equals against a constant to stay null-safe.
     */
    private String isSettedPassword;
    private String isBinCard;
    private String realName;
    private String credNo;
    private String payMobile;
    private String cardNo;
    private String authId;
    /**
     * Stored independently of authId; setting one never changes the other.
     */
    private String authType;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public String getIsSettedPassword() {
        return isSettedPassword;
    }

    public String getIsBinCard() {
        return isBinCard;
    }

    public void setRealName(String realName){
        this.realName = realName;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public void setIsSettedPassword(String isSettedPassword) {
        this.isSettedPassword = isSettedPassword;
    }

    public void setIsBinCard(String isBinCard) {
        this.isBinCard = isBinCard;
    }

    public String getCredNo() {
        return credNo;
    }

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public String getRealName(){
        return realName;
    }

    /**
     * Emits the nine fields in declaration order, each quoted, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "RealNameResult{" +
                "verifyFlag='" + verifyFlag + '\'' +
                ", isSettedPassword='" + isSettedPassword + '\'' +
                ", isBinCard='" + isBinCard + '\'' +
                ", realName='" + realName + '\'' +
                ", credNo='" + credNo + '\'' +
                ", payMobile='" + payMobile + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", authId='" + authId + '\'' +
                ", authType='" + authType + '\'' +
                '}';
    }
}
