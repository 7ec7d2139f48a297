/*
 * Presenter contract extending BasePresenter<T> whose single query takes a tag, mobile, name, path
 * and keep flag.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface PersoncalcertfitionPresenter<T> extends BasePresenter<T> {
    void queryRealNameAuthStatus(String tag, String mobile, String name, String path, boolean keep);
}
