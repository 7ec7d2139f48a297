/*
 * Reply holder with only the two status strings, RESULT and MSG.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 保存IMEI结果
 */
public class SaveIMEIDTO {

    private String RESULT;
    private String MSG;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }
}
