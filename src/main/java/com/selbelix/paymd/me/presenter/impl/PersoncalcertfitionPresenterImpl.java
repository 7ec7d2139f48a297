/*
 * Checks a user's real-name authentication. queryRealNameAuthStatus validates the name, the ID
 * number and the ID format locally. It then shows progress and asks a MeModelImpl to run the
 * query, passing the isQuery flag and this object as the listener. The jump type stored at the
 * start is compared in onSuccess, and the view gets the result only under
 * "queryRealNameAuthStatusProcess" with a RealNameResult. Local rejections and model failures both
 * end in onFailure.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.me.presenter.PersoncalcertfitionPresenter;
import com.selbelix.paymd.me.view.PersonalCertificationView;
import com.selbelix.paymd.utils.CardNoValidateUtils;

public class PersoncalcertfitionPresenterImpl extends BasePresenterImpl<PersonalCertificationView>
        implements PersoncalcertfitionPresenter<PersonalCertificationView>, OnSuccessWithResultListener {

    private Context context;
    private PersonalCertificationView mPresoncalView;
    private MeModel meModel;

    private String mJumpType;

    public PersoncalcertfitionPresenterImpl(Context context, PersonalCertificationView personalCertificationView) {
        this.context = context;
        this.mPresoncalView = personalCertificationView;
        meModel = new MeModelImpl();
    }

    @Override
    public void onSuccess(Object object) {
        mPresoncalView.hideProgress();
        // Both the jump type and the result type must match; otherwise only the progress indicator
        // is hidden.
        if ("queryRealNameAuthStatusProcess".equals(mJumpType)) {
            if (object instanceof RealNameResult) {
                RealNameResult result = (RealNameResult) object;
                mPresoncalView.onPresoncalResult(result);
            }
        }
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        mPresoncalView.hideProgress();
        mPresoncalView.showErrorMsg(code, errorMsg);
    }

    @Override
    public void queryRealNameAuthStatus(String merCustNo, String credNo, String name, String jumpType, boolean isQuery) {
        // Stored before validation so that a later callback can be matched to this flow.
        mJumpType = jumpType;
        // The checks run in order: the name, then whether the ID number is present, then
        // CardNoValidateUtils.chekIdCard. The first failure stops the chain and reports its own
        // ErrorEvent, so an empty name is reported even when the ID number is also bad.
        if (TextUtils.isEmpty(name))
            onFailure(ErrorEvent.NAME_IS_NOT_NULL.getCode(), ErrorEvent.NAME_IS_NOT_NULL.
                    getErrorMsg());
        else if (TextUtils.isEmpty(credNo))
            onFailure(ErrorEvent.CREDNO_IS_NOT_NULL.getCode(), ErrorEvent.CREDNO_IS_NOT_NULL.
                    getErrorMsg());
        else if (!CardNoValidateUtils.chekIdCard(credNo))
            onFailure(ErrorEvent.ID_CARD_IS_NOT_CORRECT.getCode(), ErrorEvent.ID_CARD_IS_NOT_CORRECT.
                    getErrorMsg());
        else {
            // 先显示同步ProgressBar
            mPresoncalView.showProgress();
            // isQuery is passed through unchanged; this class gives it no meaning of its own.
            meModel.queryRealNameStatus(context, merCustNo, credNo, name, isQuery, this);
        }
    }
}
