/*
 * Reply holder whose isImeiExist is a string rather than a boolean, so callers compare text; it is
 * null when absent.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 当前设备IMEI是否已登记，isImeiExist 为 "true"/"false"
 */
public class CheckIMEIDTO {

    private String RESULT;
    private String MSG;
    private String isImeiExist;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getIsImeiExist() {
        return isImeiExist;
    }
}
