/*
 * Runs the first step of real-name verification. The screen shows the name and ID number passed in
 * the launching Intent, and the user types a bank card number, grouped in fours while typing, and
 * a mobile number. On next, the inputs are checked locally and a background thread sends all four
 * items to the server. The parsed reply travels as a Message to mHandler. On success, mHandler
 * hands the items and the business type to VeritySmscodeActivity and closes this screen; otherwise
 * it shows a toast. initData must run before checkFour, since it creates mHandler and loads the
 * name and ID number the request sends.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.RealNameMainPresenter;
import com.selbelix.paymd.me.presenter.impl.RealNameMainPresenterImpl;
import com.selbelix.paymd.me.ui.pwd.pwdServerImpl.PWDServerImpl;
import com.selbelix.paymd.me.view.RealNameMainView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证初始页面
 */

public class RealNameMainActivity extends BaseActivity<RealNameMainView, RealNameMainPresenter<RealNameMainView>>
        implements View.OnClickListener, RealNameMainView {
    @Bind(R.id.tv_real_name)
    TextView realNameTv;
    @Bind(R.id.tv_real_id_card)
    TextView idCardTv;
    @Bind(R.id.et_bank_card)
    EditText bankCardEt;
    @Bind(R.id.et_mobile)
    EditText mobileEt;
    @Bind(R.id.btn_real_next)
    Button nextBtn;
    @Bind(R.id.ck_authen_agree_protrol)
    CheckBox agreeProtrolCb;
    @Bind(R.id.tv_authen_protrol)
    TextView authenProtrolTv;

    /**
     * Read from the "type" extra in initData and forwarded unchanged to the next screen.
     */
    private int type;               //业务类型
    private String idCard;          //身份证号码
    private String realName;        //姓名
    /**
     * Set in onClick without the spaces that the formatting watcher inserts.
     */
    private String cardNo;          //银行卡卡号
    private String cardPhone;       //手机号码
    private User user;              //用户信息
    private RealNameMainPresenter presenter;
    private Handler mHandler;
    /**
     * Starts true and changes only through the checkbox listener, so until the user toggles the
     * box the agreement counts as accepted.
     */
    private boolean checked = true;

    @Override
    protected RealNameMainPresenter<RealNameMainView> createPresenter() {
        presenter = new RealNameMainPresenterImpl(this, this);
        return presenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_real_name_main;
    }

    /**
     * 登录状态改变时，更新用户信息并重新初始化数据
     * @param event 登录状态改变事件
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // initData then replaces user with AccountHelper.getUser(), rereads the Intent extras and
        // builds a fresh mHandler.
        user = event.getUser();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("实名认证").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        agreeProtrolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
            }
        });
        // The watcher regroups the card number in blocks of four as the user types.
        bankCardEt.addTextChangedListener(numTextWatcher);
    }

    @Override
    protected void initData() {
        super.initData();
        user= AccountHelper.getUser();
        // getExtras() must be non-null: the screen expects a Bundle holding type, idCard and
        // realName.
        type = getIntent().getExtras().getInt("type");
        idCard = getIntent().getExtras().getString("idCard");
        realName = getIntent().getExtras().getString("realName");
        realNameTv.setText(realName);
        idCardTv.setText(idCard);

        //采用Handle处理子线程发生的消息
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                hideProgress();
                // arg1 is 100 when verification passed, 101 when the server refused with a text in
                // obj, and -1 when the reply could not be read.
                switch (msg.arg1) {
                    case 100:
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",type);
                        bundle.putString("cardPhone", cardPhone);
                        bundle.putString("idCard", idCard);
                        bundle.putString("realName", realName);
                        bundle.putString("cardNo", cardNo);
                        ActivityUtils.launchActivity(RealNameMainActivity.this, VeritySmscodeActivity.class, bundle);
                        finish();
                        break;
                    case 101:
                        Toast.makeText(RealNameMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(RealNameMainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    default:

                        break;
                }
                return false;
            }
        });
    }

    @Override
    @OnClick({ R.id.btn_real_next, R.id.vnb_titlebar_iv_left })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                this.finish();
                break;
            case R.id.btn_real_next:                            //下一步
                // Removes the display spaces, e.g. "6222 0212 3" becomes "622202123".
                cardNo = bankCardEt.getText().toString().replace(" ", "").trim();
                cardPhone = mobileEt.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    Toast.makeText(this, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(cardPhone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (! isMatchered("^1[3|4|5|8|7|9][0-9]\\d{8}$", cardPhone)) {
                    Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                } else if (!checked) {
                    // "-1" is not among the login codes in showErrorMsg, so this only shows a
                    // toast.
                    showErrorMsg("-1", "请先选择协议");
                } else {
                    // The agreement checkbox is consulted above through the checked flag.
                    checkFour();
                }
        }
    }

    /**
     * 通过传入的正则来判断该字符串是否匹配
     * @param pattern 正则表达式
     * @param input 要匹配的字符序列
     * @return true是匹配 false不匹配
     */
    public static boolean isMatchered(String pattern, CharSequence input){
        // Compiles on every call. find() accepts a match anywhere in input, so it amounts to a
        // full match only when the pattern is anchored with ^ and $, as in onClick.
        Pattern patt= Pattern.compile(pattern);//编译 正则表达式
        Matcher matcher = patt.matcher(input);//指定 要匹配的字符序列

        return matcher.find();//查找与模式匹配的子序列
    }


    /**
     * 发送短信验证码
     */
    private void goNext() {
        if (!checked) {
            showErrorMsg("-1", "请先选择协议");
        } else {
            SmsCodeReqBean reqBean = new SmsCodeReqBean();
            // Picks the SMS business code from type: 4 for setting the transaction password, 2 for
            // real-name verification. Any other type sends nothing.
            if (type == BusType.SETTING_TX_PASSWORD.getCode()) {                //设置交易密码
                reqBean.setMobile(cardPhone);
                reqBean.setBusType(4);
                presenter.sendSmsComde(reqBean, cardNo, "sendSmsProcess");
            }
            else if (type == BusType.REAL_NAME_AUTHEN.getCode()) {          //实名认证
                reqBean.setMobile(cardPhone);
                reqBean.setBusType(2);
                presenter.sendSmsComde(reqBean, cardNo, "sendSmsProcess");
            }
        }
    }

    @Override
    public void sendSmsCodeSuccess() {
        // Performs the same hand-off as case 100 in mHandler, then finishes so that back does not
        // return here.
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("cardPhone", cardPhone);
        bundle.putString("idCard", idCard);
        bundle.putString("realName", realName);
        bundle.putString("cardNo", cardNo);
        ActivityUtils.launchActivity(this, VeritySmscodeActivity.class, bundle);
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
    public void showErrorMsg(String code, String errorMsg) {
        // These listed codes open the login screen before the message is shown; any other code
        // only shows a toast.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

    /**
     * 编辑银行卡号时每四位加一个空格
     */
    int beforeTextLength = 0;
    /**
     * State shared by the watcher callbacks of one edit: the text lengths before and after, the
     * new text in buffer, and konggeNumberB, the number of spaces before the edit.
     */
    int onTextLength = 0;
    boolean isChanged = false;

    int location = 0;// 记录光标的位置
    private char[] tempChar;
    private StringBuffer buffer = new StringBuffer();
    int konggeNumberB = 0;
    private TextWatcher numTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // buffer is emptied and the spaces recounted on each edit, so nothing from an earlier
            // edit carries over.
            beforeTextLength = charSequence.length();

            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i3 = 0; i3 < charSequence.length(); i3++) {
                if (charSequence.charAt(i3) == ' ') {
                    konggeNumberB++;
                }
            }
        }


        @Override
        public void onTextChanged(CharSequence charSequence, int start, int i1, int before) {
            onTextLength = charSequence.length();
            buffer.append(charSequence.toString());
            // Only a length change on text longer than three characters is reformatted. When
            // setText in afterTextChanged re-enters the watcher, isChanged is still true, so the
            // nested pass sets it false and does not reformat again.
            if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                isChanged = true;
            } else
                isChanged = false;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isChanged) {
                location = bankCardEt.getSelectionEnd();
                int index = 0;
                // Removes every space. index stays put after a deletion because the next character
                // shifts into that position.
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
                    // Each insertion lengthens buffer, so these indexes fall after each group of
                    // four: "622202123" becomes "6222 0212 3". Only four separators are placed, so
                    // digits past index 23 stay ungrouped.
                    if (index == 4 || index == 9 || index == 14 || index == 19) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // Moves the cursor past added spaces. Typing a fifth digit after "6222" leaves the
                // cursor at 5, which becomes 6 behind "6222 0". Deleting the last digit of "6222
                // 0" yields "6222" with the cursor at 5, and the clamp below pulls it to 4.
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

                // setText re-enters this watcher, and the guard in onTextChanged stops a second
                // reformat; isChanged is cleared only after setText returns.
                bankCardEt.setText(str);
                Editable etable = bankCardEt.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    };



    /**
     * 四要素验证
     */
    public void checkFour() {
        // AccountHelper.getUser() must return a user at call time, because the worker thread reads
        // its customer number.
        showProgress();
        final PWDServerImpl pwdServer = new PWDServerImpl(this);
        final Message message = new Message();
        final User user = AccountHelper.getUser();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This blocking call runs off the main thread and sends the customer number, name,
                // ID number, mobile and card number.
                String response = pwdServer.realNameAuthenticationVProcess("B018747A", user.getMerCustNo(), realName, idCard, cardPhone, cardNo, "0");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a resultType of "N" with code "00" counts as passed. Another code shows
                    // the reply's msg, and any other resultType shows errorMsg.
                    if("N".equals(jsonObject.getString("resultType"))) {
                        String code = jsonObject.getString("code");
                        if("00".equals(code)) {
                            //验证通过
                            message.arg1 = 100;
                        } else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("msg");
                        }
                    } else {
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("errorMsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=-1;
                }
                // The Message filled on this thread is sent once, and mHandler acts on it on its
                // own Looper thread.
                mHandler.sendMessage(message);
            }
        }).start();
    }
}
