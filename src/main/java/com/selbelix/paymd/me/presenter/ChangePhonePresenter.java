/*
 * Presenter contract extending BasePresenter<T> that verifies the login password from a
 * VerifyLoginPasswordReqBean and requests an image code for a mobile number.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.VerifyLoginPasswordReqBean;

public interface ChangePhonePresenter<T> extends BasePresenter<T> {
    void verifyLoginPassword(VerifyLoginPasswordReqBean verifyLoginPasswordReqBean, String path);

    void createMobImgCode(String mobile, String path);
}
