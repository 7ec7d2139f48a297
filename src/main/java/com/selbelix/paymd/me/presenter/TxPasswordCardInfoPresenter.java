/*
 * Presenter contract with one call that binds a bank card from a request bean, tagged by jumpType.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;

public interface TxPasswordCardInfoPresenter<T> extends BasePresenter<T> {
    void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType);
}
