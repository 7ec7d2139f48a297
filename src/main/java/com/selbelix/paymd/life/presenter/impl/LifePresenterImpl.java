/*
 * Connects a life screen's view to two models. Each load method passes the stored context and this
 * object, as callback, to a model call. Every result comes back through onSuccess, which hides
 * progress and routes the result by its runtime type to the matching view method. A result of any
 * other type is dropped after progress is hidden. switchActivity needs no model and calls the view
 * directly.
 */
package com.selbelix.paymd.life.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.AdResult;
import com.selbelix.paymd.bean.PayAndMessageResult;
import com.selbelix.paymd.bean.UserCollectionInfoResult;
import com.selbelix.paymd.life.model.LifeModel;
import com.selbelix.paymd.life.model.LifeModelImpl;
import com.selbelix.paymd.life.presenter.LifePresenter;
import com.selbelix.paymd.life.view.LifeView;
import com.selbelix.paymd.me.model.ChangeModel;
import com.selbelix.paymd.me.model.ChangeModelImpl;

public class LifePresenterImpl implements LifePresenter, OnSuccessWithResultListener {

    private Context mContext;
    private LifeView mLifeView;
    private LifeModel lifeModel;
    private ChangeModel changeModel;
    private String mJumpType;

    /**
     * Builds new model instances for each presenter; the context and view are kept for every later
     * load and callback.
     */
    public LifePresenterImpl(Context context, LifeView lifeView) {
        this.mContext = context;
        this.mLifeView = lifeView;
        this.lifeModel = new LifeModelImpl();
        this.changeModel = new ChangeModelImpl();

    }

    @Override
    public void switchActivity(int viewId) {
        // View ids other than the two handled cases fall through and do nothing.
        switch (viewId) {
            case R.id.scan:
                mLifeView.switch2Scan();
                break;
            case R.id.fir_libr:
                mLifeView.switch2Library();
                break;
        }
    }

    @Override
    public void loadLatestPayAndMessageInfo(String merCustNo) {
        lifeModel.loadLatestPayAndMessageInfo(mContext, merCustNo, this);
    }

    @Override
    public void loadUserCollectionInfo(String merCustNo) {
        lifeModel.loadUserCollectionInfo(mContext, merCustNo, this);
    }

    @Override
    public void loadAd(String adPosition) {
        lifeModel.loadAd(mContext, adPosition, this);
    }

    @Override
    public void loadAccountInfo(String merCustNo) {
        // Account info comes from the change model rather than the life model, but it reports back
        // through the same onSuccess.
        changeModel.accountInfo(mContext, merCustNo, this);
    }

    @Override
    public void onSuccess(Object o) {

        mLifeView.hideProgress();

        // Dispatch depends only on the result's class, so one listener serves all four loads; a
        // null result matches no branch.
        if (o instanceof PayAndMessageResult) {
            PayAndMessageResult payAndMessageResult = (PayAndMessageResult) o;
            mLifeView.addPayAndMessageInfo(payAndMessageResult);
        } else if (o instanceof UserCollectionInfoResult) {
            UserCollectionInfoResult userCollectionInfoResult = (UserCollectionInfoResult) o;
            mLifeView.addUserCollectionInfo(userCollectionInfoResult);
        } else if (o instanceof AdResult) {
            AdResult adResult = (AdResult) o;
            mLifeView.addAd(adResult);
        } else if (o instanceof AccountInfo) {
            AccountInfo accountInfo = (AccountInfo) o;
            mLifeView.addAccountInfo(accountInfo);
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        mLifeView.hideProgress();
    }
}
