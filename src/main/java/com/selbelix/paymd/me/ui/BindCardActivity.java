/*
 * Collects a cardholder name and card number as the first step of adding a bank card. initData
 * prefills and may lock the name from the Intent or the logged-in account, and attaches
 * numTextWatcher, which regroups the card number as the user types. The next button validates both
 * fields, strips the grouping spaces, encrypts the number with RSAUtils and asks the presenter for
 * card-bin data. onQueryCardBinSuccess then forwards the type, name, idCard, card number and
 * CardBinInfo to BankCardInfoActivity. A LoginStatusChangedEvent reruns initData.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.BindCardPresenter;
import com.selbelix.paymd.me.presenter.impl.BindCardPresenterImpl;
import com.selbelix.paymd.me.view.BindCardView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

public class BindCardActivity extends BaseActivity<BindCardView, BindCardPresenter<BindCardView>>
        implements BindCardView, View.OnClickListener {

    @Bind(R.id.me_bind_card_username)
    EditText userNameEt;// userbean 是否有真实名字之分

    @Bind(R.id.me_bind_card)
    EditText bankCardEt;// 银行卡号

    @Bind(R.id.tv_display_bankcards)
    TextView displayBankCardsTv;
    /**
     * The "type" extra: it decides whether a title bar is built and is passed on unchanged to
     * BankCardInfoActivity.
     */
    private int type;
    private String idCard;
    private BindCardPresenter bindCardPresenter;
    private User user;

    @Override
    protected BindCardPresenter<BindCardView> createPresenter() {
        bindCardPresenter = new BindCardPresenterImpl(this, this);
        return bindCardPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_bind_card;
    }

    /**
     * Runs initData again after a login change so the name field is refilled from the current
     * account.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
        type = getIntent().getExtras().getInt("type");
        if (type == BusType.BIND_CARD.getCode()) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("添加银行卡").setLeftOnClickListener(this);
        }
        bankCardEt.addTextChangedListener(numTextWatcher);
        idCard = getIntent().getExtras().getString("idCard");
        String realName = getIntent().getExtras().getString("realName");
        // The Intent's name is applied first and the account's verified name second, so when both
        // exist the account name wins; either one makes the field read-only.
        if (!TextUtils.isEmpty(realName)) {
            userNameEt.setText(realName);
            userNameEt.setFocusable(false);
            userNameEt.setFocusableInTouchMode(false);
        }
        if (user.isRealName() && !TextUtils.isEmpty(user.getName())) {
            userNameEt.setText(user.getName());
            userNameEt.setFocusable(false);
            userNameEt.setFocusableInTouchMode(false);
        }
    }

    @OnClick({R.id.tv_display_bankcards, R.id.btn_me_bind_card_next, R.id.vnb_titlebar_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.tv_display_bankcards:
                Intent intent = new Intent(this, BankCardListWebActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_me_bind_card_next:
                queryCardBin();
                break;
        }
    }

    /**
     * Spaces are removed because numTextWatcher inserts them for display; the presenter receives
     * only the digits, encrypted.
     */
    private void queryCardBin() {
        String name = userNameEt.getText().toString().trim();
        String bankCardNo = bankCardEt.getText().toString().replace(" ", "").trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankCardNo)) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
        } else {
            // The third argument is a fixed string passed straight to the presenter.
            bindCardPresenter.queryCardBin(name, RSAUtils.encrypt(bankCardNo, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"), "bankingCardInfoProcess");
        }
    }

    /**
     * A null result does nothing. The cardNo sent on is only trimmed, so it still carries the
     * display spaces, unlike the number sent to queryCardBin.
     */
    public void onQueryCardBinSuccess(CardBinInfo cardBinInfo) {
        if (cardBinInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("realName", userNameEt.getText().toString().trim());
            bundle.putString("idCard", idCard);
            bundle.putString("cardNo", bankCardEt.getText().toString().trim());
            bundle.putSerializable("cardBinInfo", cardBinInfo);
            ActivityUtils.launchActivity(this, BankCardInfoActivity.class, bundle);
        }
    }

    /**
     * 4,4,4,4,Remain
     */
    private TextWatcher numTextWatcher = new TextWatcher() {

        private char[] tempChar;
        int beforeTextLength = 0;
        int onTextLength = 0;
        // Set by onTextChanged when a reformat is due and cleared once done. While true, it also
        // makes the nested callbacks from bankCardEt.setText return without reformatting again.
        boolean isChanged = false;
        int location = 0;
        private StringBuffer buffer = new StringBuffer();
        // Number of spaces before the edit, compared with the count after reformatting to decide
        // how far the cursor must move right.
        int konggeNumberB = 0;


        // Records the old length and space count and empties buffer so onTextChanged can append
        // the new text fresh.
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            beforeTextLength = charSequence.length();

            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int j = 0; j < charSequence.length(); j++) {
                if (charSequence.charAt(j) == ' ') {
                    konggeNumberB++;

                }

            }
        }

        // Skips edits that leave the length unchanged, texts of three characters or fewer, and the
        // call triggered by the watcher's own setText, where isChanged is still true. Clearing it
        // there keeps the nested afterTextChanged from running.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            onTextLength = charSequence.length();
            buffer.append(charSequence.toString());
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false;

                return;
            }

            isChanged = true;
        }

        // Strips every space, then inserts one at positions 4, 9, 14 and 19 of the growing text,
        // giving four groups of four followed by the remaining digits in one run. Typing a fifth
        // digit into "1234" yields "1234 5"; one space was added, so the cursor moves from 5 to 6,
        // and it is then clamped to the text length.
        @Override
        public void afterTextChanged(Editable editable) {
            if (isChanged) {
                location = bankCardEt.getSelectionEnd();
                int index = 0;
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }
                index = 0;
                int konggeNumberC = 0;
                while (index < buffer.length()) {
                    if (index == 4 || index == 9 || index == 14 || index == 19) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                bankCardEt.setText(str);
                Editable etable = bankCardEt.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    };


    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    /**
     * The five listed codes open the login screen. The toast is shown for every code, after that
     * redirect when it applies.
     */
    @Override
    public void showErrorMsg(String code, String errorMsg) {
        if (code.equals("161011")
                || code.equals("161108")
                || code.equals("161015")
                || code.equals("161012")
                || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

}
