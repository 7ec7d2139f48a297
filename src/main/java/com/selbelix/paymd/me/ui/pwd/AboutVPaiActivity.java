/*
 * The About page shows the app's version name next to its brand name. Two entries open
 * VPaiVersionActivity, and the extras tell that screen what to show. The "text" extra carries the
 * page title and the "flag" extra carries the content choice. All clicks, including the title
 * bar's back image, go through one onClick that switches on the view id.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.me.ui.pwd.aboutvpai.VPaiVersionActivity;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 关于V派：当前版本，版本信息（flag "0"，进入版本介绍）和用户协议（flag "1"）。
 */
public class AboutVPaiActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about_vpai;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("关于V派").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        ((TextView) findViewById(R.id.tv_about_version)).setText("V派 " + DevicedUtil.getVersionName(this));
        findViewById(R.id.tv_about_version_info).setOnClickListener(this);
        findViewById(R.id.tv_about_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // This is the id of the title bar's left image, which TitleBuilder wires to this
            // listener.
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.tv_about_version_info:
                // The "text" extra is the target's title and "flag" selects its content. The
                // target reads both by these exact keys.
                intent = new Intent(this, VPaiVersionActivity.class);
                intent.putExtra("text", "版本介绍");
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.tv_about_agreement:
                intent = new Intent(this, VPaiVersionActivity.class);
                intent.putExtra("text", "用户协议");
                intent.putExtra("flag", "1");
                startActivity(intent);
                // Ids not listed here are ignored, since the switch has no default case.
                break;
        }
    }
}
