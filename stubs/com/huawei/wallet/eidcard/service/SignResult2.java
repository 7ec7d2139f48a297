/*
 * Stand-in for the Huawei Wallet eID service's result parcel (not served): a result code, its
 * description and the result data.
 */
package com.huawei.wallet.eidcard.service;

public class SignResult2 {
    private final int resultCode;
    private final String resultDesc;
    private final String resultData;

    public SignResult2(int resultCode, String resultDesc, String resultData) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultData = resultData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getResultData() {
        return resultData;
    }
}
