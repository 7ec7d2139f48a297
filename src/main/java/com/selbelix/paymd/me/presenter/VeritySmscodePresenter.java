/*
 * Presenter contract for the SMS-verification steps: order creation, card binding with an SMS
 * code, real-name authentication and its check, sending and checking SMS codes, a deposit
 * authorization SMS and a card-check SMS. Each method ends with a jumpType string. In the
 * presenters shown here, that string is stored so one shared success callback can tell which
 * request finished.
 */
package com.selbelix.paymd.me.presenter;

import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.RealNameReqBean;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.VerifyRealNameReqBean;

public interface VeritySmscodePresenter<T> extends BasePresenter<T> {

    void reqCreatOrder(CreateOrderbean reqBean, String jumpType);

    void bindBankCardWithSmsCode(BindCardWithSmsReqBean reqBean, String jumpType);

    void toVerifyAuthen(VerifyRealNameReqBean reqBean, String jumpType);

    void toAuthen(RealNameReqBean reqBean, String jumpType);

    void sendSmsComde(SmsCodeReqBean reqBean, String jumpType);

    /**
     * busType is the SMS business type; the typed code goes as the string smsCode.
     */
    void veritySmsCode(String mobile, int busType, String smsCode, String jumpType);

    void depositAuthSms(String merCustNo, String cardName, String cardNo, String mobile, String credNo, String jumpType);

    /**
     * cvn2 and validDate are the two fields that BankCardInfoPresenterImpl requires only for
     * credit cards.
     */
    void bindCardCheckSms(String merCustNo, String cardName, String cardNo, String mobile, String cvn2,
                          String validDate, String jumpType);
}
