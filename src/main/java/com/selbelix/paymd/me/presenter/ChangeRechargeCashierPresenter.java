/*
 * Presenter contract extending BasePresenter<T> for a recharge cashier: create an order, load
 * bound cards and load pay types, each with a path, and query a payment result by order number
 * without one.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayTypeReqBean;

public interface ChangeRechargeCashierPresenter<T> extends BasePresenter<T> {
    void reqCreatOrder(CreateOrderbean createOrderbean, String path);

    void loadBandCards(String merCustNo, String path);

    void loadPayType(PayTypeReqBean payTypeReqBean, String path);

    void queryPayResult(String orderNo);
}
