/*
 * Declares the personal-center operations: SMS codes, registration, login and logout, sessions,
 * real-name status and checks, profile updates, file-server info, passwords, update checks and
 * image codes. Every method takes a Context first and a listener last and returns void, so results
 * reach the caller only through that listener.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

import com.selbelix.paymd.base.OnCheckUpdateResultListenner;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.base.onSucessRealNameListener;
import com.selbelix.paymd.bean.LoginReqBean;
import com.selbelix.paymd.bean.RealNameReqBean;
import com.selbelix.paymd.bean.SetTxPwdBean;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.UpdateReqBean;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.VerifyLoginPasswordReqBean;
import com.selbelix.paymd.bean.VerifyRealNameReqBean;

/**
 * Description 个人中心模块接口层
 */
public interface MeModel {

    public void sendSmsCode(Context context, SmsCodeReqBean reqBean, OnSuccessWithoutResultListener listener);

    public void register(Context context, String mobile, String smsCode, String sequence, OnSuccessWithoutResultListener listener);

    /**
     * login takes a full LoginReqBean, while autoLogin below works from a stored merCustNo and
     * loginToken.
     */
    public void login(Context context, LoginReqBean reqBean, OnSuccessWithResultListener listener);

    public void autoLogin(Context context, String merCustNo, String loginToken, OnSuccessWithResultListener listener);

    public void getSession(Context context, String mobile, String clientId, OnSuccessWithoutResultListener listener);

    public void loginOut(Context context, String merCustNo, String key, OnSuccessWithoutResultListener listener);

    /**
     * truthTips, certTips and flag are passed along with merCustNo; this interface defines nothing
     * about their values.
     */
    public void queryRealNameStatus(Context context, String merCustNo,
                                    String truthTips, String certTips,
                                    boolean flag, OnSuccessWithResultListener listener);

    /**
     * Unlike the other methods, reports through its own listener type, onSucessRealNameListener.
     */
    public void realNameAuth(Context context, RealNameReqBean reqBean, onSucessRealNameListener listener);

    public void verifyRealNameAuth(Context context, VerifyRealNameReqBean reqBean, OnSuccessWithoutResultListener listener);

    public void updateUser(Context context, UpdateUserInfoReqBean reqBean, OnSuccessWithResultListener listener);

    public void getFileServerInfo(Context context, String merCustNo, OnSuccessWithResultListener listener);

    public void vifiryLoginPassword(Context context, VerifyLoginPasswordReqBean reqBean, OnSuccessWithResultListener listener);

    /**
     * The new password and its confirmation are passed separately along with smsCode; this
     * interface places no rule on whether they must match.
     */
    public void resetLoginPassword(Context context, String merCustNo, String newPassword, String confirmPassword,
                                   String smsCode, OnSuccessWithoutResultListener listener);

    public void setTxPassword(Context context, SetTxPwdBean reqBean, OnSuccessWithoutResultListener listener);

    public void checkUpdate(Context context, UpdateReqBean reqBean, OnCheckUpdateResultListenner listener);

    public void createMobImgCode(Context context, String merCustNo, OnSuccessWithResultListener listener);

    /**
     * smsType is a plain int sent with the code; this interface defines no range for it.
     */
    public void veitySmsCode(Context context, String merCustNo, int smsType, String smsCode, OnSuccessWithoutResultListener listener);


}
