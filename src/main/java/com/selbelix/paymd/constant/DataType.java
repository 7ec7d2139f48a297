/*
 * Pairs each data category of the personal page (medical, library, bus) with its string code.
 */
package com.selbelix.paymd.constant;

/**
 * 我的界面数据类别：医疗、借阅、出行
 */
public enum DataType {
    MEDICAL("1"), // 我的医疗
    LIBRARY("2"), // 我的借阅
    BUS("3"); // 我的出行

    private String type;

    DataType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
