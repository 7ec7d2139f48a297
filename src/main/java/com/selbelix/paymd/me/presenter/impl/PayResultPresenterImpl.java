/*
 * Asks a ChangeModelImpl for the status of a deposit by merchant order number and passes the
 * resulting PayResult straight to the view.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.bean.PayResult;
import com.selbelix.paymd.me.model.ChangeModel;
import com.selbelix.paymd.me.model.ChangeModelImpl;
import com.selbelix.paymd.me.presenter.PayResultPresenter;
import com.selbelix.paymd.me.view.PayResultView;

public class PayResultPresenterImpl extends BasePresenterImpl<PayResultView>
        implements PayResultPresenter<PayResultView>, ChangeModelImpl.OnQueryPayResultListener {

    private Context context;
    private PayResultView payResultView;
    private ChangeModel changeModel;

    public PayResultPresenterImpl(Context context, PayResultView payResultView) {
        this.context = context;
        this.payResultView = payResultView;
        this.changeModel = new ChangeModelImpl();
    }

    @Override
    public void queryPayResult(String merOrderNo) {
        // The model answers through onLoadPayResultSuccess or onLoadPayResultFail on this object.
        changeModel.queryDepositStatus(context, merOrderNo, this);
    }

    @Override
    public void onLoadPayResultSuccess(PayResult payResult) {
        // No progress indicator is shown or hidden in this flow; the result is forwarded
        // unchanged.
        payResultView.onQueryPayResutlSuccess(payResult);
    }

    @Override
    public void onLoadPayResultFail(String code, String msg) {

    }
}
