/*
 * Sets a new transaction password through a custom keypad in two passes. resultPwd stores the
 * first entry, switches the keypad to finish mode, then stores the second. next runs on the finish
 * key. If the entries differ it restarts, and if they match it asks the presenter for a session.
 * getSessionSuccess builds a SetTxPwdBean with both entries encrypted and sends it. Success
 * updates the cached user, broadcasts a login-status event and returns to MainActivity. Any error
 * clears both entries through restart.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dormevex.library.app.keyboardmodle.m.KeyBoardPwdViewImp;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardInterface;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardReusltListener;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.SetTxPwdBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.constant.RealNameFlag;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.presenter.TxPasswordPresenter;
import com.selbelix.paymd.me.presenter.impl.TxPasswordPresenterImpl;
import com.selbelix.paymd.me.view.TxPasswordView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置交易密码：输入两次，一致后取安全会话（securityCheckInfoProcess，type 为 extra "type"），再设置
 * （setupPasswordProcess）。Extras: "type" (BusType code), "smsCode", "cardNo" (already encrypted)
 * and "ph" (card phone); missing ones fall back to the cached user's.
 */
public class TxPasswordSettingActivity extends BaseActivity<TxPasswordView, TxPasswordPresenter<TxPasswordView>> implements TxPasswordView, KeyBoardReusltListener {
    /**
     * EnUtils.encrypt uses this key for both password fields before they leave the device.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB";
    private LinearLayout mLlInputPassword;
    private KeyBoardInterface keyListener;
    /**
     * Kept apart from createPresenter's return value so that the callbacks can call it directly.
     */
    private TxPasswordPresenter<TxPasswordView> txPasswordPresenter;
    /**
     * Read from AccountHelper in initData. Every later step takes merCustNo, card data and the
     * name from it.
     */
    private User user;
    /**
     * Defaults to 0 when the starter gave no "type" extra, and is sent to getSession as text, for
     * example "0".
     */
    private int type;
    // 第一次输入的密码；为 null 时处于第一次输入
    private String firstPwd;
    /**
     * The second entry. It stays null until the keypad reports a second complete password.
     */
    private String confirmPwd;

    @Override
    protected TxPasswordPresenter<TxPasswordView> createPresenter() {
        txPasswordPresenter = new TxPasswordPresenterImpl(this, this);
        return txPasswordPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.input_pwd_layout;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        new TitleBuilder(this).setTitleText("设置交易密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The user must be cached before this page opens, since next and getSessionSuccess
        // dereference it without a check.
        user = AccountHelper.getUser();
        type = getIntent().getIntExtra("type", 0);
        mLlInputPassword = (LinearLayout) findViewById(R.id.ll_input_password);
        keyListener = new KeyBoardPwdViewImp(this, this);
        // The keypad view is built in first-entry mode and added to the layout only once.
        mLlInputPassword.addView(keyListener.setTransactionNext());
    }

    @Override
    public void resultPwd(String pwd) {
        if (firstPwd == null) {
            // 第一次输入完成，进入再次输入
            firstPwd = pwd;
            keyListener.cleanPwd();
            // The keypad now expects the confirming entry. A third report before next runs would
            // overwrite confirmPwd.
            keyListener.setTransactionFinish();
        } else {
            confirmPwd = pwd;
        }
    }

    /**
     * 点击完成：两次一致才取会话，否则从第一次输入重来。
     */
    @Override
    public void next(boolean isNext) {
        // Pressing finish with only one entry made does nothing, and no message is shown.
        if (firstPwd == null || confirmPwd == null) {
            return;
        }
        if (!firstPwd.equals(confirmPwd)) {
            showToast(this, "两次输入的交易密码不一致");
            // A mismatch discards both entries, so the user types the password twice again.
            restart();
        } else {
            // The tag "getSession" passes through to the presenter, and the reply comes back
            // through getSessionSuccess or showErrorMsg.
            txPasswordPresenter.getSession(user.getMerCustNo(), String.valueOf(type), "getSession");
        }
    }

    private void restart() {
        firstPwd = null;
        confirmPwd = null;
        keyListener.cleanPwd();
        // cleanPwd and setTransactionNext are called as in initData. Because firstPwd is null
        // again, the next resultPwd counts as a first entry.
        keyListener.setTransactionNext();
    }

    @Override
    public void OnclonePwdListener() {
    }

    @Override
    public void getSessionSuccess() {
        String ph = getIntent().getStringExtra("ph");
        String cardNo = getIntent().getStringExtra("cardNo");
        SetTxPwdBean bean = new SetTxPwdBean();
        bean.setMerCustNo(user.getMerCustNo());
        // Both entries are encrypted separately, even though next already required them to be
        // equal.
        bean.setNewPassword(EnUtils.encrypt(firstPwd, PUBLIC_KEY));
        bean.setConfirmPassword(EnUtils.encrypt(confirmPwd, PUBLIC_KEY));
        // A null or empty "ph" extra falls back to the user's card phone, and "cardNo" is handled
        // the same way below.
        bean.setPayMobile(TextUtils.isEmpty(ph) ? user.getCardPhone() : ph);
        // A null ID number is sent as an empty string instead.
        bean.setCredNo(user.getCredNo() == null ? "" : user.getCredNo());
        bean.setCardNo(TextUtils.isEmpty(cardNo) ? user.getCardNo() : cardNo);
        bean.setRealName(user.getName());
        bean.setRealNameFlag(RealNameFlag.REAL_NAME_CARD.getCode());
        // This is null when the starter passed no "smsCode" extra.
        bean.setSmsCode(getIntent().getStringExtra("smsCode"));
        txPasswordPresenter.txPasswordSetting(bean, "setTxPwd");
    }

    @Override
    public void txPasswordSettingSuccess() {
        // The flag is set before updateUserCache and the event, so both carry the new status.
        user.setIsSettedPassword(IsTxPasswordSetted.ISSETTED.getCode());
        AccountHelper.updateUserCache(user);
        EventBus.getDefault().post(new LoginStatusChangedEvent(user));
        showToast(this, "交易密码设置成功");
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task comes to the front and the screens
        // above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // 这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            // Only these codes send the user to login. The toast and restart below still run for
            // them.
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
        // Every error clears both entries, so a retry starts from the first entry.
        restart();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }
}
