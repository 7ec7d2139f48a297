/*
 * Validates a current login password and asks the model to verify it, or requests an image code
 * for a mobile number, and shows the results on a password view. Both requests store their jump
 * type in mJumpType. The shared onSuccess uses that type to choose between an ImageCodeResult and
 * a VerifyLoginPasswordResult. Since one field holds the type, a late response is read according
 * to the request started most recently. Errors from either path, local or remote, go through
 * onFailure.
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
import com.selbelix.paymd.me.presenter.ModifyOldPasswordPresenter;
import com.selbelix.paymd.me.view.ModifyOldPasswordView;
import com.selbelix.paymd.utils.AMUtils;

public class ModifyOldPasswordPresenterImpl extends BasePresenterImpl<ModifyOldPasswordView> implements ModifyOldPasswordPresenter<ModifyOldPasswordView>, OnSuccessWithResultListener {

    private ModifyOldPasswordView modifyOldPasswordView;
    private MeModel meModel;
    private Context mContext;
    private String mJumpType;

    public ModifyOldPasswordPresenterImpl(Context context, ModifyOldPasswordView modifyOldPasswordView) {
        this.mContext = context;
        this.modifyOldPasswordView = modifyOldPasswordView;
        meModel = new MeModelImpl();
    }

    @Override
    public void verifyLoginPassword(VerifyLoginPasswordReqBean reqBean, String jumpType) {
        this.mJumpType = jumpType;
        // Checks stop at the first failure: customer number empty, password empty, then password
        // format. An empty customer number is reported with the MOBILE_IS_NOT_NULL code and
        // message.
        if (TextUtils.isEmpty(reqBean.getMerCustNo())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(reqBean.getPassword())) {
            onFailure(ErrorEvent.PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.PASSWORD_IS_NOT_NULL.getErrorMsg());
        } else if (!AMUtils.isMatchLoginPassword(reqBean.getPassword())) {
            onFailure(ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getCode(), ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            // Progress appears only after validation passes, while onFailure hides it in either
            // case.
            modifyOldPasswordView.showProgress();
            meModel.vifiryLoginPassword(mContext, reqBean, this);
        }
    }

    @Override
    public void createMobImgCode(String mobile, String jumpType) {
        this.mJumpType = jumpType;
        // Unlike verification, this path has no local checks and always shows progress before
        // calling the model.
        modifyOldPasswordView.showProgress();
        meModel.createMobImgCode(mContext, mobile, this);
    }

    @Override
    public void onSuccess(Object o) {
        modifyOldPasswordView.hideProgress();
        if ("createMobImgCodeProcess".equals(mJumpType)) {
            if (o instanceof ImageCodeResult) {
                ImageCodeResult result = (ImageCodeResult) o;
                modifyOldPasswordView.showImageCodeSuccess(result);
            }
        } else if ("verifyLoginPasswordProcess".equals(mJumpType)) {
            if (o instanceof VerifyLoginPasswordResult) {
                VerifyLoginPasswordResult result = (VerifyLoginPasswordResult) o;
                modifyOldPasswordView.verifyLoginPasswordSuccess(result);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        modifyOldPasswordView.hideProgress();
        modifyOldPasswordView.showErrorMsg(code, errorMsg);
    }
}
