/*
 * Presenter contract extending BasePresenter<T> for loading a customer's bank cards, unbinding one
 * by account number and password, and querying transaction-password status.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface BankCardsPresenter<T> extends BasePresenter<T> {
    void loadBankCards(String merCustNo, String path);

    void unBindCard(String accountNo, String password, String path);

    void queryIsTxPasswordSetted(String version, String merCustNo, String password, String path);
}
