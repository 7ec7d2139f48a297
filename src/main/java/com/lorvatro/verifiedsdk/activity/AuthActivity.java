/*
 * Shows the host app's icon with one button; a tap sends a single network request and closes the
 * screen once the server answers. The is_eid extra picks the request: a form POST built from
 * ShareData's yhid, userid and appName fields, or RequestUtil.eIDChangeStatus with the
 * app_eid_code and verify_code extras. Both requests handle the AuthDTO reply the same way. On a
 * "true" RESULT the XM, SFZH and AUTHID values go to ShareData.verifyCallback. Otherwise the MSG
 * text goes to the user and to RequestUtil.onResultFalse. A transport error only shows a toast and
 * keeps the screen open.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.quavevik.library.utils.ViewUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.AuthDTO;
import com.lorvatro.verifiedsdk.httpCallback.AuthCallback;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.lorvatro.verifiedsdk.utils.SDKUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 功能描述：授权信息页面
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity as a Context, used by doVerify to show the loading dialog.
     */
    private Context context = this;
    private ImageView ivIcon;
    private Button btAuth;
    /**
     * Chooses between doVerify (true) and doAuth (false) on every tap.
     */
    private boolean isEid;
    /**
     * Read only by doVerify; onCreate overwrites these defaults with getStringExtra, which gives
     * null when the extra is absent.
     */
    private String appEidCode = "";
    private String verifyCode = "";
    /**
     * The loading dialog of the request in flight; onClick checks it to drop repeat taps.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_auth);

        // A missing extra defaults to false, so the doAuth path runs.
        isEid = getIntent().getBooleanExtra("is_eid", false);
        appEidCode = getIntent().getStringExtra("app_eid_code");
        verifyCode = getIntent().getStringExtra("verify_code");
        initViews();

    }

    private void initViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ivIcon = ViewUtil.find(this, R.id.auth_img);
        ivIcon.setImageDrawable(SDKUtils.getAppIcon(this));
        btAuth = ViewUtil.find(this, R.id.btn_auth);
        btAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // While the previous request's dialog is showing, further taps are ignored, so only one
        // request is in flight. After an error dismisses the dialog, a new tap retries.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (isEid) {
            doVerify();
        } else {
            doAuth();
        }
    }

    /**
     * 去授权
     */
    private void doAuth() {
        // Assigned before the request starts so the guard in onClick already sees it.
        dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
        // The form values come from static ShareData fields, which must be filled before this
        // screen opens.
        OkHttpUtils
                .post()
                .url("https://api.verify-service.example/splc/androidSdk/appUserAuth/confirmAuth")
                .addParams("yhid", ShareData.yhid)
                .addParams("userid", ShareData.userid)
                .addParams("appName", ShareData.appName)
                .build()
                .execute(new AuthCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The activity stays open after a network error, so the user can tap
                        // again.
                        ProgressUtil.dismiss(dialog);
                        ToastUtil.showToast(R.string.sdk_net_error);
                    }

                    @Override
                    public void onResponse(AuthDTO response, int id) {
                        ProgressUtil.dismiss(dialog);
                        // The literal is the receiver, so a null RESULT goes to the failure branch
                        // instead of throwing.
                        if ("true".equals(response.getRESULT())) {
                            ToastUtil.showToast(R.string.sdk_auth_success);
                            //成功，回传授权信息
                            ShareData.verifyCallback.getVerifyResult(4097, response.getXM(),
                                    response.getSFZH(), response.getAUTHID(), getResources().getString(R.string.sdk_auth_success));
                            finish();
                        } else {
                            // A failure is reported twice, as a toast and to
                            // RequestUtil.onResultFalse, before the screen closes.
                            ToastUtil.showToast(response.getMSG());
                            RequestUtil.onResultFalse(response.getMSG());
                            finish();
                        }
                    }
                });
    }

    /**
     * eID更改验证状态
     */
    private void doVerify() {
        dialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);
        // The reply is handled exactly as in doAuth, so a change to one callback usually needs the
        // same change in the other.
        RequestUtil.eIDChangeStatus(appEidCode, verifyCode, new AuthCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                ProgressUtil.dismiss(dialog);
                ToastUtil.showToast(R.string.sdk_net_error);
            }

            @Override
            public void onResponse(AuthDTO authDTO, int i) {
                ProgressUtil.dismiss(dialog);
                if ("true".equals(authDTO.getRESULT())) {
                    ToastUtil.showToast(R.string.sdk_auth_success);
                    //成功，回传授权信息
                    ShareData.verifyCallback.getVerifyResult(4097, authDTO.getXM(),
                            authDTO.getSFZH(), authDTO.getAUTHID(), getResources().getString(R.string.sdk_auth_success));
                    finish();
                } else {
                    ToastUtil.showToast(authDTO.getMSG());
                    RequestUtil.onResultFalse(authDTO.getMSG());
                    finish();
                }
            }
        });
    }
}
