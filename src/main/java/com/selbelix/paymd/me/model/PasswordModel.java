/*
 * Declares the transaction-password operations: changing the password, and checking it from a
 * VerifyTxPasswordReqBean.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;

public interface PasswordModel {

    /**
     * Reports through PasswordModelImpl.OnPasswordCheckModelListener, not the shared listener
     * types.
     */
    public void upddateTranePwd(Context context, String merCustNo, String oldPassword, String newPassword, String confirmPassword,
                                PasswordModelImpl.OnPasswordCheckModelListener listener);

    public void questCheckPwd(Context context, VerifyTxPasswordReqBean bean, OnSuccessWithoutResultListener listener);


}
