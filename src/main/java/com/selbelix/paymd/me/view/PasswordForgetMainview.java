/*
 * Extends IBaseView with callbacks that receive a BankCard list and, after a successful bank-bin
 * load, a CardBinInfo.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CardBinInfo;

import java.util.List;

public interface PasswordForgetMainview extends IBaseView {
    void addBankCard(List<BankCard> list);
    void loadBankBinInfoSuccess(CardBinInfo bean);
}
