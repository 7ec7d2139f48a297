/*
 * Request holder for a login password check that carries the customer number, password, mobile and
 * imgCode as plain strings; unlike the serializable beans it does not implement Serializable, and
 * every field reads null until set.
 */
package com.selbelix.paymd.bean;

public class VerifyLoginPasswordReqBean {
    private String merCustNo;
    private String password;
    private String mobile;
    private String imgCode;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
