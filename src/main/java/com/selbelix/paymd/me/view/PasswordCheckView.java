/*
 * Extends IBaseView with two parameterless success callbacks, one general and one for unbinding.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface PasswordCheckView extends IBaseView {
    void onSuccess();
    void onUnbindCardSuccess();
}
