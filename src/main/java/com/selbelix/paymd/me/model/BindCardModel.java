/*
 * Declares the card operations: a card-info lookup by number, binding a card, checking an SMS
 * code, listing bound cards and unbinding. Each takes a Context and reports through a listener.
 * Lookups that return data use OnSuccessWithResultListener, and operations that only confirm use
 * OnSuccessWithoutResultListener.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;

public interface BindCardModel {

    void bankingCardInfo(Context context, String cardNo, OnSuccessWithResultListener listener);

    void bindBandCardWithSmsCode(Context context, BindCardWithSmsReqBean reqBean, OnSuccessWithResultListener listener);

    /**
     * Every argument is a plain String, and the implementation puts each one into the signed
     * request without checking it.
     */
    void bindCardCheckSms(Context context, String merCustNo, String tracNo,
                          String realNameFlag, String smsCode, String smsType,
                          String walletFlag,
                          OnSuccessWithoutResultListener listener);

    void loadBankCards(Context context, String merCustNo, OnSuccessWithResultListener listener);

    void unBindCard(Context context, String merCustNo, String cardNo, OnSuccessWithoutResultListener listener);
}
