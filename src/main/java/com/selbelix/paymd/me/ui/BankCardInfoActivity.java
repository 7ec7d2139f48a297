/*
 * Second step of binding a bank card, also used by the transaction-password flows. It shows the
 * bank, card type and number passed in the intent and collects the reserved mobile number, plus
 * the validity date and CVN2 for credit cards. It then asks the presenter to send an SMS code.
 * initData relies on the fields that initWidget reads from the intent extras. On success the
 * cached user is updated and VeritySmscodeActivity is launched while this screen finishes. Errors
 * show a toast, and a few codes send the user to login instead.
 */
package com.selbelix.paymd.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BankSourceType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.CardType;
import com.selbelix.paymd.constant.CertType;
import com.selbelix.paymd.constant.TransactionType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.BankCardInfoPresenter;
import com.selbelix.paymd.me.presenter.impl.BankCardInfoPresenterImpl;
import com.selbelix.paymd.me.view.BankCardInfoView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own click listener and as the view the presenter reports back to.
 */
public class BankCardInfoActivity extends BaseActivity<BankCardInfoView,
        BankCardInfoPresenter<BankCardInfoView>> implements BankCardInfoView, View.OnClickListener {

    @Bind(R.id.tv_bind_bank_name)
    TextView bankNameTv;
    @Bind(R.id.tv_me_card_type)
    TextView cardTypeTv;
    @Bind(R.id.me_bind_card_no)
    TextView cardNoTv;
    @Bind(R.id.et_me_valid_date)
    EditText validateEt;
    @Bind(R.id.et_me_cvn2)
    EditText cvn2Et;
    @Bind(R.id.ll_me_credit_card)
    LinearLayout creditCardLl;
    @Bind(R.id.tv_me_mobile)
    EditText mobileEt;
    @Bind(R.id.ck_me_agree_protrol)
    CheckBox cb;
    @Bind(R.id.tv_me_protrol)
    TextView protrolTv;
    private CardBinInfo cardBinInfo;
    /**
     * Card number taken from the intent; initData strips its spaces, so "6222 0200 1234" is shown
     * as typed but sent as "622202001234".
     */
    private String cardNo;
    /**
     * Kept in a field because goBindCard calls the presenter directly.
     */
    private BankCardInfoPresenter presenter;
    private User user;
    /**
     * Mirrors the agreement checkbox; until the box first changes, goBindCard treats agreement as
     * given.
     */
    private boolean isChecked = true;
    /**
     * Business type code from the intent; it selects the title bar setup and the transaction type
     * of the request.
     */
    private int type;
    private String realName;
    private String idCard;


    @Override
    protected BankCardInfoPresenter<BankCardInfoView> createPresenter() {
        presenter = new BankCardInfoPresenterImpl(this, this);
        return presenter;
    }

    /**
     * 登录状态发生变化事件
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // A login change replaces the user, and re-running initData refreshes the labels and
        // reattaches the checkbox listener.
        user = event.getUser();
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_bankcard_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        user = AccountHelper.getUser();
        // The launching intent must carry extras; a missing "type" reads as 0 and matches none of
        // the BusType branches below.
        cardBinInfo = (CardBinInfo) getIntent().getExtras().getSerializable("cardBinInfo");
        type = getIntent().getExtras().getInt("type");
        realName = getIntent().getExtras().getString("realName");
        cardNo = getIntent().getExtras().getString("cardNo");
        idCard = getIntent().getExtras().getString("idCard");
        // Title text and back listener are set here only for the BIND_CARD type.
        if (type == BusType.BIND_CARD.getCode()) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("绑定银行卡")
                    .setLeftOnClickListener(this);
        }
        if (cardBinInfo != null) {
            // Credit cards show the validity and CVN2 section and other card types hide it; with
            // no CardBinInfo the layout's default visibility stays.
            if (CardType.CREDIT_CARD.getType().equals(cardBinInfo.getCardNoType())) {
                creditCardLl.setVisibility(View.VISIBLE);
            } else {
                creditCardLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (cardBinInfo != null) {
            bankNameTv.setText(cardBinInfo.getBankName());
            // Any card type other than credit is labelled as a debit card.
            cardTypeTv.setText(CardType.CREDIT_CARD.getType().equals(cardBinInfo
                    .getCardNoType()) ? "信用卡" : "储蓄卡");
            cardNoTv.setText(cardNo);
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BankCardInfoActivity.this.isChecked = isChecked;
            }
        });
        // Runs after the label is set, so the display keeps any spaces while the later encrypted
        // request does not.
        cardNo = cardNo.toString().replace(" ","").trim();

    }

    @OnClick({R.id.vnb_titlebar_iv_left, R.id.tv_me_protrol, R.id.btn_bind_card_info_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_bind_card_info_next:
                goBindCard();
                break;
        }
    }

    /**
     * 绑定银行卡
     */
    private void goBindCard() {
        // Checks run in order: empty mobile, then fewer than 11 characters (e.g. "1380013" has 7
        // and is rejected), then agreement. Only the length is checked, so longer input passes.
        if (TextUtils.isEmpty(mobileEt.getText().toString().trim())) {
            Toast.makeText(this, "请先输入银行预留手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mobileEt.getText().toString().trim().length() < 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isChecked) {
            // Code "-1" matches none of the login codes in showErrorMsg, so this only shows a
            // toast.
            showErrorMsg("-1", "请先选择协议");
            return;
        }
        BindCardWithSmsReqBean reqBean = new BindCardWithSmsReqBean();
        // Request fields are filled only when a cached user exists.
        if (user != null) {
            reqBean.setValidDate(validateEt.getText().toString().trim());
            reqBean.setCvn2(cvn2Et.getText().toString().trim());
            if (user != null) {
                reqBean.setMerCustNo(user.getMerCustNo());
                // The card number is encrypted with RSAUtils under a fixed key string before it
                // goes into the request.
                reqBean.setCardNo(RSAUtils.encrypt(cardNo,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                reqBean.setRealName(realName);
                reqBean.setCredType(CertType.IDCARD.getCode());
                reqBean.setCardPhone(mobileEt.getText().toString().trim());
                // Unverified users send the ID number passed in the intent, while verified users
                // send the one stored on the user.
                if(!user.isRealName()){
                    //未实名认证
                    reqBean.setCredNo(idCard);
                }else {
                    reqBean.setCredNo(user.getCredNo());
                }
            }
            if (cardBinInfo != null) {
                reqBean.setBankName(cardBinInfo.getBankName());
                reqBean.setLogoUrl(cardBinInfo.getLogoUrl());
                reqBean.setCardNoType(cardBinInfo.getCardNoType());
                reqBean.setBanknum(cardBinInfo.getBankNum());
            }
            // Maps the business type to a transaction type; an unmatched type leaves it unset.
            if (type == BusType.BIND_CARD.getCode()) {
                reqBean.setTransactionType(TransactionType.BIND_NEW_CARD.getCode());
            } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {
                reqBean.setTransactionType(TransactionType.SET_TX_PASSWORD.getCode());
            } else if (type == BusType.FORGET_TX_PASSWORD.getCode()) {
                reqBean.setTransactionType(TransactionType.FORGET_TX_PASSWORD.getCode());
            } else if (type == BusType.RESET_TX_PASSWORD.getCode()) {
                reqBean.setTransactionType(TransactionType.RESET_TX_PASSWORD.getCode());
            }
            // Marks the card as coming from the card-BIN lookup.
            reqBean.setBankSource(BankSourceType.CARD_BIN.getCode());
        }
        // The string tag names this call for the presenter.
        presenter.bindBankCardWithSmsCode(reqBean, "bindCardWithSmsProcess");
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // Five specific codes route the user to login; the toast is shown in every case.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") ||
                code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

    @Override
    public void onSendSmsCodeSuccess(BindCardWithSmsResult result) {
        // A flag of exactly "00" marks the user unverified; any other value, including null, marks
        // them verified.
        if ("00".equals(result.getRealNameFlag())) {
            //未实名认证
            user.setIsVerifyTrueName(AuthenType.UNAUTHENTICATED.getCode());
        } else {
            user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        }
        user.setCardPhone(mobileEt.getText().toString().trim());
        user.setName(realName);
        // An existing pay mobile is kept; only an empty one is filled with the entered number.
        if (TextUtils.isEmpty(user.getPayMobile())) {
            user.setPayMobile(mobileEt.getText().toString().trim());
        }
        if (!user.isRealName()) {
            user.setCredNo(idCard);
        }
        // The cached user stores the card number encrypted the same way as in the request.
        user.setCardNo(RSAUtils.encrypt(cardNo,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
        // The cache is updated before navigating, so the next screen can read the new user data.
        AccountHelper.updateUserCache(user);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("cardBinInfo", cardBinInfo);
        bundle.putString("tracNo", result.getTracNo());
        bundle.putSerializable("bindCardWithSmsResult", result);
        bundle.putString("smsType", result.getSmsType());
        // Validity date and CVN2 are forwarded only for credit cards, matching the section shown
        // in initWidget.
        if (CardType.CREDIT_CARD.getType().equals(cardBinInfo.getCardNoType())) {
            bundle.putString("validate", validateEt.getText().toString().trim());
            bundle.putString("cvn2", cvn2Et.getText().toString().trim());
        }

        //传值到验证短信验证码页面   VeritySmscodeActivity
        ActivityUtils.launchActivity(this, VeritySmscodeActivity.class, bundle);
        //finish该页面
        finish();
    }
}
