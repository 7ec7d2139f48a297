/*
 * Presenter contract extending BasePresenter<T>; its one method takes an explicit Context together
 * with version, account number, url and path.
 */
package com.selbelix.paymd.me.presenter;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenter;

public interface PwdUpdateTranePresenter<T> extends BasePresenter<T> {


    void  upddateTranePwd(Context mContext, String version, String accountNo, String url, String path);



}
