/*
 * Reply holder with lower-case keys result and code, unlike the upper-case RESULT of several other
 * holders.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 人脸活体授权码
 */
public class FaceCode {

    private String result;
    private String code;

    public String getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
