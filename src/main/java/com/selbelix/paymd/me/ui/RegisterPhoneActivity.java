/*
 * Takes a mobile number for registration and passes it to the presenter when next is pressed. The
 * showTipDialog callback shows the number captured at that press in a confirmation dialog, and
 * confirming sends an SMS request with business type 0. On sendSmsCodeSuccess the number is saved
 * into the cached user, the SMS code screen opens with the REGISTER type, and this screen closes.
 */
package com.selbelix.paymd.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.RegisterPhonePresenter;
import com.selbelix.paymd.me.presenter.impl.RegisterPhonePresenterImpl;
import com.selbelix.paymd.me.view.RegisterPhoneView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

public class RegisterPhoneActivity extends BaseActivity<RegisterPhoneView, RegisterPhonePresenter<RegisterPhoneView>> implements RegisterPhoneView, View.OnClickListener{
    @Bind(R.id.btn_register_phone_next)
    Button nextBtn;

    @Bind(R.id.et_register_phone)
    EditText phoneEt;

    private RegisterPhonePresenter registerPhonePresenter;

    private User user;

    /**
     * Captured when next is pressed; showTipDialog and sendSmsCodeSuccess use this copy, so edits
     * made after pressing next are not sent.
     */
    private String mobile;

    @Override
    protected RegisterPhonePresenter<RegisterPhoneView> createPresenter() {
        registerPhonePresenter = new RegisterPhonePresenterImpl(this,this);
        return registerPhonePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_register_sendsms;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(RegisterPhoneActivity.this).setTitleText(R.string.tv_me_login_register).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();

        // Must leave user non-null, since sendSmsCodeSuccess writes the mobile into it.
        user = AccountHelper.getUser();

    }

    @OnClick(R.id.btn_register_phone_next)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_register_phone_next:
                mobile = phoneEt.getText().toString().trim();
                registerPhonePresenter.showTipDialog(mobile);
                break;
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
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
        // Only the listed codes open the login screen; the toast is shown in every case, and code
        // must be non-null.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")){//登录已失效
            ActivityUtil.toLogin(this);
        }
        showToast(this,errorMsg);
    }

    @Override
    public void showTipDialog() {
        DialogHelper.getDailogTextViewNOTitle(this, "我们将发送短信验证码至：", mobile, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built only when the user confirms the dialog, using the mobile captured at the
                // last next press.
                SmsCodeReqBean smsCodeReqBean = new SmsCodeReqBean();
                smsCodeReqBean.setMobile(mobile);
                smsCodeReqBean.setBusType(0);
                registerPhonePresenter.sendSmsComde(smsCodeReqBean,"sendSmsProcess");
            }
        });
    }

    @Override
    public void sendSmsCodeSuccess() {
        // The cached user is updated before the next screen opens, so code that reads
        // AccountHelper afterwards sees the new number.
        user.setMobile(mobile);
        AccountHelper.updateUserCache(user);
        Bundle bundle = new Bundle();
        bundle.putInt("type", BusType.REGISTER.getCode());
        ActivityUtils.launchActivity(this,VeritySmscodeActivity.class,bundle);
        finish();
    }
}
