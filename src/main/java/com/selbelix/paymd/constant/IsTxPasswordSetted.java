/*
 * Gives the two string codes a reply uses for the transaction-password flag; compare a reply value
 * with getCode() of either constant.
 */
package com.selbelix.paymd.constant;

/**
 * 是否已设置交易密码（isSettedPassword）："00" 已设置，"01" 未设置
 */
public enum IsTxPasswordSetted {
    ISSETTED("00"), // 已设置
    UNSETTED("01"); // 未设置

    private String code;

    IsTxPasswordSetted(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
