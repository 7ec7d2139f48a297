/*
 * Presenter for a settings screen that queries the user's real-name status and logs the user out.
 * Both requests store their tag in the shared process field and pass this presenter to MeModelImpl
 * as the callback. onSuccess() acts only on the logout tag. onSuccess(Object) acts only on the
 * status-query tag with a RealNameResult. Every callback hides the progress indicator first.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.SettingMainPresenter;
import com.selbelix.paymd.me.view.SettingChangPasswordStatView;

public class SettingChangPasswordpresenterImpl extends BasePresenterImpl<SettingChangPasswordStatView> implements SettingMainPresenter<SettingChangPasswordStatView>, OnSuccessWithResultListener, OnSuccessWithoutResultListener {
    private Context context;
    private SettingChangPasswordStatView pwdView;
    private MeModel meModel;
    private String process;

    public SettingChangPasswordpresenterImpl(Context context, SettingChangPasswordStatView pswView) {
        this.context = context;
        pwdView = pswView;
        meModel = new MeModelImpl();
    }

    @Override
    public void queryRealNameAuthStatus(String merCustNo, String credNo, String name, String jumpType) {
        process = jumpType;
        pwdView.showProgress();
        meModel.queryRealNameStatus(context, merCustNo, credNo, name, false,this);
    }

    @Override
    public void loginOut(String merCustNo, String sessionId, String process) {
        // Unlike the status query, logout shows no progress indicator, though every callback still
        // calls hideProgress. An empty customer number is reported before an empty session id, and
        // either one stops the request.
        this.process = process;
        if (TextUtils.isEmpty(merCustNo)) {
            onFailure(ErrorEvent.USER_MER_CUST_NO_IS_NULL.getCode(), ErrorEvent.USER_MER_CUST_NO_IS_NULL.getErrorMsg());
        }else if (TextUtils.isEmpty(sessionId)) {
            onFailure(ErrorEvent.REQUEST_IS_ILLEGAL.getCode(), ErrorEvent.REQUEST_IS_ILLEGAL.getErrorMsg());
        } else {
            meModel.loginOut(context, merCustNo,sessionId,this);
        }
    }

    @Override
    public void onSuccess() {
        pwdView.hideProgress();
        if ("loginOutProcess".equals(process)) {
            pwdView.loginOutSuccess();
        }
    }

    @Override
    public void onSuccess(Object result) {
        pwdView.hideProgress();
        // Both the tag and the result type must match; otherwise only the progress indicator is
        // hidden.
        if ("queryRealNameAuthStatusProcess".equals(process) && result instanceof RealNameResult) {
            RealNameResult realNameResult = (RealNameResult) result;
            pwdView.queryRealNameStatusSuccess(realNameResult);
        }
    }

    @Override
    public void onFailure(String type, String errorMsg) {
        pwdView.hideProgress();
        pwdView.showErrorMsg(type, errorMsg);
    }
}
