/*
 * Presenter for the transaction-password flow. getSession and txPasswordSetting each store a jump
 * type, show progress and call MeModelImpl with this presenter as the callback. onSuccess hides
 * progress and picks the view's success method from the stored tag, "getSession" or "setTxPwd".
 * Failures hide progress and show the error. Neither request is validated here.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.SetTxPwdBean;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.TxPasswordPresenter;
import com.selbelix.paymd.me.view.TxPasswordView;

public class TxPasswordPresenterImpl extends BasePresenterImpl<TxPasswordView> implements TxPasswordPresenter<TxPasswordView>, OnSuccessWithoutResultListener {
    private Context context;
    private TxPasswordView txPasswordView;
    private String mJumpType;
    private MeModel meModel;
    public TxPasswordPresenterImpl(Context context,TxPasswordView txPasswordView) {
        this.context = context;
        this.txPasswordView = txPasswordView;
        meModel = new MeModelImpl();
    }

    @Override
    public void onSuccess() {
        txPasswordView.hideProgress();
        // The tag values compared here must match what callers pass as jumpType; any other value
        // only hides the progress indicator.
        if("getSession".equals(mJumpType)){
            txPasswordView.getSessionSuccess();
        }else if ("setTxPwd".equals(mJumpType)){
            txPasswordView.txPasswordSettingSuccess();
        }
    }

    @Override
    public void onFailure(String type, String errorMsg) {
        txPasswordView.hideProgress();
        txPasswordView.showErrorMsg(type, errorMsg);
    }

    @Override
    public void txPasswordSetting(SetTxPwdBean setTxPwdBean, String jumpType) {
        mJumpType = jumpType;
        txPasswordView.showProgress();
        meModel.setTxPassword(context, setTxPwdBean, this);
    }

    @Override
    public void getSession(String merCustNo, String type, String jumpType) {
        mJumpType = jumpType;
        txPasswordView.showProgress();
        meModel.getSession(context,merCustNo,type,this);
    }
}
