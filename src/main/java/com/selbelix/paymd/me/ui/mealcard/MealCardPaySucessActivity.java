/*
 * Shows a meal-card payment confirmation screen: ButterKnife binds the layout's views, the amount
 * passed in the starting Intent is displayed, and either the next button or the back area closes
 * the screen.
 */
package com.selbelix.paymd.me.ui.mealcard;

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

import com.selbelix.paymd.R;

public class MealCardPaySucessActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.amt)
    TextView amt;
    @Bind(R.id.next)
    Button next;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcardpaysucess);
        ButterKnife.bind(this);
        // Only the back area is used for leaving, so the close control in the title bar is hidden.
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("智慧餐卡");
        // The amount arrives as text under the "amt" extra and is shown after a ¥ sign, e.g.
        // "12.50" becomes "¥12.50"; a missing extra is concatenated as "null".
        String amts = getIntent().getStringExtra("amt");
        amt.setText("¥"+amts);
    }


    @OnClick({R.id.next, R.id.title_rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                finish();
                break;
            case R.id.title_rl_back:
                finish();
                break;
        }
    }
}
