/*
 * Extends IBaseView with one parameterless callback for a successful SMS code send.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface RealNameMainView extends IBaseView {

    void sendSmsCodeSuccess();
}
