/*
 * Sends a nickname update. updateUser checks the nickname locally and, if it is not empty, passes
 * the request to a MeModelImpl with this object as the listener. The jump type is saved on each
 * call and read in onSuccess, where only "modifyUserInfoProcess" triggers the view's success
 * handler. Both callbacks hide progress.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.NickNamePresenter;
import com.selbelix.paymd.me.view.NickNameView;

public class NickNamePresenterImpl extends BasePresenterImpl<NickNameView> implements NickNamePresenter<NickNameView>, OnSuccessWithResultListener {
    private Context context;
    private NickNameView nickNameView;
    private MeModel nickNameModel;

    private String mJumpType;

    public NickNamePresenterImpl(Context context, NickNameView nickNameView) {
        this.context = context;
        this.nickNameView = nickNameView;
        nickNameModel = new MeModelImpl();
    }


    @Override
    public void updateUser(UpdateUserInfoReqBean userInfoReqBean, String jumpType) {
        // Saved before the check so that the success callback can tell which flow started the
        // request.
        mJumpType = jumpType;
        if (TextUtils.isEmpty(userInfoReqBean.getNickName())) {
            onFailure(ErrorEvent.NICK_NAME_IS_NOT_NULL.getCode(), ErrorEvent.NICK_NAME_IS_NOT_NULL.
                    getErrorMsg());
        } else {
            // No showProgress call comes before this request, but both callbacks still call
            // hideProgress whatever happens.
            nickNameModel.updateUser(context, userInfoReqBean, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        nickNameView.hideProgress();
        // The result object is ignored here; only the stored jump type decides whether the view is
        // told of success.
        if("modifyUserInfoProcess".equals(mJumpType)) {
            nickNameView.updateUserSuccess();
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        nickNameView.hideProgress();
        nickNameView.showErrorMsg(code, errorMsg);
    }
}
