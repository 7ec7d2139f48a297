/*
 * Holds the reply to a bind-card request: an SMS type, a transaction number and a real-name flag.
 * These sit alongside the members inherited from Result, all as plain strings.
 */
package com.selbelix.paymd.bean;

/**
 * 绑定银行卡请求的返回参数
 */
public class BindCardWithSmsResult extends Result {

    /**
     * 短信类型
     */
    private String smsType;
    /**
     * 交易号
     */
    private String tracNo;
    /**
     * 实名标记
     */
    private String realNameFlag;


    public String getTracNo() {
        return tracNo;
    }

    public String getRealNameFlag() {
        return realNameFlag;
    }

    public void setTracNo(String tracNo) {
        this.tracNo = tracNo;
    }

    public void setRealNameFlag(String realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
