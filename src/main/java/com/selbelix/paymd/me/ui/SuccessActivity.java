/*
 * Confirmation screen shown after a BusType operation. initData looks up the description for extra
 * "type" to build the title and the "成功" tip. It also decides whether the next button leads to
 * setting a transaction password or back to MainActivity.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.pwd.TxPasswordSettingActivity;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 操作成功：绑卡、实名认证、设置交易密码前的验证或更换手机号成功后显示。Extra "type" is the BusType code;
 * a user with no transaction password yet goes on to set one with the same extras (type, smsCode,
 * ph), every other case returns to the main screen.
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener {
    private int type;
    private boolean toSetTxPassword;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_success;
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", -1);
        String desc = "";
        // Linear search where the first match wins; an unknown or missing type (-1) leaves desc
        // empty, so the tip reads just "成功".
        for (BusType busType : BusType.values()) {
            if (busType.getCode() == type) {
                desc = busType.getDesc();
                break;
            }
        }
        new TitleBuilder(this).setTitleText(desc).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        ((TextView) findViewById(R.id.tv_success_tip)).setText(desc + "成功");
        // After CHANGE_MOBILE this is always false; after any other type it is true only while the
        // cached user has no transaction password.
        toSetTxPassword = type != BusType.CHANGE_MOBILE.getCode() && !AccountHelper.getUser().isSetTxPassword();
        Button nextBtn = (Button) findViewById(R.id.btn_success_next);
        nextBtn.setText(toSetTxPassword ? "设置交易密码" : "完成");
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_success_next:
                if (toSetTxPassword) {
                    // The whole incoming bundle is forwarded, so TxPasswordSettingActivity
                    // receives the extras this screen was given.
                    Bundle bundle = getIntent().getExtras();
                    ActivityUtils.launchActivity(this, TxPasswordSettingActivity.class, bundle);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP returns to an existing MainActivity by closing the screens stacked
                    // on it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Finishing in both branches keeps this screen from being left behind.
                finish();
                break;
        }
    }
}
