/*
 * Presenter that submits a bank-card binding with an SMS code. It validates the request's name, ID
 * number and card phone, passes the request to BindCardModelImpl and forwards a
 * BindCardWithSmsResult to the view. Validation and model errors share onFailure, which hides
 * progress and shows the message.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.presenter.TxPasswordCardInfoPresenter;
import com.selbelix.paymd.me.view.TxPasswordCardInfoView;
import com.selbelix.paymd.utils.CardNoValidateUtils;

public class TxPasswordCardInfoPresenterImpl extends BasePresenterImpl<TxPasswordCardInfoView> implements TxPasswordCardInfoPresenter<TxPasswordCardInfoView>, OnSuccessWithResultListener {
    private Context context;
    private TxPasswordCardInfoView txPasswordCardInfoView;
    /**
     * Set by bindBankCardWithSmsCode before validation, so a rejected request also updates it.
     */
    private String mJumpType;
    private BindCardModel bindCardModel;

    public TxPasswordCardInfoPresenterImpl(Context context, TxPasswordCardInfoView paymdCardInfoView) {
        this.context = context;
        this.txPasswordCardInfoView = paymdCardInfoView;
        bindCardModel = new BindCardModelImpl();
    }

    //绑卡
    @Override
    public void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        // All three fields are checked for emptiness before the ID format. An empty phone is
        // therefore reported even when the ID number is malformed. The first failing check wins,
        // and no request is sent.
        if (TextUtils.isEmpty(reqBean.getRealName())) {
            onFailure(ErrorEvent.NAME_IS_NOT_NULL.getCode(), ErrorEvent.NAME_IS_NOT_NULL.getErrorMsg());
        }else if (TextUtils.isEmpty(reqBean.getCredNo())) {
            onFailure(ErrorEvent.CREDNO_IS_NOT_NULL.getCode(), ErrorEvent.CREDNO_IS_NOT_NULL.getErrorMsg());
        }else if (TextUtils.isEmpty(reqBean.getCardPhone())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        }else if(!CardNoValidateUtils.chekIdCard(reqBean.getCredNo())){
            onFailure(ErrorEvent.ID_CARD_IS_NOT_CORRECT.getCode(), ErrorEvent.ID_CARD_IS_NOT_CORRECT.getErrorMsg());
        } else {
            txPasswordCardInfoView.showProgress();
            bindCardModel.bindBandCardWithSmsCode(context,reqBean,this);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Only the "bindCardWithSmsProcess" tag with a BindCardWithSmsResult reaches the view; any
        // other tag or result type is ignored.
        if ("bindCardWithSmsProcess".equals(mJumpType)){
            if (result instanceof BindCardWithSmsResult){
                BindCardWithSmsResult bindCardWithSmsResult = (BindCardWithSmsResult) result;
                txPasswordCardInfoView.onSendSmsCodeSuccess(bindCardWithSmsResult);
            }
        }
    }

    @Override
    public void onFailure(String type, String errorMsg) {
        txPasswordCardInfoView.hideProgress();
        txPasswordCardInfoView.showErrorMsg(type, errorMsg);
    }
}
