/*
 * Extends IBaseView with one success callback carrying a message string.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface PocketMoneyView extends IBaseView {
    void success(String message);
}
