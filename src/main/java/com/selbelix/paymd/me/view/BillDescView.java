/*
 * Extends IBaseView with one success callback that receives a BillDescResult.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BillDescResult;

public interface BillDescView  extends IBaseView {
    public void onSuccess(BillDescResult billDesc);
}
