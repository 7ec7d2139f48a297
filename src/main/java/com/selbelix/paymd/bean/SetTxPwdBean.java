/*
 * Carries the inputs for setting a transaction password: customer number, new password and its
 * confirmation, payment mobile, credential and card numbers, real name and its flag, card valid
 * date, CVN2 and SMS code. Every value is a plain String with no checks in this class. Comparing
 * the two passwords and validating formats is left to the code that fills or reads the bean.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class SetTxPwdBean implements Serializable {

    private String merCustNo;

    private String newPassword;

    /**
     * Stored apart from newPassword, and nothing here compares the two.
     */
    private String confirmPassword;

    private String payMobile;

    private String credNo;

    private String cardNo;

    private String realName;

    /**
     * Kept as text, and no set of allowed values is defined in this class.
     */
    private String realNameFlag;

    private String validDate;

    /**
     * Named in upper case, with accessors getCVN2 and setCVN2 to match. Renaming the field or its
     * accessors changes the name that any field-based or property-based mapping uses.
     */
    private String CVN2;

    private String smsCode;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public String getCredNo() {
        return credNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameFlag() {
        return realNameFlag;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getCVN2() {
        return CVN2;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameFlag(String realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setCVN2(String CVN2) {
        this.CVN2 = CVN2;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
