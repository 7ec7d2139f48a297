/*
 * Checks the old transaction password before a change. questCheckPwd rejects an empty password
 * locally; otherwise it shows progress and hands the request to a PasswordModelImpl, which reports
 * back through this object's onSuccess or onFailure. The jump type passed in is stored first and
 * read when the success callback arrives, so only the "modifyPasswordProcess" flow tells the view
 * it succeeded. Every outcome hides the progress indicator.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.PasswordModel;
import com.selbelix.paymd.me.model.PasswordModelImpl;
import com.selbelix.paymd.me.presenter.ModifyOldTxPasswordPresenter;
import com.selbelix.paymd.me.view.ModifyOldTxPasswordView;

public class ModifyOldTxPasswordPresenterImpl extends BasePresenterImpl<ModifyOldTxPasswordView>
        implements ModifyOldTxPasswordPresenter<ModifyOldTxPasswordView>, OnSuccessWithoutResultListener {

    private Context context;
    private ModifyOldTxPasswordView modifyOldTxPasswordView;
    private PasswordModel passwordModel;

    private String mJumpType;

    public ModifyOldTxPasswordPresenterImpl(Context context, ModifyOldTxPasswordView modifyOldTxPasswordView) {
        this.context = context;
        this.modifyOldTxPasswordView = modifyOldTxPasswordView;
        // 初始化Model
        passwordModel = new PasswordModelImpl();
    }

    @Override
    public void questCheckPwd(VerifyTxPasswordReqBean requestBodyBean, String jumpType) {
        // Stored before validation because onSuccess compares it later; each new call overwrites
        // it, so the latest request decides how the next success is handled.
        mJumpType = jumpType;
        // An empty password goes straight to onFailure without calling the model, so hideProgress
        // runs here even though showProgress was never called.
        if (TextUtils.isEmpty(requestBodyBean.getPassword()))
            onFailure(ErrorEvent.PASSWORD_IS_NOT_NULL.getCode(), ErrorEvent.PASSWORD_IS_NOT_NULL.
                    getErrorMsg());
        else {
            modifyOldTxPasswordView.showProgress();
            passwordModel.questCheckPwd( context, requestBodyBean, this);
        }
    }

    @Override
    public void onSuccess() {
        modifyOldTxPasswordView.hideProgress();
        // Any other jump type, including null, only hides the progress indicator and tells the
        // view nothing.
        if("modifyPasswordProcess".equals(mJumpType)){
            modifyOldTxPasswordView.onSuccess();
        }
    }

    @Override
    public void onFailure(String code, String erro) {
        modifyOldTxPasswordView.hideProgress();
        modifyOldTxPasswordView.showErrorMsg(code, erro);
    }
}
