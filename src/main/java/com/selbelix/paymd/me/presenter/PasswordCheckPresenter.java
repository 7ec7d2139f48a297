/*
 * Presenter contract extending BasePresenter<T> that checks a transaction password from a
 * VerifyTxPasswordReqBean and unbinds a card by account number and password.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;

public interface PasswordCheckPresenter<T> extends BasePresenter<T> {
    void questCheckPwd(VerifyTxPasswordReqBean updateUserInfoReqBean, String path);

    void unBindCard(String accountNo, String password, String path);
}
