/*
 * Shows the outcome of a bus card top-up, as given by the "result" extra from the caller. onCreate
 * chooses one of three layouts: success with the paid fee, failure with a refund notice, or
 * timeout with a pending panel. Both the back view and the OK button close the screen.
 */
package com.selbelix.paymd.bus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;

public class ChargeResultActivity extends AppCompatActivity {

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
    @Bind(R.id.tv_fee)
    TextView tv_fee;
    @Bind(R.id.bt_ok)
    Button bt_ok;
    @Bind(R.id.rl_fee)
    RelativeLayout rl_fee;
    @Bind(R.id.ll_ing)
    LinearLayout ll_ing;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardchargeresult);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("充值结果");
        // The three checks below are independent ifs; a value other than success, failed or
        // timeout leaves the layout as inflated.
        String result = getIntent().getStringExtra("result");
        if (result.equals("success")) {
            ll_ing.setVisibility(View.GONE);
            iv_status.setImageDrawable(getResources().getDrawable(R.drawable.img_buscark_ok));
            // payFee is shown as passed, with only the currency sign prefixed; for example,
            // "12.50" displays as ¥12.50.
            tv_fee.setText("¥" + getIntent().getStringExtra("payFee"));
            tv_status.setText("充值成功");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_txt.setVisibility(View.GONE);
        }
        // Failure hides the pending panel and the fee row and shows the refund text in their
        // place.
        if (result.equals("failed")) {
            ll_ing.setVisibility(View.GONE);
            iv_status.setImageDrawable(getResources().getDrawable(R.drawable.img_buscard_question));
            tv_status.setText("充值失败");
            tv_txt.setText("系统异常,支付金额将会退款到您的支付账号");
            tv_status.setTextColor(getResources().getColor(R.color.text_color_f9a819));
            tv_txt.setVisibility(View.VISIBLE);
            rl_fee.setVisibility(View.GONE);
        }
        // Timeout hides the status icon, the status text and the fee row, leaving the pending
        // panel ll_ing and the expected-arrival text visible.
        if (result.equals("timeout")) {
            tv_txt.setText("预计5分钟内到账，部分订单可能出现延迟");
            tv_txt.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_txt.setVisibility(View.VISIBLE);
            tv_status.setVisibility(View.GONE);
            iv_status.setVisibility(View.GONE);
            rl_fee.setVisibility(View.GONE);
            ll_ing.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_rl_back, R.id.bt_ok})
    public void onViewClicked(View view) {
        // Both ids finish the activity, and no result is set for the caller.
        switch (view.getId()) {
            case R.id.bt_ok:
                finish();
                break;
            case R.id.title_rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent; onResume reports the matching resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
