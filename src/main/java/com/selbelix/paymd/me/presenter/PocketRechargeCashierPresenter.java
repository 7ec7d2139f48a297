/*
 * Presenter contract extending BasePresenter<T> that creates an order from a CreateOrderbean plus
 * a path string.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.CreateOrderbean;

public interface PocketRechargeCashierPresenter<T> extends BasePresenter<T> {
    void reqCreatOrder(CreateOrderbean createOrderbean, String path);
}
