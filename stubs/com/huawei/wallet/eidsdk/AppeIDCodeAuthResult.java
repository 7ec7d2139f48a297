/*
 * Stand-in for the Huawei Wallet eID client's data class AppeIDCodeAuthResult (not served): its fields with
 * the getters and setters the eID code uses.
 */
package com.huawei.wallet.eidsdk;

public class AppeIDCodeAuthResult {
    private String resultCode;
    private String resultDesc;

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
}
