/*
 * Collects a mobile number and asks the presenter to send a forgot-login-password SMS code. On
 * success it opens VeritySmscodeActivity with that number and the business type. The presenter
 * reports back through sendSmsCodeSuccess, showErrorMsg, showProgress and hideProgress. The mobile
 * field carries the number from the click to the success callback.
 */
package com.selbelix.paymd.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.me.presenter.ForgetPasswordPresenter;
import com.selbelix.paymd.me.presenter.impl.ForgetPasswordPresenterImpl;
import com.selbelix.paymd.me.view.ForgetPasswordView;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 忘记登录密码：输入手机号，发送短信验证码（busType 1），然后到验证码页面。
 */
public class ForgetPasswordActivty extends BaseActivity<ForgetPasswordView, ForgetPasswordPresenter<ForgetPasswordView>> implements ForgetPasswordView, View.OnClickListener {
    private EditText mobileEt;
    /**
     * Same object that createPresenter hands to the base class, kept with its concrete type so
     * onClick can call sendSmsComde directly.
     */
    private ForgetPasswordPresenter<ForgetPasswordView> forgetPasswordPresenter;
    /**
     * Captured at click time, so sendSmsCodeSuccess forwards the number the code was sent to even
     * if the field is edited while the request runs.
     */
    private String mobile;

    @Override
    protected ForgetPasswordPresenter<ForgetPasswordView> createPresenter() {
        forgetPasswordPresenter = new ForgetPasswordPresenterImpl(this, this);
        return forgetPasswordPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_forget_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText(R.string.tv_me_forget_password).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        mobileEt = (EditText) findViewById(R.id.et_forget_mobile);
        findViewById(R.id.btn_forget_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_forget_next:
                // Only trimmed, with no local format check, so an empty or malformed number goes
                // to the presenter as typed.
                mobile = mobileEt.getText().toString().trim();
                SmsCodeReqBean reqBean = new SmsCodeReqBean();
                reqBean.setMobile(mobile);
                // busType 1 marks the SMS of a forgotten login password
                reqBean.setBusType(BusType.FORGET_LOGIN_PASSWORD.getCode());
                // "sendSmsProcess" is the process name handed to the presenter with the request
                // bean.
                forgetPasswordPresenter.sendSmsComde(reqBean, "sendSmsProcess");
                break;
        }
    }

    @Override
    public void sendSmsCodeSuccess() {
        Bundle bundle = new Bundle();
        // Stores the same code sent in the request, so the code screen can tell which flow opened
        // it.
        bundle.putInt("type", BusType.FORGET_LOGIN_PASSWORD.getCode());
        bundle.putString("mobile", mobile);
        ActivityUtils.launchActivity(this, VeritySmscodeActivity.class, bundle);
        // Finishing here keeps this screen from staying under the verification screen.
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
