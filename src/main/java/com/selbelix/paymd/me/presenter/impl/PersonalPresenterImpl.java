/*
 * Saves changes to the user's profile through a MeModelImpl. updateUserInfo shows progress and
 * sends the request with this object as the listener. The callbacks hide progress again and report
 * only failures to the view.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.PersonalPresenter;
import com.selbelix.paymd.me.view.PersonalView;

public class PersonalPresenterImpl extends BasePresenterImpl<PersonalView> implements PersonalPresenter<PersonalView>, OnSuccessWithResultListener {
    private Context context;
    private PersonalView personalView;
    private MeModel personModel;

    private String mJumpType;

    public PersonalPresenterImpl(Context context, PersonalView personalView) {
        this.context = context;
        this.personalView = personalView;
        personModel = new MeModelImpl();
    }

    @Override
    public void updateUserInfo(UpdateUserInfoReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        personalView.showProgress();
        // No local validation is done; the request bean is passed to the model as given.
        personModel.updateUser(context, reqBean, this);
    }

    @Override
    public void onSuccess(Object object) {
        // The result object is ignored. The view gets no success call; only the progress indicator
        // is cleared.
        personalView.hideProgress();
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        personalView.hideProgress();
        personalView.showErrorMsg(code, errorMsg);
    }
}
