/*
 * Presenter contract extending BasePresenter<T> declaring queryCardBin by customer number, bank
 * number and path.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface BindCardPresenter<T> extends BasePresenter<T> {
    void queryCardBin(String merCustNo, String bankNo, String path);

}
