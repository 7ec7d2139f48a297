/*
 * One purchase record of the baby video service. Every field, days and amount included, is a
 * string, so any sum or comparison must parse them first. It is not Serializable, so
 * putSerializable cannot take it.
 */
package com.selbelix.paymd.bean;

/**
 * 宝贝视频服务购买记录。status: 1 待支付 … 7 退款失败
 */
public class BabyRecordBean {

    /**
     * 购买天数
     */
    private String buyDays;
    private String status;
    private String payTime;
    private String orderNo;
    /**
     * 支付金额（元）
     */
    private String payAmt;

    public String getBuyDays() {
        return buyDays;
    }

    public String getStatus() {
        return status;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayAmt() {
        return payAmt;
    }
}
