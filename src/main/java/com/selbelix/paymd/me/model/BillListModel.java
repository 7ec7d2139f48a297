/*
 * Contract for querying a bill list and delivering the result through a listener.
 */
package com.selbelix.paymd.me.model;

import com.selbelix.paymd.bean.BillListReqBean;

public interface BillListModel {

    void queryBillList(BillListReqBean reqBean, BillListModelImpl.OnBillListModelListener listener);

}
