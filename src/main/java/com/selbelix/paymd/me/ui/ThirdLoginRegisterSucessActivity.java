/*
 * Shows a confirmation screen after registration. It hides the close control, sets a fixed title
 * and displays the phone number passed in the launching Intent. View fields are filled by the
 * generated ViewBinder during onCreate, and clicks on the back area and the login button both go
 * to one handler.
 */
package com.selbelix.paymd.me.ui;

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

public class ThirdLoginRegisterSucessActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.btn_me_login)
    Button btnMeLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registersuccess);
        // Must run after setContentView so the bound views exist; until then the fields below are
        // null.
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("注册成功");

        // Null when the Intent carries no "phone" extra, in which case the TextView shows empty
        // text.
        String phoneStr = getIntent().getStringExtra("phone");
        phone.setText(phoneStr);
    }


    @OnClick({R.id.title_rl_back, R.id.btn_me_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.btn_me_login:
                break;
        }
    }
}
