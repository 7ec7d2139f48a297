/*
 * Screen contract that is handed a list of PaymentBean entries through addPaymentMsg.
 */
package com.selbelix.paymd.life.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.PaymentBean;

import java.util.List;

public interface PaymentCenterView extends IBaseView {

    void addPaymentMsg(List<PaymentBean> msgs);


}
