/*
 * Shows a transaction-password keypad. After the presenter verifies the password, it continues one
 * of several flows chosen by the "type" extra. initData reads the type and the extras that flow
 * needs, sets the title bar, and builds a Handler on the calling thread. resultPwd encrypts the
 * typed password and sends it to the presenter along with a name, an ID number and the customer
 * number. onSuccess branches on type: it opens the next screen, posts events, calls the presenter
 * again, or starts VerifiedSDK calls and background threads, whose results come back only as arg1
 * codes on mHandler. showErrorMsg sends some failure codes to login and offers retry or
 * forgot-password for the rest.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dormevex.library.app.keyboardmodle.m.KeyBoardPwdViewImp;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardInterface;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardReusltListener;
import com.lorvatro.verifiedsdk.VerifiedSDK;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.BankCardChangedEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.MealCardBindEvent;
import com.selbelix.paymd.event.RefundsSuccessEvent;
import com.selbelix.paymd.event.ThridRealNameEvent;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.event.UserSetTxpasswordChangedEvent;
import com.selbelix.paymd.event.UserUpdateSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.model.CaretVitlImpl;
import com.selbelix.paymd.me.presenter.PasswordCheckPresenter;
import com.selbelix.paymd.me.presenter.impl.PasswordCheckPresenterImpl;
import com.selbelix.paymd.me.ui.BankCardsActivity;
import com.selbelix.paymd.me.ui.BindCardActivity;
import com.selbelix.paymd.me.ui.ChangeRechargeSuccessActivity;
import com.selbelix.paymd.me.ui.ChangeWithdrawSuccessActivity;
import com.selbelix.paymd.me.ui.RealNameMainActivity;
import com.selbelix.paymd.me.ui.caretvitl.BindCaretvitlActivity;
import com.selbelix.paymd.me.ui.caretvitl.NocaretvitlActivity;
import com.selbelix.paymd.me.ui.mealcard.MealCardBinResultActivity;
import com.selbelix.paymd.me.ui.mealcard.MealCardNoInternetActivity;
import com.selbelix.paymd.me.ui.mealcard.servel.MealCardImpl;
import com.selbelix.paymd.me.ui.yingxiao.VConGetActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiActiveActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiAddCardActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiHasCardActivity;
import com.selbelix.paymd.me.view.PasswordCheckView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码校验公共页面
 */
public class PasswordALLCheckActivity extends BaseActivity<PasswordCheckView, PasswordCheckPresenter<PasswordCheckView>> implements PasswordCheckView, KeyBoardReusltListener, View.OnClickListener {

    /**
     * Read from the "mealcardNo" extra only for the MEALCARD type, and handed to binCard after a
     * successful check.
     */
    private String mealcardNo;

    /**
     * ButterKnife binds this container; initWidget appends the keypad's password view to it.
     */
    @Bind(R.id.ll_input_password)
    LinearLayout mLlInputPassword;
    /**
     * Created in initWindow, before initWidget asks it for its view. Its password is cleared on a
     * failed check, and it is hidden in onDestroy.
     */
    private KeyBoardInterface keyListener; // 输入框
    private View pwdView;
    /**
     * BusType code from the "type" extra. Every branch in initData and onSuccess compares against
     * it, and onSuccess forwards it in the next screen's bundle.
     */
    private int type;
    /**
     * Set only for UN_BIND_CARD. onSuccess dereferences it for the card number, so that flow needs
     * the "bankCard" extra.
     */
    private BankCard bankCard;
    /**
     * The same instance createPresenter returns to the base class, so verification and unbinding
     * go through the presenter the base class manages.
     */
    private PasswordCheckPresenter presenter;
    /**
     * Filled from extras for some types. For other types, resultPwd falls back to the user's name
     * when this is empty.
     */
    private String realName;
    /**
     * Filled from extras for some types. For other types, resultPwd falls back to the user's
     * credential number when this is empty.
     */
    private String idCard;
    /**
     * Read from the "cardNo" extra for every type. It is sent in the refund event and forwarded to
     * NocaretvitlActivity.
     */
    private String cardNum;
    /**
     * Read only for BINDCARETVITL and forwarded unchanged as "from" to BindCaretvitlActivity.
     */
    private String from;
    /**
     * Read from the "authId" extra for SETTHRIDPASSWOR_CHECK and passed to getElecCard. It is
     * separate from authID below.
     */
    private String authId;
    /**
     * Receives results from the worker threads, so UI work runs on the thread that called
     * initData.
     */
    private Handler mHandler;
    /**
     * Set from the auth id in the startVerify callback. Handler case 100 then stores it on the
     * user or forwards it as the "authID" extra.
     */
    private String authID;
    /**
     * Written by the third-party worker thread before it sends message 100, which copies this
     * value into the user.
     */
    private String isActivitied;
    /**
     * Cached account from AccountHelper, replaced when a login event arrives. Many branches call
     * methods on it, so it must not be null.
     */
    private User user;
    /**
     * Written by the worker thread just before it sends message -100, which shows this text as a
     * toast.
     */
    private String errorMsg;

    @Override
    protected PasswordCheckPresenter<PasswordCheckView> createPresenter() {
        // This activity is passed as both constructor arguments. The field keeps the same object
        // so later calls reach the presenter the base class holds.
        presenter = new PasswordCheckPresenterImpl(this,this);
        return presenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.input_pwd_layout;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // The activity is the result listener, so the typed password arrives in resultPwd. This
        // must run before initWidget, which asks the keypad for its view.
        keyListener = new KeyBoardPwdViewImp(this, this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // checkChangePwd returns the entry view, which is added to the bound container. The
        // ButterKnife binding must already be in place here.
        pwdView = keyListener.checkChangePwd(this);
        mLlInputPassword.addView(pwdView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        super.initData();
        // A Handler built with a Callback uses the looper of the thread running initData. Worker
        // threads in binCard and the third-party flow post here, so the screen changes they
        // trigger run on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Dispatch uses only arg1. Codes not listed here are ignored.
                switch (msg.arg1) {
                    // Third-party verification accepted by the backend. If a transaction password
                    // is already set, the user is marked verified with the "00" flags and the new
                    // authID, the cache is saved, refresh events are posted, and MainActivity
                    // opens. Otherwise TxPasswordSettingActivity opens with type SETTHRIDPASSWOR
                    // and authID. Both paths finish this screen.
                    case 100:
                        // getIsSettedPassword is dereferenced, so the cached user must carry this
                        // flag.
                        if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                            user.setIsThirdAuth("00");
                            user.setIsVerifyTrueName("00");
                            user.setIsActivitied(isActivitied);
                            user.setAuthId(authID);
                            // The cache is written before the events are posted, so a subscriber
                            // that reads AccountHelper on delivery sees the new flags.
                            AccountHelper.updateUserCache(user);
                            //账户发生变化   刷新
                            EventBus.getDefault().post(new UserRealNameChangeEvent());///实名认证
                            EventBus.getDefault().post(new UserUpdateSuccessEvent());///实名认证
                            EventBus.getDefault().post(new LoginStatusChangedEvent(user));///实名认证
                            EventBus.getDefault().post(new ThridRealNameEvent());
                            EventBus.getDefault().post(new UserSetTxpasswordChangedEvent());///交易密码
                            Intent intent = new Intent(PasswordALLCheckActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", BusType.SETTHRIDPASSWOR.getCode());
                            bundle.putString("authID", authID);
                            Intent intent = new Intent(PasswordALLCheckActivity.this, TxPasswordSettingActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        PasswordALLCheckActivity.this.finish();
                        break;
                    // The worker thread filled errorMsg from the response, or with a fixed text on
                    // a parse error. The screen stays open.
                    case -100:
                        Toast.makeText(PasswordALLCheckActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                    // Sent by binCard when the bind response code is "04".
                    case 202://打开页面
                        Intent intent = new Intent(PasswordALLCheckActivity.this, MealCardNoInternetActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    // Sent by binCard for code "00". MealCardBindEvent is posted before
                    // VConGetActivity opens with the incidentId and willGo extras.
                    case 300://绑定成功
                        EventBus.getDefault().post(new MealCardBindEvent());
                        intent = new Intent(PasswordALLCheckActivity.this, VConGetActivity.class);
                        intent.putExtra("incidentId", "007");
                        intent.putExtra("willGo", "meal");
                        startActivity(intent);
                        PasswordALLCheckActivity.this.finish();
                        break;
                    // Sent by binCard for any unlisted code and for a response that fails to
                    // parse. The result screen gets flag "com".
                    case 301:
                        intent = new Intent(PasswordALLCheckActivity.this, MealCardBinResultActivity.class);
                        intent.putExtra("flag", "com");
                        startActivity(intent);
                        PasswordALLCheckActivity.this.finish();
                        break;
                    // Sent by binCard for codes "07", "08" or "09". The result screen gets flag
                    // "coms".
                    case 302:
                        intent = new Intent(PasswordALLCheckActivity.this, MealCardBinResultActivity.class);
                        intent.putExtra("flag","coms");
                        startActivity(intent);
                        PasswordALLCheckActivity.this.finish();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well. That method is
                // not overridden here, so it does nothing.
                return false;
            }
        });
        // The user is loaded before the branches below, because the ZhongBai, third-party and
        // fallback paths in resultPwd and onSuccess read it.
        user = AccountHelper.getUser();
        Bundle bundle = getIntent().getExtras();
        // The extras must be present. getInt yields 0 when "type" is missing, and such a value
        // reaches onSuccess's final fallback branch.
        type = bundle.getInt("type");
        cardNum = bundle.getString("cardNo");
        // Each branch sets a title with a back arrow that finishes the screen, and reads only the
        // extras its flow needs. MODIFY_TX_PASSWORD reads none, and unlisted types get no title
        // here.
        if (BusType.BIND_CARD.getCode() == type) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("绑定银行卡")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            // Only the name is passed in. resultPwd later fills idCard from the cached user
            // because this type is not REAL_NAME_AUTHEN.
            realName = getIntent().getExtras().getString("realName");
        } else if (BusType.REAL_NAME_AUTHEN.getCode() == type) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("实名认证")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            idCard = getIntent().getExtras().getString("idCard");
            realName = getIntent().getExtras().getString("realName");
        } else if (BusType.UN_BIND_CARD.getCode() == type) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("解绑银行卡")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            // Deserialized as is. onSuccess calls getCardNo on it, so a missing extra would break
            // unbinding.
            bankCard = (BankCard) getIntent().getExtras().getSerializable("bankCard");
        } else if (BusType.MODIFY_TX_PASSWORD.getCode() == type) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("修改交易密码")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

        } else if (BusType.BINDCARETVITL.getCode() == type) {
            from = getIntent().getStringExtra("from");

            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("绑定医保卡")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

        } else if (BusType.UNBINDCARETVITL.getCode() == type) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("解绑医保卡")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

        } else if (BusType.REALNAME_THRID.getCode() == type) {//第三方实名认证
            idCard = getIntent().getExtras().getString("idCard");
            realName = getIntent().getExtras().getString("realName");
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("实名认证")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else if (BusType.SETTHRIDPASSWOR_CHECK.getCode() == type) {//实名认证处理之后密码校验，跳转

            // The key here is "authId". The extra handed to TxPasswordSettingActivity in handler
            // case 100 uses "authID".
            authId= bundle.getString("authId");
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("校验密码")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else if (BusType.ZHONGBAICHECK.getCode() == type) {//中拜校验密码
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("校验密码")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else if (BusType.MEALCARD.getCode() == type) {//餐卡校验密码
            mealcardNo = bundle.getString("mealcardNo");
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("校验密码")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else if (BusType.REFONDLIBRARY.getCode() == type){
            new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("读者证退办")
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Replaces the cached user and reruns initData. That also creates a new Handler, re-reads the
     * extras and builds the title again.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        initData();
    }

    /**
     * Keypad callback with the plain password. Only the encrypted form is placed in the request;
     * the plain value is never stored or sent.
     */
    @Override
    public void resultPwd(String pwd) {
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB";
        String pwds = EnUtils.encrypt(pwd, publicKey);
        VerifyTxPasswordReqBean reqBean = new VerifyTxPasswordReqBean();
        // For REAL_NAME_AUTHEN, the name and ID from the extras are sent as they are, even if
        // empty. For other types, empty values are replaced from the user and written back to the
        // fields. For example, BIND_CARD with an empty realName sends user.getName(), and
        // onSuccess then forwards that name to BindCardActivity.
        if (BusType.REAL_NAME_AUTHEN.getCode() == type){
            reqBean.setRealName(realName);
            reqBean.setCredNo(idCard);
        }else {
            if(TextUtils.isEmpty(realName)){
                realName = user.getName();
            }
            if(TextUtils.isEmpty(idCard)){
                idCard = user.getCredNo();
            }
            reqBean.setRealName(realName);
            reqBean.setCredNo(idCard);
        }
        reqBean.setMerCustNo(user.getMerCustNo());
        reqBean.setPassword(pwds);
        // The result comes back through onSuccess or through showErrorMsg.
        presenter.questCheckPwd(reqBean, "verifyPasswordProcess");
    }

    /**
     * Closing the pad triggers nothing on this screen.
     */
    @Override
    public void OnclonePwdListener() {

    }

    /**
     * The keypad's next signal triggers nothing on this screen.
     */
    @Override
    public void next(boolean isNext) {

    }

    /**
     * Runs after a successful password check. The bundle starts with type, and branches that open
     * a screen pass it on.
     */
    @Override
    public void onSuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        //绑定银行卡
        if (type == BusType.BIND_CARD.getCode()) {
            // The name is added only when non-empty, so BindCardActivity gets no "realName" key
            // otherwise.
            if (!TextUtils.isEmpty(realName)) {
                bundle.putString("realName", realName);
            }
            Intent intent = new Intent(this, BindCardActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (type == BusType.REAL_NAME_AUTHEN.getCode()) {
            bundle.putString("idCard", idCard);
            bundle.putString("realName", realName);
            Intent intent = new Intent(this, RealNameMainActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }else if (type == BusType.REFONDLIBRARY.getCode()) {
            RefundsSuccessEvent event = new RefundsSuccessEvent();
            event.setRefundFlag("10");
            event.setCardNo(cardNum);
            EventBus.getDefault().post(event);
            finish();
        } else if (type == BusType.UN_BIND_CARD.getCode()) {
            // The screen finishes right after the unbind request is sent. It does not wait for
            // onUnbindCardSuccess.
            presenter.unBindCard(user.getMerCustNo(), bankCard.getCardNo(), "unbundCardInfoProcess");
            finish();
        } else if (type == BusType.BINDCARETVITL.getCode()) {
            Intent intent = new Intent(this, BindCaretvitlActivity.class);
            intent.putExtra("from", from);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        } else if (type == BusType.ZHONGBAICHECK.getCode()) {
            // "" opens card adding, "2" opens activation, and "3" or "1" opens the has-card
            // screen. Any other value opens nothing, but the screen still finishes. The value must
            // not be null.
            if (user.getIsActivitied().equals("")) {
                Intent intent = new Intent(this, ZhongBaiAddCardActivity.class);
                startActivity(intent);
            } else if (user.getIsActivitied().equals("2")) {
                //未激活
                Intent intent = new Intent(this, ZhongBaiActiveActivity.class);
                startActivity(intent);
            } else if (user.getIsActivitied().equals("3")||user.getIsActivitied().equals("1") ) {
                Intent intent = new Intent(this, ZhongBaiHasCardActivity.class);
                startActivity(intent);
            }

            finish();

        } else if (type == BusType.UNBINDCARETVITL.getCode()) {
            // A BindCaretvitlActivity instance is posted as the event, then NocaretvitlActivity
            // opens with cardNum added to the bundle.
            EventBus.getDefault().post(new BindCaretvitlActivity());
            bundle.putString("cardNum", cardNum);
            Intent intent = new Intent(this, NocaretvitlActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        } else if (type == BusType.MEALCARD.getCode()) {
                // binCard only starts a thread. This screen finishes at once, and the bind result
                // later arrives on mHandler, which opens the follow-up screen.
                binCard(mealcardNo);
             finish();
        } else if (type == BusType.SETTHRIDPASSWOR_CHECK.getCode()) {//校验交易密码处理是否成功到电子牌
            // The callback shows the SDK message only when resultCode is 4098. It finishes the
            // screen for every code.
            VerifiedSDK.getInstance().getElecCard(this, authId, new VerifiedSDK.GetElecCardCallback() {
                @Override
                public void getElecCardResult(int resultCode, String message) {
                    if (resultCode == 4098) {
                        LogUtil.log("===========", "hello world,==========================");
                        Toast.makeText(PasswordALLCheckActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    PasswordALLCheckActivity.this.finish();
                }
            });
        } else if (type == BusType.REALNAME_THRID.getCode()) {
            // The verification is started with the cached user's customer number, mobile, name and
            // credential number.
            VerifiedSDK.getInstance().startVerify(this, user.getMerCustNo(), user.getMobile(), user.getName(), user.getCredNo(), new VerifiedSDK.StartVerifyCallback() {
                @Override
                public void getVerifyResult(int resultCode, final String phone, final String credNo, final String verifyAuthId, String errorText) {
                    // 4097 stores the returned auth id and starts a backend call on a new thread.
                    // 4098 shows the SDK's error text. Every code then finishes the screen
                    // straight away, while the thread's result still arrives through mHandler.
                    if (resultCode == 4097) {
                        authID = verifyAuthId;
                        final CaretVitlImpl caretVitl = new CaretVitlImpl();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The network call runs off the main thread, and its response is
                                // parsed as JSON.
                                String response = caretVitl.tTrealAuthentificationProcess(PasswordALLCheckActivity.this, user.getMerCustNo(), phone, "0", credNo, verifyAuthId, "01",
                                        user.getMerCustNo());
                                try {
                                    // A JSONException here is reported to the handler as -100.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("errorCode");
                                    Message message = new Message();
                                    // For "0000", isActivitied is read from the response and code
                                    // 100 is sent. For any other code, the response's errorMsg is
                                    // kept and -100 is sent. The fields are written before
                                    // sendMessage, so the handler sees them.
                                    if (code.equals("0000")) {
                                        isActivitied = jsonObject.getString("isActivitied");
                                        message.arg1 = 100;
                                    } else {
                                        message.arg1 = -100;
                                        errorMsg = jsonObject.getString("errorMsg");
                                    }
                                    mHandler.sendMessage(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    errorMsg = "实名认证失败";
                                    Message message = new Message();
                                    message.arg1 = -100;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }).start();
                    } else if (resultCode == 4098) {//失败
                        Toast.makeText(PasswordALLCheckActivity.this, errorText, Toast.LENGTH_SHORT).show();
                    }
                    PasswordALLCheckActivity.this.finish();
                }
            });
        } else {
            // Covers MODIFY_TX_PASSWORD and any type not listed above. STAT_PAY 6 opens the
            // recharge-success screen and 7 the withdraw-success screen. Other values only close
            // this screen.
            if (Constant.STAT_PAY == 6) {
                startActivity(new Intent(this, ChangeRechargeSuccessActivity.class));
            } else if (Constant.STAT_PAY == 7) {
                startActivity(new Intent(this, ChangeWithdrawSuccessActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onUnbindCardSuccess() {
        showToast(this, "解绑成功");
        EventBus.getDefault().post(new BankCardChangedEvent());
        ActivityUtils.launchActivity(this, BankCardsActivity.class);
        finish();
    }

    /**
     * 绑定餐卡接口
     *
     * @param mealcardNo
     */
    public void binCard(final String mealcardNo) {
        final MealCardImpl mealCard = new MealCardImpl(this);
        final User user = AccountHelper.getUser();
        // One Message is created here, filled inside the thread, and sent exactly once.
        final Message mes = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = mealCard.mealCardBindProcess(user.getMerCustNo(), mealcardNo);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "code" is missing, so such a response takes the 301
                    // path in the catch block.
                    String code = jsonObject.getString("code");
                    if (code.equals("00")) {
                        mes.arg1 = 300;
                    }else if("04".equals(code)){
                        mes.arg1 = 202;
                    }else if("07".equals(code)||"08".equals(code)||"09".equals(code)){
                        mes.arg1 = 302;
                    }else{
                        mes.arg1 = 301;
                        mes.obj = jsonObject.getString("msg");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mes.arg1 = 301;
                }
                // Reached on every path, including the parse failure, so the handler always gets
                // one message.
                mHandler.sendMessage(mes);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The keypad is hidden before the base class tears the activity down.
        keyListener.hide();
        super.onDestroy();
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
        // These five codes send the user to login. Any other code shows the retry/forgot-password
        // dialog. In both cases the typed password is cleared and the server message is toasted.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012")||code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }else{
           creatDia("交易密码错误,请重试","");
        }
        // The null check only guards the call; keyListener is created in initWindow.
        if (keyListener != null) {
            keyListener.cleanPwd();
        }
        showToast(this, errorMsg);
    }

    @Override
    @OnClick({R.id.vnb_titlebar_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
        }
    }

    /**
     * Builds a non-cancelable dialog from dialog_meal. Both text lines are grey, with a larger
     * title. The OK button becomes "forgot password": it opens PasswordForgetMainActivity and
     * closes this screen. The cancel text becomes "retry": it only dismisses, so the user can type
     * again on the cleared keypad.
     */
    public void creatDia(String title ,String mobile){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog is shown first and then filled in. The views are found on the inflated
        // layout, which is the dialog's content.
        dialog.show();
        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);
        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.color_999999));
        te.setText(mobile);
        te.setTextColor(getResources().getColor(R.color.color_999999));
        dialog_btn_OK.setText("忘记密码");
        cancle.setText("重试");
        // The dialog is dismissed before the activity finishes, so it is closed before the window
        // goes away.
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(PasswordALLCheckActivity.this,PasswordForgetMainActivity.class);
                startActivity(intent);
                PasswordALLCheckActivity.this.finish();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
