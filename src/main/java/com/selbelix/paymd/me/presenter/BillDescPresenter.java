/*
 * Presenter contract extending BasePresenter<T> with one request method taking a BillDetailReqBean
 * and no path.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.BillDetailReqBean;

public interface BillDescPresenter<T> extends BasePresenter<T> {
    void  request(BillDetailReqBean objbillListReqBean);
}
