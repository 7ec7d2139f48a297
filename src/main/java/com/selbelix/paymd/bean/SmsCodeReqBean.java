/*
 * Request for an SMS code, holding a mobile number, a business type as an int, and a bound card id
 * with its bank name.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class SmsCodeReqBean implements Serializable {

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 业务类型
     */
    private int busType;

    /**
     * 绑卡Id
     */
    private String bindCardId;

    /**
     * 银行名称
     */
    private String bankName;

    public String getMobile() {
        return mobile;
    }

    /**
     * busType is a primitive int, so a bean whose type was never set reads 0, not null.
     */
    public int getBusType() {
        return busType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public String getBindCardId() {
        return bindCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
