/*
 * A points offer after a meal card payment. Both fields have setters but no getters, and the
 * amount is a string.
 */
package com.selbelix.paymd.bean;

/**
 * 餐卡消费后可领取的积分
 */
public class IntegralDetail {

    private String integralId;
    private String integralAmt;

    public void setIntegralId(String integralId) {
        this.integralId = integralId;
    }

    public void setIntegralAmt(String integralAmt) {
        this.integralAmt = integralAmt;
    }
}
