/*
 * Describes one selectable payment option: names, card number text, a bound-card id, a logo
 * address, a card type code, balance text, order references and a checked flag. Data fields are
 * Strings stored as given. The one piece of logic maps the stored card type code to a display
 * label through the CardType constants. PayChannelResult carries lists of it.
 */
package com.selbelix.paymd.bean;

import com.selbelix.paymd.constant.CardType;

import java.io.Serializable;

public class PayChannel implements Serializable {

    /**
     * payObjName : 中国建设银行
     * cardName : 中国建设银行3456储蓄卡
     * payObjNo : CCB
     * payObjCardNo : 3456
     * bindCardId : 中国建设银行3456储蓄卡
     * logoUrl : 银行图标地址
     * payObjcardNoType : DEBIT_CARD
     * overage : 裸签余额
     * orderNo : 订单编号
     * merCustNo : 商户编号
     */

    private String payObjName;
    private String cardName;
    private String payObjNo;
    private String payObjCardNo;
    private String bindCardId;
    private String logoUrl;
    /**
     * Holds the raw type code. Once the code matches a CardType, no accessor returns it unchanged,
     * because the getter substitutes a label.
     */
    private String payObjcardNoType;
    private String overage;
    private String orderNo;
    private String merCustNo;
    private String payChannelNo;

    public String getPayChannelNo() {
        return payChannelNo;
    }

    public void setPayChannelNo(String payChannelNo) {
        this.payChannelNo = payChannelNo;
    }

    public String getPayObjName() {
        return payObjName;
    }

    public String getCardName() {
        return cardName;
    }

    public String getPayObjNo() {
        return payObjNo;
    }

    public String getPayObjCardNo() {
        return payObjCardNo;
    }

    public String getBindCardId() {
        return bindCardId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Returns a label, not the stored code. A value equal to CardType.DEBIT_CARD's type gives the
     * debit-card label, one equal to CREDIT_CARD's gives the credit-card label, and anything else,
     * including null, comes back unchanged. The constant is the receiver of equals, so a null
     * field does not throw. Because the setter stores the raw code, copying a bean through its
     * getters and setters turns a code into a label.
     */
    public String getPayObjcardNoType() {
        String cardTypeStr = this.payObjcardNoType;
        if (CardType.DEBIT_CARD.getType().equals(payObjcardNoType)) {
            cardTypeStr = "储蓄卡";
        } else if (CardType.CREDIT_CARD.getType().equals(payObjcardNoType)) {
            cardTypeStr = "信用卡";
        }
        return cardTypeStr;
    }

    public String getOverage() {
        return overage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    public void setPayObjName(String payObjName) {
        this.payObjName = payObjName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setPayObjNo(String payObjNo) {
        this.payObjNo = payObjNo;
    }

    public void setPayObjCardNo(String payObjCardNo) {
        this.payObjCardNo = payObjCardNo;
    }

    public void setBindCardId(String bindCardId) {
        this.bindCardId = bindCardId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPayObjcardNoType(String payObjcardNoType) {
        this.payObjcardNoType = payObjcardNoType;
    }

    public void setOverage(String overage) {
        this.overage = overage;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    /**
     * Primitive boolean that starts false on each new instance; as a non-transient field it is
     * included in serialization.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
