/*
 * Extends IBaseView with callbacks receiving a CardBinInfo and a single loaded BankCard, plus a
 * parameterless SMS-sent signal.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CardBinInfo;

public interface RealNameVerifyView extends IBaseView {

    void onCardBinSuccess(CardBinInfo bean);

    void onLoadBankCardSuccess(BankCard bean);

    void onSendSmsCodeSuccess();
}
