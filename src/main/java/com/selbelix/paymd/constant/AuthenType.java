/*
 * Maps each state to its wire code; getCode gives the string to compare with
 * User.isVerifyTrueName, for example "00" for AUTHENTICATED.
 */
package com.selbelix.paymd.constant;

/**
 * 实名认证状态（User.isVerifyTrueName）："00" 已实名，"01" 未实名
 */
public enum AuthenType {
    AUTHENTICATED("00"), // 已实名
    UNAUTHENTICATED("01"); // 未实名

    private String code;

    AuthenType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
