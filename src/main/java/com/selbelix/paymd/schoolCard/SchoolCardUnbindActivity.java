/*
 * The school-card home page for a user with no bound card. The school is read from the "bundle"
 * extra, and the charge and payment buttons pass that school and a SchoolBindType to
 * SchoolCardBindActivity. The payment button is shown only for WF_YZ.
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.constant.SchoolBindType;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 未绑定校园卡时的校园卡首页：extra "bundle" {type: SchoolType}。充值或缴费（缴费只有潍坊一中）先到
 * SchoolCardBindActivity 输入身份证号查卡。
 */
public class SchoolCardUnbindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initWidget and read later by toBind, so clicks always use the school shown in the
     * title.
     */
    private SchoolType schoolType;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_school_card_unbind;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle, or any type other than WF_YZ's, falls back to WF_ZX.
        schoolType = bundle != null && bundle.getInt("type") == SchoolType.WF_YZ.getSchoolType() ? SchoolType.WF_YZ : SchoolType.WF_ZX;
        new TitleBuilder(this).setTitleText(schoolType.getSchoolName()).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.btn_school_unbind_charge).setOnClickListener(this);
        View paymentBtn = findViewById(R.id.btn_school_unbind_payment);
        paymentBtn.setOnClickListener(this);
        // Hidden with GONE for WF_ZX, so its click case below only fires for WF_YZ.
        paymentBtn.setVisibility(schoolType == SchoolType.WF_YZ ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_school_unbind_charge:
                toBind(SchoolBindType.TO_CHARGE);
                break;
            case R.id.btn_school_unbind_payment:
                toBind(SchoolBindType.TO_PAYMENT);
                break;
        }
    }

    /**
     * Both buttons go to the same lookup screen, and only bindtype tells it what to do after the
     * card is found.
     */
    private void toBind(SchoolBindType bindType) {
        Bundle bundle = new Bundle();
        bundle.putInt("bindtype", bindType.getBindType());
        bundle.putInt("type", schoolType.getSchoolType());
        Intent intent = new Intent(this, SchoolCardBindActivity.class);
        // The values travel inside a nested Bundle under the key "bundle", not as top-level
        // extras, and the receiver must read them the same way.
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
