/*
 * Adds a tracNo and a realNameFlag to the common reply, and decides success through the inherited
 * txStatus check.
 */
package com.selbelix.paymd.bean;

public class SetTxPasswordResult extends Result {

    private String tracNo;
    private String realNameFlag;

    public String getTracNo() {
        return tracNo;
    }

    public String getRealNameFlag() {
        return realNameFlag;
    }

    public void setTracNo(String tracNo) {
        this.tracNo = tracNo;
    }

    public void setRealNameFlag(String realNameFlag) {
        this.realNameFlag = realNameFlag;
    }
}
