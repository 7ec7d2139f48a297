/*
 * Wraps the single smsType value, spelled the same as its constant name and returned by getType().
 */
package com.selbelix.paymd.constant;

/**
 * 绑卡短信类型（smsType）：中金快捷发送的短信，其验证码不再往下一步传
 */
public enum SmsType {
    CICC("CICC"); // 中金短信

    private String type;

    SmsType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
