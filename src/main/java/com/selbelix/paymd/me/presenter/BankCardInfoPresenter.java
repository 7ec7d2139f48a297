/*
 * Presenter contract extending BasePresenter<T> that binds a bank card from a
 * BindCardWithSmsReqBean and a path.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;

public interface BankCardInfoPresenter<T> extends BasePresenter<T> {
    void bindBankCardWithSmsCode(BindCardWithSmsReqBean bindCardWithSmsReqBean, String path);
}
