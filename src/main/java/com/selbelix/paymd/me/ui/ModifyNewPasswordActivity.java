/*
 * Changes the cached user's login password, or sets a first one. When havePassword is "00", the
 * old, new and confirm values go to the presenter's updateUser under "modifyUserInfoProcess".
 * Otherwise setFirstPassword checks the two new fields locally and calls
 * LoginThirdImpl.updatePasswordThirdProcess on a background thread. On success it marks the cached
 * user as "00" and broadcasts LoginStatusChangedEvent. The oldPassword value read in initData
 * decides both whether the old-password field is shown and which old password is sent.
 */
package com.selbelix.paymd.me.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.view.ModifyNewPasswordView;
import com.selbelix.paymd.me.model.loginThird.LoginThirdImpl;
import com.selbelix.paymd.me.presenter.ModifyNewPasswordPresenter;
import com.selbelix.paymd.me.presenter.impl.ModifyNewPasswordPresenterImpl;
import com.selbelix.paymd.utils.AMUtils;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码页面2（设置新密码）。The old password comes as extra "oldPassword" from the check
 * step; started without it (from the settings screen) the old password is typed here, unless the
 * account has none (havePassword not "00", a third-party login): then its first one is set.
 */
public class ModifyNewPasswordActivity extends BaseActivity<ModifyNewPasswordView, ModifyNewPasswordPresenter<ModifyNewPasswordView>> implements ModifyNewPasswordView, View.OnClickListener {
    private EditText oldPasswordEt;
    private EditText newPasswordEt;
    private EditText confirmPasswordEt;
    private ModifyNewPasswordPresenter<ModifyNewPasswordView> modifyNewPasswordPresenter;
    /**
     * Null or empty when the screen starts without the "oldPassword" extra; the typed field is
     * used instead.
     */
    private String oldPassword;

    @Override
    protected ModifyNewPasswordPresenter<ModifyNewPasswordView> createPresenter() {
        modifyNewPasswordPresenter = new ModifyNewPasswordPresenterImpl(this, this);
        return modifyNewPasswordPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_modify_new_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("修改登录密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        oldPasswordEt = (EditText) findViewById(R.id.et_modify_old_password);
        newPasswordEt = (EditText) findViewById(R.id.et_modify_new_password);
        confirmPasswordEt = (EditText) findViewById(R.id.et_modify_confirm_password);
        findViewById(R.id.btn_modify_finish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        oldPassword = getIntent().getStringExtra("oldPassword");
        // The field is visible only when no old password arrived and the user already has one.
        // Extra present: GONE. Extra absent with havePassword "00": VISIBLE. Extra absent with any
        // other value: GONE, because setFirstPassword needs no old password.
        oldPasswordEt.setVisibility(TextUtils.isEmpty(oldPassword) && "00".equals(AccountHelper.getUser().getHavePassword()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_modify_finish:
                // havePassword is read at click time; any value other than "00", null included,
                // takes the first-password branch.
                User user = AccountHelper.getUser();
                if (!"00".equals(user.getHavePassword())) {
                    setFirstPassword(user);
                    // The break ends the switch, so no updateUser request is built for an account
                    // without a password.
                    break;
                }
                UpdateUserInfoReqBean reqBean = new UpdateUserInfoReqBean();
                reqBean.setMerCustNo(user.getMerCustNo());
                // The extra from the check step wins; the field is read only when the extra is
                // null or empty.
                reqBean.setOldPassword(TextUtils.isEmpty(oldPassword) ? oldPasswordEt.getText().toString().trim() : oldPassword);
                reqBean.setNewPassword(newPasswordEt.getText().toString().trim());
                // On this path the confirm value goes to the server with the new one, with no
                // local match or format check, unlike setFirstPassword.
                reqBean.setConfirmPassword(confirmPasswordEt.getText().toString().trim());
                modifyNewPasswordPresenter.updateUser(reqBean, "modifyUserInfoProcess");
                break;
        }
    }

    /** Sets the first login password of an account that has none, through updatePasswordThirdProcess. */
    private void setFirstPassword(final User user) {
        // Declared final so the background Runnable can capture it.
        final String password = newPasswordEt.getText().toString().trim();
        // Checks run in order, mismatch first and then format via AMUtils.isMatchLoginPassword;
        // either failure shows a toast and sends nothing.
        if (!password.equals(confirmPasswordEt.getText().toString().trim())) {
            showToast(this, ErrorEvent.PASSWORD_IS_NOT_EQUAL_REPASSWORD.getErrorMsg());
        } else if (!AMUtils.isMatchLoginPassword(password)) {
            showToast(this, ErrorEvent.LOGIN_PASSWORD_IS_NOT_RIGHT_FOMAT.getErrorMsg());
        } else {
            showProgress();
            // The request runs off the main thread; runOnUiThread brings the reply back because
            // handling it touches the dialog, toasts and finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String reply = new LoginThirdImpl(ModifyNewPasswordActivity.this).updatePasswordThirdProcess(user.getMerCustNo(), password);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            try {
                                // A resultType of "E" shows the server's errorMsg and leaves the
                                // cache untouched. Unparseable text or a missing key throws
                                // JSONException and shows LOAD_MSG_FAIL instead.
                                JSONObject json = new JSONObject(reply);
                                if ("E".equals(json.getString("resultType"))) {
                                    showToast(ModifyNewPasswordActivity.this, json.getString("errorMsg"));
                                    return;
                                }
                                // Marking "00" locally means later visits take the change-password
                                // path without refetching the user; the cache write and event pass
                                // the change to other screens.
                                user.setHavePassword("00");
                                AccountHelper.updateUserCache(user);
                                EventBus.getDefault().post(new LoginStatusChangedEvent(user));
                                showToast(ModifyNewPasswordActivity.this, "登录密码设置成功");
                                finish();
                            } catch (JSONException e) {
                                showToast(ModifyNewPasswordActivity.this, ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void updateUserSuccess() {
        showToast(this, "登录密码修改成功");
        finish();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // 这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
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
