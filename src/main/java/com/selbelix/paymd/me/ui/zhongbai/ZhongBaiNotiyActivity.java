/*
 * Shows a static notice page with a title bar. onCreate binds the views, hides the close button
 * and sets the title and the right-hand label.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;

public class ZhongBaiNotiyActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbainotiy);
        ButterKnife.bind(this);

        titleRlClose.setVisibility(View.GONE);
        titleText.setText("用户办卡须知");
        titleRight.setText("关闭");
    }

    /**
     * Both ids simply finish the activity, so the right-hand label works as a second back button.
     */
    @OnClick({R.id.title_rl_back, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                finish();
                break;
        }
    }
}
