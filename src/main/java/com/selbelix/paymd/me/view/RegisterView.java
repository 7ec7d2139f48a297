/*
 * Extends IBaseView with parameterless success callbacks for registering and for resetting the
 * login password.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface RegisterView extends IBaseView {

    void showRegisterSuccess();

    void showResetLoginPasswordSuccess();
}
