/*
 * Extends IBaseView with one parameterless callback signalling that an SMS code was sent.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface ForgetPasswordView extends IBaseView {

    void sendSmsCodeSuccess();
}
