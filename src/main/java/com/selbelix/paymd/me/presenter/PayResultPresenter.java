/*
 * Presenter contract extending BasePresenter<T> that queries a payment result by outOrderNo.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface PayResultPresenter<T> extends BasePresenter<T> {
    void queryPayResult(String outOrderNo);
}
