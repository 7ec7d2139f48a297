/*
 * Asks for a new verification code twice and checks it in order: not empty, 6 to 18 word
 * characters, then both entries equal. The first failure puts an error on its field and stops. On
 * the eID path the code is handed to AuthActivity without any request. Otherwise it is posted
 * along with ShareData.idcard and ShareData.yhid, and the dialog field blocks repeat taps while
 * the request runs.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.quavevik.library.utils.ViewUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.SetVerifyCodeDTO;
import com.lorvatro.verifiedsdk.httpCallback.SetVerifyCodeCallback;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 功能：设置（或重置）认证码页面
 * is_eid：eID验签后设置，认证码随授权一起提交（AuthActivity 的 confirmAuthByHw）；
 * is_reset：忘记认证码，重置后回到输入认证码页面；
 * input_vc：输入认证码时发现未设置，设置后重新输入；
 * 其余（问题验证通过后）：设置后进入授权页面
 */
public class SetVerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText etCode, etConfirm;
    /**
     * Launch flags read once in onCreate. isEid is checked before any request; isReset and inputVc
     * are checked only after a successful post.
     */
    private boolean isEid, isReset, inputVc;
    /**
     * Passed unchanged to AuthActivity on the eID path; null when the extra is absent.
     */
    private String appEidCode;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_set_verify_code);

        isEid = getIntent().getBooleanExtra("is_eid", false);
        appEidCode = getIntent().getStringExtra("app_eid_code");
        isReset = getIntent().getBooleanExtra("is_reset", false);
        inputVc = getIntent().getBooleanExtra("input_vc", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.sdk_title_set_verify_code);

        etCode = ViewUtil.find(this, R.id.sdk_set_code);
        etConfirm = ViewUtil.find(this, R.id.sdk_set_code_confirm);
        Button btConfirm = ViewUtil.find(this, R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // 重置时返回输入认证码页面，不退出SDK
        if (isReset) {
            // Finishing without calling super skips BaseActivity's cancel report and closes only
            // this screen.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Both entries are trimmed, so leading and trailing spaces never count toward the length
        // or the match.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            etCode.setError(getString(R.string.sdk_input_verify_code_please));
            return;
        }
        // \w matches letters, digits and underscore, and matches needs the whole string to fit.
        // For example, "abc123" passes, while "abc12" (5 characters) and "abc 12345" (inner space)
        // fail.
        if (!Pattern.matches("\\w{6,18}", code)) {
            etCode.setError(getString(R.string.sdk_verify_code_rule));
            return;
        }
        if (!code.equals(etConfirm.getText().toString().trim())) {
            etConfirm.setError(getString(R.string.sdk_verify_code_not_same));
            return;
        }
        // The eID path sends no request here; the code goes to AuthActivity as an extra.
        if (isEid) {
            Intent intent = new Intent(this, AuthActivity.class);
            intent.putExtra("is_eid", true);
            intent.putExtra("app_eid_code", appEidCode);
            intent.putExtra("verify_code", code);
            startActivity(intent);
            finish();
            return;
        }
        dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
        OkHttpUtils.post()
                .url("https://api.verify-service.example/splc/androidSdk/appUserAuth/setPwdBySfzh")
                .addParams("sfzh", ShareData.idcard)
                .addParams("yhid", ShareData.yhid)
                .addParams("password", code)
                .build()
                .execute(new SetVerifyCodeCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ProgressUtil.dismiss(dialog);
                        ToastUtil.showToast(R.string.sdk_net_error);
                    }

                    @Override
                    public void onResponse(SetVerifyCodeDTO response, int id) {
                        ProgressUtil.dismiss(dialog);
                        // A server refusal shows its MSG and stays on the screen, so the user can
                        // choose another code.
                        if (!"true".equals(response.getRESULT())) {
                            ToastUtil.showToast(response.getMSG());
                            return;
                        }
                        // In reset mode there is only a toast; the finish below returns to the
                        // previous screen.
                        if (isReset) {
                            ToastUtil.showToast(R.string.sdk_set_verify_code_success);
                        } else if (inputVc) {
                            startActivity(new Intent(SetVerifyCodeActivity.this, InputVerifyCodeActivity.class));
                        } else {
                            startActivity(new Intent(SetVerifyCodeActivity.this, AuthActivity.class));
                        }
                        // Every success branch closes this screen.
                        finish();
                    }
                });
    }
}
