/*
 * Presenter contract extending BasePresenter<T> that registers with customer number, code, url,
 * account number and path, and resets the login password by mobile.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface RegisterPresenter<T> extends BasePresenter<T> {
    void register(String merCustNo, String identifyCode, String url, String accountNo, String path);

    void resetLoginPassword(String mobile, String password, String identifyCode, String version, String path);
}
