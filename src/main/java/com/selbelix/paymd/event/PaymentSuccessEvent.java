/*
 * Holds three strings: a pay result, a pay-type code and a merchant order number. They are given
 * together to the constructor, and each can be read or replaced through its own getter and setter.
 * None is checked, so null or empty values pass through unchanged.
 */
package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :充值成功后返回更新的event
 * </pre>
 */
public class PaymentSuccessEvent {
    private String pay_result;
    private String payTypeCode;
    private String merOrderNo;

    public PaymentSuccessEvent(String pay_result, String payTypeCode, String merOrderNo) {
        this.pay_result = pay_result;
        this.payTypeCode = payTypeCode;
        this.merOrderNo = merOrderNo;
    }

    public String getPay_result() {
        return pay_result;
    }

    public void setPay_result(String pay_result) {
        this.pay_result = pay_result;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    @Override
    public String toString() {
        // Lists merOrderNo before payTypeCode, unlike the constructor's order; null fields print
        // as the word null.
        return "PaymentSuccessEvent{" +
                "pay_result='" + pay_result + '\'' +
                ", merOrderNo='" + merOrderNo + '\'' +
                ", payTypeCode='" + payTypeCode + '\'' +
                '}';
    }
}
