/*
 * Presenter contract extending BasePresenter<T> with one pocket-money query by customer number and
 * no path.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface PocketMoneyPresenter<T> extends BasePresenter<T> {
    void selectPocketMoney(String merCustNo);
}
