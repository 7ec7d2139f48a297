/*
 * Describes one bound bank card: a bank id, bank name, binding identifier, logo address, card-type
 * code, real-name flag and card number. Every accessor is a plain getter or setter except
 * getCardNoType, which turns the stored type code into a display name instead of returning the
 * code. The class is Serializable, so an instance can be passed or stored as a whole.
 */
package com.selbelix.paymd.bean;

import com.selbelix.paymd.constant.CardType;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class BankCard implements Serializable {
    private int bundBankId;// 绑定银行
    private String bankName;// 银行名称
    private String bindCardId;// 绑卡标识
    private String logoUrl;// 银行图标地址
    private String cardNoType;// 卡片类型
    private String realNameFlag;// 实名标识
    private String cardNo;

    /**
     * The no-argument constructor leaves every field at its default: zero for bundBankId and null
     * for the strings.
     */
    public BankCard() {
    }

    public int getBundBankId() {
        return bundBankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBindCardId() {
        return bindCardId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 返回卡片类型的显示名称，未知类型时为 null
     */
    public String getCardNoType() {
        // Starts as null, so a code that matches neither CardType constant yields null.
        String cardTypeStr = null;
        // equals is called on the constant's type, so a null cardNoType causes no exception and
        // falls through to the null result.
        if (CardType.DEBIT_CARD.getType().equals(cardNoType)) {
            cardTypeStr = "储蓄卡";
        } else if (CardType.CREDIT_CARD.getType().equals(cardNoType)) {
            cardTypeStr = "信用卡";
        }
        return cardTypeStr;
    }

    public String getRealNameFlag() {
        return realNameFlag;
    }

    public void setBundBankId(int bundBankId) {
        this.bundBankId = bundBankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCardNoType(String cardNoType) {
        this.cardNoType = cardNoType;
    }

    public void setRealNameFlag(String realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
