/*
 * Validates a mobile number and, if it passes, asks the model to send an SMS code, then reports
 * the outcome to a forgot-password view. sendSmsComde records the jump type and shows progress. It
 * then either fails locally through onFailure or calls the model with this presenter as callback.
 * onSuccess notifies the view only when the recorded jump type is "sendSmsProcess".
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
import com.selbelix.paymd.me.presenter.ForgetPasswordPresenter;
import com.selbelix.paymd.me.view.ForgetPasswordView;
import com.selbelix.paymd.utils.AMUtils;

public class ForgetPasswordPresenterImpl extends BasePresenterImpl<ForgetPasswordView> implements ForgetPasswordPresenter<ForgetPasswordView>, OnSuccessWithoutResultListener {
    private ForgetPasswordView forgetPasswordView;
    private MeModel meModel;
    private Context context;
    private String mJumpType;

    public ForgetPasswordPresenterImpl(Context context, ForgetPasswordView forgetPasswordView) {
        this.context = context;
        this.forgetPasswordView = forgetPasswordView;
        meModel = new MeModelImpl();
    }


    @Override
    public void onSuccess() {

        forgetPasswordView.hideProgress();
        // Any other jump type hides progress and tells the view nothing.
        if ("sendSmsProcess".equals(mJumpType)) {
            forgetPasswordView.sendSmsCodeSuccess();

        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        forgetPasswordView.hideProgress();
        forgetPasswordView.showErrorMsg(code, errorMsg);
    }


    @Override
    public void sendSmsComde(SmsCodeReqBean reqBean, String jumpType) {
        this.mJumpType = jumpType;
        // Progress is shown before validation, so a local failure relies on onFailure to hide it
        // again.
        forgetPasswordView.showProgress();
        if (TextUtils.isEmpty(reqBean.getMobile())) {
            // Emptiness is checked before format, so an empty number reports MOBILE_IS_NOT_NULL
            // rather than the format error.
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (!AMUtils.isMobile(reqBean.getMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            meModel.sendSmsCode(context, reqBean, this);
        }
    }

}
