/*
 * Login request parameters: the mobile number, the password and the image captcha code. Each is a
 * plain string with its own setter and getter, and nothing here checks format or emptiness.
 */
package com.selbelix.paymd.bean;

/**
 * 登录请求参数
 */
public class LoginReqBean {

    /**
     * 手机号
     */
    private String mobile;
    /**
     * 登录密码
     */
    private String password;
    /**
     * 图形验证码
     */
    private String imgCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
