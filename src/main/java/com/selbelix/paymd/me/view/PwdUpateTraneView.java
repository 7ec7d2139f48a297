/*
 * Extends IBaseView with a single parameterless onSuccess callback.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface PwdUpateTraneView extends IBaseView {
    void onSuccess();
}
