/*
 * Serializable request holder for a withdrawal: customer number and mobile, amount, fee and
 * currency, password, target card, bank name and number, type and remark, all as strings with
 * plain accessors.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class WithdrawReqBean implements Serializable {
    private String mobile;
    private String merCustNo;
    /**
     * amount and txFee are strings, so this class does no parsing, rounding or range checks; their
     * format and scale are whatever the caller sets, and both read null until set.
     */
    private String amount;
    private String txFee;
    private String ccy;
    /**
     * Serializing this bean writes the password along with the other fields, since it is an
     * ordinary non-transient field.
     */
    private String password;
    private String cardNo;
    private String withdrawType;//取现类型
    private String remark;
    /**
     * bankName and bankNo have accessors like the other fields, only declared after them, and both
     * read null until set.
     */
    private String bankName;
    private String bankNo;
    public String getMerCustNo() {
        return merCustNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getPassword() {
        return password;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTxFee() {
        return txFee;
    }

    public String getCcy() {
        return ccy;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public String getRemark() {
        return remark;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setTxFee(String txFee) {
        this.txFee = txFee;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}
