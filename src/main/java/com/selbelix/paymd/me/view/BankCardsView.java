/*
 * Extends IBaseView with callbacks that receive a BankCard list, a parameterless unbind-success
 * signal and a RealNameResult from a status query.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.RealNameResult;

import java.util.List;

public interface BankCardsView extends IBaseView {

    void addBankCards(List<BankCard> list);

    void onUnbindCardSuccess();

    void queryRealNameAuthStatusSuccess(RealNameResult bean);

}
