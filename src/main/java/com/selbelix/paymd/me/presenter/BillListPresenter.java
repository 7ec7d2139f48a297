/*
 * Presenter contract extending BasePresenter<T> that queries a bill list from a BillListReqBean,
 * with no path argument.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.BillListReqBean;

public interface BillListPresenter<T> extends BasePresenter<T> {
    void queryBillList(BillListReqBean objbillListReqBean);
}
