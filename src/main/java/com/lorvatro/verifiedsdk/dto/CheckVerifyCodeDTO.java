/*
 * Reply holder whose only payload is yhid, next to RESULT and MSG; all three are null when absent.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 认证码校验结果
 */
public class CheckVerifyCodeDTO {

    private String RESULT;
    private String MSG;
    private String yhid;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getYhid() {
        return yhid;
    }
}
