/*
 * A notice page shown when no school card was found. The title is the school's name, chosen from
 * the type in the "bundle" extra. Both the back image and the retry button close the page.
 */
package com.selbelix.paymd.schoolCard;

import android.os.Bundle;
import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 未查询到校园卡：extra "bundle" {type: SchoolType}; 重新输入回到查询页。
 */
public class SchoolCardBindFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_school_card_bind_fail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle, or any type other than WF_YZ's, shows WF_ZX's name.
        String schoolName = bundle != null && bundle.getInt("type") == SchoolType.WF_YZ.getSchoolType()
                ? SchoolType.WF_YZ.getSchoolName() : SchoolType.WF_ZX.getSchoolName();
        new TitleBuilder(this).setTitleText(schoolName).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.btn_school_bind_fail_retry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the page, which brings back the screen beneath it.
        finish();
    }
}
