/*
 * Requests one bill's detail through BillDecModel and passes the result or error to BillDescView.
 * There is no jumpType here: each success is assumed to be the detail result, and both outcomes
 * hide progress first.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.bean.BillDescResult;
import com.selbelix.paymd.bean.BillDetailReqBean;
import com.selbelix.paymd.me.model.BillDecModel;
import com.selbelix.paymd.me.model.BillDecModelImpl;
import com.selbelix.paymd.me.presenter.BillDescPresenter;
import com.selbelix.paymd.me.view.BillDescView;

public class BillDescPresenterImpl extends BasePresenterImpl<BillDescView> implements BillDescPresenter<BillDescView>,
        BillDecModelImpl.OnBillDecListener {
    private BillDescView descView;
    private BillDecModel decModel;
    private Context context;

    public BillDescPresenterImpl(Context context, BillDescView descView) {
        this.context = context;
        this.descView = descView;
        // The model is built with the context, so request takes only the bean and this object as
        // listener.
        this.decModel = new BillDecModelImpl(context);
    }

    @Override
    public void request(BillDetailReqBean reqBean) {
        descView.showProgress();
        decModel.request(reqBean, this);
    }

    @Override
    public void onSuccess(BillDescResult descBean) {
        descView.hideProgress();
        descView.onSuccess(descBean);
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        descView.hideProgress();
        descView.showErrorMsg(code, errorMsg);
    }
}
