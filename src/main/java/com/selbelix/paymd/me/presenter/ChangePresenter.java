/*
 * Presenter contract extending BasePresenter<T> that queries account info by customer number
 * alone.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface ChangePresenter<T> extends BasePresenter<T> {
    void queryAccountInfo(String merCustNo);
}
