/*
 * Extends IBaseView with callbacks that receive the logged-in User and an ImageCodeResult, each on
 * its own success.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.User;

public interface LoginView extends IBaseView {

    void showLoginSuccess(User bean);

    void showImageCodeSuccess(ImageCodeResult bean);
}
