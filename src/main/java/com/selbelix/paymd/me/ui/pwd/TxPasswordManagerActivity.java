/*
 * A menu page for the transaction password. One entry starts the change flow at
 * PwdUpdateCheckActivity, the other starts recovery at PasswordForgetMainActivity. The back image
 * and both entries share one click handler keyed on the view id.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.content.Intent;
import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 交易密码管理：修改交易密码（先校验原交易密码）或忘记交易密码。
 */
public class TxPasswordManagerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tx_password_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("交易密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.tv_tx_pwd_modify).setOnClickListener(this);
        findViewById(R.id.tv_tx_pwd_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.tv_tx_pwd_modify:
                // Changing starts with a check step rather than going straight to entering a new
                // password.
                startActivity(new Intent(this, PwdUpdateCheckActivity.class));
                break;
            case R.id.tv_tx_pwd_forget:
                // Recovery goes to its own main page, separate from the change flow.
                startActivity(new Intent(this, PasswordForgetMainActivity.class));
                break;
        }
    }
}
