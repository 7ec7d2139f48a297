/*
 * Collects bank card and identity details (card number, expiry, CVN2, name, ID number, reserved
 * phone) to verify the user when a transaction password has been forgotten. The saved card and its
 * BIN data arrive as intent extras. The Next button gathers the fields into a bind-card-with-SMS
 * request and hands it to the presenter. On success, the returned flags and the entered identity
 * are written into the cached User, and the card data is forwarded to TxPwdVerifySmsCodeActivity
 * before this screen closes. A TextWatcher regroups the typed card number into blocks of four and
 * keeps the cursor in place.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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
import com.selbelix.paymd.constant.CertType;
import com.selbelix.paymd.constant.TransactionType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.TxPasswordCardInfoPresenter;
import com.selbelix.paymd.me.presenter.impl.TxPasswordCardInfoPresenterImpl;
import com.selbelix.paymd.me.view.TxPasswordCardInfoView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

/**
 * description：忘记交易密码-》验证输入银行卡信息，输入结果页面
 */

public class TxPasswordCardInfoActivity extends BaseActivity<TxPasswordCardInfoView, TxPasswordCardInfoPresenter<TxPasswordCardInfoView>>
        implements TxPasswordCardInfoView, View.OnClickListener {
    @Bind(R.id.me_forget_card_info)
    EditText cardInfoEt;
    @Bind(R.id.et_forget_valid_date)
    EditText validDateEt;
    @Bind(R.id.et_forget_cvn2)
    EditText cvn2Et;
    @Bind(R.id.tv_forget_name)
    EditText realNameEt;
    @Bind(R.id.tv_forget_idcard)
    EditText idCardEt;
    @Bind(R.id.tv_forget_mobile)
    EditText cardPhoneEt;
    private String realName;//姓名
    private String bankCardNo;//银行卡号
    private String idCard;//身份证号
    private String cardPhone;//银行预留手机号
    private String cvn2;//银行卡验证码
    private String validate;//有效期
    @Bind(R.id.ck_forget_agree_protrol)
    CheckBox agreeProtrolCb;

    @Bind(R.id.tv_forget_protrol)
    TextView forgetProtrolTv;

    private BankCard bankCard;
    private CardBinInfo cardBinInfo;
    private TxPasswordCardInfoPresenter txPasswordCardInfoPresenter;
    private User user;
    /**
     * Mirrors the agreement checkbox through the listener set in initWidget. It starts as true, so
     * Next proceeds until the box is actually unchecked.
     */
    private boolean checked = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_bank_card_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
//        初始化协议
        agreeProtrolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checked = b;
            }
        });
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // initData below reloads the user from AccountHelper, so the cached user replaces
        // event.getUser() in this field.
        user = event.getUser();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        new TitleBuilder(this).setTitleText("忘记交易密码").setLeftImage(R.mipmap.back).
                setLeftOnClickListener(this);
//        获取缓存信息
        user = AccountHelper.getUser();
        // The launching intent must carry serializable "bankCard" and "cardBinInfo" extras,
        // because the hint below dereferences bankCard straight away.
        bankCard = (BankCard) getIntent().getExtras().getSerializable("bankCard");
        cardBinInfo = (CardBinInfo) getIntent().getExtras().getSerializable("cardBinInfo");
        cardInfoEt.setHint(bankCard.getBankName() + " " + bankCard.getCardNoType() +
                " (" + bankCard.getBindCardId() + ")");
        cardInfoEt.addTextChangedListener(numTextWatcher);
        // Shows "**" followed by the last character of the cached name, for example "张三" gives
        // "**三". This needs a non-empty name.
        realNameEt.setHint("**"+user.getName().substring(user.getName().length() - 1, user.getName().length()));
    }

    @Override
    protected TxPasswordCardInfoPresenter<TxPasswordCardInfoView> createPresenter() {
        // Kept in a field as well as returned, so onClick can call the presenter directly. The
        // activity serves as both the context and the view.
        txPasswordCardInfoPresenter = new TxPasswordCardInfoPresenterImpl(this, this);
        return txPasswordCardInfoPresenter;
    }

    @Override
    public void onSendSmsCodeSuccess(BindCardWithSmsResult bindCardWithSmsResult) {
//        存储实名认证标识
        if ("00".equals(bindCardWithSmsResult.getRealNameFlag())){
            user.setIsVerifyTrueName(AuthenType.UNAUTHENTICATED.getCode());
        }else {
            user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        }
//        报文输入的手机也做为用户手机号保存
        if (TextUtils.isEmpty(user.getPayMobile())){
            user.setPayMobile(cardPhoneEt.getText().toString().trim());
        }
        //        报文输入的手机也做为用户手机号保存
        user.setCardPhone(cardPhoneEt.getText().toString().trim());
        user.setName(realNameEt.getText().toString().trim());
        user.setCredNo(idCardEt.getText().toString().trim());
        // The cache is written before navigating, so the entered name, ID and phone outlive this
        // activity's finish().
        AccountHelper.updateUserCache(user);
        Bundle bundle = new Bundle();
        bundle.putInt("type", BusType.FORGET_TX_PASSWORD.getCode());
//        页面传递缓存-》验证输入银行卡结果数据
        bundle.putString("cvn2", cvn2);
        bundle.putString("validate", validate);
        bundle.putString("smsType", bindCardWithSmsResult.getSmsType());
        bundle.putSerializable("cardBinInfo", cardBinInfo);
        bundle.putSerializable("bindCardWithSmsResult", bindCardWithSmsResult);
//        页面传递缓存-》输入银行卡结果数据
        bundle.putSerializable("bankCard", bankCard);
//        跳转到输入验证码页面
        ActivityUtils.launchActivity(TxPasswordCardInfoActivity.this, TxPwdVerifySmsCodeActivity.class, bundle);
        // Closing here means backing out of the SMS screen does not return to this form.
        finish();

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
    public void showErrorMsg(String code, String msg) {
        // Only these server codes send the user to the login screen. The toast below is shown in
        // every case, including the local "-1" used for an unchecked agreement.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
//            需要重新登录
            ActivityUtil.toLogin(TxPasswordCardInfoActivity.this);

        }
        showToast(TxPasswordCardInfoActivity.this, msg);
    }

    @OnClick({R.id.vnb_titlebar_iv_left, R.id.btn_forget_card_info_next})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vnb_titlebar_iv_left) {
            finish();
        } else if (view.getId() == R.id.btn_forget_card_info_next) {
            if (!checked) {
                showErrorMsg("-1", "请先选择协议");
            } else {
//            获取姓名
                realName = realNameEt.getText().toString().trim();
//            获取银行卡号
                bankCardNo = cardInfoEt.getText().toString().replace(" ", "").trim();
//            获取身份证号
                idCard = idCardEt.getText().toString().trim();
//            获取银行预留手机号
                cardPhone = cardPhoneEt.getText().toString().trim();
//            获取银行卡验证码
                cvn2 = cvn2Et.getText().toString().trim();
//            获取银行卡有效期
                validate = validDateEt.getText().toString().trim();
//            验证输入银行卡报文
                BindCardWithSmsReqBean bindCardWithSmsReqBean = new BindCardWithSmsReqBean();
                bindCardWithSmsReqBean.setMerCustNo(user.getMerCustNo());
                // Only the card number goes through RSAUtils.encrypt; the remaining fields are
                // copied as read.
                bindCardWithSmsReqBean.setCardNo(RSAUtils.encrypt(bankCardNo,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                bindCardWithSmsReqBean.setRealName(realName);
                bindCardWithSmsReqBean.setCredType(CertType.IDCARD.getCode());
                bindCardWithSmsReqBean.setCredNo(idCard);
                bindCardWithSmsReqBean.setCardPhone(cardPhone);
                // Bank name, logo, card type and bank number come from the cardBinInfo extra, not
                // from the typed number.
                bindCardWithSmsReqBean.setBankName(cardBinInfo.getBankName());
                bindCardWithSmsReqBean.setLogoUrl(cardBinInfo.getLogoUrl());
                bindCardWithSmsReqBean.setCardNoType(cardBinInfo.getCardNoType());
                bindCardWithSmsReqBean.setBanknum(cardBinInfo.getBankNum());
                bindCardWithSmsReqBean.setValidDate(validate);
                bindCardWithSmsReqBean.setCvn2(cvn2);
//                  忘记交易密码
                bindCardWithSmsReqBean.setTransactionType(TransactionType.FORGET_TX_PASSWORD.getCode());
                bindCardWithSmsReqBean.setBankSource(BankSourceType.CARD_BIN.getCode());
                // The request goes out with the tag "bindCardWithSmsProcess". onSendSmsCodeSuccess
                // later reuses the fields stored above.
                txPasswordCardInfoPresenter.bindBankCardWithSmsCode(bindCardWithSmsReqBean, "bindCardWithSmsProcess");
            }

        }

    }
//    银行卡号输入空格
private TextWatcher numTextWatcher=new TextWatcher() {
    // State shared across the three callbacks of a single edit. beforeTextChanged records the old
    // length and space count, onTextChanged snapshots the new text into buffer and sets isChanged,
    // and afterTextChanged rebuilds the grouped text.
    int beforeTextLength = 0;
    int onTextLength = 0;
    private StringBuffer buffer = new StringBuffer();
    private char[] tempChar;
    boolean isChanged = false;
    int location = 0;
    // Spaces in the text before the edit. This is compared with the spaces after regrouping to
    // decide how far the cursor moves.
    int konggeNumberB = 0;// 空格数量统计


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        beforeTextLength = s.length();
        // Cleared on every edit so that buffer holds only the snapshot appended in onTextChanged.
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        konggeNumberB = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                konggeNumberB++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        onTextLength = s.length();
        buffer.append(s.toString());

        // isChanged toggles rather than simply being set. A user edit sets it to true. The nested
        // pass caused by setText in afterTextChanged flips it back to false, so the reformatted
        // text is not processed again.
        if (onTextLength != beforeTextLength) {
            if (onTextLength > 3) {
                if (!isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            } else {
                // Four characters or fewer never need a space, so no regrouping happens.
                isChanged = false;
            }
        } else {
            isChanged = false;
        }


    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanged) {
            // The cursor is read before setText replaces the content, so it can be restored
            // afterwards.
            location = cardInfoEt.getSelectionEnd();
            int index = 0;
            // Strips every space, advancing only when nothing was deleted, so that runs of
            // consecutive spaces are all removed.
            while (index < buffer.length()) {
                if (buffer.charAt(index) == ' ') {
                    buffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }

            index = 0; // 判断如何插入空格
            int konggeNumberC = 0;// 空格统计
            while (index < buffer.length()) {
                // Each insert lengthens buffer, so these indices land after every fourth digit:
                // "1234567890123456" becomes "1234 5678 9012 3456". Because of the loop bound,
                // there is never a trailing space and never more than four spaces.
                if ((index == 4) || (index == 9) || (index == 14) || (index == 19)) {
                    buffer.insert(index, ' ');
                    konggeNumberC++;
                }
                index++;
            }
            // Typing the fifth digit into "1234" goes from 0 spaces to 1, so a cursor at 5 moves
            // to 6. When spaces are removed, the cursor is left unchanged.
            if (konggeNumberC > konggeNumberB) {
                location += (konggeNumberC - konggeNumberB);
            }

            tempChar = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), tempChar, 0);
            String str = buffer.toString();
            // Clamps the cursor into 0..length so that setSelection gets a valid position.
            if (location > str.length()) {
                location = str.length();
            } else if (location < 0) {
                location = 0;
            }

            // setText fires this watcher again; the isChanged toggle makes that nested pass skip
            // regrouping.
            cardInfoEt.setText(str);
            Editable etable = cardInfoEt.getText();
            Selection.setSelection(etable, location);
            isChanged = false;
        }
    }
};

}
