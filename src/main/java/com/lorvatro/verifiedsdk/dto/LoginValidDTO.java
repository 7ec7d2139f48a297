/*
 * Holds eight string fields, RESULT, MSG, YHM, YHID and four SF-prefixed fields, each with a plain
 * getter and setter that store and return the value unchanged. Its getter names match those in
 * CodeLoginDTO, which adds only SFSMSQ.
 */
package com.lorvatro.verifiedsdk.dto;

public class LoginValidDTO {

    /**
     * Each field is null until its setter runs; nothing here checks or trims values.
     */
    private String RESULT;
    private String MSG;
    private String SFKQJGG;
    private String SFSSZ;
    private String SFSZJGG;
    private String SFSM;
    private String YHM;
    private String YHID;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getSFKQJGG() {
        return SFKQJGG;
    }

    public void setSFKQJGG(String SFKQJGG) {
        this.SFKQJGG = SFKQJGG;
    }

    public String getSFSSZ() {
        return SFSSZ;
    }

    public void setSFSSZ(String SFSSZ) {
        this.SFSSZ = SFSSZ;
    }

    public String getSFSZJGG() {
        return SFSZJGG;
    }

    public void setSFSZJGG(String SFSZJGG) {
        this.SFSZJGG = SFSZJGG;
    }

    public String getSFSM() {
        return SFSM;
    }

    public void setSFSM(String SFSM) {
        this.SFSM = SFSM;
    }

    public String getYHM() {
        return YHM;
    }

    public void setYHM(String YHM) {
        this.YHM = YHM;
    }

    public String getYHID() {
        return YHID;
    }

    public void setYHID(String YHID) {
        this.YHID = YHID;
    }
}
