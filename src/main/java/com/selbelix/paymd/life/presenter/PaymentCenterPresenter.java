/*
 * Presenter contract for loading payment messages, tagged with a jump type string.
 */
package com.selbelix.paymd.life.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.PaymentMsgReqBean;

public interface PaymentCenterPresenter<T> extends BasePresenter<T> {
    void loadPaymentMsg(PaymentMsgReqBean paymentMsgReqBean,String jumpType);

}
