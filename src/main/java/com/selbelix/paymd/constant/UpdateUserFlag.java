/*
 * Holds the one flag value, "1", that marks a user-info update request as a mobile number change.
 */
package com.selbelix.paymd.constant;

/**
 * 修改用户信息的标志（UpdateUserInfoReqBean.flag）
 */
public enum UpdateUserFlag {
    MOBILE_FLAG("1"); // 修改手机号

    private String type;

    UpdateUserFlag(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
