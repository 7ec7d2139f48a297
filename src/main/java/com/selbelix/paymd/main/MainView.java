/*
 * Callbacks the main-screen presenter uses to deliver an auto-login result and an update-check
 * result.
 */
package com.selbelix.paymd.main;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.UpdateResult;
import com.selbelix.paymd.bean.User;

/**
 * <p> Main View
 *
 */
public interface MainView extends IBaseView {

    void autoLoginSuccess(User userD);

    void checkUpdateSuccess(UpdateResult result);
}
