/*
 * Declares recharge, quick-pay, withdrawal, account-info and order re-creation operations. Every
 * method returns void and delivers its outcome through the listener passed in.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayTypeReqBean;
import com.selbelix.paymd.bean.WithdrawReqBean;
import com.selbelix.paymd.bean.WithdrawResult;

public interface ChangeModel {
    // 充值
    void loadPayType(Context context, PayTypeReqBean bean, ChangeModelImpl.OnPayChannelListener listener);
    /**
     * Looks up a deposit by orderNo and reports the result through OnQueryPayResultListener.
     */
    void queryDepositStatus(Context context, String orderNo, ChangeModelImpl.OnQueryPayResultListener listener);

    //    快捷支付
    void depositAuthSms(Context context, String billId, String merCustNo, String payAmount, String cardNo, String smsCode, ChangeModelImpl.OnRechargeCashierListener listener);

    //提现
    void withdraw(Context context,WithdrawReqBean bean, OnSuccessWithResultListener<WithdrawResult> listener);
    void accountInfo(Context context, String merCustNo, OnSuccessWithResultListener<AccountInfo> listener);

    /**
     * Uses the raw OnSuccessWithResultListener type, so its result has no declared type, unlike
     * withdraw and accountInfo.
     */
    void reCreatOrder(Context context, CreateOrderbean orderBean, OnSuccessWithResultListener listener);
}
