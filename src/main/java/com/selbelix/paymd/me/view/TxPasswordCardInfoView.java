/*
 * Extends IBaseView with one callback receiving the BindCardWithSmsResult after an SMS code send
 * succeeds.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BindCardWithSmsResult;

public interface TxPasswordCardInfoView extends IBaseView {


    void onSendSmsCodeSuccess(BindCardWithSmsResult bean);
}
