/*
 * Read-only holder for an authorization reply. Its five string fields have getters but no setters,
 * so they can only be set by reflection, as a JSON mapper does.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 授权结果
 */
public class AuthDTO {

    private String RESULT;
    private String MSG;
    private String XM;
    private String SFZH;
    private String AUTHID;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getXM() {
        return XM;
    }

    public String getSFZH() {
        return SFZH;
    }

    public String getAUTHID() {
        return AUTHID;
    }
}
