package com.selbelix.paymd.constant;

/**
 * 页面之间共用的静态状态
 */
public class Constant {
    /**
     * 进入密码校验页面前所在页面的类名
     */
    public static String WHEREFROMTOPASSWORD;
    /**
     * 密码校验后去哪个结果页：6 充值结果，7 提现结果
     */
    public static int STAT_PAY;
}
