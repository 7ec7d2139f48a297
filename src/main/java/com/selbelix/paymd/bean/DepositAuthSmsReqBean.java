/*
 * Carries the inputs for confirming a deposit authorisation by SMS code. These are the merchant
 * customer number, mobile, both order numbers, the code and the authorisation serial. Values are
 * stored and returned as given, unset ones stay null, and the class is not Serializable.
 */
package com.selbelix.paymd.bean;

public class DepositAuthSmsReqBean {

    //商户客户号
    private String merCustNo;

    //注册手机号
    private String mobile;

    //订单号
    private String orderNo;

    //验证码
    private String smsCode;

    //授权码
    private String paySerialNo;

    //商户订单号
    private String merOrderNo;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns the code exactly as entered. Nothing trims spaces or checks its length.
     */
    public String getSmsCode() {
        return smsCode;
    }

    public String getPaySerialNo() {
        return paySerialNo;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPaySerialNo(String paySerialNo) {
        this.paySerialNo = paySerialNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }
}
