/*
 * Presenter contract extending BasePresenter<T> for card-bin lookup by bank name, a bank-card
 * query by mobile, and SMS sending with a name and path.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.SmsCodeReqBean;

public interface RealNameVerifyPresenter<T> extends BasePresenter<T> {

    void queryCardBinInfo(String bankName, String path);


    void queryBankCard(String mobile, String path);

    void sendSmsCode(SmsCodeReqBean objsendSmsCodeReqBean, String name, String path);
}
