/*
 * Holds six fields, each behind a plain getter and setter with no checks. Only remainTimes is an
 * int; the other counts, canAnswerTimes and usedTimes, are strings that a caller must parse before
 * doing arithmetic.
 */
package com.lorvatro.verifiedsdk.dto;

public class CheckQuestionDTO {

    private String MSG;
    private String RESULT;
    private String canAnswerTimes;
    private String isTrue;
    /**
     * As an int it reads 0 rather than null when never set, so a missing value cannot be told
     * apart from zero.
     */
    private int remainTimes;
    private String usedTimes;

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

    public String getCanAnswerTimes() {
        return canAnswerTimes;
    }

    public void setCanAnswerTimes(String canAnswerTimes) {
        this.canAnswerTimes = canAnswerTimes;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(String usedTimes) {
        this.usedTimes = usedTimes;
    }
}
