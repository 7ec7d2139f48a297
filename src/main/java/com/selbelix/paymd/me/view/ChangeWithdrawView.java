/*
 * Extends IBaseView with callbacks for a BankCard list, a parameterless checkTxPasswordSuccess
 * signal and a WithdrawResult.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.WithdrawResult;

import java.util.List;

public interface ChangeWithdrawView extends IBaseView {

    void showBankCard(List<BankCard> list);

    void checkTxPasswordSuccess();

    void withdrawOnSuccess(WithdrawResult bean);
}
