/*
 * Drives the new-phone step: sending an SMS code to the new number, then updating the user with
 * that number and code through MeModel. Each request stores jumpType, runs local checks and calls
 * the model with this object as listener. Failed checks report through onFailure, so the view sees
 * the same hide-progress-and-error path as a server failure. SMS sending returns no data and ends
 * in the no-argument onSuccess. The profile update ends in onSuccess(Object).
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.UpdateUserInfoResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.ChangeNewPhonePresenter;
import com.selbelix.paymd.me.view.ChangeNewPhoneView;
import com.selbelix.paymd.utils.AMUtils;

public class ChangeNewPhonePresenterImpl extends BasePresenterImpl<ChangeNewPhoneView> implements ChangeNewPhonePresenter<ChangeNewPhoneView>,
        OnSuccessWithoutResultListener, OnSuccessWithResultListener {
    private Context context;
    private ChangeNewPhoneView changeNewPhoneView;
    private MeModel meModel;
    private String mJumpType;

    public ChangeNewPhonePresenterImpl(Context context, ChangeNewPhoneView changeNewPhoneView) {
        this.context = context;
        this.changeNewPhoneView = changeNewPhoneView;
        meModel = new MeModelImpl();
    }

    @Override
    public void sendSmsComde(SmsCodeReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        // An empty number gives MOBILE_IS_NOT_NULL. A non-empty one that AMUtils.isMobile rejects
        // gives MOBILE_IS_NOT_RIGHT_FOMAT.
        if (TextUtils.isEmpty(reqBean.getMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (!AMUtils.isMobile(reqBean.getMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.MOBILE_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            changeNewPhoneView.showProgress();
            meModel.sendSmsCode(context, reqBean, this);
        }
    }

    @Override
    public void updateUser(UpdateUserInfoReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        // Only emptiness is checked here; the number's format is not checked again before the
        // update.
        if (TextUtils.isEmpty(reqBean.getNewMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(reqBean.getNewSmsCode())) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_NULL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_NULL.getErrorMsg());
        } else {
            changeNewPhoneView.showProgress();
            meModel.updateUser(context, reqBean, this);
        }
    }

    @Override
    public void onSuccess() {
        changeNewPhoneView.hideProgress();
        if ("sendSmsProcess".equals(mJumpType)) {
            changeNewPhoneView.sendSmsCodeSuccess();
        }
    }

    @Override
    public void onSuccess(Object o) {
        changeNewPhoneView.hideProgress();
        if ("modifyUserInfoProcess".equals(mJumpType)) {
            // The result is only type-checked; updateUserSuccess receives no data from it.
            if (o instanceof UpdateUserInfoResult) {
                changeNewPhoneView.updateUserSuccess();
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        changeNewPhoneView.hideProgress();
        changeNewPhoneView.showErrorMsg(code, errorMsg);
    }
}
