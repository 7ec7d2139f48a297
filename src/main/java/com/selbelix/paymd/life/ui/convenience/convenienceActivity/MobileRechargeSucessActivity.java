/*
 * Displays the outcome of a mobile top-up from intent extras: the phone number and the amount
 * padded to two decimals. For a data top-up (flag "flux") it also shows the data package text. The
 * nextTodo button leaves for the convenience home screen, while back simply closes this screen.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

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
import com.selbelix.paymd.life.ui.convenience.ConvenienceHomeActivity;
import com.selbelix.paymd.widget.LoadingDialog;

public class MobileRechargeSucessActivity extends AppCompatActivity {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.nextTodo)
    Button nextTodo;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.targetFee)
    TextView targetFee;
    @Bind(R.id.phoneNo)
    TextView phoneNo;
    @Bind(R.id.flux)
    TextView flux;
    @Bind(R.id.rl_flux)
    RelativeLayout rlFlux;
    /**
     * Intent extra read at creation; "flux" selects the data top-up layout, and any other value,
     * including a missing one, selects the plain amount layout.
     */
    private String flag;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobilesucess);
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        titleText.setText("充值结果");
        titleRlClose.setVisibility(View.GONE);
        // initData depends on flag having been read just above.
        initData();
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

    private void initData() {
        String mobileNo = getIntent().getStringExtra("mobileNo");

        if ("flux".equals(flag)) {
            rlFlux.setVisibility(View.VISIBLE);
            String mobileflowFee = getIntent().getStringExtra("mobileflowFee");
            String relFee = getIntent().getStringExtra("relFee");
            // Pads to two decimals: "30" becomes "30.00", "29.5" becomes "29.50", and "29.55" or
            // longer fractions are left as they are. relFee must be present, as contains is called
            // on it directly.
            if (!relFee.contains(".")) {
                relFee = relFee + ".00";
            } else {
                String[] arr = relFee.split("\\.");
                if (arr[1].length() < 2) {
                    relFee = arr[0] + "." + arr[1] + "0";
                }
            }
            targetFee.setText("¥" + relFee + "元");
            flux.setText(mobileflowFee);
        } else {
            rlFlux.setVisibility(View.GONE);
            String targetFeeT = getIntent().getStringExtra("targetFee");
            // Same padding as for relFee, applied to the targetFee extra, which must be present in
            // this branch.
            if (!targetFeeT.contains(".")) {
                targetFeeT = targetFeeT + ".00";
            } else {
                String[] arr = targetFeeT.split("\\.");
                if (arr[1].length() < 2) {
                    targetFeeT = arr[0] + "." + arr[1] + "0";
                }
            }
            targetFee.setText("¥" + targetFeeT + "元");

        }
        phoneNo.setText(mobileNo);

    }

    @OnClick({R.id.title_rl_back, R.id.nextTodo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextTodo:
                // Opens the convenience home and finishes this screen, so pressing back from home
                // does not return to the result.
                Intent intent=new Intent(this,ConvenienceHomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.title_rl_back:
                finish();
                break;
        }
    }
}
