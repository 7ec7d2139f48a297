/*
 * Fetches account information for a customer number and hands it to the view, with a progress
 * indicator around the request. queryAccountInfo shows progress and passes this presenter to the
 * change model as the callback. onSuccess or onFailure then hides progress and forwards either the
 * AccountInfo or the error code and message.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.me.model.ChangeModelImpl;
import com.selbelix.paymd.me.presenter.ChangePresenter;
import com.selbelix.paymd.me.view.ChangeView;

public class ChangePresenterImpl extends BasePresenterImpl<ChangeView> implements ChangePresenter<ChangeView>, OnSuccessWithResultListener<AccountInfo> {

    private ChangeModelImpl changeModel;
    private Context context;
    /**
     * View that receives progress, result and error calls; it is set once in the constructor.
     */
    private ChangeView mPocketView;

    public ChangePresenterImpl(Context context, ChangeView changeView) {
        this.context = context;
        this.mPocketView = changeView;
        changeModel = new ChangeModelImpl();
    }


    @Override
    public void queryAccountInfo(String merCustNo) {
        mPocketView.showProgress();
        changeModel.accountInfo(context, merCustNo, this);
    }

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        mPocketView.hideProgress();
        mPocketView.success(accountInfo);
    }

    @Override
    public void onFailure(String code, String msg) {
        mPocketView.hideProgress();
        mPocketView.showErrorMsg(code, msg);
    }
}
