/*
 * Receives the pocket-money balance callbacks of PocketMoneymodelImpl and shows the outcome on the
 * view. A non-empty balance string goes to the view's success method, while an empty balance or a
 * model failure becomes an error message.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.me.model.PocketMoneymodelImpl;
import com.selbelix.paymd.me.presenter.PocketMoneyPresenter;
import com.selbelix.paymd.me.view.PocketMoneyView;

public class PocketMoneyPresenterImpl extends BasePresenterImpl<PocketMoneyView> implements PocketMoneyPresenter<PocketMoneyView>,
        PocketMoneymodelImpl.OnPocketListener {

    private Context context;
    private PocketMoneyView mPocketView;
    private PocketMoneymodelImpl pocketMoneymodel;

    public PocketMoneyPresenterImpl(Context context, PocketMoneyView pocketMoneyView) {
        this.context = context;
        mPocketView = pocketMoneyView;
        pocketMoneymodel = new PocketMoneymodelImpl();
    }

    @Override
    public void selectPocketMoney(String merCustNo) {
        if (!TextUtils.isEmpty(merCustNo)){
        }

    }

    @Override
    public void onSuccess(String money) {
        // An empty or null balance is treated as an error with code "-1" rather than shown as a
        // value. Both branches hide progress before they update the view.
        if (TextUtils.isEmpty(money)) {
            mPocketView.hideProgress();
            mPocketView.showErrorMsg("-1", "查询不到余额");
        } else {
            mPocketView.hideProgress();
            mPocketView.success(money);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        // The model's own code and message are passed through unchanged.
        mPocketView.hideProgress();
        mPocketView.showErrorMsg(code, msg);
    }
}
