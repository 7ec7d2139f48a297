/*
 * Holds four string fields, RESULT, MSG, YHID and yhm, through plain getters and setters. Unlike
 * the login DTOs, the name field here is lower-case yhm, so its accessors are getYhm and setYhm
 * rather than getYHM.
 */
package com.lorvatro.verifiedsdk.dto;

public class RegistDTO {

    private String RESULT;
    private String YHID;
    private String yhm;
    private String MSG;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getYHID() {
        return YHID;
    }

    public void setYHID(String YHID) {
        this.YHID = YHID;
    }

    public String getYhm() {
        return yhm;
    }

    public void setYhm(String yhm) {
        this.yhm = yhm;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
