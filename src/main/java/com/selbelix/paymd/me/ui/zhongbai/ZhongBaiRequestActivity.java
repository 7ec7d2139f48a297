/*
 * Screen for applying online. onCreate inflates the layout, binds its views through the generated
 * binder, hides the close button and sets the title text. Clicks on back and next both arrive at
 * onViewClicked, where back finishes the screen. onPause and onResume report the screen's
 * visibility to the Umeng analytics agent.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;

/**
 * 描述：在线办理中柏卡
 */

public class ZhongBaiRequestActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.phoneTV)
    TextView phoneTV;
    @Bind(R.id.sysMessage)
    EditText sysMessage;
    @Bind(R.id.nextTodo)
    TextView nextTodo;
    @Bind(R.id.zhongbaiCode)
    EditText zhongbaiCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbairequest);
        // Must come after setContentView, because the views are looked up in the layout just set;
        // the field uses below rely on it.
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("在线办理");
    }

    @OnClick({R.id.title_rl_back, R.id.nextTodo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call, so the analytics agent times this screen between the two
        // calls.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
