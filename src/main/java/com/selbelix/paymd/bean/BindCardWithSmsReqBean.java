/*
 * Gathers the values a bind-card request sends: merchant user number, card number, cardholder's
 * real name, credential type and number, bank-reserved phone, bank name, logo address, card
 * category, bank number, validity date, cvn2, bind flag and bind source. Each field is a plain
 * string with a getter and a setter and no checks, so a missing value stays null and reaches any
 * consumer as null. toString lists all fourteen fields in the order they are declared.
 */
package com.selbelix.paymd.bean;

/**
 * 绑卡请求参数包装类
 */
public class BindCardWithSmsReqBean {
    /**
     * 商户用户号
     */
    private String merCustNo;
    /**
     * 银行卡号
     */
    private String cardNo;
    /**
     * 银行卡对应的用户真实姓名
     */
    private String realName;
    /**
     * 证件类型
     */
    private String credType;
    /**
     * 证件号码
     */
    private String credNo;
    /**
     * 银行预留手机号
     */
    private String cardPhone;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * Address of the bank's logo image, stored exactly as given.
     */
    private String logoUrl;
    /**
     * 卡类别
     */
    private String cardNoType;
    /**
     * Bank number, kept as text. Nothing here ties it to bankName or checks that the two match.
     */
    private String banknum;
    /**
     * 有效期
     */
    private String validDate;
    /**
     * cvn2
     */
    private String cvn2;
    /**
     * 绑卡标记
     */
    private String transactionType;
    /**
     * 绑卡来源
     */
    private String bankSource;

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getCredType() {
        return credType;
    }

    public String getCredNo() {
        return credNo;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCardNoType() {
        return cardNoType;
    }

    public String getBanknum() {
        return banknum;
    }

    /**
     * validDate and cvn2 are carried as given, with no check on format or length.
     */
    public String getValidDate() {
        return validDate;
    }

    public String getCvn2() {
        return cvn2;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCredType(String credType) {
        this.credType = credType;
    }

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setBanknum(String banknum) {
        this.banknum = banknum;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setCardNoType(String cardNoType) {
        this.cardNoType = cardNoType;
    }

    /**
     * bankSource is the last field written by toString.
     */
    public void setBankSource(String bankSource) {
        this.bankSource = bankSource;
    }

    public String getBankSource() {
        return bankSource;
    }

    @Override
    public String toString() {
        // The output labels cardNoType as cardType, so log text differs from the field name. A
        // null field prints as the word null inside quotes.
        return "BindCardWithSmsReqBean{" +
                "merCustNo='" + merCustNo + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", realName='" + realName + '\'' +
                ", credType='" + credType + '\'' +
                ", credNo='" + credNo + '\'' +
                ", cardPhone='" + cardPhone + '\'' +
                ", bankName='" + bankName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", cardType='" + cardNoType + '\'' +
                ", banknum='" + banknum + '\'' +
                ", validDate='" + validDate + '\'' +
                ", cvn2='" + cvn2 + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", bankSource='" + bankSource + '\'' +
                '}';
    }
}
