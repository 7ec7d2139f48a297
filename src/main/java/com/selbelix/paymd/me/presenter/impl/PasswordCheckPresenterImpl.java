/*
 * Serves one screen that makes two requests: verifying the transaction password through a
 * PasswordModelImpl, and unbinding a bank card through a BindCardModelImpl. Both requests show
 * progress, store the caller's jump type and register this object as the listener, so the shared
 * onSuccess routes on that stored value. "verifyPasswordProcess" calls the view's onSuccess,
 * "unbundCardInfoProcess" calls onUnbindCardSuccess, and any other value just hides progress.
 * Failures from either model reach the same onFailure.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.PasswordModel;
import com.selbelix.paymd.me.model.PasswordModelImpl;
import com.selbelix.paymd.me.presenter.PasswordCheckPresenter;
import com.selbelix.paymd.me.view.PasswordCheckView;

public class PasswordCheckPresenterImpl extends BasePresenterImpl<PasswordCheckView> implements PasswordCheckPresenter<PasswordCheckView>,
        PasswordModelImpl.OnPasswordCheckModelListener, OnSuccessWithoutResultListener {

    private Context context;
    private PasswordCheckView passwordCheckView;
    private PasswordModel passwordCheckModel;
    private BindCardModel bindCardModel;

    /**
     * Shared by both requests. If a second request starts before the first one answers, the first
     * callback is routed by the second request's jump type.
     */
    private String mJumpType;

    public PasswordCheckPresenterImpl(Context context, PasswordCheckView passwordCheckView) {
        this.context = context;
        this.passwordCheckView = passwordCheckView;
        passwordCheckModel = new PasswordModelImpl();
        bindCardModel = new BindCardModelImpl();
    }

    @Override
    public void questCheckPwd(VerifyTxPasswordReqBean requestBodyBean, String jumpType) {
        mJumpType = jumpType;
        passwordCheckView.showProgress();
        // The password is not checked locally here; the request bean goes to the model as given.
        passwordCheckModel.questCheckPwd(context, requestBodyBean, this);
    }

    @Override
    public void unBindCard(String merCustNo, String cardNo, String jumpType) {
        mJumpType = jumpType;
        passwordCheckView.showProgress();
        // The card model calls back into this same object, so the unbind result is told apart from
        // a password check only by mJumpType.
        bindCardModel.unBindCard(context, merCustNo, cardNo, this);

    }

    @Override
    public void onSuccess() {
        passwordCheckView.hideProgress();
        if("verifyPasswordProcess".equals(mJumpType)) {
            passwordCheckView.onSuccess();
        } else if("unbundCardInfoProcess".equals(mJumpType)) {
            passwordCheckView.onUnbindCardSuccess();
        }
    }

    @Override
    public void onFailure(String code, String erro) {
        passwordCheckView.hideProgress();
        passwordCheckView.showErrorMsg(code, erro);
    }
}
