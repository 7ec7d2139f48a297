/*
 * Presenter for a screen that requests an SMS code. It checks that a mobile number and a bank card
 * number are present, then asks MeModelImpl to send the code, passing itself as the callback. The
 * model's onSuccess or onFailure then closes the progress indicator that sendSmsComde opened.
 * Local validation errors go through the same onFailure, so the view gets one error channel for
 * both.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.RealNameMainPresenter;
import com.selbelix.paymd.me.view.RealNameMainView;

public class RealNameMainPresenterImpl extends BasePresenterImpl<RealNameMainView> implements RealNameMainPresenter<RealNameMainView>, OnSuccessWithoutResultListener {
    private Context context;
    private RealNameMainView realNameMainView;
    private MeModel realNameModel;
    /**
     * Tag of the flow last started; onSuccess compares it with "sendSmsProcess" to decide whether
     * to notify the view.
     */
    private String mJumpType;
    public RealNameMainPresenterImpl(Context context,RealNameMainView realNameMainView) {
        this.context = context;
        this.realNameMainView = realNameMainView;
        realNameModel= new MeModelImpl();
    }

    @Override
    public void sendSmsComde(SmsCodeReqBean reqBean, String bankCardNo,String jumpType) {
        mJumpType = jumpType;
        // Checks run in order and stop at the first failure. An empty mobile is reported before an
        // empty card number, and neither case reaches the model.
        if (TextUtils.isEmpty(reqBean.getMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(bankCardNo)) {
            onFailure(ErrorEvent.BANK_CARD_NO_IS_NOT_NULL.getCode(), ErrorEvent.BANK_CARD_NO_IS_NOT_NULL.getErrorMsg());
        } else {
            realNameMainView.showProgress();
            realNameModel.sendSmsCode(context, reqBean, this);
        }
    }

    @Override
    public void onSuccess() {
        realNameMainView.hideProgress();
        if ("sendSmsProcess".equals(mJumpType)){
            realNameMainView.sendSmsCodeSuccess();
        }
    }

    @Override
    public void onFailure(String type, String errorMsg) {
        realNameMainView.hideProgress();
        realNameMainView.showErrorMsg(type, errorMsg);
    }
}
