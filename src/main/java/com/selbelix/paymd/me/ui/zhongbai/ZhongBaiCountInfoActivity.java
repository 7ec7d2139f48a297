/*
 * Shows three member point balances that the launching screen passes in as string extras, each
 * followed by "分", under a fixed title with the close button hidden. The back button only finishes
 * the screen, and pause and resume are reported to the analytics agent.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.widget.LoadingDialog;

public class ZhongBaiCountInfoActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    private String payCode;
    private String counts;
    private User user;
    private Handler mHandler;
    protected LoadingDialog mLoadingDialog;
    @Bind(R.id.jialejia)
    TextView jialejia;
    @Bind(R.id.gude)
    TextView gude;
    @Bind(R.id.zhongbai)
    TextView zhongbai;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaicount);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("会员积分");
        // A missing extra comes back as null, and string concatenation then shows "null分" rather
        // than an empty value.
        String jljIntegrate = getIntent().getStringExtra("jljIntegrate");
        String gdIntegrate = getIntent().getStringExtra("gdIntegrate");
        String dsIntegrate = getIntent().getStringExtra("dsIntegrate");
        jialejia.setText(jljIntegrate+"分");
        gude.setText(gdIntegrate+"分");
        zhongbai.setText(dsIntegrate+"分");
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This call is paired with the one in onResume so the analytics library sees each period
        // this screen is in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
