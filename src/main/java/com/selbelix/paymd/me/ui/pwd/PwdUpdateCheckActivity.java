/*
 * First step of changing the trade password: the user types the current password on a custom
 * keypad, and the server checks it before the flow continues. initData adds the keypad's view. The
 * keypad's resultPwd callback encrypts the entry and passes a request built from the logged-in
 * user to the presenter. The presenter answers through onSuccess, which forwards the plain
 * password to PwdUpdateTraneActivity, or through showErrorMsg, which either sends the user to
 * login or offers retry and forgot-password choices. initData uses the keyListener created in
 * initWindow, so initWindow must run first.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dormevex.library.app.keyboardmodle.m.KeyBoardPwdViewImp;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardInterface;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardReusltListener;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.PasswordCheckPresenter;
import com.selbelix.paymd.me.presenter.impl.PasswordCheckPresenterImpl;
import com.selbelix.paymd.me.view.PasswordCheckView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

/**
 * 校验原密码
 */
public class PwdUpdateCheckActivity extends BaseActivity<PasswordCheckView, PasswordCheckPresenter<PasswordCheckView>> implements PasswordCheckView, KeyBoardReusltListener {


    @Bind(R.id.ll_input_password)
    LinearLayout mLlInputPassword;
    /**
     * Keypad controller: it supplies the view added in initData, and cleanPwd empties it after a
     * failed check.
     */
    private KeyBoardInterface keyListener;
    /**
     * The same object that createPresenter returns, kept here so resultPwd can call questCheckPwd.
     */
    private PasswordCheckPresenter presenter;
    /**
     * Kept in plain text only so onSuccess can forward it; every showErrorMsg call resets it to
     * empty.
     */
    private String msgPwd = "";       //存输入的原密码
    /**
     * Source of the getName, getCredNo and getMerCustNo values in the verify request, so it must
     * be non-null when resultPwd runs.
     */
    private User user;

    @Override
    protected PasswordCheckPresenter<PasswordCheckView> createPresenter() {
        // This activity is passed both as the context and as the view that receives onSuccess and
        // showErrorMsg.
        presenter = new PasswordCheckPresenterImpl(this, this);
        return presenter;
    }

    /**
     * EventBus calls this on a login status change; it stores the event's user and reruns
     * initData, which reads the user from AccountHelper again and adds the keypad view to the
     * container again.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.input_pwd_layout;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Created here so that initData can request its view; this activity receives its resultPwd
        // callbacks.
        keyListener = new KeyBoardPwdViewImp(this, this);
        new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("修改交易密码").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
        // This screen asks for updataPwd, while the next two screens ask the same keypad type for
        // updataTranePwd and updataPwdFinish.
        View pwdView = keyListener.updataPwd();
        mLlInputPassword.addView(pwdView);
    }

    /**
     * 密码输入完毕
     */
    @Override
    public void resultPwd(String pwd) {
        // Only the encrypted copy built below goes into the request; the plain text stays on the
        // device for the next screen.
        this.msgPwd = pwd;
        //加密
        String password = EnUtils.encrypt(pwd,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB");
        VerifyTxPasswordReqBean reqBean = new VerifyTxPasswordReqBean();
        reqBean.setRealName(user.getName());
        reqBean.setCredNo(user.getCredNo());
        reqBean.setMerCustNo(user.getMerCustNo());
        reqBean.setPassword(password);
        // The operation name verifyPasswordProcess goes to the presenter along with the request;
        // the reply arrives later through onSuccess or showErrorMsg.
        presenter.questCheckPwd(reqBean, "verifyPasswordProcess");
    }

    @Override
    public void OnclonePwdListener() {

    }

    @Override
    public void next(boolean isNext) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // code must be non-null. Any of these five codes opens login and toasts the server's
        // message; any other code, for example "-1", shows the retry dialog and ignores errorMsg.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
            showToast(this, errorMsg);
        } else {
            creatDia("交易密码错误,请重试", "");
        }
        // Both error paths clear the stored password and the keypad, so the next attempt starts
        // from an empty entry.
        msgPwd = "";
        keyListener.cleanPwd();
    }


    @Override
    public void onSuccess() {
        // The verified current password travels under the "pwd" extra, and the next screen
        // compares new entries against it; finish removes this screen from the back stack.
        Intent intent = new Intent(this, PwdUpdateTraneActivity.class);
        intent.putExtra("pwd", msgPwd);
        startActivity(intent);
        finish();
    }

    @Override
    public void onUnbindCardSuccess() {

    }

    /**
     * Builds a dialog from dialog_meal: the title is shown at 18sp, the OK button is relabelled
     * for a forgotten password and opens PasswordForgetMainActivity before closing this screen,
     * and the cancel text only dismisses the dialog so the user can type again.
     */
    public void creatDia(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        builder.setView(view);
        // Back presses and outside taps cannot close it; only the two buttons do.
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);

        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);

        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);

        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);
        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.color_999999));
        te.setText(message);
        te.setTextColor(getResources().getColor(R.color.color_999999));
        dialog_btn_OK.setText("忘记密码");
        cancle.setText("重试");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(PwdUpdateCheckActivity.this, PasswordForgetMainActivity.class);
                startActivity(intent);
                finish();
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
