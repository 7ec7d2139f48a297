package com.selbelix.paymd.constant;

/**
 * 支付结果（payStatus / 收银台返回的 pay_result）："00" 成功，"01" 未支付，"02" 支付中，"03" 失败
 */
public enum PaymentType {
    SUCCESS("00"), // 支付成功
    UN_PAYMENT("01"), // 未支付
    PAYMENT("02"), // 支付中
    FAIL("03"); // 支付失败

    private String code;

    PaymentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
