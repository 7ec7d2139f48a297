/*
 * Extends Result with one string, isNeedImgCode, which reads null until its setter runs.
 */
package com.selbelix.paymd.bean;

public class VerifyLoginPasswordResult extends Result {

    private String isNeedImgCode;

    public String getIsNeedImgCode() {
        return isNeedImgCode;
    }

    public void setIsNeedImgCode(String isNeedImgCode) {
        this.isNeedImgCode = isNeedImgCode;
    }
}
