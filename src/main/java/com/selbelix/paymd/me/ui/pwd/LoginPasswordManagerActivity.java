/*
 * A menu page for the login password. It has two entries: one opens the screen for changing the
 * password with the old one, the other opens password recovery. The back image and both entries
 * share a single click handler keyed on the view id.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.content.Intent;
import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.me.ui.ForgetPasswordActivty;
import com.selbelix.paymd.me.ui.ModifyOldPasswordActivity;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 登录密码管理：修改登录密码（先校验原密码）或忘记登录密码。
 */
public class LoginPasswordManagerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_password_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("登录密码").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.tv_login_pwd_modify).setOnClickListener(this);
        findViewById(R.id.tv_login_pwd_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.tv_login_pwd_modify:
                // Opens the change flow on top of this page, so finishing that flow returns here.
                startActivity(new Intent(this, ModifyOldPasswordActivity.class));
                break;
            case R.id.tv_login_pwd_forget:
                // The recovery path does not ask for the current password.
                startActivity(new Intent(this, ForgetPasswordActivty.class));
                break;
        }
    }
}
