/*
 * Presenter contract extending BasePresenter<T> that updates user info from an
 * UpdateUserInfoReqBean plus a path string.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;

public interface NickNamePresenter<T> extends BasePresenter<T> {
    void updateUser(UpdateUserInfoReqBean updateUserInfoReqBean, String path);
}
