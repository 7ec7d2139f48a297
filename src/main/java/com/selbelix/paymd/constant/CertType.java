/*
 * Maps the one credential kind, the identity card, to the two-digit code the server expects.
 */
package com.selbelix.paymd.constant;

/**
 * 证件类型（credType）
 */
public enum CertType {
    IDCARD("01"); // 身份证

    private String code;

    CertType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
