package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;

/**
 * Card binding with SMS checks.
 */
public interface TxPwdVerifySmsCodePresenter<T> extends BasePresenter<T> {

    void bindCardCheckSms(String merCustNo, String cardName, String cardNo, String mobile, String cvn2,
                          String validDate, String jumpType);

    /**
     * busType is the SMS business type; the typed code goes as the string smsCode.
     */
    void veritySmsCode(String mobile, int busType, String smsCode, String jumpType);

    void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType);
}
