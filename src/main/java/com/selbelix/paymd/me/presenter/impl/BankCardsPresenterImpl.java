/*
 * Loads a customer's bank cards, unbinds a card and queries real-name status, using BindCardModel
 * and MeModel. Each call stores jumpType, shows progress and passes this object as the listener.
 * Unbinding returns no data and ends in the no-argument onSuccess. Loading cards and the real-name
 * query end in onSuccess(Object), which uses the stored tag to pick the view callback. Because the
 * tag is a single field, a new request started before an earlier one answers replaces the tag the
 * earlier result is matched against.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.BankCardsPresenter;
import com.selbelix.paymd.me.view.BankCardsView;

import java.util.List;

public class BankCardsPresenterImpl extends BasePresenterImpl<BankCardsView> implements BankCardsPresenter<BankCardsView>,
        OnSuccessWithoutResultListener, OnSuccessWithResultListener {

    private Context context;
    private BankCardsView bankCardsView;
    private BindCardModel bindCardModel;
    private MeModel meModel;
    private String mJumpType;

    public BankCardsPresenterImpl(Context context, BankCardsView actiVity) {
        this.context = context;
        this.bankCardsView = actiVity;
        bindCardModel = new BindCardModelImpl();
        meModel = new MeModelImpl();
    }

    @Override
    public void loadBankCards(String merCustNo, String jumpType) {
        mJumpType = jumpType;
        bankCardsView.showProgress();
        bindCardModel.loadBankCards(context, merCustNo, this);
    }

    @Override
    public void queryIsTxPasswordSetted(String merCustNo, String credNo, String realName, String jumpType) {
        mJumpType = jumpType;
        bankCardsView.showProgress();
        meModel.queryRealNameStatus(context, merCustNo, credNo, realName, false, this);
    }

    @Override
    public void unBindCard(String merCustNo, String cardNo, String jumpType) {
        mJumpType = jumpType;
        bankCardsView.showProgress();
        bindCardModel.unBindCard(context, merCustNo, cardNo, this);
    }

    @Override
    public void onSuccess() {
        bankCardsView.hideProgress();
        if ("unbundCardInfoProcess".equals(mJumpType)) {
            bankCardsView.onUnbindCardSuccess();
        }
    }

    @Override
    public void onSuccess(Object o) {
        bankCardsView.hideProgress();
        if ("queryRealNameAuthStatusProcess".equals(mJumpType)) {
            if (o instanceof RealNameResult) {
                RealNameResult realNameResult = (RealNameResult) o;
                bankCardsView.queryRealNameAuthStatusSuccess(realNameResult);
            }
        } else if ("tiedCardQueryProcess".equals(mJumpType)) {
            // Only the raw List type is checked; the view receives the elements as BankCard
            // without a per-element check.
            if (o instanceof List) {
                List<BankCard> bankCardList = (List<BankCard>) o;
                bankCardsView.addBankCards(bankCardList);
            }
        }

    }

    @Override
    public void onFailure(String code, String errorMsg) {
        bankCardsView.hideProgress();
        bankCardsView.showErrorMsg(code, errorMsg);
    }
}
