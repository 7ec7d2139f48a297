/*
 * Event carrying the User current at the moment the login state changed, stored by the constructor
 * only and read through getUser.
 */
package com.selbelix.paymd.event;

import com.selbelix.paymd.bean.User;

/**
 * <pre>
 *     desc   :登录状态改变（登录、自动登录、用户信息更新）后发出的event，带着当前用户
 * </pre>
 */
public class LoginStatusChangedEvent {
    private User user;

    public LoginStatusChangedEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
