/*
 * Shows a purchase result screen. onCreate inflates the layout, binds the views, sets a fixed
 * title, hides the close button, and fills in the goods name, phone number and fee from the
 * starting Intent's string extras. The "type" extra is kept and passed on when the user opens
 * HowtoChangeActivity. The back view and the nextTodo button both finish the screen. onResume and
 * onPause report the activity to MobclickAgent.
 */
package com.selbelix.paymd.life.ui.convenience.viedoVip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;

public class VideoVIPSucess extends AppCompatActivity {
    /**
     * Holds the "type" extra read in onCreate. It is only read when howToChange is clicked, so it
     * is null there if the caller left the extra out.
     */
    private String videoSiteId;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.howToChange)
    TextView howToChange;
    @Bind(R.id.goodsName)
    TextView goodsName;
    @Bind(R.id.targetFee)
    TextView targetFee;
    @Bind(R.id.phoneNo)
    TextView phoneNo;
    @Bind(R.id.nextTodo)
    Button nextTodo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosucess);
        // This must come after setContentView, because the views are looked up in the inflated
        // layout; until binding runs, the annotated fields are null.
        ButterKnife.bind(VideoVIPSucess.this);
        videoSiteId = getIntent().getStringExtra("type");
        titleText.setText("购买结果");
        titleRlClose.setVisibility(View.GONE);
        // A missing extra gives null, which TextView shows as empty text.
        String title = getIntent().getStringExtra("title");
        goodsName.setText(title);
        String mobileNo = getIntent().getStringExtra("mobileNo");
        String targetFee1 = getIntent().getStringExtra("targetFee");
        phoneNo.setText(mobileNo);
        targetFee.setText(targetFee1);
    }


    @OnClick({R.id.nextTodo, R.id.howToChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextTodo:
                finish();
                break;
            case R.id.howToChange:
                Intent intent = new Intent(VideoVIPSucess.this, HowtoChangeActivity.class);
                intent.putExtra("type", videoSiteId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(VideoVIPSucess.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(VideoVIPSucess.this);
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }
}
