/*
 * Extends IBaseView with one success callback that receives an AccountInfo.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.AccountInfo;

public interface ChangeView extends IBaseView {
    void success(AccountInfo accountInfo);
}
