/*
 * Loads the data the forgotten-password screen needs: the user's bound bank cards and the BIN
 * details of a typed card number, both through a BindCardModelImpl. Each request records its jump
 * type, shows progress and names this object as the listener. onSuccess then checks the stored
 * type and the runtime type of the result before it casts the result and passes it to the view.
 * Failures from either request go to the same onFailure.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.PasswordModel;
import com.selbelix.paymd.me.model.PasswordModelImpl;
import com.selbelix.paymd.me.presenter.PasswordForgetMainPresenter;
import com.selbelix.paymd.me.view.PasswordForgetMainview;

import java.util.List;

public class PasswordForgetMainPresenterImpl extends BasePresenterImpl<PasswordForgetMainview> implements
        PasswordForgetMainPresenter<PasswordForgetMainview>, OnSuccessWithResultListener {

    private Context context;
    private PasswordForgetMainview forgetMainview;
    private PasswordModel forgetMainModel;
    private BindCardModel bindCardModel;;

    private String mJumpType;

    public PasswordForgetMainPresenterImpl(Context context, PasswordForgetMainview forgetMainview) {
        this.context = context;
        this.forgetMainview = forgetMainview;
        forgetMainModel = new PasswordModelImpl();
        bindCardModel = new BindCardModelImpl();
    }

    @Override
    public void loadBankCards(String merCustNo, String jumpType) {
        // Must be "tiedCardQueryProcess" for the card list to reach the view in onSuccess.
        mJumpType = jumpType;
        forgetMainview.showProgress();
        bindCardModel.loadBankCards(context, merCustNo, this);
    }

    @Override
    public void queryCardBin(String cardNo, String jumpType) {
        // 赋值jumptype
        mJumpType = jumpType;
        forgetMainview.showProgress();
        // The BIN result reaches loadBankBinInfoSuccess only when the stored type is
        // "bankingCardInfoProcess".
        bindCardModel.bankingCardInfo(context, cardNo, this);
    }

    @Override
    public void onSuccess(Object object) {
        forgetMainview.hideProgress();
        if("tiedCardQueryProcess".equals(mJumpType)) {
            // The instanceof check guards the cast, and a result of any other type is dropped
            // silently. The List cast cannot check element types, so the elements are taken to be
            // BankCard.
            if(object instanceof List) {
                List<BankCard> bankCardList = (List<BankCard>) object;
                forgetMainview.addBankCard(bankCardList);
            }
        } else if("bankingCardInfoProcess".equals(mJumpType)) {
            if(object instanceof CardBinInfo) {
                CardBinInfo cardBinInfo = (CardBinInfo) object;
                forgetMainview.loadBankBinInfoSuccess(cardBinInfo);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        forgetMainview.hideProgress();
        forgetMainview.showErrorMsg(code, errorMsg);
    }
}
