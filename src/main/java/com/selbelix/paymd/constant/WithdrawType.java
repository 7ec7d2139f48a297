/*
 * Wraps the single withdrawal type code, "0", used for personal withdrawals.
 */
package com.selbelix.paymd.constant;

/**
 * 取现类型（withdrawType）
 */
public enum WithdrawType {
    PERSONAL("0"); // 个人提现

    private String type;

    WithdrawType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
