/*
 * Edits the cached user's nickname. initData fills the field from the user. The title bar's "保存"
 * action sends merCustNo and the trimmed name to the presenter under "modifyUserInfoProcess".
 * updateUserSuccess writes the name into the cached user and broadcasts LoginStatusChangedEvent.
 * The user and nickName fields carry state from the click to that callback.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.EditText;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.NickNamePresenter;
import com.selbelix.paymd.me.presenter.impl.NickNamePresenterImpl;
import com.selbelix.paymd.me.view.NickNameView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称：保存后更新缓存的用户并通知其他页面。
 */
public class NickNameActivity extends BaseActivity<NickNameView, NickNamePresenter<NickNameView>> implements NickNameView, View.OnClickListener {
    private EditText nickNameEt;
    private NickNamePresenter<NickNameView> nickNamePresenter;
    /**
     * The instance taken from AccountHelper in initData; it is mutated and written back to the
     * cache on success.
     */
    private User user;
    /**
     * Saved at click time, so the cache receives the value that was sent, not whatever the field
     * holds when the reply arrives.
     */
    private String nickName;

    @Override
    protected NickNamePresenter<NickNameView> createPresenter() {
        nickNamePresenter = new NickNamePresenterImpl(this, this);
        return nickNamePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_nickname;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("修改昵称").setLeftImage(R.mipmap.back).setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this);
        nickNameEt = (EditText) findViewById(R.id.et_me_nickname);
    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
        // Pre-filled with the current name, so saving without edits resends the same value.
        nickNameEt.setText(user.getNickName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.vnb_titlebar_tv_right:
                nickName = nickNameEt.getText().toString().trim();
                UpdateUserInfoReqBean reqBean = new UpdateUserInfoReqBean();
                reqBean.setMerCustNo(user.getMerCustNo());
                // There is no empty check: a name of only spaces trims to "" and is sent as is.
                reqBean.setNickName(nickName);
                // The dialog is opened here, before the request; hideProgress is the callback that
                // closes it.
                showProgress();
                nickNamePresenter.updateUser(reqBean, "modifyUserInfoProcess");
                break;
        }
    }

    @Override
    public void updateUserSuccess() {
        // The cache changes only after the server confirms, so a failed request leaves the old
        // nickname in place.
        user.setNickName(nickName);
        AccountHelper.updateUserCache(user);
        EventBus.getDefault().post(new LoginStatusChangedEvent(user));
        showToast(this, "昵称修改成功");
        finish();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // 这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }
}
