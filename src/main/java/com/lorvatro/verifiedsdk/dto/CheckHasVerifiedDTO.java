/*
 * Holds six string fields, MSG, RESULT and four is-prefixed fields, each read and written through
 * a plain getter and setter with no checks or conversion. Every field is null until set, and the
 * is-prefixed fields are strings rather than booleans, so callers compare their text instead of
 * testing a flag.
 */
package com.lorvatro.verifiedsdk.dto;

public class CheckHasVerifiedDTO {

    private String MSG;
    private String RESULT;
    private String isRealInfoExist;
    private String isSjhExist;
    private String isHwCertification;
    private String isOtherProvice;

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

    public String getIsRealInfoExist() {
        return isRealInfoExist;
    }

    public void setIsRealInfoExist(String isRealInfoExist) {
        this.isRealInfoExist = isRealInfoExist;
    }

    public String getIsSjhExist() {
        return isSjhExist;
    }

    public void setIsSjhExist(String isSjhExist) {
        this.isSjhExist = isSjhExist;
    }

    public String getIsHwCertification() {
        return isHwCertification;
    }

    public void setIsHwCertification(String isHwCertification) {
        this.isHwCertification = isHwCertification;
    }

    public String getIsOtherProvice() {
        return isOtherProvice;
    }

    public void setIsOtherProvice(String isOtherProvice) {
        this.isOtherProvice = isOtherProvice;
    }
}
