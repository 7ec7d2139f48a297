/*
 * Stand-in for the Huawei Wallet eID client's data class SigneIDApplyResult (not served): its
 * fields with the getters and setters the eID code uses.
 */
package com.huawei.wallet.eidsdk;

public class SigneIDApplyResult {
    private String resultCode;
    private String resultDesc;
    private SigneIDInfo eIDInfo;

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

    public SigneIDInfo geteIDInfo() {
        return eIDInfo;
    }

    public void seteIDInfo(SigneIDInfo eIDInfo) {
        this.eIDInfo = eIDInfo;
    }
}
