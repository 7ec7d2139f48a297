/*
 * Reply holder of six string fields, including the two flags. The upper-case names are the keys a
 * name-based JSON mapper matches, so renaming a field leaves it null.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 根据authid获取的用户信息
 */
public class UserInfoDTO {

    private String RESULT;
    private String MSG;
    private String XM;
    private String SFZH;
    private String ISHWCERTIFICATION;
    private String ISOTHERPROVICE;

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

    public String getISHWCERTIFICATION() {
        return ISHWCERTIFICATION;
    }

    public String getISOTHERPROVICE() {
        return ISOTHERPROVICE;
    }
}
