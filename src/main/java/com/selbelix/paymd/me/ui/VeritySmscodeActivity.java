/*
 * One screen takes an SMS code for several flows, chosen by the int "type" extra: registration,
 * forgotten login password, card binding, setting or forgetting the transaction password,
 * real-name authentication and its check, and bank-card payment. initData reads that flow's
 * extras, shows the masked phone number and starts a 60-second resend lock. onClick then sends the
 * typed code to the presenter method for the flow, or asks again for a code. The presenter answers
 * through the view callbacks, which update the cached User, post EventBus events and open the next
 * screen. The type, user and extras set in initData are shared by all later clicks and callbacks,
 * so initData must have run first.
 */
package com.selbelix.paymd.me.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.RealName;
import com.selbelix.paymd.bean.RealNameReqBean;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyRealNameReqBean;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BankSourceType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.CertType;
import com.selbelix.paymd.constant.SmsType;
import com.selbelix.paymd.constant.TransactionType;
import com.selbelix.paymd.event.BankCardChangedEvent;
import com.selbelix.paymd.event.CashierBankCardChangedEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.event.WithdrawBankCardChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.VeritySmscodePresenter;
import com.selbelix.paymd.me.presenter.impl.VeritySmscodePresenterImpl;
import com.selbelix.paymd.me.ui.pwd.TxPasswordSettingActivity;
import com.selbelix.paymd.me.view.VeritySmscodeView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.CloudPayLog;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.utils.SPUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VeritySmscodeActivity extends BaseActivity<VeritySmscodeView,
        VeritySmscodePresenter<VeritySmscodeView>> implements
        VeritySmscodeView, View.OnClickListener {

    /**
     * These five fields are filled by the generated ViewBinder by id and set back to null by its
     * unbind.
     */
    @Bind(R.id.et_me_register_code)
    EditText smsCodeEt;
    @Bind(R.id.tv_me_register_tip)
    TextView tipTv;
    @Bind(R.id.tv_me_register_phone)
    TextView phoneTipTv;
    @Bind(R.id.btn_me_register_resendcode)
    Button verCodeBtn;
    @Bind(R.id.agreement_ll)
    LinearLayout agreementLl;

    /**
     * Set in createPresenter to the same object it returns; all presenter calls in this class go
     * through this field.
     */
    private VeritySmscodePresenter veritySmscodePresenter;
    /**
     * Holds the code last submitted with the next button; the success callbacks reuse it when they
     * build request beans or pass a bundle to the next screen.
     */
    private String smsCode;
    /**
     * Compared against BusType codes everywhere to pick the flow; it is read from the extras in
     * initData.
     */
    private int type;
    private User user;
    /**
     * Only one timer is live at a time: countDown cancels the previous one before it replaces it.
     */
    private CountDownTimer countDownTimer;
    private String realName;
    private String cardNo;
    private String idCard;
    private String cardPhone;
    private String mobile;

    private CreateOrderbean orderbean;
    private PayOrder payOrder;

    private String cvn2; //卡背面验证码
    private String validate; //有效日期

    //标记请求来源，根据具体Activity给不同的处理
    private String TAG;

    /**
     * For binding, both start out as extras and are replaced by onSendSmsCodeSuccess after a
     * resend, so the next bindCardCheckSms uses the newest pair.
     */
    private String tracNo;
    private String smsType;

    /**
     * Supplies the bank fields of the bind-card resend request; when it is null those fields stay
     * unset.
     */
    private CardBinInfo cardBinInfo;
    private BindCardWithSmsResult bindCardWithSmsResult;

    /**
     * A login change replaces the user and runs initData again. That rebuilds the title bar and
     * starts a new countdown timer, cancelling the earlier one first.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        initData();
    }

    /**
     * The field keeps the presenter as well as returning it, so onClick and the callbacks can
     * reach it.
     */
    @Override
    protected VeritySmscodePresenter<VeritySmscodeView> createPresenter() {
        veritySmscodePresenter = new VeritySmscodePresenterImpl(this, this);
        return veritySmscodePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_verity_smscode;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData() {
        // getExtras() must not be null here, since each flow reads its values from it; getInt
        // yields 0 when "type" is missing.
        super.initData();
        user = AccountHelper.getUser();
        type = getIntent().getExtras().getInt("type");
        // cardPhone is read for every flow at this point; the flows that show it rely on this, and
        // the real-name branch reads it again.
        cardPhone = getIntent().getExtras().getString("cardPhone");

        cardNo = getIntent().getExtras().getString("cardNo");
        // Logs only whether a card number came in, never the digits.
        LogUtil.log("Sun--VeritySms", "intent cardNo is " + ((cardNo == null) ? "nulll" : "****"));
        // TAG comes from shared preferences under "from", default "", and later decides which
        // screen binding returns to.
        TAG = SPUtil.getString(this, "from", "");

        if (type == BusType.REGISTER.getCode()) {
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText(R.string.tv_me_login_register).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            // Masking keeps characters 0–2 and 7–10, for example "13812345678" gives "138" +
            // "****" + "5678" = "138****5678". Each branch needs a non-null number of at least 11
            // characters, or substring throws StringIndexOutOfBoundsException.
            phoneTipTv.setText(user.getMobile().substring(0, 3) + "****"
                    + user.getMobile().substring(7, 11) + getString(R.string.tv_me_register_hint_two));
            // The agreement row is made visible here only for registration; the other flows leave
            // it as the layout inflates it.
            agreementLl.setVisibility(View.VISIBLE);
        } else if (type == BusType.FORGET_LOGIN_PASSWORD.getCode()) {//忘记登录密码
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText(R.string.tv_me_forget_password).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            // This flow takes the phone from the "mobile" extra rather than from the cached user,
            // and onClick sends and checks codes against the same value.
            mobile = getIntent().getExtras().getString("mobile");
            phoneTipTv.setText(mobile.substring(0, 3) + "****"
                    + mobile.substring(7, 11) + getString(R.string.tv_me_register_hint_two));
        } else if (type == BusType.BIND_CARD.getCode()) {//绑定银行卡
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText(getString(R.string.me_bind_card)).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            // Binding keeps the transaction number, the card BIN details, the previous bind
            // result, the SMS type and the card's expiry and CVN2. onClick uses these for the
            // check and for the resend request.
            tracNo = getIntent().getExtras().getString("tracNo");
            cardBinInfo = (CardBinInfo) getIntent().getExtras().getSerializable("cardBinInfo");
            bindCardWithSmsResult = (BindCardWithSmsResult) getIntent().getExtras().getSerializable("bindCardWithSmsResult");
            smsType = getIntent().getExtras().getString("smsType");
            validate = getIntent().getExtras().getString("validate");
            cvn2 = getIntent().getExtras().getString("cvn2");
            // The bind flow masks the cached user's card phone, not the cardPhone extra.
            phoneTipTv.setText(user.getCardPhone().substring(0, 3) + "****"
                    + user.getCardPhone().substring(7, 11) + getString(R.string.tv_me_register_hint_two));
        } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {//设置交易密码
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText("\u9a8c\u8bc1\u5b9e\u540d\u4fe1\u606f").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            idCard = getIntent().getExtras().getString("idCard");
            realName = getIntent().getExtras().getString("realName");
            cardNo = getIntent().getExtras().getString("cardNo");
            // Uses the cardPhone extra read before the branches.
            phoneTipTv.setText(cardPhone.substring(0, 3) + "****"
                    + cardPhone.substring(7, 11) + getString(R.string.tv_me_register_hint_two));
        } else if (type == BusType.REAL_NAME_AUTHEN.getCode()) {//实名认证
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText("\u5b9e\u540d\u8ba4\u8bc1").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            cardPhone = getIntent().getExtras().getString("cardPhone");
            idCard = getIntent().getExtras().getString("idCard");
            realName = getIntent().getExtras().getString("realName");
            cardNo = getIntent().getExtras().getString("cardNo");
            phoneTipTv.setText(cardPhone.substring(0, 3) + "****"
                    + cardPhone.substring(7, 11) + getString(R.string.tv_me_register_hint_two));
        } else if (type == BusType.BANK_CARD_EXPRESS_PAYMENT.getCode()) {//银行卡支付流程
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText("\u94f6\u884c\u5361\u652f\u4ed8").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            // Payment masks the user's pay mobile; orderbean is kept for a resend through
            // reqCreatOrder, and payOrder supplies the serial and order numbers for
            // depositAuthSms.
            phoneTipTv.setText(user.getPayMobile().substring(0, 3) + "****"
                    + user.getPayMobile().substring(7, 11) + getString(R.string.tv_me_register_hint_two));
            orderbean = (CreateOrderbean) getIntent().getExtras().getSerializable("orderbean");
            payOrder = (PayOrder) getIntent().getExtras().getSerializable("payOrder");
        } else if (type == BusType.FORGET_TX_PASSWORD.getCode()) {//忘记交易密码
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText("\u5fd8\u8bb0\u4ea4\u6613\u5bc6\u7801").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            phoneTipTv.setText(cardPhone.substring(0, 3) + "****"
                    + cardPhone.substring(7, 11) + getString(R.string.tv_me_register_hint_two));
        } else if (type == BusType.VERIFY_REAL_NAME_AUTHEN.getCode()) {
            new TitleBuilder(VeritySmscodeActivity.this).setTitleText("\u5fd8\u8bb0\u4ea4\u6613\u5bc6\u7801").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
            idCard = getIntent().getExtras().getString("idCard");
            realName = getIntent().getExtras().getString("realName");
            cardNo = getIntent().getExtras().getString("cardNo");
            // As in the other real-name branches, it takes the identity details from the extras
            // and masks the cardPhone extra.
            phoneTipTv.setText(cardPhone.substring(0, 3) + "****"
                    + cardPhone.substring(7, 11) + getString(R.string.tv_me_register_hint_two));
        }

        // Runs for every type, so entering the screen counts as a code just sent and the resend
        // button stays locked for the first 60 seconds.
        countDown();
    }


    @OnClick({R.id.btn_register_phone_next, R.id.vnb_titlebar_iv_left, R.id.agreement_tv, R.id.btn_me_register_resendcode})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_phone_next) {
            // Only surrounding whitespace is removed; an empty entry is still passed on to the
            // presenter.
            smsCode = smsCodeEt.getText().toString().trim();
            if (type == BusType.REGISTER.getCode()) {
                // The int is a business code per flow: 0 register, 1 forgotten login password, 2
                // real-name, 3 forgotten transaction password and real-name check, 4 setting the
                // transaction password. The resend requests below use the same numbers, so sending
                // and checking match.
                veritySmscodePresenter.veritySmsCode(user.getMobile(), 0
                        , smsCode, "validSmsCodeProcess");
            } else if (type == BusType.FORGET_LOGIN_PASSWORD.getCode()) {//忘记登录密码
                veritySmscodePresenter.veritySmsCode(mobile, 1
                        , smsCode, "validSmsCodeProcess");
            } else if (type == BusType.BIND_CARD.getCode()) {
                //绑卡验证码
                veritySmscodePresenter.bindCardCheckSms(user.getMerCustNo(), tracNo, bindCardWithSmsResult.getRealNameFlag(), smsCode,
                        smsType, null, "bindCardCheckSmsProcess");
            } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {
                //设置交易密码 验证sms接口
                veritySmscodePresenter.veritySmsCode(cardPhone, 4
                        , smsCode, "validSmsCodeProcess");
            } else if (type == BusType.REAL_NAME_AUTHEN.getCode()) {
                //实名认证 验证sms
                veritySmscodePresenter.veritySmsCode(cardPhone, 2
                        , smsCode, "validSmsCodeProcess");
            } else if (type == BusType.BANK_CARD_EXPRESS_PAYMENT.getCode()) {
                // 银行卡支付流程  支付时填写验证码sms
                veritySmscodePresenter.depositAuthSms(user.getMerCustNo(), user.getPayMobile(), smsCode,
                        payOrder.getPaySerialNo(), payOrder.getMerOrderNo(), "depositAuthSmsProcess");
            } else if (type == BusType.FORGET_TX_PASSWORD.getCode()) {//忘记交易密码
                //忘记支付密码 验证Sms接口
                veritySmscodePresenter.veritySmsCode(cardPhone, 3, smsCode, "validSmsCodeProcess");
            } else if (type == BusType.VERIFY_REAL_NAME_AUTHEN.getCode()) {
                //验证实名认证信息 验证sms
                veritySmscodePresenter.veritySmsCode(cardPhone, 3
                        , smsCode, "validSmsCodeProcess");
            }

        } else if (v.getId() == R.id.vnb_titlebar_iv_left) {
            // The back image asks for confirmation through the dialog instead of closing at once;
            // the same dialog is used for the system back key.
            creatDialog("\u63d0\u793a", "\u653e\u5f03\u9a8c\u8bc1\uff1f\u9a8c\u8bc1\u7801\u63a5\u53d7\u9700\u8981\u4e00\u5b9a\u7684\u65f6\u95f4\uff0c\u8bf7\u786e\u8ba4\u624b\u673a\u80fd\u6b63\u5e38\u63a5\u6536\u77ed\u4fe1\uff01");
        } else if (v.getId() == R.id.agreement_tv) {
            Intent intent = new Intent(this, AgreementActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_me_register_resendcode) {
            // The countdown restarts before the request goes out, so the button is locked even if
            // sending fails. The earlier timer is cancelled first.
            countDown();
            if (type == BusType.REGISTER.getCode()) {
                SmsCodeReqBean reqBean = new SmsCodeReqBean();
                reqBean.setMobile(user.getMobile());
                reqBean.setBusType(0);
                veritySmscodePresenter.sendSmsComde(reqBean, "sendSmsProcess");
            } else if (type == BusType.FORGET_LOGIN_PASSWORD.getCode()) {
                SmsCodeReqBean reqBean = new SmsCodeReqBean();
                reqBean.setMobile(mobile);
                reqBean.setBusType(1);
                veritySmscodePresenter.sendSmsComde(reqBean, "sendSmsProcess");
            } else if (type == BusType.BIND_CARD.getCode()) {
                // The bind resend rebuilds the whole request: expiry and CVN2 from the extras,
                // identity and card phone from the cached user, bank data from cardBinInfo. Parts
                // whose source is null stay unset.
                BindCardWithSmsReqBean reqBean = new BindCardWithSmsReqBean();
                reqBean.setValidDate(validate);
                reqBean.setCvn2(cvn2);
                if (user != null) {
                    reqBean.setMerCustNo(user.getMerCustNo());
                    reqBean.setCardNo(user.getCardNo());
                    reqBean.setRealName(user.getName());
                    reqBean.setCredType(CertType.IDCARD.getCode());
                    reqBean.setCardPhone(user.getCardPhone());
                    reqBean.setCredNo(user.getCredNo());
                }
                if (cardBinInfo != null) {
                    reqBean.setBankName(cardBinInfo.getBankName());
                    reqBean.setLogoUrl(cardBinInfo.getLogoUrl());
                    reqBean.setCardNoType(cardBinInfo.getCardNoType());
                    reqBean.setBanknum(cardBinInfo.getBankNum());
                }
                if (type == BusType.BIND_CARD.getCode()) {
                    reqBean.setTransactionType(TransactionType.BIND_NEW_CARD.getCode());
                } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {
                    reqBean.setTransactionType(TransactionType.SET_TX_PASSWORD.getCode());
                } else if (type == BusType.FORGET_TX_PASSWORD.getCode()) {
                    reqBean.setTransactionType(TransactionType.FORGET_TX_PASSWORD.getCode());
                } else if (type == BusType.RESET_TX_PASSWORD.getCode()) {
                    reqBean.setTransactionType(TransactionType.RESET_TX_PASSWORD.getCode());
                }
                reqBean.setBankSource(BankSourceType.CARD_BIN.getCode());
                // onSendSmsCodeSuccess takes a BindCardWithSmsResult and stores its tracNo and
                // smsType, which the next check then uses.
                veritySmscodePresenter.bindBankCardWithSmsCode(reqBean, "bindCardWithSmsProcess");
            } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {//设置交易密码
                SmsCodeReqBean reqBean = new SmsCodeReqBean();
                reqBean.setMobile(cardPhone);
                reqBean.setBusType(4);
                veritySmscodePresenter.sendSmsComde(reqBean, "sendSmsProcess");
            } else if (type == BusType.REAL_NAME_AUTHEN.getCode()) {//实名认证
                SmsCodeReqBean reqBean = new SmsCodeReqBean();
                reqBean.setMobile(cardPhone);
                reqBean.setBusType(2);
                veritySmscodePresenter.sendSmsComde(reqBean, "sendSmsProcess");
            } else if (type == BusType.BANK_CARD_EXPRESS_PAYMENT.getCode()) {//银行卡支付流程
                // Payment asks for a new order instead of a plain SMS; onSuccess stores the
                // PayOrder it receives for the next depositAuthSms.
                veritySmscodePresenter.reqCreatOrder(orderbean, "depositCreateOrderProcess");
            } else if (type == BusType.FORGET_TX_PASSWORD.getCode()) {//忘记交易密码
                SmsCodeReqBean reqBean = new SmsCodeReqBean();
                reqBean.setMobile(cardPhone);
                reqBean.setBusType(3);
                veritySmscodePresenter.sendSmsComde(reqBean, "sendSmsProcess");
            } else if (type == BusType.VERIFY_REAL_NAME_AUTHEN.getCode()) {//验证实名认证信息
                SmsCodeReqBean reqBean = new SmsCodeReqBean();
                reqBean.setMobile(cardPhone);
                // Uses busType 3, the same value as the forgotten transaction password flow,
                // matching the check in the next branch above.
                reqBean.setBusType(3);
                veritySmscodePresenter.sendSmsComde(reqBean, "sendSmsProcess");
            }
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    /**
     * Runs once the code is accepted. Depending on type it either opens the next screen directly
     * or sends a second presenter request that carries the same smsCode; the setting and real-name
     * flows take that second path.
     */
    @Override
    public void showVeritySuccess() {
        Bundle bundle = new Bundle();
        // "type" goes into every bundle here; some branches put the same value again.
        bundle.putInt("type", type);

        if (type == BusType.BIND_CARD.getCode()) {//绑定银行卡
            // Binding marks the cached user as authenticated, stores it and posts
            // UserRealNameChangeEvent before any navigation.
            user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
            AccountHelper.updateUserCache(user);
            EventBus.getDefault().post(new UserRealNameChangeEvent());
            // showErrorMsg is used only to show a toast: "-1" matches none of its login codes, and
            // for this type it does not finish the screen.
            showErrorMsg("-1", "\u7ed1\u5361\u6210\u529f");
            // Without a transaction password the user goes to SuccessActivity, and this screen
            // stays open. The code goes along in the bundle unless smsType equals the CICC type.
            if (user.isSetTxPassword() == false) {
                if(!SmsType.CICC.getType().equals(smsType)){
                    bundle.putString("smsCode", smsCode);
                }
                ActivityUtils.launchActivity(this, SuccessActivity.class, bundle);
            } else {
                // With a password already set, TAG picks which screen gets a change event and is
                // reopened; when TAG matches none of the three, nothing is posted or opened, but
                // the screen still finishes.
                if (ChangeRechargeCashierActivity.class.getSimpleName().equals(TAG)) {
                    EventBus.getDefault().post(new CashierBankCardChangedEvent());
                    ActivityUtils.launchActivity(this, ChangeRechargeCashierActivity.class);
                } else if (BankCardsActivity.class.getSimpleName().equals(TAG)) {
                    EventBus.getDefault().post(new BankCardChangedEvent());
                    ActivityUtils.launchActivity(this, BankCardsActivity.class);
                } else if (ChangeWithdrawActivity.class.getSimpleName().equals(TAG)) {
                    EventBus.getDefault().post(new WithdrawBankCardChangedEvent());
                    ActivityUtils.launchActivity(this, ChangeWithdrawActivity.class);
                }
                finish();
            }
        } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {//设置交易密码
            // Only a user who is already real-name gets the verify request with busType "4";
            // otherwise nothing is sent and the screen stays as it is.
            if (user.isRealName()) {
                VerifyRealNameReqBean reqBean = new VerifyRealNameReqBean();
                reqBean.setMerCustNo(user.getMerCustNo());
                reqBean.setRealName(realName);
                reqBean.setCredNo(idCard);
                // The card number is encrypted with RSAUtils and the given key string before it is
                // sent; name, ID number and phone are sent as plain text.
                reqBean.setCardNo(RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE"));
                reqBean.setPayMobile(cardPhone);
                reqBean.setBusType("4");
                reqBean.setSmsCode(smsCode);
                veritySmscodePresenter.toVerifyAuthen(reqBean, "verifyAuthenticationProcess");
            }

        } else if (type == BusType.FORGET_LOGIN_PASSWORD.getCode()) {//忘记登录密码
            // Forgotten login password goes straight to SettingLoginPasswordActivity with the code
            // and phone, and does not finish this screen.
            bundle.putString("smsCode", smsCode);
            bundle.putString("mobile", mobile);
            bundle.putInt("type", type);
            ActivityUtils.launchActivity(this, SettingLoginPasswordActivity.class, bundle);
        } else if (type == BusType.REAL_NAME_AUTHEN.getCode()) {//实名认证
            // A user who is not yet real-name is authenticated from the extras, with the card
            // number encrypted. One who already is gets a check built from the cached user,
            // busType "2".
            if (!user.isRealName()) {
                RealNameReqBean reqBean = new RealNameReqBean();
                reqBean.setMerCustNo(user.getMerCustNo());
                reqBean.setRealName(realName);
                reqBean.setCredType(CertType.IDCARD.getCode());
                reqBean.setCredNo(idCard);
                reqBean.setCardNo(RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE"));
                reqBean.setSmsCode(smsCode);
                reqBean.setPayMobile(cardPhone);
                LogUtil.log("Sun---VeritySms", "to Authen ");
                veritySmscodePresenter.toAuthen(reqBean, "realAuthentificationProcess");
            } else {
                //验证实名认证信息
                VerifyRealNameReqBean reqBean = new VerifyRealNameReqBean();
                reqBean.setMerCustNo(user.getMerCustNo());
                reqBean.setRealName(user.getName());
                reqBean.setCredNo(user.getCredNo());
                // The cached card number is sent as stored; authenSuccess and
                // verifyRealNameSuccess store it already encrypted.
                reqBean.setCardNo(user.getCardNo());
                reqBean.setPayMobile(user.getCardPhone());
                reqBean.setBusType("2");
                reqBean.setSmsCode(smsCode);
                LogUtil.log("Sun---VeritySms", "to VerifyAuthen ");
                veritySmscodePresenter.toVerifyAuthen(reqBean, "verifyAuthenticationProcess");
            }
        } else if (type == BusType.FORGET_TX_PASSWORD.getCode()) {//忘记交易密码
            // No second request is made here: the code, the encrypted card number and the phone
            // (under "ph") go straight to TxPasswordSettingActivity.
            bundle.putString("smsCode", smsCode);
            bundle.putString("cardNo", RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE"));
            bundle.putString("ph", cardPhone);
            LogUtil.log("Sun--TxPasswordSet", "intent cardNo is " + ((RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE") == null) ? "nulll" : RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE")));
            ActivityUtils.launchActivity(this, TxPasswordSettingActivity.class, bundle);
            finish();

        } else if (type == BusType.VERIFY_REAL_NAME_AUTHEN.getCode()) {//验证实名认证
            LogUtil.log("==================== \u9a8c\u8bc1\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f\u5f00\u59cb==========================");
            // Sends the extras' identity details with busType "3", matching the SMS code 3 used
            // for this flow.
            VerifyRealNameReqBean reqBean = new VerifyRealNameReqBean();
            reqBean.setMerCustNo(user.getMerCustNo());
            reqBean.setRealName(realName);
            reqBean.setCredNo(idCard);
            reqBean.setCardNo(RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE"));
            reqBean.setPayMobile(cardPhone);
            reqBean.setBusType("3");
            reqBean.setSmsCode(smsCode);
            veritySmscodePresenter.toVerifyAuthen(reqBean, "verifyAuthenticationProcess");
        } else if (type == BusType.REGISTER.getCode()) {//注册
            // Registration passes the cached user's mobile and the code on, then finishes.
            bundle.putString("mobile", user.getMobile());
            bundle.putString("smsCode", smsCode);
            bundle.putInt("type", type);
            ActivityUtils.launchActivity(this, SettingLoginPasswordActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void sendSmsCodeSuccess() {
        // Only shows a toast; the resend lock was already restarted in onClick.
        Toast.makeText(VeritySmscodeActivity.this, "\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\u6210\u529f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void authenSuccess(RealName realName) {
        user.setName(this.realName);
        // The cache keeps the encrypted card number, and bindCardId keeps the last four plain
        // digits, for example "6222020200001234" gives "1234". cardNo must have at least four
        // characters.
        user.setCardNo(RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE"));
        user.setBindCardId(cardNo.subSequence(cardNo.length() - 4, cardNo.length()).toString());
        user.setName(this.realName);
        user.setCredNo(idCard);
        user.setIsActivitied(realName.getIsActivitied());
        // payMobile is filled only when it is empty, while cardPhone is always overwritten.
        if (TextUtils.isEmpty(user.getPayMobile())) {
            user.setPayMobile(cardPhone);
        }
        user.setCardPhone(cardPhone);
        user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        AccountHelper.updateUserCache(user);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("smsCode", smsCode);

        ActivityUtils.launchActivity(VeritySmscodeActivity.this, SuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void verifyRealNameSuccess() {
        LogUtil.log("==================== \u9a8c\u8bc1\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f\u6210\u529f==========================");
        user.setName(realName);
        user.setCredNo(idCard);
        user.setCardNo(RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE"));
        user.setCardPhone(cardPhone);
        AccountHelper.updateUserCache(user);
        Bundle bundle = new Bundle();

        if (type == BusType.REAL_NAME_AUTHEN.getCode()) {//实名认证
            bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
            bundle.putString("smsCode", smsCode);
            ActivityUtils.launchActivity(this, SuccessActivity.class, bundle);
        } else if (type == BusType.VERIFY_REAL_NAME_AUTHEN.getCode()) {
            bundle.putInt("type", BusType.VERIFY_REAL_NAME_AUTHEN.getCode());
            bundle.putString("smsCode", smsCode);
            LogUtil.log("Sun--TxPasswordSet", "intent cardNo is " + ((RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE") == null) ? "nulll" : RSAUtils.encrypt(cardNo, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE")));
            // The real-name check for the transaction password flow continues to
            // TxPasswordSettingActivity, while the other two branches end on SuccessActivity.
            ActivityUtils.launchActivity(VeritySmscodeActivity.this, TxPasswordSettingActivity.class, bundle);
        } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {//设置交易密码
            bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
            bundle.putString("smsCode", smsCode);
            // Only the setting flow passes the phone on, under the same "ph" key the
            // forgotten-password flow uses.
            bundle.putString("ph", cardPhone);
            ActivityUtils.launchActivity(this, SuccessActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void onSendSmsCodeSuccess(BindCardWithSmsResult bindCardWithSmsResult) {
        Toast.makeText(VeritySmscodeActivity.this, "\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\u6210\u529f", Toast.LENGTH_SHORT).show();
        this.bindCardWithSmsResult = bindCardWithSmsResult;
        // These three fields are what bindCardCheckSms reads on the next press of the next button.
        this.tracNo = bindCardWithSmsResult.getTracNo();
        this.smsType = bindCardWithSmsResult.getSmsType();
        //更新User
        if ("00".equals(bindCardWithSmsResult.getRealNameFlag())) {
            user.setIsVerifyTrueName(AuthenType.UNAUTHENTICATED.getCode());
        } else {
            user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        }
        AccountHelper.updateUserCache(user);
    }

    @Override
    public void onSuccess(PayOrder result) {
        this.payOrder = result;
    }

    @Override
    public void onDepositAuthSmsSuccess() {
        // Passes "success" to the base class's setResultAndFinish, then finishes this activity.
        setResultAndFinish("success");
        finish();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String errMsgCode, String errMsg) {
        if (errMsgCode.equals("161011") || errMsgCode.equals("161108") || errMsgCode.equals("161015") ||
                errMsgCode.equals("161012") || errMsgCode.equals("16111")) {
            ActivityUtil.toLogin(this);
            showToast(this, errMsg);
        } else {
            showToast(this, errMsg);

            CloudPayLog.d("type:::" + type);
            // Any other error only shows a toast, except in payment, where the screen closes.
            if (type == BusType.BANK_CARD_EXPRESS_PAYMENT.getCode()) {
                finish();
            }
        }

    }


    /**
     * 倒计时结束
     */
    private void countCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * 60000 ms in total, with a tick every 1000 ms.
     */
    private void countDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, rounded down by integer division: 45500 ms shows 45.
                long s = millisUntilFinished / 1000;
                verCodeBtn.setText("\u91cd\u65b0\u53d1\u9001(" + s + "S)");
                // Disabled on each tick and enabled again only in onFinish, so the button stays
                // locked while a timer runs.
                verCodeBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                verCodeBtn.setEnabled(true);
                verCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }
        };
        countDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the last timer so its ticks do not touch views that have been unbound. Timers that
        // were replaced earlier were already cancelled.
        countCancel();
    }


    //退出时的确认Dialog
    public void creatDialog(String title, String message) {
        final Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        builder.setView(view);
        // Not cancelable, so the back key and touches outside do not close it; only its two
        // buttons do.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
        // The views come from the inflated layout held in view, so they can still be filled after
        // show.
        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);

        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.text_color_e25d4d));

        te.setText(message);
        te.setTextColor(getResources().getColor(R.color.text_color_e25d4d));

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel only closes the dialog; the screen stays and the timer keeps running.
                dialog.dismiss();
            }
        });
        dialog_btn_OK.setText("\u786e\u5b9a");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dismissing first keeps the dialog from staying attached to a finishing activity.
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 重写Activity 系统退出键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            creatDialog("\u63d0\u793a", "\u653e\u5f03\u9a8c\u8bc1\uff1f\u9a8c\u8bc1\u7801\u63a5\u53d7\u9700\u8981\u4e00\u5b9a\u7684\u65f6\u95f4\uff0c\u8bf7\u786e\u8ba4\u624b\u673a\u80fd\u6b63\u5e38\u63a5\u6536\u77ed\u4fe1\uff01");
            // 由确认对话框决定是否退出
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
