/*
 * Reply holder. isInitial is a primitive boolean, so it reads false when the reply leaves it out.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 是否已设置认证码
 */
public class CheckHasVCodeDTO {

    private String RESULT;
    private String MSG;
    private boolean isInitial;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public boolean isIsInitial() {
        return isInitial;
    }
}
