/*
 * A dead-end page shown when the meal card cannot be bound yet. Its only action is to close
 * itself.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 餐卡申办中或未启用（existStatus 00/30）：暂不能绑定。
 */
public class MealCardHaveNotActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_meal_card_have_not;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title bar's back image shares this activity's click handler with the back button
        // below.
        new TitleBuilder(this).setTitleText("餐卡").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.btn_meal_have_not_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click finishes the page, whichever view sent it, because both registered views
        // lead here.
        finish();
    }
}
