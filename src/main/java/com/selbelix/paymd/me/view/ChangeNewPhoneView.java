/*
 * Extends IBaseView with parameterless success signals for sending an SMS code and updating the
 * user.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface ChangeNewPhoneView extends IBaseView {

    void sendSmsCodeSuccess();

    void updateUserSuccess();
}
