/*
 * Validates an old/new/confirm password form and, if it is valid, asks the model to update the
 * user, then reports back to the password view. updateUser stores the jump type and runs its
 * checks, failing locally through onFailure. Only a fully valid form shows progress and reaches
 * the model, with this presenter as callback. onSuccess tells the view the update succeeded only
 * when the stored type is "modifyUserInfoProcess".
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.life.view.ModifyNewPasswordView;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.ModifyNewPasswordPresenter;
import com.selbelix.paymd.utils.AMUtils;

public class ModifyNewPasswordPresenterImpl extends BasePresenterImpl<ModifyNewPasswordView> implements ModifyNewPasswordPresenter<ModifyNewPasswordView>, OnSuccessWithResultListener {

    private ModifyNewPasswordView modifyNewPasswordView;
    private MeModel meModel;
    private Context context;
    private String mJumpType;

    public ModifyNewPasswordPresenterImpl(Context context, ModifyNewPasswordView modifyNewPasswordView) {
        this.context = context;
        this.modifyNewPasswordView = modifyNewPasswordView;
        meModel = new MeModelImpl();
    }

    @Override
    public void updateUser(UpdateUserInfoReqBean reqBean, String jumpType) {
        this.mJumpType = jumpType;

        // The first failing check wins: old empty, new empty, confirm empty, new differing from
        // confirm, then new-password format. For example, new "abc123" with confirm "abc124"
        // reports the mismatch error, and the format check is never reached.
        if (TextUtils.isEmpty(reqBean.getOldPassword())) {
            onFailure(ErrorEvent.OLD_PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.OLD_PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(reqBean.getNewPassword())) {
            onFailure(ErrorEvent.NEW_PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.NEW_PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(reqBean.getConfirmPassword())) {
            onFailure(ErrorEvent.NEW_PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.NEW_PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (!reqBean.getNewPassword().equals(reqBean.getConfirmPassword())) {
            onFailure(ErrorEvent.PASSWORD_IS_NOT_EQUAL_REPASSWORD.getCode(), ErrorEvent.PASSWORD_IS_NOT_EQUAL_REPASSWORD.getErrorMsg());
        } else if (!AMUtils.isMatchLoginPassword(reqBean.getNewPassword())) {
            onFailure(ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            modifyNewPasswordView.showProgress();
            meModel.updateUser(context, reqBean, this);
        }
    }

    @Override
    public void onSuccess(Object o) {
        modifyNewPasswordView.hideProgress();
        if ("modifyUserInfoProcess".equals(mJumpType)) {
            modifyNewPasswordView.updateUserSuccess();
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        modifyNewPasswordView.hideProgress();
        modifyNewPasswordView.showErrorMsg(code, errorMsg);
    }
}
