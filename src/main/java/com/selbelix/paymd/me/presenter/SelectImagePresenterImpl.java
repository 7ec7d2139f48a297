/*
 * Starts two requests through MeModel, one for file-server info and one to update the user
 * profile, and routes each result back to SelectImageView. Each request stores its jumpType in
 * mJumpType and shows progress before calling the model. The model then calls back into this
 * object as the listener. onSuccess reads mJumpType to pick the view callback, so only the tag of
 * the most recent request is kept. Both requests share onFailure, which hides progress and shows
 * the error.
 */
package com.selbelix.paymd.me.presenter;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.ServerInfoResult;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.UpdateUserInfoResult;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.view.SelectImageView;

public class SelectImagePresenterImpl extends BasePresenterImpl<SelectImageView> implements
        SelectImagePresenter<SelectImageView>,
        OnSuccessWithResultListener {
    private Context context;
    private SelectImageView selectImageView;
    private MeModel meModel;
    /**
     * Request tag read by onSuccess; "getFileServerInfoProcess" and "modifyUserInfoProcess" are
     * the only values that reach the view.
     */
    private String mJumpType;

    public SelectImagePresenterImpl(Context context, SelectImageView activity) {
        this.context = context;
        this.selectImageView = activity;
        meModel = new MeModelImpl();
    }

    @Override
    public void getFileServerInfoProcess(String fileClass, String jumpType) {
        mJumpType = jumpType;
        selectImageView.showProgress();
        meModel.getFileServerInfo(context, fileClass, this);
    }

    @Override
    public void updateUserInfo(UpdateUserInfoReqBean reqBean, String jumpType) {
        mJumpType = jumpType;
        selectImageView.showProgress();
        meModel.updateUser(context, reqBean, this);
    }

    @Override
    public void onSuccess(Object o) {
        selectImageView.hideProgress();
        // A mismatched tag or result type only hides progress, and the view gets no success
        // callback.
        if ("getFileServerInfoProcess".equals(mJumpType)) {
            if (o instanceof ServerInfoResult) {
                ServerInfoResult result = (ServerInfoResult) o;
                selectImageView.getFileServerInfoSuccess(result);
            }
        } else if ("modifyUserInfoProcess".equals(mJumpType)) {
            if (o instanceof UpdateUserInfoResult) {
                UpdateUserInfoResult result = (UpdateUserInfoResult) o;
                selectImageView.updateUserInfoSuccess(result);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        selectImageView.hideProgress();
        selectImageView.showErrorMsg(code, errorMsg);
    }
}
