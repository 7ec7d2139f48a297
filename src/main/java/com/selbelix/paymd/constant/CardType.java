/*
 * Each constant pairs its interface code with a display name. For example, CREDIT_CARD gives type
 * "CREDIT_CARD" and msg 信用卡.
 */
package com.selbelix.paymd.constant;

/**
 * 银行卡类别：type 为接口里的卡类别代码，msg 为卡类别名称
 */
public enum CardType {
    DEBIT_CARD("DEBIT_CARD", "储蓄卡"),
    CREDIT_CARD("CREDIT_CARD", "信用卡");

    private String type;
    private String msg;

    CardType(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
