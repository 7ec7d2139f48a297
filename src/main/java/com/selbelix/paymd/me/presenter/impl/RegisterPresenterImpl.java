/*
 * Presenter for the register and reset-login-password forms, which run the same password checks
 * before calling MeModelImpl. Each public method stores its jump type, validates, shows progress
 * and hands itself to the model as the callback. onSuccess then uses the stored tag to choose
 * between the register and reset success messages. Validation failures are sent through onFailure,
 * the same path as model errors.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.RegisterPresenter;
import com.selbelix.paymd.me.view.RegisterView;
import com.selbelix.paymd.utils.AMUtils;

public class RegisterPresenterImpl extends BasePresenterImpl<RegisterView> implements RegisterPresenter<RegisterView>, OnSuccessWithoutResultListener {
    private Context context;
    private RegisterView registerView;
    private MeModel registerModel;
    private String mJumpType;
    public RegisterPresenterImpl(Context context,RegisterView registerView) {
        this.context = context;
        this.registerView = registerView;
        registerModel= new MeModelImpl();
    }

    @Override
    public void register(String mobile, String smsCode, String password, String repassword,String jumpType) {
        mJumpType = jumpType;
        // Checks stop at the first failure, in this order: empty password, empty confirmation,
        // mismatch, then the AMUtils format rule. For example, "abc" with "abd" reports the
        // mismatch error without reaching the format check.
        if (TextUtils.isEmpty(password)) {
            onFailure(ErrorEvent.PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(repassword)) {
            onFailure(ErrorEvent.RE_PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.RE_PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (!password.equals(repassword)){
            onFailure(ErrorEvent.PASSWORD_IS_NOT_EQUAL_REPASSWORD.getCode(), ErrorEvent.PASSWORD_IS_NOT_EQUAL_REPASSWORD.getErrorMsg());
        }else if (!AMUtils.isMatchLoginPassword(password)) {
            onFailure(ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            registerView.showProgress();
            registerModel.register(context, mobile,smsCode,password,this);
        }
    }

    @Override
    public void resetLoginPassword(String mobile, String smsCode, String newLoginPass, String repassword,String jumpType) {
        mJumpType = jumpType;
        // Same check order as register; unlike register, the confirmation is also passed on to the
        // model.
        if (TextUtils.isEmpty(newLoginPass)) {
            onFailure(ErrorEvent.PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(repassword)) {
            onFailure(ErrorEvent.RE_PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.RE_PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (!newLoginPass.equals(repassword)){
            onFailure(ErrorEvent.PASSWORD_IS_NOT_EQUAL_REPASSWORD.getCode(), ErrorEvent.PASSWORD_IS_NOT_EQUAL_REPASSWORD.getErrorMsg());
        }else if (!AMUtils.isMatchLoginPassword(newLoginPass)) {
            onFailure(ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            registerView.showProgress();
            registerModel.resetLoginPassword(context, mobile,smsCode,newLoginPass,repassword,this);
        }
    }

    @Override
    public void onSuccess() {
        registerView.hideProgress();
        // A tag other than the two known values only hides progress, so a mistyped jump type from
        // the caller produces no success message.
        if ("registerProcess".equals(mJumpType)) {
            registerView.showRegisterSuccess();
        }else if ("resetLoginPasswordProcess".equals(mJumpType)){
            registerView.showResetLoginPasswordSuccess();
        }
    }

    @Override
    public void onFailure(String type, String errorMsg) {
        registerView.hideProgress();
        registerView.showErrorMsg(type, errorMsg);
    }
}
