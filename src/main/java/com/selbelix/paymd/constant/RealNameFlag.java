/*
 * Wraps the one realNameFlag code as a constant, so a card's flag can be compared against
 * getCode() instead of a literal.
 */
package com.selbelix.paymd.constant;

/**
 * 银行卡实名标识（realNameFlag）：用于实名认证的那张卡
 */
public enum RealNameFlag {
    REAL_NAME_CARD("00"); // 实名卡

    private String code;

    RealNameFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
