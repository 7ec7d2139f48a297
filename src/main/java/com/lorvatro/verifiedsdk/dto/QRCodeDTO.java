/*
 * Reply holder carrying uuidCode as a string next to RESULT and MSG; each is null when absent.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 电子身份证二维码内容
 */
public class QRCodeDTO {

    private String RESULT;
    private String MSG;
    private String uuidCode;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getUuidCode() {
        return uuidCode;
    }
}
