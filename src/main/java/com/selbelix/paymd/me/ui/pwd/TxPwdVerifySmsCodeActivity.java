/*
 * Screen where the user types the SMS code sent for a bank card before moving on to set a
 * transaction password. initData reads the card, card-bin and bind results passed in the intent,
 * shows the masked phone number and starts a 60-second resend countdown. The next button sends the
 * code to one of two presenter checks, chosen by smsType. The resend button rebuilds a bind-card
 * SMS request. The presenter answers through sendSmsCodeSuccess, showVeritySuccess or
 * showErrorMsg, and sendSmsCodeSuccess overwrites tracNo, smsType and the bind result, so a resend
 * can change which check the next tap uses.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.BindCardWithSmsReqBean;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BankSourceType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.CardType;
import com.selbelix.paymd.constant.CertType;
import com.selbelix.paymd.constant.SmsType;
import com.selbelix.paymd.constant.TransactionType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.TxPwdVerifySmsCodePresenter;
import com.selbelix.paymd.me.presenter.impl.TxPwdVerifySmsCodePresenterImpl;
import com.selbelix.paymd.me.view.TxPwdVerifySmsCodeView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

public class TxPwdVerifySmsCodeActivity extends BaseActivity<TxPwdVerifySmsCodeView, TxPwdVerifySmsCodePresenter<TxPwdVerifySmsCodeView>> implements TxPwdVerifySmsCodeView, View.OnClickListener {
    @Bind(R.id.et_me_register_code)
    EditText smsCodeEt; //短信验证码
    @Bind(R.id.tv_me_register_tip)
    TextView tipTv;//提示文字

    @Bind(R.id.btn_me_register_resendcode)
    Button verCodeBtn;//重新发送短信验证码

    @Bind(R.id.tv_me_register_phone)
    TextView phoneTipTv;

    private CountDownTimer countDownTimer;
    /**
     * Holds the same presenter instance that createPresenter returns, keeping it typed so onClick
     * can call its request methods.
     */
    private TxPwdVerifySmsCodePresenter txPwdVerifySmsCodePresenter;
    /**
     * Business code from the intent extra type. It is compared with BusType codes to pick the
     * transaction type on resend, and it is passed on to the code check and the next screen.
     */
    private int type;
    private  User user;
    /**
     * Decides the check path in onClick. The CICC type sends bindCardCheckSms; any other value,
     * including null, sends veritySmsCode.
     */
    private String smsType;
    private CardBinInfo cardBinInfo;//获取银行卡信息
    private String cvn2;
    private String validate;

    /**
     * Null until a resend succeeds; until then onClick falls back to the tracNo of the bind result
     * taken from the intent.
     */
    private String tracNo;
    private BindCardWithSmsResult bindCardWithSmsResult;
    private BankCard bankCard;
    private String smsCode;


    @Override
    protected TxPwdVerifySmsCodePresenter<TxPwdVerifySmsCodeView> createPresenter() {
        txPwdVerifySmsCodePresenter =new TxPwdVerifySmsCodePresenterImpl(this,this);
        return txPwdVerifySmsCodePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_verity_smscode;
    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
        // getExtras() must be non-null here. Every value below comes from the launching screen's
        // bundle; missing object entries come back null, and a missing type comes back as 0.
        type =getIntent().getExtras().getInt("type");
        smsType=getIntent().getExtras().getString("smsType");
        cardBinInfo =(CardBinInfo)getIntent().getExtras().getSerializable("cardBinInfo");
        bindCardWithSmsResult =(BindCardWithSmsResult)getIntent().getExtras().getSerializable("bindCardWithSmsResult");
        bankCard=(BankCard)getIntent().getExtras().getSerializable("bankCard");
        // cvn2 and validate are read only when this check matches. Otherwise they keep their
        // earlier values (null on first entry), and the resend request carries them unchanged.
        if(CardType.CREDIT_CARD.getType().equals(type)){
            cvn2=getIntent().getExtras().getString("cvn2");
            validate =getIntent().getExtras().getString("validate");
        }
        new TitleBuilder(this)
                .setTitleText("忘记交易密码")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(this);
       // Masks the middle four digits: a phone of 13812345678 shows as 138****5678 followed by the
       // hint string. The number must have at least 11 characters or substring throws.
       phoneTipTv.setText(user.getCardPhone().substring(0,3)+"****"+user.getCardPhone().substring(7,11)+getString(R.string.tv_me_register_hint_two));
        // Resend stays disabled for the first 60 seconds after the screen opens.
        countDown();
    }

    /**
     *验证码验证成功
     */
    @Override
    public void showVeritySuccess() {
        // Copies the verified card number into the cached user before moving on, so anything
        // reading the user from AccountHelper sees it.
        user.setCardNo(bankCard.getCardNo());
        AccountHelper.updateUserCache(user);
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        // The entered code is forwarded only on the non-CICC path; on the CICC path the next
        // screen receives only type.
        if(!SmsType.CICC.getType().equals(smsType)){
            bundle.putString("smsCode",smsCode);
        }
        ActivityUtils.launchActivity(this, TxPasswordSettingActivity.class,bundle);
    }
    /**
     * 发送短信验证码成功
     */
    @Override
    public void sendSmsCodeSuccess(BindCardWithSmsResult bindCardWithSmsResult) {
        Toast.makeText(this, "发送短信验证码成功", Toast.LENGTH_SHORT).show();
        this.bindCardWithSmsResult = bindCardWithSmsResult;
        tracNo=bindCardWithSmsResult.getTracNo();
        // A realNameFlag of "00" marks the user unauthenticated; any other value, including null,
        // marks them authenticated.
        if("00".equals(bindCardWithSmsResult.getRealNameFlag())){
            user.setIsVerifyTrueName(AuthenType.UNAUTHENTICATED.getCode());
        }else{
            user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        }
        // Replacing smsType here makes the next tap on the next button follow the path named by
        // this send result.
        smsType =bindCardWithSmsResult.getSmsType();
        AccountHelper.updateUserCache(user);
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Swaps in the user from the event and reruns initData, which re-reads the intent extras,
        // redraws the title and phone text, and restarts the countdown.
        user = event.getUser();
        initData();
    }
    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // These codes also send the user to the login screen; the toast is shown in every case.
        // code must be non-null for the equals calls.
        if (code.equals("161011")||code.equals("161108")||code.equals("161015")
                ||code.equals("161012")||code.equals("16111")){
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

    @Override
    @OnClick({R.id.vnb_titlebar_iv_left,R.id.btn_register_phone_next,R.id.btn_me_register_resendcode})
    public void onClick(View v) {
        if(v.getId() == R.id.vnb_titlebar_iv_left){
            finish();
        }else if(v.getId()==R.id.btn_register_phone_next){
            // Kept in a field so showVeritySuccess can pass it on once the check reports success.
            smsCode=smsCodeEt.getText().toString().trim();
            if(SmsType.CICC.getType().equals(smsType)){
                if(tracNo==null){
                    // When no resend has happened yet, this needs the bind result from the intent
                    // to be non-null.
                    tracNo=bindCardWithSmsResult.getTracNo();
                }
                txPwdVerifySmsCodePresenter.bindCardCheckSms(user.getMerCustNo(),tracNo, bindCardWithSmsResult.getRealNameFlag(), smsCode, smsType,null,"bindCardCheckSmsProcess");
            }else{
                txPwdVerifySmsCodePresenter.veritySmsCode(user.getCardPhone(), type, smsCode,"validSmsCodeProcess");
            }
        }else if(v.getId()==R.id.btn_me_register_resendcode){//重新发送短信
            // The countdown restarts before the request is built, so the button stays disabled
            // even if the request then fails.
            countDown();
            BindCardWithSmsReqBean bindCardWithSmsReqBean=new BindCardWithSmsReqBean();
            bindCardWithSmsReqBean.setMerCustNo(user.getMerCustNo());
            bindCardWithSmsReqBean.setCardNo(bankCard.getCardNo());
            bindCardWithSmsReqBean.setRealName(user.getName());
            bindCardWithSmsReqBean.setCredType(CertType.IDCARD.getCode());
            bindCardWithSmsReqBean.setCredNo(user.getCredNo());
            bindCardWithSmsReqBean.setCardPhone(user.getCardPhone());
            bindCardWithSmsReqBean.setBankName(cardBinInfo.getBankName());
            bindCardWithSmsReqBean.setLogoUrl(cardBinInfo.getLogoUrl());
            bindCardWithSmsReqBean.setCardNoType(cardBinInfo.getCardNoType());
            bindCardWithSmsReqBean.setBanknum(cardBinInfo.getBankNum());
            bindCardWithSmsReqBean.setValidDate(validate);
            bindCardWithSmsReqBean.setCvn2(cvn2);
            // Maps the business type to a transaction type. A type outside these four leaves the
            // transaction type unset.
            if(type==BusType.BIND_CARD.getCode()){
                bindCardWithSmsReqBean.setTransactionType(TransactionType.BIND_NEW_CARD.getCode());
            }else if(type==BusType.SETTING_TX_PASSWORD.getCode()) {
                bindCardWithSmsReqBean.setTransactionType(TransactionType.SET_TX_PASSWORD.getCode());
            }else if(type==BusType.FORGET_TX_PASSWORD.getCode()){
                bindCardWithSmsReqBean.setTransactionType(TransactionType.FORGET_TX_PASSWORD.getCode());
            }else if(type==BusType.RESET_TX_PASSWORD.getCode()){
                bindCardWithSmsReqBean.setTransactionType(TransactionType.RESET_TX_PASSWORD.getCode());
            }
            bindCardWithSmsReqBean.setBankSource(BankSourceType.CARD_BIN.getCode());
            txPwdVerifySmsCodePresenter.bindBankCardWithSmsCode(bindCardWithSmsReqBean,"bindCardWithSmsProcess");
        }
    }
    /**
     * Cancelling stops further ticks, and the direct onFinish call sets the button back to enabled
     * with its default text.
     */
    private void countCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
    //开始倒计时
    private void countDown() {
        // Any previous timer is cancelled first so two timers never write to the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every second for 60 seconds; integer division turns 42,300 ms left into a label of
        // 42 seconds.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long surplus = millisUntilFinished/1000;
                verCodeBtn.setText("重新发送("+surplus+"S)");
                verCodeBtn.setEnabled(false);

            }
            @Override
            public void onFinish() {
                verCodeBtn.setEnabled(true);
                verCodeBtn.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates the button after the screen is destroyed.
        countCancel();
    }
}
