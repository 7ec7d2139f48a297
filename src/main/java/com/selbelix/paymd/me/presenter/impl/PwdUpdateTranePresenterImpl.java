/*
 * Changes the transaction password. upddateTranePwd checks that all three password fields are
 * filled and that the new password matches its confirmation. Only then does it show progress and
 * call PasswordModelImpl with this object as the listener. The model's onSuccess and onFailure
 * tell the view the outcome and then hide progress.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.me.model.PasswordModel;
import com.selbelix.paymd.me.model.PasswordModelImpl;
import com.selbelix.paymd.me.presenter.PwdUpdateTranePresenter;
import com.selbelix.paymd.me.view.PwdUpateTraneView;

public class PwdUpdateTranePresenterImpl extends BasePresenterImpl<PwdUpateTraneView>
        implements PasswordModelImpl.OnPasswordCheckModelListener, PwdUpdateTranePresenter<PwdUpateTraneView> {
    private Context context;
    private PwdUpateTraneView upateTraneView;
    private PasswordModel passwordModel;

    public PwdUpdateTranePresenterImpl(Context context, PwdUpateTraneView upateTraneView) {
        this.context = context;
        this.upateTraneView = upateTraneView;
        // 初始化Model
        passwordModel = new PasswordModelImpl();
    }

    /**
     * The Context parameter shadows the field, and the parameter is the one sent to the model.
     * merCustNo is not checked locally.
     */
    @Override
    public void upddateTranePwd(Context context, String merCustNo, String password, String newPassword, String confirmPassword) {

        // The empty-field test comes first, so the mismatch test runs only when all three fields
        // are filled. For example, "abc" and "abd" as new and confirm give the mismatch message,
        // while an empty old password gives the else-branch message.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
            if (!newPassword.equals(confirmPassword)) {
                upateTraneView.showErrorMsg("-1", "两次输入密码不一致");
            } else {
                upateTraneView.showProgress();
                passwordModel.upddateTranePwd(context, merCustNo,password, newPassword, confirmPassword, this);
            }
        } else {
            upateTraneView.showErrorMsg("-1", "输入密码不正确");
        }


    }

    @Override
    public void onSuccess() {
        // Here the view is told the result before progress is hidden, the opposite order to the
        // other presenters.
        upateTraneView.onSuccess();
        upateTraneView.hideProgress();
    }

    @Override
    public void onFailure(String code, String erro) {
        upateTraneView.showErrorMsg(code, erro);
        upateTraneView.hideProgress();
    }
}
