/*
 * Settings-screen presenter contract: logging out and querying real-name authentication status,
 * each tagged with a jumpType string.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;

public interface SettingMainPresenter<T> extends BasePresenter<T> {
    //退出登录
    void loginOut(String mercustomerNo, String openId, String jumpType);

    void queryRealNameAuthStatus(String uuid, String token, String merCustNo, String jumpType);

}
