/*
 * Holds a user's account profile as plain string fields: login and payment phone numbers, real
 * name, nickname, avatar path, the merchant-side customer number, the wallet balance, and counts
 * of bound bank cards and card packages. It extends Result, so one object carries Result's
 * inherited members together with this data. There is no logic here. Every getter returns the
 * field as stored, every setter overwrites it, and a value stays null until something sets it.
 */
package com.selbelix.paymd.bean;

/**
 * 获取账户信息
 */
public class AccountInfo extends Result {
    /**
     * 账号手机号
     */
    private String mobile;// 手机号
    /**
     * 支付绑定手机
     */
    private String payMobile;
    /**
     * 用户姓名
     */
    private String name;// 用户名
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户头像路径
     */
    private String logo;
    /**
     * 商户用户号
     */
    private String merCustNo;
    /**
     * 用户钱包余额
     */
    private String balance;// 余额
    /**
     * 绑定银行卡数
     */
    private String bankCardQuantity;// 绑定银行的数量
    /**
     * 用户卡包数
     */
    private String cardPackageQuantity;// 卡包数量

    public String getMobile() {
        return mobile;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    /**
     * Balance comes back as the stored text, not as a number, so a caller doing arithmetic must
     * parse it and handle null itself.
     */
    public String getBalance() {
        return balance;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBankCardQuantity(String bankCardQuantity) {
        this.bankCardQuantity = bankCardQuantity;
    }

    public void setCardPackageQuantity(String cardPackageQuantity) {
        this.cardPackageQuantity = cardPackageQuantity;
    }

    /**
     * The counts are strings too, so "0" and null stay distinct: null only means the value was
     * never set.
     */
    public String getBankCardQuantity() {
        return bankCardQuantity;
    }

    public String getCardPackageQuantity() {
        return cardPackageQuantity;
    }

}
