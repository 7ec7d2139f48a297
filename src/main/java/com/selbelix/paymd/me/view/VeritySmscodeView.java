/*
 * Extends IBaseView with SMS, verification, order and real-name callbacks, where three carry data
 * (a PayOrder, a RealName and a BindCardWithSmsResult) and the rest take no parameters.
 */
package com.selbelix.paymd.me.view;

import com.selbelix.paymd.base.IBaseView;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.RealName;

public interface VeritySmscodeView extends IBaseView {

    void sendSmsCodeSuccess();

    void showVeritySuccess();

    void onSuccess(PayOrder bean);

    void authenSuccess(RealName bean);

    void verifyRealNameSuccess();

    /**
     * Separate from the parameterless sendSmsCodeSuccess, so an implementer must handle both
     * forms.
     */
    void onSendSmsCodeSuccess(BindCardWithSmsResult bean);


    void onDepositAuthSmsSuccess();
}
