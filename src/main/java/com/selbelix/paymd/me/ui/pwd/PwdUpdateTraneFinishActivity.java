/*
 * Last step of changing the trade password: the user types the new password again, and the change
 * is submitted only if it matches the "newPwd" extra. resultPwd only hides the keypad and stores
 * the entry. The next callback from KeyBoardReusltListener then compares the two. On a match it
 * sends the customer number and the current, new and confirmed passwords to the presenter. Results
 * come back through onSuccess and showErrorMsg, which also toasts this screen's own messages with
 * code "-1".
 */
package com.selbelix.paymd.me.ui.pwd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dormevex.library.app.keyboardmodle.m.KeyBoardPwdViewImp;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardInterface;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardReusltListener;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.PwdUpdateTranePresenter;
import com.selbelix.paymd.me.presenter.impl.PwdUpdateTranePresenterImpl;
import com.selbelix.paymd.me.view.PwdUpateTraneView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 新交易密码再确认
 */
public class PwdUpdateTraneFinishActivity extends BaseActivity<PwdUpateTraneView, PwdUpdateTranePresenter<PwdUpateTraneView>> implements PwdUpateTraneView, KeyBoardReusltListener {

    @Bind(R.id.ll_input_password)
    LinearLayout mLlInputPassword;
    private KeyBoardInterface keyListener;
    /**
     * A typed reference to the object from createPresenter, used by next to submit the change.
     */
    private PwdUpdateTranePresenter tranePresenter;
    /**
     * Null until resultPwd runs and reset to empty by showErrorMsg; next compares it with the
     * "newPwd" extra.
     */
    private String confirmPwd;   //存二次输入的密码

    @Override
    protected PwdUpdateTranePresenter<PwdUpateTraneView> createPresenter() {
        tranePresenter = new PwdUpdateTranePresenterImpl(this, this);
        return tranePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.input_pwd_layout;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        new TitleBuilder(this).setTitleText("修改交易密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        keyListener = new KeyBoardPwdViewImp(this, this);
        View pwdView = keyListener.updataPwdFinish();
        mLlInputPassword.addView(pwdView);
    }

    /**
     * 密码输入完毕
     */
    @Override
    public void resultPwd(String pwd) {
        // Submission is left to next; this callback only hides the keypad and records the entry.
        keyListener.hide();
        confirmPwd = pwd;
    }

    @Override
    public void OnclonePwdListener() {

    }

    /**
     * 接口调用
     */
    @Override
    public void next(boolean isNext) {
        // Example: if newPwd is "135790", a confirm entry of "135790" submits, while "135791"
        // clears the keypad and toasts the mismatch through showErrorMsg with "-1", which matches
        // none of the login codes.
        if (!confirmPwd.equals(getIntent().getStringExtra("newPwd"))) {
            keyListener.cleanPwd();
            showErrorMsg("-1", "输入两次交易密码不一致");
        } else {
            // The user is read when the change is submitted, and the plain current and new
            // passwords come straight from the intent extras.
            final User user = AccountHelper.getUser();
            tranePresenter.upddateTranePwd(this, user.getMerCustNo(), getIntent().getStringExtra("pwd"), getIntent().getStringExtra("newPwd"), confirmPwd);
        }
    }

    /**
     * 修改交易密码成功
     */
    @Override
    public void onSuccess() {
        // Uses showErrorMsg with "-1" just to toast the success text, which also empties
        // confirmPwd, then closes the screen.
        showErrorMsg("-1", "交易密码修改成功");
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
        // These five codes also open login; in every case confirmPwd is emptied and errorMsg is
        // toasted.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        confirmPwd = "";
        showToast(this, errorMsg);
    }
}
