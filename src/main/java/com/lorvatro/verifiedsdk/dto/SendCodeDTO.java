/*
 * Reply holder with only the status strings RESULT and MSG, and no payload.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 发送短信验证码结果
 */
public class SendCodeDTO {

    private String RESULT;
    private String MSG;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }
}
