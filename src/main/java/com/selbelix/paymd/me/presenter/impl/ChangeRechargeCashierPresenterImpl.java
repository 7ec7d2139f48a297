/*
 * Drives a recharge checkout screen by sending order, bank-card, pay-type and payment-status
 * requests to two models and passing the results to the view. Order creation and card loading show
 * progress and both report back through the generic onSuccess, which tells the results apart by
 * runtime type; errors come through onFailure. Pay channels and payment status come back through
 * their own listener methods, and those methods do not touch the progress indicator.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayChannel;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.PayResult;
import com.selbelix.paymd.bean.PayTypeReqBean;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.ChangeModel;
import com.selbelix.paymd.me.model.ChangeModelImpl;
import com.selbelix.paymd.me.presenter.ChangeRechargeCashierPresenter;
import com.selbelix.paymd.me.view.ChangeRechargeCashierView;

import java.util.List;

public class ChangeRechargeCashierPresenterImpl extends BasePresenterImpl<ChangeRechargeCashierView> implements ChangeRechargeCashierPresenter<ChangeRechargeCashierView>, OnSuccessWithResultListener, ChangeModelImpl.OnPayChannelListener,
        ChangeModelImpl.OnQueryPayResultListener {


    private ChangeRechargeCashierView mCashierView;
    private ChangeModel cashierModel;
    private Context context;
    private BindCardModel bindCardModel;
    private String mJumpType;

    public ChangeRechargeCashierPresenterImpl(Context context, ChangeRechargeCashierView cashierView) {
        this.context = context;
        mCashierView = cashierView;
        cashierModel = new ChangeModelImpl();
        bindCardModel = new BindCardModelImpl();
    }

    @Override
    public void reqCreatOrder(CreateOrderbean orderbean, String jumpType) {
        this.mJumpType = jumpType;
        mCashierView.showProgress();
        cashierModel.reCreatOrder(context, orderbean, this);
    }

    @Override
    public void loadBandCards(String merCustNo, String jumpType) {
        mJumpType = jumpType;
        mCashierView.showProgress();
        bindCardModel.loadBankCards(context, merCustNo, this);
    }

    @Override
    public void loadPayType(PayTypeReqBean reqBean, String jumpType) {
        // No progress indicator is shown here, so the channel callback only passes the channel
        // list on and hides nothing.
        cashierModel.loadPayType(context, reqBean, this);
    }

    @Override
    public void queryPayResult(String merOrderNo) {
        cashierModel.queryDepositStatus(context, merOrderNo, this);
    }


    @Override
    public void onSuccess(Object o) {
        mCashierView.hideProgress();
        if (o instanceof List) {
            // Unchecked cast: the element type of the list is not checked at runtime, so the view
            // receives it as BankCard entries as delivered.
            List<BankCard> bankCardList = (List<BankCard>) o;
            mCashierView.showBankCards(bankCardList);
        } else if (o instanceof PayOrder) {
            PayOrder result = (PayOrder) o;
            mCashierView.onSuccess(result);
        }
    }

    @Override
    public void onLoadChannelSuccess(List<PayChannel> payObjectList) {
        mCashierView.showPayChannels(payObjectList);
    }

    /**
     * Failures of either progress-showing request arrive here and close the indicator before the
     * message is shown.
     */
    @Override
    public void onFailure(String code, String msg) {
        mCashierView.hideProgress();
        mCashierView.showErrorMsg(code, msg);
    }

    @Override
    public void onLoadPayResultSuccess(PayResult payResult) {
        mCashierView.onQueryPayResutlSuccess(payResult);
    }

    @Override
    public void onLoadPayResultFail(String code, String msg) {
    }

}
