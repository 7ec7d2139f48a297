/*
 * Declares the real-name authentication call that PWDServerImpl implements.
 */
package com.selbelix.paymd.me.ui.pwd.pwdServerInterface;

public interface PWDServerInterface {
    String realNameAuthenticationVProcess(String acceptBizNo,String merCustNo, String realName, String credNo, String phone, String cardNo, String type);
}
