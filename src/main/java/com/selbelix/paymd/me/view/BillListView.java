/*
 * Extends IBaseView with one success callback that receives a list of BillListResultBean entries.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BillListResultBean;

import java.util.List;

public interface BillListView extends IBaseView {
    public  void  onSuccess(List<BillListResultBean> billLists);
}
