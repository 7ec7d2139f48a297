/*
 * Handles the "me" screen: it routes clicks by view id to navigation methods on the view, reports
 * the cached login state, and queries account info through the change model. Unlike the other
 * presenters, it implements MePresenter directly without the base presenter class.
 * queryAccountInfo records the jump type and passes this presenter as callback. onSuccess forwards
 * an AccountInfo only when that type is "accountInfoProcess".
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.model.ChangeModel;
import com.selbelix.paymd.me.model.ChangeModelImpl;
import com.selbelix.paymd.me.presenter.MePresenter;
import com.selbelix.paymd.me.view.MeView;

public class MePresenterImpl implements MePresenter, OnSuccessWithResultListener {

    private MeView meView;
    private ChangeModel model;
    private Context context;
    private String mJumpType;

    public MePresenterImpl(Context context, MeView meView) {
        this.context = context;
        this.meView = meView;
        model = new ChangeModelImpl();
    }

    @Override
    public void switchActivity(int id) {
        // Ids not listed fall through to default and do nothing.
        switch (id) {
            case R.id.user_info_head_container://个人信息
                meView.switch2Personal();
                break;
            case R.id.iv_me_photo://登录
                meView.switch2Login();
                break;
            case R.id.rl_me_center_realname://实名认证
                meView.realName();
                break;
            case R.id.tv_me_bill://账单管理
                meView.questBillList();
                break;
            case R.id.rl_me_change://零钱
                meView.pocketMian();
                break;
            case R.id.tv_me_setting://设置
                meView.settingMian();
                break;
            case R.id.ll_card_package://银行卡管理
                meView.switch2BankManager();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestUserCache() {
        // When logged in, the view gets the stored user; otherwise loginFail receives a newly
        // built User rather than null.
        if (AccountHelper.isLogin()) {
            User user = AccountHelper.getUser();
            meView.loginSuccess(user);
        } else {
            User user = new User();
            meView.loginFail(user);
        }
    }

    @Override
    public void queryAccountInfo(String merCustNo, String jumpType) {
        this.mJumpType = jumpType;
        model.accountInfo(context, merCustNo, this);
    }

    @Override
    public void onSuccess(Object o) {
        meView.hideProgress();
        // Other jump types, or a payload that is not an AccountInfo, are ignored after progress is
        // hidden.
        if ("accountInfoProcess".equals(mJumpType)) {
            if (o instanceof AccountInfo) {
                AccountInfo accountInfo = (AccountInfo) o;
                meView.onQueryAccountInfoSuccess(accountInfo);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        // Only hides progress; the code and message are not passed on to the view.
        meView.hideProgress();
    }
}
