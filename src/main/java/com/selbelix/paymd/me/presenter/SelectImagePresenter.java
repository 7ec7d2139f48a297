/*
 * Presenter contract extending BasePresenter<T> that updates user info from an
 * UpdateUserInfoReqBean and fetches file server info by version and path.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;

public interface SelectImagePresenter<T> extends BasePresenter<T> {
    void updateUserInfo(UpdateUserInfoReqBean requestInfoBean, String path);

    void getFileServerInfoProcess(String version, String path);
}
