/*
 * Validates login input and fetches either a login result or an image code from the model, then
 * shows the outcome on a login view. Both request methods store their jump type in mJumpType. The
 * single onSuccess callback uses that type to decide whether the payload should be an
 * ImageCodeResult or a User. Because one field holds the type, a response is read according to
 * whichever request was started last.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.LoginReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.LoginPresenter;
import com.selbelix.paymd.me.view.LoginView;
import com.selbelix.paymd.utils.AMUtils;

public class LoginPresenterImpl extends BasePresenterImpl<LoginView> implements LoginPresenter<LoginView>, OnSuccessWithResultListener {

    private LoginView loginView;
    private MeModel loginModel;
    private Context context;
    private String mJumpType;

    public LoginPresenterImpl(Context context, LoginView loginView) {
        this.context = context;
        this.loginView = loginView;
        loginModel = new MeModelImpl();

    }

    @Override
    public void onSuccess(Object o) {
        loginView.hideProgress();
        if ("createMobImgCodeProcess".equals(mJumpType)) {
            if (o instanceof ImageCodeResult) {
                ImageCodeResult result = (ImageCodeResult) o;
                loginView.showImageCodeSuccess(result);
            }
        } else if ("loginProcess".equals(mJumpType)) {
            if (o instanceof User) {
                User user = (User) o;
                loginView.showLoginSuccess(user);
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        loginView.hideProgress();
        loginView.showErrorMsg(code, msg);
    }

    @Override
    public void login(LoginReqBean reqBean, String jumpType) {
        this.mJumpType = jumpType;
        // Checks run in order and the first failure wins: empty mobile, empty password, password
        // format, then mobile format. With an empty mobile and a badly formed password, only
        // MOBILE_IS_NOT_NULL is reported.
        if (TextUtils.isEmpty(reqBean.getMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(reqBean.getPassword())) {
            onFailure(ErrorEvent.PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (!AMUtils.isMatchLoginPassword(reqBean.getPassword())) {
            onFailure(ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else if (!AMUtils.isMobile(reqBean.getMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            // Progress is shown only once validation passes, while onFailure calls hideProgress in
            // every case.
            loginView.showProgress();
            loginModel.login(context, reqBean, this);
        }
    }

    @Override
    public void createMobImgCode(String mobile, String jumpType) {
        // The result reaches the view only if this is "createMobImgCodeProcess" when the response
        // arrives.
        this.mJumpType = jumpType;
        loginView.showProgress();
        loginModel.createMobImgCode(context, mobile, this);
    }
}
