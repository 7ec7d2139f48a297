/*
 * Shows the outcome of a failed housing-fund query: onCreate reads the status extra sent by
 * GjjActivity and picks the message, and both the next button and back close the screen.
 */
package com.selbelix.paymd.life.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;

public class GjjErrorActivity extends AppCompatActivity {

    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.next)
    Button mNext;
    @Bind(R.id.title_rl_close)
    RelativeLayout mTitleClose;
    @Bind(R.id.title_text)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gjj_error);
        ButterKnife.bind(this);
        mTitle.setText("公积金查询");
        mTitleClose.setVisibility(View.GONE);
        String status = getIntent().getStringExtra("status");
        // Writing the constant first keeps a missing status extra from throwing; null, like any
        // value other than 01 or 02, shows the generic failure text.
        if ("01".equals(status)) {
            mContent.setText("您的公积金账户已注销\n请联系当地公积金管理部门");
        } else if ("02".equals(status)) {
            mContent.setText("未查询到您的公积金信息\n请前往当地公积金管理部门确认");
        } else {
            mContent.setText("查询失败");
        }
    }

    @OnClick({R.id.next, R.id.title_rl_back})
    public void onClick(View v) {
        finish();
    }
}
