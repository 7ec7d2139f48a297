/*
 * Displays one meal card history entry from intent extras: the amount, the time, and a type code
 * mapped to a label. Analytics session tracking follows the pause and resume lifecycle calls.
 */
package com.selbelix.paymd.me.ui.mealcard;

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

public class MealCardHistoryInfoActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.blance)
    TextView blance;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.type)
    TextView type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcardhistoryinfo);
        ButterKnife.bind(this);
        titleText.setText("详情");
        titleRlClose.setVisibility(View.GONE);
        // The amount is shown with a yuan sign prefix, e.g. "8.00" becomes "¥8.00".
        blance.setText("¥"+getIntent().getStringExtra("payAmt"));
        time.setText(getIntent().getStringExtra("time"));
        // Codes "01", "00" and "02" map to consumption, recharge and subsidy. Any other code
        // leaves the label's layout default.
        if(getIntent().getStringExtra("type").equals("01")){
            type.setText("消费");
        }
        if(getIntent().getStringExtra("type").equals("00")){
            type.setText("充值");
        }
        if(getIntent().getStringExtra("type").equals("02")){
            type.setText("补助");
        }

    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

}
