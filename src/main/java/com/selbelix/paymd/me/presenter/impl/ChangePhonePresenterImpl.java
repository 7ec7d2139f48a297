/*
 * Handles the first phone-change step through MeModel: checking the login password and fetching an
 * image code for a mobile number. Both requests store jumpType, show progress and use this object
 * as listener. The password check validates locally first and reports problems through onFailure
 * without a model call. onSuccess reads the stored tag to decide whether the result is an image
 * code or a password-check result.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.VerifyLoginPasswordReqBean;
import com.selbelix.paymd.bean.VerifyLoginPasswordResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.ChangePhonePresenter;
import com.selbelix.paymd.me.view.ChangePhoneView;
import com.selbelix.paymd.utils.AMUtils;

public class ChangePhonePresenterImpl extends BasePresenterImpl<ChangePhoneView> implements ChangePhonePresenter<ChangePhoneView>,
        OnSuccessWithResultListener {

    private Context context;
    private ChangePhoneView changePhoneView;
    private MeModel meModel;
    private String mJumpType;

    public ChangePhonePresenterImpl(Context context, ChangePhoneView changePhoneView) {
        this.context = context;
        this.changePhoneView = changePhoneView;
        meModel = new MeModelImpl();
    }

    @Override
    public void verifyLoginPassword(VerifyLoginPasswordReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        // The checks run in order: customer number, then password present, then password format.
        // An empty customer number is reported with the MOBILE_IS_NOT_NULL event.
        if (TextUtils.isEmpty(reqBean.getMerCustNo())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(reqBean.getPassword())) {
            onFailure(ErrorEvent.PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (!AMUtils.isMatchLoginPassword(reqBean.getPassword())) {
            onFailure(ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            changePhoneView.showProgress();
            meModel.vifiryLoginPassword(context, reqBean, this);
        }
    }

    @Override
    public void createMobImgCode(String mobile, String jumpType) {
        mJumpType = jumpType;
        changePhoneView.showProgress();
        meModel.createMobImgCode(context, mobile, this);
    }

    @Override
    public void onSuccess(Object o) {
        changePhoneView.hideProgress();
        // "createMobImgCodeProcess" expects an ImageCodeResult and "verifyLoginPasswordProcess" a
        // VerifyLoginPasswordResult; any other pairing only hides progress.
        if ("createMobImgCodeProcess".equals(mJumpType)) {
            if (o instanceof ImageCodeResult) {
                ImageCodeResult result = (ImageCodeResult) o;
                changePhoneView.showImageCodeSuccess(result);
            }
        } else if ("verifyLoginPasswordProcess".equals(mJumpType)) {
            if (o instanceof VerifyLoginPasswordResult) {
                VerifyLoginPasswordResult result = (VerifyLoginPasswordResult) o;
                changePhoneView.verifyLoginPasswordSuccess(result);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        changePhoneView.hideProgress();
        changePhoneView.showErrorMsg(code, errorMsg);
    }
}
