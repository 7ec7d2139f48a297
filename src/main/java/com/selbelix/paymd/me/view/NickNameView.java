/*
 * Extends IBaseView with one parameterless callback signalling a successful user update.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface NickNameView extends IBaseView {
    void updateUserSuccess();
}
