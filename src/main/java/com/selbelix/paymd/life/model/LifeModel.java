/*
 * Declares the life-screen data loads; each takes a Context, its request input and an
 * OnSuccessWithResultListener, and reports its outcome through that listener instead of a return
 * value.
 */
package com.selbelix.paymd.life.model;

import android.content.Context;

import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.MessageReqBean;
import com.selbelix.paymd.bean.PaymentMsgReqBean;

public interface LifeModel {
    void loadPaymentMsg(Context context, PaymentMsgReqBean requestBean,OnSuccessWithResultListener listener);
    void loadScenesMsg(Context context, MessageReqBean requestBean,OnSuccessWithResultListener listener);
    void loadUserCollectionInfo(Context context,String merCustNo,OnSuccessWithResultListener listener);
    void loadAd(Context context,String adPosition,OnSuccessWithResultListener listener);

    void loadLatestPayAndMessageInfo(Context context, String merCustNo, OnSuccessWithResultListener listener);
}
