/*
 * Result screen that shows a title and a message passed in as intent extras. A second line of text
 * is shown only when the flag extra is "00". The next button opens ZhongBaiHasCardActivity, writes
 * "3" into the current user's activation value, posts a LoginStatusChangedEvent carrying that user
 * and then a ZhongBaiPaymentSucessEvent on the default EventBus, and finishes. The back button
 * only finishes. Pause and resume are reported to Umeng analytics.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.ZhongBaiPaymentSucessEvent;
import com.selbelix.paymd.helper.AccountHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：中柏卡办理结果页面
 */

public class ZhongbaiSucessActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.nextTodo)
    TextView nextTodo;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.text2)
    TextView text2;

    /**
     * Read from the intent in onCreate; only the value "00" changes what is shown.
     */
    String flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaisucess);
        ButterKnife.bind(this);

        titleRlClose.setVisibility(View.GONE);
        // A missing extra gives null, and TextView shows null as empty text, so the screen still
        // opens.
        String tit = getIntent().getStringExtra("title");
        String texts = getIntent().getStringExtra("text");
        flag = getIntent().getStringExtra("flag");

        // For example, "00" shows text2, while "01", an empty string or a missing flag hide it.
        if (!TextUtils.isEmpty(flag) && "00".equals(flag)) {
            text2.setVisibility(View.VISIBLE);
        } else {
            text2.setVisibility(View.GONE);
        }

        titleText.setText(tit);
        text.setText(texts);
    }

    @OnClick({R.id.title_rl_back, R.id.nextTodo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.nextTodo:
                // The next screen is started before this one finishes, so the user moves to it and
                // does not land back on the previous screen.
                Intent intent = new Intent(this, ZhongBaiHasCardActivity.class);
                startActivity(intent);
                //修改身份
                User user = AccountHelper.getUser();
                // The user object is changed before the event is posted, so subscribers see the
                // new value in the event.
                user.setIsActivitied("3");
                EventBus.getDefault().post(new LoginStatusChangedEvent(user));
                //通知中柏卡支付成功
                EventBus.getDefault().post(new ZhongBaiPaymentSucessEvent());
                // Finishing after the posts means this result screen cannot be returned to with
                // back.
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
