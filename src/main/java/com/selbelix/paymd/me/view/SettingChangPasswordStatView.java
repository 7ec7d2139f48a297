/*
 * Extends IBaseView with a callback receiving a RealNameResult status and a parameterless
 * logout-success signal.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.RealNameResult;

public interface SettingChangPasswordStatView extends IBaseView {

    void queryRealNameStatusSuccess(RealNameResult bean);

    void loginOutSuccess();

}
