/*
 * Drives a screen that requests and checks SMS codes, both for binding a bank card and for a
 * general code check, and relays the results to the view. It uses a card-binding model and a user
 * model for the work. Each request method records a jump type, shows progress and hands this
 * presenter to a model as its listener. The model's reply comes back through one of the onSuccess
 * or onFailure callbacks. Those callbacks hide progress and compare the recorded jump type with
 * fixed strings to pick a view method, so the most recently started request decides how any reply
 * is shown.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.TxPwdVerifySmsCodePresenter;
import com.selbelix.paymd.me.view.TxPwdVerifySmsCodeView;

public class TxPwdVerifySmsCodePresenterImpl extends BasePresenterImpl<TxPwdVerifySmsCodeView>
        implements TxPwdVerifySmsCodePresenter<TxPwdVerifySmsCodeView>,
        OnSuccessWithResultListener,
        BindCardModelImpl.OnSuccessListener,
        OnSuccessWithoutResultListener {
    private Context context;
    private TxPwdVerifySmsCodeView txPwdVerifySmsCodeView;
    private BindCardModel bindCardModel;
    /**
     * Jump type of the most recent request; the callbacks compare it with fixed strings to route
     * each reply.
     */
    private String mJumpType;
    private MeModel meModel;

    public TxPwdVerifySmsCodePresenterImpl(Context context, TxPwdVerifySmsCodeView txPwdVerifySmsCodeView) {
        this.context = context;
        this.txPwdVerifySmsCodeView = txPwdVerifySmsCodeView;
        bindCardModel = new BindCardModelImpl();
        meModel = new MeModelImpl();
    }

    /**
     * 绑卡时请求短信验证码
     */
    @Override
    public void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType) {
        // Stored before the call so that onSuccess(Object) can match the reply. Unlike the other
        // request methods, this one runs no input checks before calling the model.
        mJumpType = jumpType;
        txPwdVerifySmsCodeView.showProgress();
        bindCardModel.bindBandCardWithSmsCode(context, reqBean, this);
    }

    /**
     * 绑卡短信验证码校验
     */
    @Override
    public void bindCardCheckSms(String merCustNo, String tracNo, String realNameFlag, String smsCode, String smsType,
                                 String walletFlag, String jumpType) {
        mJumpType = jumpType;
        // A null or empty code is rejected locally through onFailure, which hides progress and
        // shows the error. No request is sent, and showProgress is never called for this case.
        if (TextUtils.isEmpty(smsCode)) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_NULL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_NULL.getErrorMsg());
        } else {
            txPwdVerifySmsCodeView.showProgress();
            bindCardModel.bindCardCheckSms(context, merCustNo, tracNo, realNameFlag, smsCode, smsType, walletFlag, this);
        }
    }

    /**
     * Handles a reply with no payload. Both recognised jump types show the same success screen,
     * and any other jump type only hides progress.
     */
    @Override
    public void onSuccess() {
        txPwdVerifySmsCodeView.hideProgress();
        if ("bindCardCheckSmsProcess".equals(mJumpType)) {
            txPwdVerifySmsCodeView.showVeritySuccess();
        } else if ("validSmsCodeProcess".equals(mJumpType)) {
            txPwdVerifySmsCodeView.showVeritySuccess();
        }
    }

    @Override
    public void onSuccess(Object o) {
        txPwdVerifySmsCodeView.hideProgress();

        // Only a BindCardWithSmsResult under the jump type bindCardWithSmsProcess reaches the
        // view. Any other payload or jump type is dropped once progress is hidden.
        if ("bindCardWithSmsProcess".equals(mJumpType) && o instanceof BindCardWithSmsResult) {
            BindCardWithSmsResult bindCardWithSmsResult = (BindCardWithSmsResult) o;
            //绑卡短信验证码成功
            txPwdVerifySmsCodeView.sendSmsCodeSuccess(bindCardWithSmsResult);
        }
    }


    @Override
    public void onFailure(String code, String errorMsg) {
        txPwdVerifySmsCodeView.hideProgress();

        txPwdVerifySmsCodeView.showErrorMsg(code, errorMsg);
    }

    /**
     * 短信验证码校验
     */
    @Override
    public void veritySmsCode(String mobile, int busType, String smsCode, String jumpType) {
        mJumpType = jumpType;
        if (TextUtils.isEmpty(smsCode)) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_NULL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_NULL.getErrorMsg());
        } else {
            txPwdVerifySmsCodeView.showProgress();
            meModel.veitySmsCode(context, mobile, busType, smsCode, this);
        }
    }
}
