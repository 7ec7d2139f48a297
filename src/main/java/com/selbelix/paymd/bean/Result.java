/*
 * Holds the fields shared by every server reply: the request and reply journal numbers, an error
 * code and message, the transaction status, and the reply date and time. Reply classes for
 * particular requests extend it and inherit isSuccessful, which decides success from the status
 * alone.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class Result implements Serializable {

    /**
     * 请求流水号
     */
    private String reqJournalNo;

    /**
     * 流水号
     */
    private String journalNo;

    /**
     * 错误代码
     */
    private String errorCode;

    /**
     * 失败信息
     */
    private String errorMsg;

    /**
     * 交易状态
     */
    private String txStatus;

    /**
     * 响应日期
     */
    private String respDate;

    /**
     * 响应时间
     */
    private String respTime;

    /**
     * Success depends only on txStatus: "00" gives true, and any other value gives false,
     * including null, because equals is called on the literal. errorCode and errorMsg are not
     * consulted.
     */
    public boolean isSuccessful() {
        return "00".equals(txStatus);
    }

    public String getReqJournalNo() {
        return reqJournalNo;
    }

    public String getJournalNo() {
        return journalNo;
    }

    public String getTxStatus() {
        return txStatus;
    }

    public String getRespDate() {
        return respDate;
    }

    public String getRespTime() {
        return respTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setReqJournalNo(String reqJournalNo) {
        this.reqJournalNo = reqJournalNo;
    }

    public void setJournalNo(String journalNo) {
        this.journalNo = journalNo;
    }

    public void setTxStatus(String txStatus) {
        this.txStatus = txStatus;
    }

    public void setRespDate(String respDate) {
        this.respDate = respDate;
    }

    public void setRespTime(String respTime) {
        this.respTime = respTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Prints all seven fields in quotes; a field that was never set prints as the text null.
     */
    @Override
    public String toString() {
        return "Result{" +
                "reqJournalNo='" + reqJournalNo + '\'' +
                ", journalNo='" + journalNo + '\'' +
                ", txStatus='" + txStatus + '\'' +
                ", respDate='" + respDate + '\'' +
                ", respTime='" + respTime + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
