/*
 * Presenter contract for getting a session by customer number and openId, and for setting the
 * transaction password from a request bean.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.SetTxPwdBean;

public interface TxPasswordPresenter<T> extends BasePresenter<T> {
    void getSession(String merCustNo, String openId, String jumpType);

    void txPasswordSetting(SetTxPwdBean reqBean, String jumpType);

}
