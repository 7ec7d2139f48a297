/*
 * Handles a request to change the bank for pocket money. requsetChangeBank shows progress and
 * rejects an empty phone number or user id with a message. Three helpers forward the progress and
 * error calls to the view, and errors are sent with the code "-1".
 */
package com.selbelix.paymd.me.presenter.impl;

import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.me.model.PocketMoneyModel;
import com.selbelix.paymd.me.model.PocketMoneymodelImpl;
import com.selbelix.paymd.me.presenter.PocketChangeReflectPresenter;
import com.selbelix.paymd.me.view.PocketChangeReflectsView;

public class PocketChangeReflectPresenterImpl extends BasePresenterImpl<PocketChangeReflectsView> implements PocketChangeReflectPresenter<PocketChangeReflectsView> {
    private PocketChangeReflectsView mReflectsView;
    private PocketMoneyModel reflectModel;

    public PocketChangeReflectPresenterImpl(PocketChangeReflectsView pocketChangeReflectsView) {
        mReflectsView = pocketChangeReflectsView;
        reflectModel = new PocketMoneymodelImpl();
    }

    @Override
    public void requsetChangeBank(String phone, String userId) {
        // Progress is shown before validation, so each rejection branch hides it again right after
        // showing the message.
        showProgress();
        if (TextUtils.isEmpty(phone)) {
            showErrorMsg("电话号码不能为空");
            hideProgress();
        } else if (TextUtils.isEmpty(userId)) {
            showErrorMsg("用户Id为空");
            hideProgress();
        }

    }

    @Override
    public void continuePush(String money, String mobileNo, String userId, String BankName, String BankCardNO) {


    }

    public void showProgress() {
        mReflectsView.showProgress();

    }

    public void hideProgress() {
        mReflectsView.hideProgress();
    }

    /**
     * Always uses the code "-1", because these local checks have no server code to pass on.
     */
    public void showErrorMsg(String errorMsg) {
        mReflectsView.showErrorMsg("-1", errorMsg);
    }
}
