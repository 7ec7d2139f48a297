/*
 * Presenter contract extending BasePresenter<T> that sends an SMS code from an SmsCodeReqBean, a
 * name and a path.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.SmsCodeReqBean;

public interface RealNameMainPresenter<T> extends BasePresenter<T> {

    void sendSmsComde(SmsCodeReqBean objsendSmsCodeReqBean, String name, String path);
}
