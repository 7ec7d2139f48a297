/*
 * Shows the signed-in user's nickname and avatar and links to the screens that edit them. initData
 * reads the user from AccountHelper. It shows either the nickname or an orange "未设置" placeholder,
 * and either the logo image or a default face. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy. In between, a login-status change or a user-update event reruns
 * initData, so the screen follows AccountHelper. Clicks on the nickname row and photo row open
 * NickNameActivity and SelectImageActivity, and the back button finishes.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.UserUpdateSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.PersonalPresenter;
import com.selbelix.paymd.me.presenter.impl.PersonalPresenterImpl;
import com.selbelix.paymd.me.view.PersonalView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ImageLoaderUtils;
import com.selbelix.paymd.widget.TitleBuilder;
import com.selbelix.paymd.widget.ZQRoundOvalImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalCenterActivity extends BaseActivity<PersonalView, PersonalPresenter<PersonalView>> implements PersonalView, View.OnClickListener {
    @Bind(R.id.me_center_photo)
    ZQRoundOvalImageView zqRoundOvalImageView;
    @Bind(R.id.rl_me_center_nickname)
    RelativeLayout rlNickNmae;
    @Bind(R.id.rl_me_center_photo)
    RelativeLayout rlPersonPhoto;
    @Bind(R.id.me_center_nickname)
    TextView tvNickName;
    private PersonalPresenter personalPresenter;
    /**
     * Copy of the current user; initData always reloads it from AccountHelper, so any value
     * assigned before initData runs is replaced.
     */
    private User user;

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // The event's user is stored, but initData immediately re-reads AccountHelper.getUser(),
        // so the display reflects AccountHelper rather than the event.
        this.user = event.getUser();
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and removed in onDestroy, so both event handlers
        // can run for the whole life of the activity, including while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected PersonalPresenter<PersonalView> createPresenter() {
        personalPresenter = new PersonalPresenterImpl(this, this);

        return personalPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_personal;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        new TitleBuilder(PersonalCenterActivity.this)
                .setTitleText(R.string.tv_title_personal)
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(this);

    }

    @RequiresApi(api = 9)
    @Override
    protected void initData() {
        super.initData();
        // Runs at start-up and from both event handlers, so each refresh pulls the latest user;
        // AccountHelper.getUser() must not return null here, as the next line dereferences it.
        user = AccountHelper.getUser();
        if (TextUtils.isEmpty(user.getNickName())) {
            SpannableString sp1 = new SpannableString("未设置");
            /**
             * 设置部分字体颜色
             */
            ForegroundColorSpan ff = new ForegroundColorSpan(Color.parseColor("#ff6600"));
            // The span from 0 to 3 covers the whole three-character placeholder, so all of "未设置"
            // shows in #ff6600; a different placeholder text needs a matching end index.
            sp1.setSpan(ff, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNickName.setText(sp1);
        } else {
            tvNickName.setText(user.getNickName());
        }
        // An empty or null logo uses the bundled default face instead of calling the image loader.
        if (!TextUtils.isEmpty(user.getLogo())) {
            ImageLoaderUtils.display(this, zqRoundOvalImageView, user.getLogo());
        } else {
            zqRoundOvalImageView.setImageResource(R.mipmap.widget_default_face);

        }
    }

    @Override
    @OnClick({R.id.rl_me_center_photo, R.id.rl_me_center_nickname, R.id.vnb_titlebar_iv_left, R.id.me_center_photo})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_me_center_nickname://点击个人昵称，跳转到个人昵称设置界面
                intent = new Intent(PersonalCenterActivity.this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_me_center_photo:
                Intent photoIntent = new Intent(PersonalCenterActivity.this, SelectImageActivity.class);
                startActivity(photoIntent);

                break;
            // Tapping the avatar itself does nothing; only the surrounding row opens
            // SelectImageActivity.
            case R.id.me_center_photo:
                break;
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus keeps a strong reference to registered subscribers, so without this call the
        // finished activity would stay alive and keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UserUpdateSuccessEvent event) {
        // Redraws the nickname and avatar from AccountHelper whenever this event is posted.
        initData();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        //这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(PersonalCenterActivity.this);
        }
        showToast(this, errorMsg);
    }


}
