/*
 * Holds nine string fields, MSG, RESULT, YHID, YHM and five SF-prefixed fields, each with a plain
 * getter and setter that store and return the value unchanged. Its getter names match
 * LoginValidDTO's for eight of the fields.
 */
package com.lorvatro.verifiedsdk.dto;

public class CodeLoginDTO {

    /**
     * Every field is null until its setter runs.
     */
    private String MSG;
    private String RESULT;
    private String SFKQJGG;
    private String SFSM;
    /**
     * SFSMSQ is the one field LoginValidDTO lacks.
     */
    private String SFSMSQ;
    private String SFSSZ;
    private String SFSZJGG;
    private String YHID;
    private String YHM;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getSFKQJGG() {
        return SFKQJGG;
    }

    public void setSFKQJGG(String SFKQJGG) {
        this.SFKQJGG = SFKQJGG;
    }

    public String getSFSM() {
        return SFSM;
    }

    public void setSFSM(String SFSM) {
        this.SFSM = SFSM;
    }

    public String getSFSMSQ() {
        return SFSMSQ;
    }

    public void setSFSMSQ(String SFSMSQ) {
        this.SFSMSQ = SFSMSQ;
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

    public String getYHID() {
        return YHID;
    }

    public void setYHID(String YHID) {
        this.YHID = YHID;
    }

    public String getYHM() {
        return YHM;
    }

    public void setYHM(String YHM) {
        this.YHM = YHM;
    }
}
