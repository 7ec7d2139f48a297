/*
 * Extends IBaseView with parameterless success signals, one for a password setting and one for a
 * session fetch.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;

public interface TxPasswordView extends IBaseView {
    void txPasswordSettingSuccess();
    void getSessionSuccess();

}
