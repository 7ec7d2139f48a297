/*
 * Reply holder with two string flags, isTrue and isExist, next to RESULT and MSG; each field is
 * null until something fills it.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 姓名与身份证号校验结果
 */
public class CheckSupportDTO {

    private String RESULT;
    private String MSG;
    private String isTrue;
    private String isExist;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public String getIsExist() {
        return isExist;
    }
}
