/*
 * Extends IBaseView with a callback taking AccountInfo, login callbacks taking a User on success
 * or failure, and parameterless commands such as switch2Login and loginOut.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.User;

public interface MeView extends IBaseView {
    void onQueryAccountInfoSuccess(AccountInfo accountInfo);

    void loadMePhoto();

    void pocketMian();
    void settingMian();
    void realName();
    void questBillList();
    void switch2Personal();
    void switch2BankManager();
    void switch2Login();
    void loginSuccess(User user);
    void loginFail(User user);
    void loginOut();

}
