/*
 * Lets the current user replace the phone number on their account. The code button asks the
 * presenter to send an SMS code to the typed number; on success a sixty-second countdown locks the
 * button. The next button sends the new number together with the code. On updateUserSuccess the
 * cached user gets the new number, the success screen opens and this screen closes. Errors other
 * than those routed to login cancel the countdown so that a new code can be requested.
 */
package com.selbelix.paymd.me.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.UpdateUserFlag;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.ChangeNewPhonePresenter;
import com.selbelix.paymd.me.presenter.impl.ChangeNewPhonePresenterImpl;
import com.selbelix.paymd.me.view.ChangeNewPhoneView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

/**
 * 更换手机--填写新号码
 */
public class ChangeNewPhoneActivity
        extends BaseActivity<ChangeNewPhoneView, ChangeNewPhonePresenter<ChangeNewPhoneView>>
        implements ChangeNewPhoneView, View.OnClickListener {
    @Bind(R.id.et_change_new_phone)
    EditText changeNewPhoneEt;
    @Bind(R.id.et_change_new_phone_smscode)
    EditText smsCodeEt;
    @Bind(R.id.btn_change_smscode)
    Button changeSmsCodeBtn;

    private CountDownTimer countDownTimer;
    private ChangeNewPhonePresenter changeNewPhonePresenter;
    /**
     * Account whose merCustNo goes into the update request and whose mobile is changed on success;
     * set in initData.
     */
    private User user;

    /**
     * Number read from the input on the most recent click. updateUserSuccess stores this value, so
     * it reflects the field as of the last click before the reply arrives.
     */
    private String mobile;

    @Override
    protected ChangeNewPhonePresenter<ChangeNewPhoneView> createPresenter() {
        changeNewPhonePresenter = new ChangeNewPhonePresenterImpl(this, this);
        return changeNewPhonePresenter;
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        // initData reloads user from AccountHelper, replacing the user taken from the event.
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_change_new_phone;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("更换手机号").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
    }

    @OnClick({R.id.btn_change_new_phone_next, R.id.btn_change_smscode, R.id.vnb_titlebar_iv_left})
    @Override
    public void onClick(View v) {
        // Read on every click, including a click on the back image, before the switch runs.
        mobile = changeNewPhoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_change_smscode:
                SmsCodeReqBean smsCodeReqBean = new SmsCodeReqBean();
                smsCodeReqBean.setMobile(mobile);//新手机号
                smsCodeReqBean.setBusType(5);
                changeNewPhonePresenter.sendSmsComde(smsCodeReqBean, "sendSmsProcess");
                break;
            case R.id.btn_change_new_phone_next://Step1 更换手机号码
                String smsCode = smsCodeEt.getText().toString().trim();
                UpdateUserInfoReqBean reqBean = new UpdateUserInfoReqBean();
                // user must already be set by initData, since its merCustNo is read here.
                reqBean.setMerCustNo(user.getMerCustNo());//商户客户号
                reqBean.setNewMobile(mobile);//新手机号
                reqBean.setFlag(UpdateUserFlag.MOBILE_FLAG.getType());//修改标志
                reqBean.setNewSmsCode(smsCode);//短信验证码
                changeNewPhonePresenter.updateUser(reqBean, "modifyUserInfoProcess");
                break;
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateUserSuccess() {//Step2 更换手机号码成功
        user.setMobile(mobile);
        AccountHelper.updateUserCache(user);

        Bundle bundle = new Bundle();
        bundle.putInt("type", BusType.CHANGE_MOBILE.getCode());
        ActivityUtils.launchActivity(this, SuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void sendSmsCodeSuccess() {
        countDown();
        showToast(this, "发送短信验证码成功");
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
        //这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108")
                || code.equals("161015")
                || code.equals("161012")
                || code.equals("16111")) {
            ActivityUtil.toLogin(this);
            showToast(this, errorMsg);
        } else {
            // Cancelling re-enables the code button at once, so after a failed send or update a
            // new code can be requested without waiting out the timer.
            countCancel();
            showToast(this, errorMsg);
        }
    }

    private void countDown() {
        // Runs sixty seconds in one-second ticks. onTick shows the whole seconds left by integer
        // division (42500 ms shows 42S) and keeps the button disabled until onFinish.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                changeSmsCodeBtn.setText("重新发送" + "(" + second + "S)");
                changeSmsCodeBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                changeSmsCodeBtn.setEnabled(true);
                changeSmsCodeBtn.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    private void countCancel() {
        // The timer exists only after a successful send, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // cancel alone does not run onFinish, so it is called directly to restore the button's
            // text and enabled state.
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so its ticks no longer touch the button once the activity is destroyed.
        countCancel();
    }
}
