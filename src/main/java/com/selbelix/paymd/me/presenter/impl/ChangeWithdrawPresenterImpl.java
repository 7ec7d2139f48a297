/*
 * Handles a withdrawal screen: it loads bound bank cards, checks the transaction password and
 * submits a withdrawal, each through a different model that is given this presenter as callback.
 * Every request shows progress first, and every callback hides it before notifying the view.
 * Results with a payload go to onSuccess(Object), which dispatches on runtime type; a password
 * check that passes is reported by the onSuccess that takes no arguments.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.bean.WithdrawReqBean;
import com.selbelix.paymd.bean.WithdrawResult;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.ChangeModel;
import com.selbelix.paymd.me.model.ChangeModelImpl;
import com.selbelix.paymd.me.model.PasswordModel;
import com.selbelix.paymd.me.model.PasswordModelImpl;
import com.selbelix.paymd.me.presenter.ChangeWithdrawPresenter;
import com.selbelix.paymd.me.view.ChangeWithdrawView;

import java.util.List;

/**
 * Implements both listener interfaces so one instance can act as the callback both for requests
 * that return data and for requests that only report success.
 */
public class ChangeWithdrawPresenterImpl extends BasePresenterImpl<ChangeWithdrawView> implements ChangeWithdrawPresenter<ChangeWithdrawView>, OnSuccessWithResultListener, OnSuccessWithoutResultListener {

    private ChangeWithdrawView changeWithdrawView;
    private ChangeModel changeModel;
    private Context context;
    private BindCardModel bindCardModel;
    private PasswordModel passwordCheckModel;
    private String mJumpType;

    public ChangeWithdrawPresenterImpl(Context context, ChangeWithdrawView reflectsView) {
        this.context = context;
        this.changeWithdrawView = reflectsView;
        changeModel = new ChangeModelImpl();
        bindCardModel = new BindCardModelImpl();
        passwordCheckModel = new PasswordModelImpl();
    }

    @Override
    public void applyWithdraw(WithdrawReqBean withdrawReqBean, String jumpType) {
        this.mJumpType = jumpType;
        changeWithdrawView.showProgress();
        // The same presenter is the callback, and onSuccess(Object) routes the response to the
        // view only if it is a WithdrawResult.
        changeModel.withdraw(context, withdrawReqBean, this);
    }

    @Override
    public void loadBankCards(String merCustNo, String jumpType) {
        mJumpType = jumpType;
        changeWithdrawView.showProgress();
        bindCardModel.loadBankCards(context, merCustNo, this);
    }

    @Override
    public void checkTxPassword(VerifyTxPasswordReqBean reqBean, String jumpType) {
        this.mJumpType = jumpType;
        changeWithdrawView.showProgress();
        passwordCheckModel.questCheckPwd(context, reqBean, this);
    }

    @Override
    public void onSuccess(Object o) {
        changeWithdrawView.hideProgress();
        if (o instanceof List) {
            List<BankCard> bankCardList = (List<BankCard>) o;
            changeWithdrawView.showBankCard(bankCardList);
        } else if (o instanceof WithdrawResult) {
            WithdrawResult withdrawResult = (WithdrawResult) o;
            changeWithdrawView.withdrawOnSuccess(withdrawResult);
        }
    }

    @Override
    public void onSuccess() {
        changeWithdrawView.hideProgress();
        changeWithdrawView.checkTxPasswordSuccess();
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        changeWithdrawView.hideProgress();
        changeWithdrawView.showErrorMsg(code, errorMsg);
    }
}
