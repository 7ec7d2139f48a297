/*
 * Shows the cached user's mobile number and starts the change-number flow. The number is masked
 * only when it has exactly 11 characters. The change button passes the number on to
 * ChangePhoneActivity. There is no presenter, so initData and onClick hold all the logic.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 当前手机号：显示绑定的手机号（中间四位隐藏），“更换手机号”进入 ChangePhoneActivity。
 */
public class CurrentPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in initData and forwarded as extra "mobile"; it is null when the cached user has
     * no number.
     */
    private String mobile;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_current_phone;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("更换手机号").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.btn_current_phone_change).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mobile = AccountHelper.getUser().getMobile();
        TextView phoneTv = (TextView) findViewById(R.id.tv_current_phone);
        // Masking example: "13812345678" keeps substring(0,3) "138" and substring(7,11) "5678",
        // giving "138****5678". Any other length is shown whole and null is shown as empty, so
        // substring never runs out of range.
        if (mobile != null && mobile.length() == 11) {
            phoneTv.setText("当前绑定手机号：" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        } else {
            phoneTv.setText("当前绑定手机号：" + (mobile == null ? "" : mobile));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_current_phone_change:
                Intent intent = new Intent(this, ChangePhoneActivity.class);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                // Finishing after the start removes this page, so going back from the change
                // screen does not return here.
                finish();
                break;
        }
    }
}
