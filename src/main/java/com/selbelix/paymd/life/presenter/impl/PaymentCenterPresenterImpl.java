/*
 * Loads payment assistant messages for a view. loadPaymentMsg stores the jump type, shows progress
 * and passes the request to the life model with this object as callback. onSuccess hides progress
 * and forwards the result's assistant list only when the stored jump type is
 * payAssistantListProcess and the result is a PaymentMsgResult. Failures hide progress and pass
 * both the code and the message to the view.
 */
package com.selbelix.paymd.life.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.PaymentMsgReqBean;
import com.selbelix.paymd.bean.PaymentMsgResult;
import com.selbelix.paymd.life.model.LifeModel;
import com.selbelix.paymd.life.model.LifeModelImpl;
import com.selbelix.paymd.life.presenter.PaymentCenterPresenter;
import com.selbelix.paymd.life.view.PaymentCenterView;

public class PaymentCenterPresenterImpl extends BasePresenterImpl<PaymentCenterView> implements PaymentCenterPresenter<PaymentCenterView>, OnSuccessWithResultListener {
    private Context context;
    private PaymentCenterView paymentCenterView;
    private LifeModel lifeModel;
    /**
     * Written by loadPaymentMsg before the model call so that onSuccess can check it; each call
     * replaces the earlier value.
     */
    private String mJumpType;

    public PaymentCenterPresenterImpl(Context context, PaymentCenterView paymentCenterView) {
        this.context = context;
        this.paymentCenterView = paymentCenterView;
        this.lifeModel = new LifeModelImpl();
    }

    @Override
    public void onSuccess(Object o) {
        paymentCenterView.hideProgress();
        if ("payAssistantListProcess".equals(mJumpType))
        {
            if (o instanceof PaymentMsgResult)
            {
                PaymentMsgResult paymentMsgResult = (PaymentMsgResult)o;
                // The view receives the inner assistant list, not the whole result object.
                paymentCenterView.addPaymentMsg(paymentMsgResult.getPayAssistantList());
            }
        }

    }

    @Override
    public void onFailure(String code, String errorMsg) {
        paymentCenterView.hideProgress();
        paymentCenterView.showErrorMsg(code, errorMsg);
    }

    @Override
    public void loadPaymentMsg(PaymentMsgReqBean paymentMsgReqBean,String jumpType) {
        this.mJumpType = jumpType;
        paymentCenterView.showProgress();
        lifeModel.loadPaymentMsg(context,paymentMsgReqBean,this);
    }
}
