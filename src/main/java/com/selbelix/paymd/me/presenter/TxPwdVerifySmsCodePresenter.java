package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;

/**
 * Card binding with SMS checks; smsCode is an int, so a code with leading zeros loses them.
 */
public interface TxPwdVerifySmsCodePresenter<T> extends BasePresenter<T> {

    void bindCardCheckSms(String merCustNo, String cardName, String cardNo, String mobile, String cvn2,
                          String validDate, String jumpType);

    /**
     * smsCode is taken as an int, not as the typed string.
     */
    void veritySmsCode(String mobile, int smsCode, String impowerNo, String jumpType);

    void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType);
}
