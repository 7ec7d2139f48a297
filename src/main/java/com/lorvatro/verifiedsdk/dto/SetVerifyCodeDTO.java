/*
 * Status-only reply. SetVerifyCodeActivity goes on only when RESULT equals "true" and otherwise
 * shows MSG in a toast.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 设置（重置）认证码结果
 */
public class SetVerifyCodeDTO {

    private String RESULT;
    private String MSG;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }
}
