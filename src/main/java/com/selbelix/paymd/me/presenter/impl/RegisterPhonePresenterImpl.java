/*
 * Presenter for the phone-registration step. It validates the entered mobile number before showing
 * a confirmation dialog, and separately asks MeModelImpl to send an SMS code. showTipDialog makes
 * no model call. sendSmsComde checks nothing itself and passes reqBean straight to the model.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.RegisterPhonePresenter;
import com.selbelix.paymd.me.view.RegisterPhoneView;
import com.selbelix.paymd.utils.AMUtils;

public class RegisterPhonePresenterImpl extends BasePresenterImpl<RegisterPhoneView> implements RegisterPhonePresenter<RegisterPhoneView>,OnSuccessWithoutResultListener{
    private Context context;
    private RegisterPhoneView registerPhoneView;
    private MeModel registerModel;
    private String mJumpType;
    public RegisterPhonePresenterImpl(Context context,RegisterPhoneView registerPhoneView) {
        this.context = context;
        this.registerPhoneView = registerPhoneView;
        registerModel = new MeModelImpl();
    }

    @Override
    public void sendSmsComde(SmsCodeReqBean reqBean,String jumpType) {
        mJumpType = jumpType;
        registerPhoneView.showProgress();
        registerModel.sendSmsCode(context, reqBean, this);
    }

    @Override
    public void showTipDialog(String mobile) {
        // An empty number is rejected before the AMUtils format check, and only a number that
        // passes both opens the dialog. Failures use onFailure, which also calls hideProgress.
        if (TextUtils.isEmpty(mobile)) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (!AMUtils.isMobile(mobile)) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            registerPhoneView.showTipDialog();
        }
    }

    @Override
    public void onSuccess() {
        registerPhoneView.hideProgress();
        // Only the "sendSmsProcess" tag set through sendSmsComde notifies the view; any other tag
        // just hides the progress indicator.
        if ("sendSmsProcess".equals(mJumpType)) {
            registerPhoneView.sendSmsCodeSuccess();
        }
    }

    @Override
    public void onFailure(String type, String errorMsg) {
        registerPhoneView.hideProgress();
        registerPhoneView.showErrorMsg(type, errorMsg);
    }
}
