/*
 * Second step of changing the trade password: the user types a new password on the keypad, and it
 * must differ from the current one received in the "pwd" extra. A different entry goes to
 * PwdUpdateTraneFinishActivity with both values after a short delay. An equal entry is rejected
 * with a toast and the keypad is cleared. The title's back image and the back key both lead to a
 * confirmation dialog before the screen closes. No presenter is created, so this screen makes no
 * server call.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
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
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 设置新交易密码
 */
public class PwdUpdateTraneActivity extends BaseActivity implements KeyBoardReusltListener {

    @Bind(R.id.ll_input_password)
    LinearLayout mLlInputPassword;
    /**
     * Created in initData together with the keypad view; resultPwd calls cleanPwd on it after a
     * rejected entry.
     */
    private KeyBoardInterface keyListener;
    /**
     * initData replaces the empty default with getStringExtra("pwd"), which gives null when the
     * extra is absent.
     */
    private String msgPwd = "";       //存原密码
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity; it is used
     * only to delay the move to the next screen.
     */
    private Handler mHandler = new Handler();

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes no server calls, so it supplies no presenter.
        return null;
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
                // The back image leads to the same confirmation as the back key, not straight to
                // finish.
                creatDialog("提示", "确认退出交易密码设置");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog is shown for the back key, which is consumed; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            creatDialog("提示", "确认退出交易密码设置");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        super.initData();
        msgPwd = getIntent().getStringExtra("pwd");
        // Unlike the check screen, which builds its keypad in initWindow, this screen creates it
        // here, just before requesting its view.
        keyListener = new KeyBoardPwdViewImp(this, this);
        View pwdView = keyListener.updataTranePwd();
        mLlInputPassword.addView(pwdView);
    }

    /**
     * 密码输入完毕
     */
    @Override
    public void resultPwd(String pwd) {
        final Intent intent = new Intent(this, PwdUpdateTraneFinishActivity.class);
        // Example: with current "123456", a new entry of "123456" is rejected, while "654321"
        // moves on with both values as extras.
        if (pwd.equals(msgPwd)) {
            showToast(this, "新交易密码不能与旧交易密码一样");
            keyListener.cleanPwd();
        } else {
            intent.putExtra("pwd", msgPwd);
            intent.putExtra("newPwd", pwd);
            // Starts the confirm screen and finishes this one 300 ms later; the keypad is not
            // cleared on this path.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    finish();
                }
            }, 300);
        }
    }

    @Override
    public void OnclonePwdListener() {

    }

    @Override
    public void next(boolean isNext) {

    }

    /**
     * Exit confirmation: cancel only dismisses it, and OK dismisses it and finishes this screen,
     * dropping the entry. Each call builds a new dialog, and because it is not cancelable, back
     * and outside taps leave it open.
     */
    public void creatDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();
        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);

        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);

        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);

        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);
        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        te.setText(message);
        te.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_OK.setText("确定");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }
}
