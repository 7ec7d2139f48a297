/*
 * Shows a recharge result screen with the amount taken from the "amt" extra. The back control and
 * the next button both simply close it.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;

public class MEalCardTimeoutActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.targetFee)
    TextView targetFee;
    @Bind(R.id.nextTodo)
    Button nextTodo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcard_timeout);
        ButterKnife.bind(this);
        // Hiding the close control leaves back as the only action in the title bar.
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("充值结果");
        // When "amt" is missing or empty, the label keeps its layout default. Otherwise the yuan
        // sign is prepended, so "12.50" shows as "¥12.50".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("amt"))){
            targetFee.setText("¥"+getIntent().getStringExtra("amt"));
        }
    }

    @OnClick({R.id.title_rl_back, R.id.nextTodo})
    public void onViewClicked(View view) {
        // Both ids lead to finish(), so the id only matters if one of the branches changes.
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.nextTodo:
                finish();
                break;
        }
    }
}
