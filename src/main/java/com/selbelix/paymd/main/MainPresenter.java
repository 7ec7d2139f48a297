/*
 * Main-screen requests: auto-login and update check, each tagged with a jump type that routes the
 * result.
 */
package com.selbelix.paymd.main;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.UpdateReqBean;

public interface MainPresenter<T> extends BasePresenter<T> {
    void autoLogin(String merCustNo, String sessionId, String jumpType);

    void checkUpdate(UpdateReqBean version, String jumpType);

}
