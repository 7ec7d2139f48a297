/*
 * One bound baby, carried inside BabyInfoBean and Serializable so it can travel with that reply in
 * a Bundle. Status, sex and lastDays are all strings, so checks on them are string comparisons,
 * not numeric ones.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * 绑定的宝贝。status: 00 待审核，01 已审核，02 未通过；babySex: 0 男，1 女
 */
public class BabyBean implements Serializable {

    private String babyName;
    private String babySex;
    /**
     * 绑定的手机号
     */
    private String bindPhone;
    private String status;
    /**
     * 剩余天数
     */
    private String lastDays;

    public String getBabyName() {
        return babyName;
    }

    public String getBabySex() {
        return babySex;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getStatus() {
        return status;
    }

    public String getLastDays() {
        return lastDays;
    }
}
