/*
 * Extends IBaseView with callbacks for a BankCard list and a PayOrder, plus rechargeType, an int
 * that the implementer returns to its caller.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.PayOrder;

import java.util.List;

public interface PocketRechargeCashierView extends IBaseView {

    void showBankCards(List<BankCard> list);

    void onSuccess(PayOrder bean);

    int rechargeType();
}
