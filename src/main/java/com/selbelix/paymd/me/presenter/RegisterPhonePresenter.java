/*
 * Presenter contract extending BasePresenter<T> that sends an SMS code and shows a tip dialog with
 * a message string.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.SmsCodeReqBean;

public interface RegisterPhonePresenter<T> extends BasePresenter<T> {
    void sendSmsComde(SmsCodeReqBean smsCodeReqBean, String path);

    void showTipDialog(String msg);
}
