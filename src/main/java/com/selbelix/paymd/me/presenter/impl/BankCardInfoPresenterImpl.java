/*
 * Checks a card-binding request locally, then sends it through BindCardModel and hands the result
 * to BankCardInfoView. A missing phone number, or for a credit card a missing CVN2 or validity
 * date, goes to onFailure without any model call. The view therefore sees the same
 * hideProgress/showErrorMsg path as a server error. A successful result reaches the view only when
 * the stored jumpType is "bindCardWithSmsProcess".
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.constant.CardType;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.presenter.BankCardInfoPresenter;
import com.selbelix.paymd.me.view.BankCardInfoView;

public class BankCardInfoPresenterImpl extends BasePresenterImpl<BankCardInfoView> implements BankCardInfoPresenter<BankCardInfoView>,
        OnSuccessWithResultListener {

    private Context context;
    private BankCardInfoView bankCardInfoView;
    private BindCardModel bankCardInfoModel;
    private String mJumpType;

    public BankCardInfoPresenterImpl(Context context, BankCardInfoView actiVity) {
        this.context = context;
        this.bankCardInfoView = actiVity;
        bankCardInfoModel = new BindCardModelImpl();
    }

    @Override
    public void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        // The phone number is checked first, so a request missing both phone and CVN2 reports
        // MOBILE_IS_NOT_NULL.
        if (TextUtils.isEmpty(reqBean.getCardPhone())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else {
            // Only the credit-card type needs CVN2 and a validity date; any other card type goes
            // straight to the model call.
            if (CardType.CREDIT_CARD.getType().equals(reqBean.getCardNoType())) {
                if (TextUtils.isEmpty(reqBean.getCvn2())) {
                    onFailure(ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getCode(), ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getErrorMsg());
                    // Without these returns, execution would fall through to showProgress and the
                    // model call despite the error already shown.
                    return;
                } else if (TextUtils.isEmpty(reqBean.getValidDate())) {
                    onFailure(ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getCode(), ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getErrorMsg());
                    return;
                }
            }
            bankCardInfoView.showProgress();
            bankCardInfoModel.bindBandCardWithSmsCode(context, reqBean, this);
        }
    }

    @Override
    public void onSuccess(Object o) {
        bankCardInfoView.hideProgress();
        // Any other tag, or a result that is not a BindCardWithSmsResult, only hides progress.
        if ("bindCardWithSmsProcess".equals(mJumpType)) {
            if (o instanceof BindCardWithSmsResult) {
                BindCardWithSmsResult result = (BindCardWithSmsResult) o;
                bankCardInfoView.onSendSmsCodeSuccess(result);
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        bankCardInfoView.hideProgress();
        bankCardInfoView.showErrorMsg(code, msg);
    }
}
