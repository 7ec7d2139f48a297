/*
 * Extends IBaseView with a parameterless SMS-sent callback and a request to show a tip dialog.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface RegisterPhoneView extends IBaseView {

    void sendSmsCodeSuccess();

    void showTipDialog();
}
