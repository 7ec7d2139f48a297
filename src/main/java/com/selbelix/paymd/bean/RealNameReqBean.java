/*
 * Collects the values of a verification request as Strings: merCustNo, name, document type and
 * number, mobile number, card number and an SMS code. Nothing is checked, trimmed or normalized,
 * so the caller must supply values in the expected format.
 */
package com.selbelix.paymd.bean;

/**
 * There is no toString override, so logging an instance prints only the class name and hash code,
 * not the field values.
 */
public class RealNameReqBean {

    /**
     * merCustNo : 会员编号
     * credType : 证件类型 '身份证:0 护照:1 军官证:2
     * credNo : 证件号码
     * payMobile : 手机号码
     * cardNo : 银行卡号
     * smsCode : 短信验证码
     */
    private String merCustNo;
    private String realName;
    /**
     * Document type as a digit string, for example "0"; nothing restricts it to the codes the
     * javadoc lists.
     */
    private String credType;
    private String credNo;
    private String payMobile;
    private String cardNo;
    private String smsCode;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getCredType() {
        return credType;
    }

    public String getCredNo() {
        return credNo;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCredType(String credType) {
        this.credType = credType;
    }

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
