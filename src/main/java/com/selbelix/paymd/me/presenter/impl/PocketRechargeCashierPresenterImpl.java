/*
 * Creates a pocket-money deposit order. reqCreatOrder stores the jump type, shows progress and
 * passes the order bean to a PocketMoneymodelImpl with this object as the listener. onSuccess
 * delivers the result to the view only when the stored type is "depositCreateOrderProcess" and the
 * object is a PayOrder. Each callback hides progress first.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.PocketMoneyModel;
import com.selbelix.paymd.me.model.PocketMoneymodelImpl;
import com.selbelix.paymd.me.presenter.PocketRechargeCashierPresenter;
import com.selbelix.paymd.me.view.PocketRechargeCashierView;

public class PocketRechargeCashierPresenterImpl extends BasePresenterImpl<PocketRechargeCashierView>
        implements PocketRechargeCashierPresenter<PocketRechargeCashierView>, OnSuccessWithResultListener {

    private Context context;
    private PocketRechargeCashierView mCashierView;
    private PocketMoneyModel cashierModel;
    private BindCardModel bindCardModel;

    private String mJumpType;

    public PocketRechargeCashierPresenterImpl(Context context, PocketRechargeCashierView cashierView) {
        this.context = context;
        mCashierView = cashierView;
        cashierModel = new PocketMoneymodelImpl();
        bindCardModel = new BindCardModelImpl();
    }

    @Override
    public void reqCreatOrder(CreateOrderbean orderbean, String jumpType) {
        // Read in onSuccess; a later call made before the answer arrives replaces it.
        mJumpType = jumpType;
        mCashierView.showProgress();
        // The model reports back through onSuccess or onFailure below. The order bean is not
        // checked locally.
        cashierModel.reCreatOrder(context, orderbean, this);

    }

    @Override
    public void onSuccess(Object object) {
        mCashierView.hideProgress();
        if ("depositCreateOrderProcess".equals(mJumpType)) {
            // A result of any other type is dropped after progress is hidden, and the user sees no
            // message.
            if (object instanceof PayOrder) {
                PayOrder result = (PayOrder) object;
                mCashierView.onSuccess(result);
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        mCashierView.hideProgress();
        mCashierView.showErrorMsg(code, msg);
    }
}
