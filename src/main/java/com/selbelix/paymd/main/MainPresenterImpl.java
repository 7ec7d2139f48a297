/*
 * Forwards the main screen's auto-login and update-check requests to MeModel and turns the model's
 * callbacks into MainView calls. Each request shows progress and stores its jump type in
 * mJumpType. onSuccess(Object) uses that tag, together with an instanceof check, to route the
 * data. Only the latest request's tag is kept, so a later call changes how an earlier request's
 * reply is routed.
 */
package com.selbelix.paymd.main;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnCheckUpdateResultListenner;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.Result;
import com.selbelix.paymd.bean.UpdateReqBean;
import com.selbelix.paymd.bean.UpdateResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.utils.LogUtil;

public class MainPresenterImpl extends BasePresenterImpl<MainView> implements MainPresenter<MainView>, OnSuccessWithResultListener, OnCheckUpdateResultListenner {

    private Context context;
    private MainView mainView;
    private String mJumpType;
    private MeModel meModel;

    public MainPresenterImpl(Context context, MainView mainView) {
        this.context = context;
        this.mainView = mainView;
        this.meModel = new MeModelImpl();

    }

    @Override
    public void autoLogin(String merCustNo, String sessionId, String jumpType) {
        mJumpType = jumpType;
        mainView.showProgress();
        meModel.autoLogin(context, merCustNo, sessionId, this);
    }

    @Override
    public void checkUpdate(UpdateReqBean version, String jumpType) {
        mJumpType = jumpType;
        mainView.showProgress();
        meModel.checkUpdate(context, version, this);
    }

    @Override
    public void onSuccess(Object data) {
        mainView.hideProgress();
        LogUtil.log("q12312",mJumpType);
        // Data whose type does not match the stored tag is dropped after progress is hidden.
        if ("autoLoginProcess".equals(mJumpType)) {
            if (data instanceof User) {
                User userD = (User) data;
                mainView.autoLoginSuccess(userD);
            }
        } else if ("appVersionUpgradeProcess".equals(mJumpType)) {
            if (data instanceof UpdateResult) {
                UpdateResult updateResult = (UpdateResult) data;
                mainView.checkUpdateSuccess(updateResult);
            }
        }
    }

    /**
     * This overload routes any UpdateResult to checkUpdateSuccess whatever mJumpType holds, and
     * leaves hiding the progress to that view callback.
     */
    @Override
    public void onSuccess(Result result) {
        if (result instanceof UpdateResult) {
            UpdateResult updateResult = (UpdateResult) result;
            mainView.checkUpdateSuccess(updateResult);
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        // Failures from either request hide progress and pass the server code on, so the view
        // decides whether it redirects to login.
        mainView.hideProgress();
        mainView.showErrorMsg(code, errorMsg);
    }
}
