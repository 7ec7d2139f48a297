/*
 * Declares the seven card and identity calls that CaretVitlImpl carries out. Each takes a Context
 * first and returns the server's response as a String, which that implementation leaves empty when
 * there is no connection.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

public interface CaretVitlModeI {
    /**
     * cardNo is given in plain form here, and CaretVitlImpl encrypts it before sending.
     */
    String bindCardWithSmsProcess(Context context,String acceptBizNo, String merCustNo, String tracCode, String cardNo, String cardPhone, String userName);
    String bindCardCheckSmsProcess(Context context, String acceptBizNo, String merCustNo, String tracCode, String tracNo, String smsCode, String cardPhone);
    String findAllBindInfoProcess(Context context, String merCustNo, String tracCode);
    String findAllAccountCardsInfoProcess(Context context, String merCustNo);

    String unbundCardInfoProcess(Context context, String merCustNo, String tracCode, String cardNo);

    String tTrealAuthentificationProcess(Context context, String merCustNo, String realName, String credType, String credNo, String authId, String authType, String userId);
    String thsetupPasswordProcess(Context context, String merCustNo,String newPassword,String confirmPassword,String credNo,String realName,String realNameFlag,String userId,String authId,String authType);

}
