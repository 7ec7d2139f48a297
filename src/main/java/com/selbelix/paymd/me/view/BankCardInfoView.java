/*
 * Extends IBaseView with one callback receiving the BindCardWithSmsResult after a successful SMS
 * send.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BindCardWithSmsResult;

public interface BankCardInfoView extends IBaseView {
    void onSendSmsCodeSuccess(BindCardWithSmsResult result);

}
