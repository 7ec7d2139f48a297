/*
 * Request holder for a transaction password check with the customer number, password, credNo and
 * real name as strings; fields read null until set, the setters store values unchecked, and the
 * class is not Serializable.
 */
package com.selbelix.paymd.bean;

public class VerifyTxPasswordReqBean {
    private String merCustNo;
    private String password;
    private String credNo;
    private String realName;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getPassword() {
        return password;
    }

    public String getCredNo() {
        return credNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
