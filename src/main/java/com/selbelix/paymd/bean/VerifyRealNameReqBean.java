/*
 * Request holder for a real-name check: customer number, real name, credNo, cardNo, payMobile,
 * busType and smsCode, each a plain string with a getter and a setter.
 */
package com.selbelix.paymd.bean;

public class VerifyRealNameReqBean {
    /**
     * No field has an initializer, so each reads null until set, and the setters store any value,
     * null or empty included, without checks; the class is not Serializable, unlike the record
     * beans.
     */
    private String merCustNo;
    private String realName;
    private String credNo;
    private String cardNo;
    private String payMobile;
    private String busType;
    private String smsCode;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getCredNo() {
        return credNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public String getBusType() {
        return busType;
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

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
