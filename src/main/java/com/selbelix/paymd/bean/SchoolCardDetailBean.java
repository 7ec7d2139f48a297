/*
 * School card details from one query: the holder, card, account and balance, all as strings. The
 * class is Serializable, so the whole reply can be put in a Bundle. It also carries the holder's
 * ID card number, so anything that logs or stores this object keeps that number too.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * 校园卡信息查询结果，code 为 "00" 时成功
 */
public class SchoolCardDetailBean implements Serializable {

    private String code;
    private String msg;
    /**
     * 持卡人姓名
     */
    private String userName;
    /**
     * 持卡人身份证号
     */
    private String userIdCardNo;
    /**
     * 校园卡号
     */
    private String schoolCardNo;
    /**
     * 账户号
     */
    private String accountNo;
    /**
     * 余额
     */
    private String amount;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIdCardNo() {
        return userIdCardNo;
    }

    public String getSchoolCardNo() {
        return schoolCardNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAmount() {
        return amount;
    }
}
