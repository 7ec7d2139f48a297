/*
 * Extends IBaseView with callbacks that give the implementer lists of bank cards and pay channels,
 * then a created PayOrder and a queried PayResult.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.PayChannel;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.PayResult;

import java.util.List;

public interface ChangeRechargeCashierView extends IBaseView {

    void showBankCards(List<BankCard> list);

    void showPayChannels(List<PayChannel> list);

    /**
     * Receives the PayOrder on success, separately from the PayResult that onQueryPayResutlSuccess
     * delivers.
     */
    void onSuccess(PayOrder bean);

    void onQueryPayResutlSuccess(PayResult bean);

}
