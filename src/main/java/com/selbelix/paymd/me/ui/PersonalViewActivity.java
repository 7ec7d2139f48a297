/*
 * Shows the signed-in user's real-name details with most characters masked. initData reads the
 * user from AccountHelper and writes a masked name and a masked credential number into two text
 * views. A LoginStatusChangedEvent handler reruns initData, and the title bar's back button
 * finishes the screen.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.Subscribe;

/**
 * 展示用户实名认证信息
 */
public class PersonalViewActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.pre_userName)
    TextView userNameTv;
    @Bind(R.id.pre_userName_carNo)
    TextView userCarNoTv;
    private User user;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_personal_view;
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // The stored event user is replaced when initData re-reads AccountHelper.getUser() on its
        // first line.
        this.user = event.getUser();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        new TitleBuilder(PersonalViewActivity.this)
                .setTitleText("身份信息")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(this);


    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
        // Replaces the first character with an asterisk, so "ABC" becomes "*BC"; the name must be
        // non-null and non-empty, since substring(1) needs at least one character.
        userNameTv.setText("*" + user.getName().substring(1, user.getName().length()));
        // Keeps only the first and last characters around a fixed sixteen asterisks, whatever the
        // length, so "A12345B" gives "A****************B"; the credential number must have at
        // least one character.
        String carNo = user.getCredNo().substring(0, 1) + "****************" + user.getCredNo().substring(user.getCredNo().length() - 1, user.getCredNo().length());
        userCarNoTv.setText(carNo);
    }

    @Override
    @OnClick({R.id.vnb_titlebar_iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
