/*
 * Shown by the record list when the server returns code "04". It hides the close button and sets
 * the title; both a tap on the back title view and the hardware back key start MainActivity and
 * finish this screen.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.main.MainActivity;

public class MealCardNoInternetActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcard_nointernet);
        ButterKnife.bind(this);

        titleRlClose.setVisibility(View.GONE);
        titleText.setText("智慧餐厅");

    }


    @OnClick({R.id.title_rl_back})
    public void onViewClicked() {
        // Going back always opens MainActivity rather than returning to the screen that started
        // this one.
        Intent in =new Intent(MealCardNoInternetActivity.this, MainActivity.class);
        startActivity(in);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in =new Intent(MealCardNoInternetActivity.this, MainActivity.class);
            startActivity(in);
            finish();
        }
        // The key event still reaches super.onKeyDown, so default back handling runs after finish
        // as well.
        return super.onKeyDown(keyCode, event);
    }
}
