/*
 * Extends IBaseView with two success callbacks, one receiving a VerifyLoginPasswordResult and the
 * other an ImageCodeResult, neither returning anything.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.VerifyLoginPasswordResult;

public interface ModifyOldPasswordView extends IBaseView {

    void verifyLoginPasswordSuccess(VerifyLoginPasswordResult bean);

    void showImageCodeSuccess(ImageCodeResult bean);
}
