/*
 * Presenter contract extending BasePresenter<T> with continuePush, taking ID card, name, bank
 * number and mobile, and requsetChangeBank by ID card.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface PocketChangeReflectPresenter<T> extends BasePresenter<T> {
    void  continuePush(String idCard, String realName, String bankNo, String mobile, String path);

    void  requsetChangeBank(String idCard, String path);
}
