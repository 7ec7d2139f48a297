/*
 * Screen contract told through one callback that a user update succeeded.
 */
package com.selbelix.paymd.life.view;

import com.selbelix.paymd.base.IBaseView;

/**
 * 修改密码View
 */
public interface ModifyNewPasswordView extends IBaseView{

    void updateUserSuccess();

}
