/*
 * Holds the card-bin lookup for a card: card type, card name, bank name and number, province,
 * city, service phone, bank address, card prefix, logo and a pass flag, on top of Result's
 * members. Gson's SerializedName binds each field to a JSON key spelled with the prefix
 * "cardBinInfo.". Gson matches that whole string as one flat key, so a nested cardBinInfo object
 * would not fill these fields. All accessors are plain except getCardNoType, which turns the
 * stored text into a card-type code.
 */
package com.selbelix.paymd.bean;

import com.google.gson.annotations.SerializedName;
import com.selbelix.paymd.constant.CardType;

/**
 * 获取银行卡信息
 */
public class CardBinInfo extends Result {
    @SerializedName(value = "cardBinInfo.cardNoType")
    private String cardNoType;

    @SerializedName(value = "cardBinInfo.cardName")
    private String cardName;
    @SerializedName(value = "cardBinInfo.bankName")
    private String bankName;
    @SerializedName(value = "cardBinInfo.bankNum")
    private String bankNum;
    @SerializedName(value = "cardBinInfo.province")
    private String province;
    @SerializedName(value = "cardBinInfo.city")
    private String city;

    @SerializedName(value = "cardBinInfo.servicePhone")
    private String servicePhone;

    @SerializedName(value = "cardBinInfo.bankUrl")
    private String bankUrl;

    @SerializedName(value = "cardBinInfo.cardPrefixNum")
    private String cardPrefixNum;

    @SerializedName(value = "cardBinInfo.logoUrl")
    private String logoUrl;

    @SerializedName(value = "cardBinInfo.isPass")
    private String isPass;

    /**
     * 卡种代码:信用卡名称对应信用卡代码,其它均视为储蓄卡代码
     */
    public String getCardNoType() {
        // Compares the raw value with CREDIT_CARD's message text. A match returns CREDIT_CARD's
        // type code; anything else returns DEBIT_CARD's type code. For example, a stored null or
        // an unknown text compares false and gives the debit code.
        return CardType.CREDIT_CARD.getMsg().equals(cardNoType) ? CardType.CREDIT_CARD.getType() : CardType.DEBIT_CARD.getType();
    }

    public String getCardName() {
        return cardName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public String getCardPrefixNum() {
        return cardPrefixNum;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getIsPass() {
        return isPass;
    }


    /**
     * Stores the raw text that getCardNoType maps later. A credit card is recognised only when
     * this holds CREDIT_CARD's message text, not its code.
     */
    public void setCardNoType(String cardNoType) {
        this.cardNoType = cardNoType;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setCardPrefixNum(String cardPrefixNum) {
        this.cardPrefixNum = cardPrefixNum;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }


}
