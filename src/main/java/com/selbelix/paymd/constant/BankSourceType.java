/*
 * Single-constant enum; getCode returns the string sent as bankSource, "01" for CARD_BIN.
 */
package com.selbelix.paymd.constant;

/**
 * 绑卡来源（bankSource）：银行信息取自卡 BIN 查询
 */
public enum BankSourceType {
    CARD_BIN("01"); // 卡BIN

    private String code;

    BankSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
