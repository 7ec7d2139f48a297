/*
 * Extends IBaseView with one callback receiving the PayResult of a successful query.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.PayResult;

public interface PayResultView extends IBaseView {
    void onQueryPayResutlSuccess(PayResult bean);
}
