/*
 * Looks up card BIN information for a card number through BindCardModel and reports it to
 * BindCardView. The real name and card number are checked for emptiness first, in that order.
 * Either check failing reports through onFailure without a model call. Only cardNo is sent to the
 * model; realName is used solely for the emptiness check.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.presenter.BindCardPresenter;
import com.selbelix.paymd.me.view.BindCardView;

public class BindCardPresenterImpl extends BasePresenterImpl<BindCardView> implements BindCardPresenter<BindCardView>,
        OnSuccessWithResultListener {

    private Context context;
    private BindCardView bindCardView;
    private BindCardModel bindCardModel;
    private String mJumpType;

    public BindCardPresenterImpl(Context context, BindCardView actiVity) {
        this.context = context;
        this.bindCardView = actiVity;
        bindCardModel = new BindCardModelImpl();
    }

    @Override
    public void queryCardBin(String realName, String cardNo, String jumpType) {
        mJumpType = jumpType;
        // An empty name takes precedence: with both fields empty, only NAME_IS_NOT_NULL is shown.
        if (TextUtils.isEmpty(realName)) {
            onFailure(ErrorEvent.NAME_IS_NOT_NULL.getCode(), ErrorEvent.NAME_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(cardNo)) {
            onFailure(ErrorEvent.BANK_CARD_NO_IS_NOT_NULL.getCode(), ErrorEvent.BANK_CARD_NO_IS_NOT_NULL.getErrorMsg());
        } else {
            bindCardView.showProgress();
            bindCardModel.bankingCardInfo(context, cardNo, this);
        }
    }

    @Override
    public void onSuccess(Object o) {
        bindCardView.hideProgress();
        // The view gets the result only under tag "bankingCardInfoProcess" and only when it is a
        // CardBinInfo.
        if ("bankingCardInfoProcess".equals(mJumpType)) {
            if (o instanceof CardBinInfo) {
                CardBinInfo cardBinInfo = (CardBinInfo) o;
                bindCardView.onQueryCardBinSuccess(cardBinInfo);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        bindCardView.hideProgress();
        bindCardView.showErrorMsg(code, errorMsg);
    }
}
