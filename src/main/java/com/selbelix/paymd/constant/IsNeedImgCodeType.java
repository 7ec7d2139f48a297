/*
 * Holds the single code, "00", that marks a request as needing an image captcha.
 */
package com.selbelix.paymd.constant;

/**
 * 是否需要图形验证码（isNeedImgCode）
 */
public enum IsNeedImgCodeType {
    NEED("00"); // 需要图形验证码

    private String type;

    IsNeedImgCodeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
