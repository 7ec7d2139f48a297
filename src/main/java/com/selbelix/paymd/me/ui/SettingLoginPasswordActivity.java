/*
 * Final screen of two SMS-verified flows: registration and login-password reset. initData reads
 * mobile, smsCode and type from the intent. isRegister picks both the title and which
 * RegisterPresenter call the finish button makes. Each success callback shows a toast and returns
 * to LoginActivity.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.me.presenter.RegisterPresenter;
import com.selbelix.paymd.me.presenter.impl.RegisterPresenterImpl;
import com.selbelix.paymd.me.view.RegisterView;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 设置登录密码：注册的最后一步，或忘记密码时重设登录密码。Extras "mobile" and "smsCode" come from
 * the SMS code screen, with its "type" (BusType REGISTER or FORGET_LOGIN_PASSWORD), which tells
 * registration from a reset (a logged-out user keeps its number in the cache, so that cannot).
 */
public class SettingLoginPasswordActivity extends BaseActivity<RegisterView, RegisterPresenter<RegisterView>> implements RegisterView, View.OnClickListener {
    private EditText passwordEt;
    private EditText rePasswordEt;
    private RegisterPresenter<RegisterView> registerPresenter;
    private String mobile;
    private String smsCode;
    /**
     * True only when extra "type" equals BusType.REGISTER's code; a missing extra defaults to -1
     * and selects the reset path.
     */
    private boolean isRegister;

    @Override
    protected RegisterPresenter<RegisterView> createPresenter() {
        registerPresenter = new RegisterPresenterImpl(this, this);
        return registerPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_setting_login_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        passwordEt = (EditText) findViewById(R.id.et_setting_password);
        rePasswordEt = (EditText) findViewById(R.id.et_setting_repassword);
        findViewById(R.id.btn_setting_finish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mobile = getIntent().getStringExtra("mobile");
        smsCode = getIntent().getStringExtra("smsCode");
        isRegister = getIntent().getIntExtra("type", -1) == BusType.REGISTER.getCode();
        // Built in initData, not initWidget, because the title depends on isRegister.
        new TitleBuilder(this).setTitleText(isRegister ? "设置登录密码" : "重置登录密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_setting_finish:
                String password = passwordEt.getText().toString().trim();
                // Both values go to the presenter trimmed, with no local match or format check
                // here.
                String rePassword = rePasswordEt.getText().toString().trim();
                if (isRegister) {
                    registerPresenter.register(mobile, smsCode, password, rePassword, "registerProcess");
                } else {
                    registerPresenter.resetLoginPassword(mobile, smsCode, password, rePassword, "resetLoginPasswordProcess");
                }
                break;
        }
    }

    @Override
    public void showRegisterSuccess() {
        showToast(this, "注册成功，请登录");
        toLogin();
    }

    @Override
    public void showResetLoginPasswordSuccess() {
        showToast(this, "登录密码重置成功，请登录");
        toLogin();
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP closes the screens stacked above an existing LoginActivity in the task, which
        // removes the registration or reset steps.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing also removes this screen when no LoginActivity sits below it.
        finish();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        showToast(this, errorMsg);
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
