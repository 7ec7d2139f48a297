/*
 * Drives a screen that sends and checks SMS codes and runs steps that depend on one: real-name
 * authentication, bank-card binding, order creation and deposit confirmation. Most request methods
 * store their jump type and check input locally first. If a check fails, they report it through
 * onFailure without calling a model. Otherwise they show progress and pass the request, with this
 * presenter as listener, to one of three models. Replies return through the overloaded onSuccess
 * methods or onFailure. The no-payload and Object replies use the stored jump type to choose a
 * view method. Because the jump type is a single field, the most recently started request decides
 * how such a reply is routed.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.base.onSucessRealNameListener;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.RealName;
import com.selbelix.paymd.bean.RealNameReqBean;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.VerifyRealNameReqBean;
import com.selbelix.paymd.constant.CardType;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.BindCardModel;
import com.selbelix.paymd.me.model.BindCardModelImpl;
import com.selbelix.paymd.me.model.ChangeModel;
import com.selbelix.paymd.me.model.ChangeModelImpl;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.VeritySmscodePresenter;
import com.selbelix.paymd.me.view.VeritySmscodeView;

public class VeritySmscodePresenterImpl extends BasePresenterImpl<VeritySmscodeView>
        implements VeritySmscodePresenter<VeritySmscodeView>, onSucessRealNameListener,
        OnSuccessWithoutResultListener,
        OnSuccessWithResultListener,
        BindCardModelImpl.OnSuccessListener,
        ChangeModelImpl.OnCashierCreatListener,
        ChangeModelImpl.OnRechargeCashierListener {
    private Context context;
    private VeritySmscodeView veritySmscodeView;
    private MeModel veritySmsCodeModel;
    private BindCardModel bindCardModel;
    /**
     * Jump type of the latest request; onSuccess() and onSuccess(Object) route their replies on
     * it.
     */
    private String mJumpType;
    private ChangeModel cashierModel;

    public VeritySmscodePresenterImpl(Context context, VeritySmscodeView veritySmscodeView) {
        this.context = context;
        this.veritySmscodeView = veritySmscodeView;
        veritySmsCodeModel = new MeModelImpl();
        bindCardModel = new BindCardModelImpl();
        cashierModel = new ChangeModelImpl();
    }

    @Override
    public void veritySmsCode(String mobile, int busType, String smsCode, String jumpType) {
        mJumpType = jumpType;

        // Checks run in order and stop at the first failure. With mobile "" and code "", only
        // MOBILE_IS_NOT_NULL is shown. With a mobile set and code "12345", the length test fails
        // with SMS_CODE_IS_NOT_LEGAL.
        if (TextUtils.isEmpty(mobile)) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else if (TextUtils.isEmpty(smsCode)) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_NULL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_NULL.getErrorMsg());
        } else if (smsCode.length() < 6) {

            onFailure(ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getErrorMsg());
        } else {
            veritySmscodeView.showProgress();
            veritySmsCodeModel.veitySmsCode(context, mobile, busType, smsCode, this);
        }
    }

    @Override
    public void sendSmsComde(SmsCodeReqBean reqBean, String jumpType) {
        mJumpType = jumpType;

        // Only the mobile is checked here; the rest of the request bean goes to the model
        // unexamined.
        if (TextUtils.isEmpty(reqBean.getMobile())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else {
            veritySmscodeView.showProgress();
            veritySmsCodeModel.sendSmsCode(context, reqBean, this);
        }
    }

    /**
     * Maps each known jump type to a view callback. Both validSmsCodeProcess and
     * bindCardCheckSmsProcess lead to showVeritySuccess, and an unknown jump type only hides
     * progress.
     */
    @Override
    public void onSuccess() {
        veritySmscodeView.hideProgress();

        if ("sendSmsProcess".equals(mJumpType)) {
            veritySmscodeView.sendSmsCodeSuccess();
        } else if ("validSmsCodeProcess".equals(mJumpType)) {
            veritySmscodeView.showVeritySuccess();
        } else if ("verifyAuthenticationProcess".equals(mJumpType)) {
            veritySmscodeView.verifyRealNameSuccess();
        } else if ("depositAuthSmsProcess".equals(mJumpType)) {
            veritySmscodeView.onDepositAuthSmsSuccess();
        }else if ("bindCardCheckSmsProcess".equals(mJumpType)){
            veritySmscodeView.showVeritySuccess();
        }
    }

    /**
     * A PayOrder reply goes straight to the view, with no jump type check.
     */
    @Override
    public void onSuccess(PayOrder result) {
        veritySmscodeView.hideProgress();
        veritySmscodeView.onSuccess(result);
    }

    /**
     * 请求绑卡短信验证码时返回data
     */
    @Override
    public void onSuccess(Object o) {
        veritySmscodeView.hideProgress();
        //请求绑卡短信验证码
        if (mJumpType.equals("bindCardWithSmsProcess") && o instanceof BindCardWithSmsResult) {
            BindCardWithSmsResult bindCardWithSmsResult = (BindCardWithSmsResult) o;
            veritySmscodeView.onSendSmsCodeSuccess(bindCardWithSmsResult);
        }
    }

    /**
     * The real-name result is passed straight to the view, whatever the stored jump type is.
     */
    @Override
    public void onSuccess(RealName result) {
        veritySmscodeView.authenSuccess(result);
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        veritySmscodeView.hideProgress();

        veritySmscodeView.showErrorMsg(code, errorMsg);
    }

    @Override
    public void toAuthen(RealNameReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        // Only the length is checked here. A five-character code such as "12345" is rejected,
        // while a code of six or more characters goes to the model.
        if (reqBean.getSmsCode().length() < 6) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getErrorMsg());
        } else {
            veritySmscodeView.showProgress();
            veritySmsCodeModel.realNameAuth(context, reqBean, this);
        }
    }

    @Override
    public void toVerifyAuthen(VerifyRealNameReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        // Applies the same six-character minimum as toAuthen before the verification request is
        // sent.
        if (reqBean.getSmsCode().length() < 6) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getErrorMsg());
        } else {
            veritySmscodeView.showProgress();
            veritySmsCodeModel.verifyRealNameAuth(context, reqBean, this);
        }
    }

    @Override
    public void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        if (TextUtils.isEmpty(reqBean.getCardPhone())) {
            onFailure(ErrorEvent.MOBILE_IS_NOT_NULL.getCode(), ErrorEvent.MOBILE_IS_NOT_NULL.getErrorMsg());
        } else {
            // Credit cards also need a CVN2 and a valid date. Each missing value fails with
            // USER_INFO_IS_NOT_COMPLETE and returns before progress is shown, while other card
            // types skip both checks.
            if (CardType.CREDIT_CARD.getType().equals(reqBean.getCardNoType())) {
                if (TextUtils.isEmpty(reqBean.getCvn2())) {
                    onFailure(ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getCode(),
                            ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getErrorMsg());
                    return;
                }
                if (TextUtils.isEmpty(reqBean.getValidDate())) {
                    onFailure(ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getCode(),
                            ErrorEvent.USER_INFO_IS_NOT_COMPLETE.getErrorMsg());
                    return;
                }
            }
            veritySmscodeView.showProgress();
            bindCardModel.bindBandCardWithSmsCode(context, reqBean, this);
        }
    }

    @Override
    public void bindCardCheckSms(String merCustNo, String tracNo, String realNameFlag, String smsCode, String smsType,
                                 String walletFlag, String jumpType) {
        mJumpType = jumpType;
        // An empty code fails first with SMS_CODE_IS_NOT_NULL. A code shorter than six characters
        // then fails with SMS_CODE_IS_NOT_LEGAL, so only codes of six or more characters reach the
        // card model.
        if (TextUtils.isEmpty(smsCode)) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_NULL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_NULL.getErrorMsg());
        } else {
            if (smsCode.length() < 6) {
                onFailure(ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getErrorMsg());
            } else {
                veritySmscodeView.showProgress();
                bindCardModel.bindCardCheckSms(context, merCustNo, tracNo, realNameFlag, smsCode, smsType, walletFlag, this);
            }
        }
    }

    /**
     * @param orderbean 订单信息
     * @param jumpType  跳转标识
     */
    @Override
    public void reqCreatOrder(CreateOrderbean orderbean, String jumpType) {
        // Runs no input checks; the order bean goes straight to the cashier model once progress is
        // shown.
        mJumpType = jumpType;
        veritySmscodeView.showProgress();
        cashierModel.reCreatOrder(context, orderbean, this);
    }

    @Override
    public void depositAuthSms(String merCustNo, String mobile, String smsCode, String paySerialNo, String merOrderNo, String jumpType) {
        mJumpType = jumpType;
        // Uses the same empty-then-length checks as bindCardCheckSms. The other arguments, such as
        // the mobile and the serial and order numbers, are passed on unchecked.
        if (TextUtils.isEmpty(smsCode)) {
            onFailure(ErrorEvent.SMS_CODE_IS_NOT_NULL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_NULL.getErrorMsg());
        } else {
            if (smsCode.length() < 6) {
                onFailure(ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getCode(), ErrorEvent.SMS_CODE_IS_NOT_LEGAL.getErrorMsg());
            } else {
                veritySmscodeView.showProgress();
                cashierModel.depositAuthSms(context, merCustNo, mobile, smsCode, paySerialNo, merOrderNo, this);
            }
        }
    }
}
