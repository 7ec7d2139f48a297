/*
 * Presenter contract extending BasePresenter<T> for withdrawal: load bank cards, apply a
 * WithdrawReqBean and check a transaction password from a VerifyTxPasswordReqBean, with each call
 * taking a path string.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.bean.WithdrawReqBean;

public interface ChangeWithdrawPresenter<T> extends BasePresenter<T> {
    void loadBankCards(String merCustNo, String path);

    void applyWithdraw(WithdrawReqBean objwithdrawReqBean, String path);

    void checkTxPassword(VerifyTxPasswordReqBean updateUserInfoReqBean, String path);
}
