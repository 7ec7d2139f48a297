/*
 * Lists business operation kinds, each pairing a numeric code with a display description.
 */
package com.selbelix.paymd.constant;

/**
 * Codes do not follow declaration order (27 sits before 22, and 26 before 25), so ordinal() and
 * getCode() differ from MEADICALPAY on. Descriptions also repeat, since codes 20, 21 and 25 share
 * one.
 */
public enum BusType {
    REGISTER(0, "会员注册"),

    FORGET_LOGIN_PASSWORD(1, "忘记密码"),

    REAL_NAME_AUTHEN(2, "实名认证"),

    FORGET_TX_PASSWORD(3, "忘记交易密码"),

    SETTING_TX_PASSWORD(4, "设置交易密码"),

    ALTER_PHONE_NO(5, "修改会员手机号"),

    BIND_CARD(6, "绑卡"),

    UN_BIND_CARD(7, "解绑"),

    BANK_CARD_EXPRESS_PAYMENT(8, "银行卡支付充值"),

    VERIFY_REAL_NAME_AUTHEN(9, "验证实名认证"),

    CHANGE_MOBILE(10, "更换手机号"),

    MODIFY_LOGIN_PASSWORD(11, "修改登录密码"),

    MODIFY_TX_PASSWORD(12, "修改交易密码"),

    RESET_TX_PASSWORD(13, "重置交易密码"),

    BINDCARETVITL(14, "绑定医保卡"),

    UNBINDCARETVITL(15, "解绑医保卡"),

    WITHDRAW(16, "提现"),

    REFUNDS(17, "退办读者证退款"),

    REALNAME_THRID(18, "电子实名认证"),

    SETTHRIDPASSWOR(19, "设置密码"),

    SETTHRIDPASSWOR_CHECK(20, "校验密码"),

    ZHONGBAICHECK(21, "校验密码"),

    MEADICALPAY(27, "医保卡支付"),

    MEALCARD(22, "餐卡"),

    REFONDLIBRARY(23, "读者证退办"),

    SETLOGINPWD(24, "设置登录密码"),

    THIRDFORGET(26,"电子忘记密码"),

    VCON(25,"校验密码");

    private BusType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Each constant is a single shared instance, so a setter call changes the value that every
     * user of that constant sees.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
