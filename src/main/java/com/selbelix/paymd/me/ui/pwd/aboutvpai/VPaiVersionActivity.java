/*
 * Shows a version page whose body text comes from the intent extra text, with the close button
 * hidden. Tapping the text opens the agreement screen when the extra flag is "1" and the version
 * info screen otherwise; back finishes the activity. onResume and onPause report the screen to
 * Umeng analytics in matching pairs.
 */
package com.selbelix.paymd.me.ui.pwd.aboutvpai;

import android.content.Intent;
import android.os.Bundle;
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
import com.selbelix.paymd.me.ui.AgreementActivity;

public class VPaiVersionActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.textView)
    TextView textView;
    /**
     * Read from the intent in onCreate; it is null when the extra is absent, which leads to the
     * version info branch.
     */
    private String flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpai_version);
        // Must run after setContentView so the bound views exist for the lines below.
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("版本信息");
        textView.setText(getIntent().getStringExtra("text"));
        flag = getIntent().getStringExtra("flag");
    }

    @OnClick({R.id.textView, R.id.title_rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView:
                // Calling equals on the literal keeps a missing flag from throwing.
                if ("1".equals(flag)) {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, VPAIVersionInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.title_rl_back:
                finish();
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Umeng pairs this call with the onResume report to mark the end of the visit to this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
