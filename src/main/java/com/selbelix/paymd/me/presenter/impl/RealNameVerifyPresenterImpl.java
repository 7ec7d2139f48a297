/*
 * Presenter for real-name verification that drives three requests: loading the user's bank cards,
 * sending an SMS code after an ID number check, and looking up card BIN details. All three share
 * the same callbacks, so each call first stores its jump type in mJumpType. The callbacks branch
 * on that value to decide which view method to call. The tag always holds whichever call ran last,
 * so a result is routed by the most recent request, not by the one that produced it.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.constant.RealNameFlag;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.RealNameVerifyPresenter;
import com.selbelix.paymd.me.view.RealNameVerifyView;
import com.selbelix.paymd.utils.CardNoValidateUtils;

import java.util.List;

public class RealNameVerifyPresenterImpl extends BasePresenterImpl<RealNameVerifyView> implements RealNameVerifyPresenter<RealNameVerifyView>, OnSuccessWithoutResultListener, OnSuccessWithResultListener {
    private Context context;
    private RealNameVerifyView realNameVerifyView;
    private MeModel meModel;
    private BindCardModel bindCardModel;
    private String mJumpType;

    public RealNameVerifyPresenterImpl(Context context, RealNameVerifyView realNameVerifyView) {
        this.context = context;
        this.realNameVerifyView = realNameVerifyView;
        meModel = new MeModelImpl();
        bindCardModel = new BindCardModelImpl();
    }

    @Override
    public void queryBankCard(String merCustNo, String jumpType) {
        mJumpType = jumpType;
        realNameVerifyView.showProgress();
        bindCardModel.loadBankCards(context, merCustNo, this);
    }

    @Override
    public void sendSmsCode(SmsCodeReqBean reqBean, String credNo, String jumpType) {
        mJumpType = jumpType;
        // An empty ID number is reported before the format check, so chekIdCard only sees
        // non-empty input. Either failure skips the request and goes straight to onFailure.
        if (TextUtils.isEmpty(credNo)) {
            onFailure(ErrorEvent.CREDNO_IS_NOT_NULL.getCode(), ErrorEvent.CREDNO_IS_NOT_NULL.getErrorMsg());
        }else if(!CardNoValidateUtils.chekIdCard(credNo)){
            onFailure(ErrorEvent.ID_CARD_IS_NOT_CORRECT.getCode(), ErrorEvent.ID_CARD_IS_NOT_CORRECT.getErrorMsg());
        }else {
            realNameVerifyView.showProgress();
            meModel.sendSmsCode(context, reqBean, this);
        }
    }

    @Override
    public void queryCardBinInfo(String cardNo, String jumpType) {
        mJumpType = jumpType;
        realNameVerifyView.showProgress();
        bindCardModel.bankingCardInfo(context,cardNo, this);
    }

    @Override
    public void onSuccess() {
        realNameVerifyView.hideProgress();
        if ("sendSmsProcess".equals(mJumpType)){
            realNameVerifyView.onSendSmsCodeSuccess();
        }
    }

    @Override
    public void onSuccess(Object result) {
        realNameVerifyView.hideProgress();
        if ("tiedCardQueryProcess".equals(mJumpType)){
            if (result instanceof List){
                List<BankCard> bankCardList = (List<BankCard>) result;
                // Every card whose real-name flag equals REAL_NAME_CARD's code is passed to the
                // view. With two matching cards onLoadBankCardSuccess runs twice, and with none it
                // never runs.
                for (BankCard bankCard:bankCardList){
                    if (RealNameFlag.REAL_NAME_CARD.getCode().equals(bankCard.getRealNameFlag())){
                        realNameVerifyView.onLoadBankCardSuccess(bankCard);
                    }
                }
            }

        }else if ("bankingCardInfoProcess".equals(mJumpType)){
            if (result instanceof CardBinInfo){
                CardBinInfo cardBinInfo = (CardBinInfo) result;
                realNameVerifyView.onCardBinSuccess(cardBinInfo);
            }
        }
    }

    @Override
    public void onFailure(String type, String errorMsg) {
        // Shared by local validation errors and model failures, so hideProgress runs even when the
        // error came before showProgress.
        realNameVerifyView.hideProgress();
        realNameVerifyView.showErrorMsg(type, errorMsg);
    }
}
