/*
 * Extends IBaseView with a single parameterless onSuccess callback and nothing else.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface ModifyOldTxPasswordView extends IBaseView {

    void onSuccess();
}
