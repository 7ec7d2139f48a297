/*
 * Extends IBaseView with a callback receiving a BindCardWithSmsResult after an SMS send, plus a
 * parameterless verify-success signal.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BindCardWithSmsResult;

public interface TxPwdVerifySmsCodeView extends IBaseView {

    void sendSmsCodeSuccess(BindCardWithSmsResult bean);

    void showVeritySuccess();
}
