/*
 * Presenter contract extending BasePresenter<T> that logs in from a LoginReqBean and requests an
 * image code for a mobile number.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.LoginReqBean;

public interface LoginPresenter<T> extends BasePresenter<T> {
    void login(LoginReqBean strMobile, String path);

    void createMobImgCode(String mobile, String path);
}
