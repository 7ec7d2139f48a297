/*
 * Shows a meal card bind or operation failure message, chosen by the "flag" extra. Back closes the
 * screen.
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

import com.selbelix.paymd.R;

public class MealCardBinResultActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.text)
    TextView text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binmealcardfail);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("智慧餐厅");
        // "com" selects the operation failure text and "coms" selects the already-bound-elsewhere
        // text. Any other flag, or a missing one, leaves the layout's default text. Calling equals
        // on the constant keeps a null flag harmless.
        String flag = getIntent().getStringExtra("flag");
        if("com".equals(flag)){
            //操作餐卡失败
            text.setText("操作餐卡失败,请前往餐卡管理处处理");
        }
        if("coms".equals(flag)){
            //餐卡已在其他渠道绑定
            text.setText("餐卡绑定失败，此餐卡已在其他渠道绑定，如有疑问请联系客服");
        }
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }
}
