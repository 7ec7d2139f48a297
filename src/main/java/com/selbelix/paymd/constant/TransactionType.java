/*
 * Maps the four purposes a card-binding SMS check can serve (binding a new card, or setting,
 * recovering or resetting the transaction password) to codes 01 to 04.
 */
package com.selbelix.paymd.constant;

/**
 * 绑卡标记（transactionType）：绑卡短信验证是为哪一种业务发起的
 */
public enum TransactionType {
    BIND_NEW_CARD("01"), // 绑定新卡
    SET_TX_PASSWORD("02"), // 设置交易密码
    FORGET_TX_PASSWORD("03"), // 忘记交易密码
    RESET_TX_PASSWORD("04"); // 重置交易密码

    private String code;

    TransactionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
