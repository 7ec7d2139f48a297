/*
 * Shows the outcome of a bus card refund. The screen reads the refund method, amount and card tail
 * digits from the launching intent and writes a message saying where the money goes and how long
 * it should take. The back control only closes the screen. The OK button opens
 * BusCardCreateActivity and then closes this one. Pause and resume are reported to the Umeng
 * analytics agent.
 */
package com.selbelix.paymd.bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;

public class BackResultActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.iv_status)
    ImageView iv_status;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_txt)
    TextView tv_txt;
    @Bind(R.id.bt_ok)
    Button bt_ok;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardbackresult);
        // This must follow setContentView so the binder can find the views by id.
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("退卡结果");
        String method = getIntent().getStringExtra("method");
        String fee = getIntent().getStringExtra("fee");
        String number = getIntent().getStringExtra("number");
        // Only the literal "ali" selects the Alipay message with its 1-3 working day estimate. Any
        // other value produces the bank card message, which shows the number extra as the card's
        // tail digits.
        if (method.equals("ali")) {
            tv_txt.setText("¥" + fee + "退至支付宝\n预计1-3个工作日内到账");
        } else {
            tv_txt.setText("¥" + fee + "退至尾号(" + number + ")的银行卡\n预计7个工作日内到账");
        }
    }

    @OnClick({R.id.title_rl_back, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.bt_ok:
                // Starts card creation and then finishes, so this result screen is not left on the
                // back stack.
                startActivity(new Intent(this, BusCardCreateActivity.class));
                finish();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
