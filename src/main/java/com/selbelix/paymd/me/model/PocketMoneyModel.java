/*
 * Declares two deposit steps, creating an order and submitting an SMS code, each reporting its
 * outcome asynchronously through the listener it is given.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.DepositAuthSmsReqBean;

public interface PocketMoneyModel {
    /*重新下单*/
    void reCreatOrder(Context context, CreateOrderbean bean, OnSuccessWithResultListener listener);

    /*支付*/
    void depositAuthSms(Context context, DepositAuthSmsReqBean bean, OnSuccessWithoutResultListener listener);
}
