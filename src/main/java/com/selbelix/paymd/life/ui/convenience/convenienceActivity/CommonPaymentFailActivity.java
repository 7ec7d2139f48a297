/*
 * Failure screen for a life payment that only offers a way out: both the title-bar back icon and
 * the back button call finish. It has no presenter, so createPresenter returns null.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 生活缴费失败。
 */
public class CommonPaymentFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common_payment_fail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("缴费结果").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.btn_payment_fail_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any registered click, whichever view it comes from, just closes the screen.
        finish();
    }
}
