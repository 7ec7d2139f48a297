/*
 * Collects a bank card number, name, ID number and mobile number, checks them locally and then
 * through a remote verification call, before moving to the SMS code screen. initWidget reads the
 * business type and bank card from the intent and the cached user. initData sets the title from
 * that type, installs a watcher that groups the card number in fours and creates the handler for
 * the remote result. Pressing next validates the agreement box and the mobile number, then
 * checkFour runs the remote call on a worker thread and posts a coded Message back.
 */
package com.selbelix.paymd.me.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.RealNameVerifyPresenter;
import com.selbelix.paymd.me.presenter.impl.RealNameVerifyPresenterImpl;
import com.selbelix.paymd.me.ui.pwd.pwdServerImpl.PWDServerImpl;
import com.selbelix.paymd.me.view.RealNameVerifyView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyActivity extends BaseActivity<RealNameVerifyView, RealNameVerifyPresenter<RealNameVerifyView>>
        implements View.OnClickListener, RealNameVerifyView {

    @Bind(R.id.tv_verify_bankno)
    EditText bankNoEt;
    @Bind(R.id.tv_verify_name)
    EditText nameEt;
    @Bind(R.id.et_verify_id_card)
    EditText idCardEt;
    @Bind(R.id.et_verify_mobile)
    EditText mobileEt;
    @Bind(R.id.ck_verify_agree_protrol)
    CheckBox agreeProtrolCb;
    @Bind(R.id.tv_verify_protrol)
    TextView verifyProtrolTv;

    /**
     * Set in createPresenter and holds the same instance handed to the base class;
     * onCardBinSuccess calls it directly.
     */
    private RealNameVerifyPresenter presenter;

    private BankCard realNameBankCard;

    /**
     * Business type code from the intent, compared with BusType codes to pick the title and to
     * decide whether next starts checkFour.
     */
    private int type;

    private User user;

    /**
     * Starts true whatever the check box shows in the layout, and changes only when the box is
     * toggled, through the listener set in initWidget.
     */
    private boolean checked = true;

    /**
     * Set from the mobile field each time next passes the empty check; checkFour's worker thread
     * and onCardBinSuccess read this copy rather than the field.
     */
    private String mobile;

    private Handler mHandler;


    @Override
    protected RealNameVerifyPresenter<RealNameVerifyView> createPresenter() {
        presenter = new RealNameVerifyPresenterImpl(this, this);
        return presenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_real_name_verify;
    }

    /**
     * When the login state changes, the user is replaced and initData runs again, which rebuilds
     * the title, the watcher registration and the handler.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The launching intent must carry extras; a missing "type" reads as 0 and a missing
        // "bankCard" as null, and onCardBinSuccess later calls a method on that card.
        type = getIntent().getExtras().getInt("type");
        realNameBankCard = (BankCard) getIntent().getExtras().getSerializable("bankCard");

        user = AccountHelper.getUser();


        agreeProtrolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        String name = user.getName();
        // Assumes a non-empty name: the hint masks the first character with an asterisk and keeps
        // the rest, so a three-character name XYZ shows as *YZ followed by the prompt.
        nameEt.setHint("*" + name.substring(1, name.length()) +" (请输入完整姓名)" );
        bankNoEt.setHint("请输入银行卡号");


        // SETTING_TX_PASSWORD and REAL_NAME_AUTHEN share one title text; a type matching none of
        // the four codes leaves the title bar unset.
        if (BusType.REAL_NAME_AUTHEN.getCode() == type) {
            new TitleBuilder(RealNameVerifyActivity.this).setTitleText("验证实名信息").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        } else if (BusType.FORGET_TX_PASSWORD.getCode() == type) {
            new TitleBuilder(RealNameVerifyActivity.this).setTitleText("忘记交易密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        } else if (BusType.SETTING_TX_PASSWORD.getCode() == type) {
            new TitleBuilder(RealNameVerifyActivity.this).setTitleText("验证实名信息").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        } else if (BusType.VERIFY_REAL_NAME_AUTHEN.getCode() == type) {
            new TitleBuilder(RealNameVerifyActivity.this).setTitleText("设置交易密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        }

        // Removing before adding keeps a single registration when initData runs again from
        // onEvent; two copies would each reformat the same edit.
        bankNoEt.removeTextChangedListener(numTextWatcher);
        bankNoEt.addTextChangedListener(numTextWatcher);

        // Built without an explicit Looper, so messages are delivered on the thread that runs
        // initData; checkFour's worker posts here, so initData must have run before next is
        // pressed.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every result, including an unknown arg1, first dismisses the dialog that
                // checkFour opened.
                hideProgress();
                switch (msg.arg1) {
                    // 100 means verified: the entered values go to the SMS code screen with spaces
                    // removed from the card number, e.g. "6222 0212 3456" becomes "622202123456",
                    // and this screen closes.
                    case 100:
                        Bundle bundle = new Bundle();
                        bundle.putString("realName", nameEt.getText().toString().trim());
                        bundle.putString("cardPhone", mobileEt.getText().toString().trim());
                        bundle.putString("idCard", idCardEt.getText().toString().trim());
                        bundle.putString("cardNo", bankNoEt.getText().toString().replace(" ", "").trim());
                        bundle.putInt("type", type);
                        ActivityUtils.launchActivity(RealNameVerifyActivity.this, VeritySmscodeActivity.class, bundle);
                        finish();
                        break;
                    // 101 carries the server's message text in obj, while -1 means the reply could
                    // not be read as the expected JSON.
                    case 101:
                        Toast.makeText(RealNameVerifyActivity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();

                        break;
                    case -1:
                        Toast.makeText(RealNameVerifyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });

    }

    @OnClick({R.id.btn_verify_next, R.id.vnb_titlebar_iv_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order and the first failure stops with a message: agreement box, empty
            // mobile, then mobile format.
            case R.id.btn_verify_next:
                if (!checked) {//如果协议没有选中
                    showErrorMsg("-1", "请先选择协议");
                    break;
                }

                mobile = mobileEt.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {//手机号为空
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                // find() is used, so the pattern must hold its own ^ and $ to match the whole
                // input. It requires exactly 10 digits after the leading 1, the first of them
                // one of 3, 4, 5, 7, 8 or 9.
                if (!isMatchered("^1[345789][0-9]\\d{8}$", mobile)) {
                    Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                    break;
                }


                // Only these three types start the remote check; for REAL_NAME_AUTHEN or any other
                // code, pressing next after validation does nothing further.
                if (type == BusType.FORGET_TX_PASSWORD.getCode()) {
                    checkFour();
                } else if (type == BusType.SETTING_TX_PASSWORD.getCode()) {
                    checkFour();
                } else if (type == BusType.VERIFY_REAL_NAME_AUTHEN.getCode()) {
                    checkFour();
                }
                break;
            // Reached both from the bound title-bar view and from the listener TitleBuilder sets
            // in initData.
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Compares the typed name and ID number with the cached user's values before any network call;
     * a mismatch only shows a toast. On a match it shows progress and runs the verification on a
     * new thread, turning the JSON reply into arg1 100, 101 or -1 for mHandler.
     */
    public void checkFour() {
        final PWDServerImpl pwdServer = new PWDServerImpl(this);
        final Message message = new Message();
        // Read again from AccountHelper rather than from the field, so the comparison uses
        // whatever user is cached at the moment next is pressed.
        final User user = AccountHelper.getUser();

        if (!nameEt.getText().toString().trim().equals(user.getName())) {
            Toast.makeText(this, "姓名不正确", Toast.LENGTH_SHORT).show();

        } else if (!idCardEt.getText().toString().trim().equals(user.getCredNo())) {
            Toast.makeText(this, "身份证号不正确", Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Sends the cached user's customer number, the typed name and ID, the mobile
                    // captured in onClick and the card number with spaces stripped.
                    String json = pwdServer.realNameAuthenticationVProcess("B018747A", user.getMerCustNo(), nameEt.getText().toString().trim(), idCardEt.getText().toString().trim(),
                            mobile, bankNoEt.getText().toString().replace(" ", "").trim(), "1");


                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String resultType = jsonObject.getString("resultType");
                        // A resultType of "E" is an error reply whose text is in errorMsg; any
                        // other resultType is judged by code, where only "00" counts as success
                        // and otherwise the text comes from msg.
                        if ("E".equals(resultType)) {

                            message.arg1 = 101;
                            message.obj = jsonObject.getString("errorMsg");

                        } else {
                            String code = jsonObject.getString("code");
                            if ("00".equals(code)) {
                                message.arg1 = 100;
                            } else {
                                message.arg1 = 101;
                                message.obj = jsonObject.getString("msg");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.arg1 = -1;
                    }

                    mHandler.sendMessage(message);


                }
            }).start();
        }

    }

    // 判断字符串中能否找到与正则匹配的部分
    public static boolean isMatchered(String patternStr, CharSequence input) {
        // The pattern is compiled on every call and the result is true if any part of input
        // matches; for the mobile check "13812345678" matches, while "138123456789" fails only
        // because the pattern ends in $.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    private void goNext() {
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
        // Only the listed codes send the user to login; the toast is shown in every case,
        // including the local "-1" used for the unticked agreement box. code must be non-null.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012")
                ||
                code.equals("16111")) {//登录已失效
            ActivityUtil.toLogin(this);
        }
        showToast(RealNameVerifyActivity.this, errorMsg);
    }

    @Override
    public void onLoadBankCardSuccess(BankCard bankCard) {

    }

    @Override
    public void onSendSmsCodeSuccess() {
        // Uses the same five keys as the handler's success case, so the SMS code screen receives
        // identical extras from either path.
        Bundle bundle = new Bundle();
        bundle.putString("realName", nameEt.getText().toString().trim());
        bundle.putString("cardPhone", mobileEt.getText().toString().trim());
        bundle.putString("idCard", idCardEt.getText().toString().trim());
        bundle.putString("cardNo", bankNoEt.getText().toString().replace(" ", "").trim());
        bundle.putInt("type", type);
        ActivityUtils.launchActivity(RealNameVerifyActivity.this, VeritySmscodeActivity.class, bundle);
        finish();
    }

    @Override
    public void onCardBinSuccess(CardBinInfo cardBinInfo) {
        // Requires realNameBankCard from the intent extras. The request uses business type 3, the
        // bank name from the card BIN lookup, the mobile captured in onClick and the typed ID
        // number.
        SmsCodeReqBean smsCodeReqBean = new SmsCodeReqBean();
        smsCodeReqBean.setMobile(mobile);
        smsCodeReqBean.setBankName(cardBinInfo.getBankName());
        smsCodeReqBean.setBindCardId(realNameBankCard.getBindCardId());
        smsCodeReqBean.setBusType(3);
        presenter.sendSmsCode(smsCodeReqBean, idCardEt.getText().toString().trim(), "sendSmsProcess");
    }

    // 银行卡号每四位插入一个空格
    private TextWatcher numTextWatcher = new TextWatcher() {

        private char temp[];
        int konggeNumberB = 0;//改变前的空格数
        int beforeTextLength = 0;//改变前的字符串长度
        int onTextLength = 0;
        // Stops recursion: afterTextChanged calls setText, which runs this watcher again while
        // isChanged is still true, so onTextChanged flips it to false and the nested
        // afterTextChanged does nothing.
        boolean isChanged = false;
        int location = 0;
        // Cleared in beforeTextChanged and refilled in onTextChanged, so it holds only the text as
        // it stands after the latest edit.
        private StringBuffer buffer = new StringBuffer();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Counting spaces before the edit lets afterTextChanged move the cursor past spaces
            // that reformatting adds.
            beforeTextLength = s.length();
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
            // Text of three characters or fewer is left as typed, since the first space goes after
            // the fourth digit.
            if (onTextLength != beforeTextLength && onTextLength > 3 && isChanged == false) {
                isChanged = true;
            } else {
                isChanged = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                location = bankNoEt.getSelectionEnd();
                int index = 0;
                // Strips every space, then inserts one at positions 4, 9, 14 and 19 of the growing
                // buffer, grouping digits in fours: "12345" becomes "1234 5". No space is ever
                // appended at the end because the loop stops at the buffer's length, so "1234"
                // stays as it is.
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
                    if (index == 4 || index == 9
                            || index == 14 || index == 19) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // Example: typing a fifth digit after "1234" puts the cursor at 5; one space now
                // against none before moves it to 6, after the "5". When there are fewer spaces
                // the cursor is not moved back, only clamped to the text length.
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }

                temp = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), temp, 0);
                String str = buffer.toString();
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }
                // setText replaces the whole text and resets the cursor, which is why the computed
                // position is restored right after.
                bankNoEt.setText(str);
                Editable ea = bankNoEt.getText();
                Selection.setSelection(ea, location);
                isChanged = false;
            }

        }
    };

}
