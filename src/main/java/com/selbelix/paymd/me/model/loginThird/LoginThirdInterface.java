/*
 * Contract for the five signed third-party login requests, each taking plain strings and ints and
 * returning the server's raw JSON reply as a String.
 */
package com.selbelix.paymd.me.model.loginThird;

public interface LoginThirdInterface {
    String queryWxInfoProcess(String code, String deviceId, String osVersion, int deviceType);

    String registerByThirdPartyProcess(String userPhone, String thirdPartyType, String id, String deviceId, String osVersion, int deviceType);

    String unbundProcess(String userPhone, String identifyType);

    String updatePasswordThirdProcess(String merCustNo, String password);

    String loginByVvProcess(String userPhone, String userPwd, String deviceId, String osVersion, String deviceType);
}
