/*
 * Request for changing a user's profile. It carries the customer number, the current mobile and
 * password, logo, nickname, old, new and confirmation passwords, an SMS verification flag, and a
 * new mobile with its SMS code. No field is required or checked here, so any field left unset
 * stays null. Unlike SetTxPwdBean and SmsCodeReqBean, this class does not implement Serializable.
 */
package com.selbelix.paymd.bean;

/**
 * 修改用户信息bean
 */
public class UpdateUserInfoReqBean {

    /**
     * 商户号
     */
    private String merCustNo;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 密码
     */
    private String password;

    /**
     * logo
     */
    private String logo;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 老密码
     */
    private String oldPassword;

    /**
     * 确认密码
     */
    private String confirmPassword;

    /**
     * 短信验证flag
     */
    private String flag;

    /**
     * 新密码
     */
    private String newPassword;

    /**
     * 新手机号
     */
    private String newMobile;

    /**
     * 新验证码
     */
    private String newSmsCode;


    /**
     * newPassword and confirmPassword are separate fields and nothing in this class compares them.
     * Checking that they match is left to the code that uses the bean.
     */
    public String getNewPassword() {
        return newPassword;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * oldPassword and password are held independently, and neither is derived from the other.
     */
    public String getOldPassword() {
        return oldPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    /**
     * flag is plain text, and this class defines no allowed values for it.
     */
    public String getFlag() {
        return flag;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    /**
     * newMobile and newSmsCode sit alongside mobile, so one request can carry both the current
     * number and the new one.
     */
    public String getNewMobile() {
        return newMobile;
    }

    public String getNewSmsCode() {
        return newSmsCode;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setNewSmsCode(String newSmsCode) {
        this.newSmsCode = newSmsCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
