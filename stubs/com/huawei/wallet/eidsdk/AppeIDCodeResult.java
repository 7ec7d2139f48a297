/*
 * Stand-in for the Huawei Wallet eID client's data class AppeIDCodeResult (not served): its fields with
 * the getters and setters the eID code uses.
 */
package com.huawei.wallet.eidsdk;

public class AppeIDCodeResult {
    private String resultCode;
    private String resultDesc;
    private String appeIDCodeEncryptData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getAppeIDCodeEncryptData() {
        return appeIDCodeEncryptData;
    }

    public void setAppeIDCodeEncryptData(String appeIDCodeEncryptData) {
        this.appeIDCodeEncryptData = appeIDCodeEncryptData;
    }
}
