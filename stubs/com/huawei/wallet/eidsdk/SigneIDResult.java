/*
 * Stand-in for the Huawei Wallet eID client's data class SigneIDResult (not served): its fields with
 * the getters and setters the eID code uses.
 */
package com.huawei.wallet.eidsdk;

public class SigneIDResult {
    private String resultCode;
    private String resultDesc;
    private String signResultData;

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

    public String getSignResultData() {
        return signResultData;
    }

    public void setSignResultData(String signResultData) {
        this.signResultData = signResultData;
    }
}
