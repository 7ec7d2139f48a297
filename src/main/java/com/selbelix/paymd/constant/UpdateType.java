/*
 * Gives the two upgrade modes' string codes, "1" forced and "0" optional, for comparing with the
 * update result's isForce.
 */
package com.selbelix.paymd.constant;

/**
 * 版本升级方式（UpdateResult.isForce）
 */
public enum UpdateType {
    FORCE_UPDATE("1"), // 强制更新
    CAN_UPDATE("0"); // 可选更新

    private String type;

    UpdateType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
