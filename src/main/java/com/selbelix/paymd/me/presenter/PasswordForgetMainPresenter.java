/*
 * Presenter contract extending BasePresenter<T> that loads bank cards and runs queryCardBin, both
 * keyed by customer number.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface PasswordForgetMainPresenter<T> extends BasePresenter<T> {
    void loadBankCards(String merCustNo, String path);

    void queryCardBin(String merCustNo, String path);
}
