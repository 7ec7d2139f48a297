/*
 * Holds five string fields, RESULT, MSG, canCompareTimes, comPareTimes and ifCanAnswer, each
 * behind a plain getter and setter. The counts and ifCanAnswer are strings, so any arithmetic or
 * test on them needs parsing by the caller, and each is null until set.
 */
package com.lorvatro.verifiedsdk.dto;

public class IDCheckDTO {

    private String RESULT;
    private String canCompareTimes;
    private String comPareTimes;
    private String ifCanAnswer;
    private String MSG;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getCanCompareTimes() {
        return canCompareTimes;
    }

    public void setCanCompareTimes(String canCompareTimes) {
        this.canCompareTimes = canCompareTimes;
    }

    public String getComPareTimes() {
        return comPareTimes;
    }

    public void setComPareTimes(String comPareTimes) {
        this.comPareTimes = comPareTimes;
    }

    public String getIfCanAnswer() {
        return ifCanAnswer;
    }

    public void setIfCanAnswer(String ifCanAnswer) {
        this.ifCanAnswer = ifCanAnswer;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
