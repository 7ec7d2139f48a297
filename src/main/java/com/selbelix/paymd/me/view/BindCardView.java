/*
 * Extends IBaseView with one callback receiving the CardBinInfo from a successful card-bin query.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.CardBinInfo;

public interface BindCardView extends IBaseView {
    public void onQueryCardBinSuccess(CardBinInfo cardBinInfo);
}
