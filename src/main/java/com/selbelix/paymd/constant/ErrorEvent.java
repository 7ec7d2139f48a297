/*
 * Lists the client-side errors, each with a four-digit string code and the Chinese message shown
 * to the user; getCode and getErrorMsg expose the two. The codes run from 1001 to 1021 in
 * declaration order, one per constant. A new entry needs the next free code to keep the codes
 * unique and clear of the server's range.
 */
package com.selbelix.paymd.constant;

/**
 * 客户端在发请求前或请求失败时报给页面的错误：code 为错误代码，errorMsg 为提示给用户的文字。
 * 代码从 1001 起，不与服务器的错误代码（如 161011）重叠。
 */
public enum ErrorEvent {
    INTERNET_IS_NOT_ACTIVE("1001", "网络不可用，请检查网络设置"),
    LOAD_MSG_FAIL("1002", "加载信息失败，请稍后重试"),
    REQUEST_IS_ILLEGAL("1003", "非法请求，请重新登录"),
    USER_MER_CUST_NO_IS_NULL("1004", "用户信息不存在，请重新登录"),
    USER_INFO_IS_NOT_COMPLETE("1005", "信息填写不完整"),
    MOBILE_IS_NOT_NULL("1006", "手机号不能为空"),
    MOBILE_IS_NOT_RIGHT_FOMAT("1007", "手机号格式不正确"),
    PASSWORD_IS_NOT_NULL("1008", "密码不能为空"),
    OLD_PASSWORD_IS_NOT_NULL("1009", "原密码不能为空"),
    NEW_PASSWORD_IS_NOT_NULL("1010", "新密码不能为空"),
    RE_PASSWORD_IS_NOT_NULL("1011", "确认密码不能为空"),
    PASSWORD_IS_NOT_EQUAL_REPASSWORD("1012", "两次输入的密码不一致"),
    LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT("1013", "登录密码格式不正确"),
    SMS_CODE_IS_NOT_NULL("1014", "短信验证码不能为空"),
    /**
     * The message fixes the expected length at six digits; this enum does no checking itself.
     */
    SMS_CODE_IS_NOT_LEGAL("1015", "请输入6位短信验证码"),
    GET_SMS_CODE_FAILED("1016", "获取短信验证码失败"),
    NAME_IS_NOT_NULL("1017", "姓名不能为空"),
    NICK_NAME_IS_NOT_NULL("1018", "昵称不能为空"),
    CREDNO_IS_NOT_NULL("1019", "证件号码不能为空"),
    ID_CARD_IS_NOT_CORRECT("1020", "身份证号码不正确"),
    BANK_CARD_NO_IS_NOT_NULL("1021", "银行卡号不能为空");

    private String code;
    private String errorMsg;

    ErrorEvent(String code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
