/*
 * Collects the name and ID-card fields for a housing-fund (公积金) query, prefilling them masked and
 * read-only from the logged-in user, and sends a signed query keyed by that user's merCustNo.
 * onCreate binds views, loads the user, then builds the screen, and initView reads user, so
 * initData must run first. A submit click checks that both fields are non-empty, then
 * queryGjjProcess posts the request asynchronously behind a loading dialog and routes the reply to
 * the detail screen, the error screen, a shared error page or a toast.
 */
package com.selbelix.paymd.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.GjjResultBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc 公积金查询
 */
public class GjjActivity extends AppCompatActivity {

    /**
     * Shows the masked ID number when the user record has one; otherwise the user types into it,
     * and its text is only checked for being non-empty.
     */
    @Bind(R.id.et_gjj_card)
    EditText idCardEt;
    @Bind(R.id.et_gjj_username)
    EditText userNameEt;

    @Bind(R.id.title_rl_close)
    RelativeLayout mTitleClose;
    @Bind(R.id.title_text)
    TextView mTitle;

    /**
     * Created in initView and shown for the network call; both callbacks dismiss it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Account record from AccountHelper; supplies the prefill values and the merCustNo sent with
     * the query.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gjj);
        // Views must be bound before initView touches mTitle and the edit texts.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        user = AccountHelper.getUser();
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        mTitle.setText("公积金查询");
        mTitleClose.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(user.getName())) {
            // Replaces the first character with an asterisk: a three-character name ABC shows as
            // *BC, and a one-character name shows only *. The field is then disabled so the masked
            // text cannot be edited.
            userNameEt.setText("*"+user.getName().substring(1, user.getName().length()));
            userNameEt.setEnabled(false);
        }
        if (!TextUtils.isEmpty(user.getCredNo())) {
            // Keeps the first and last character with sixteen asterisks between, so the shown text
            // is always 18 characters long whatever the stored length; an 18-digit number starting
            // 1 and ending X becomes 1****************X.
            idCardEt.setText(user.getCredNo().substring(0, 1) + "****************" + user.getCredNo().substring(user.getCredNo().length() - 1, user.getCredNo().length()));
            idCardEt.setEnabled(false);
        }

    }

    @OnClick({R.id.btn_me_authen_next, R.id.title_rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_me_authen_next:
                // Only non-emptiness is checked here; the query itself sends merCustNo, not the
                // text of either field.
                if (TextUtils.isEmpty(userNameEt.getText().toString())) {
                    Toast.makeText(this, "请先输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(idCardEt.getText().toString())) {
                    Toast.makeText(this, "请先输入身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    goNext();
                }
                break;
            case R.id.title_rl_back:
                finish();
                break;
        }
    }

    private void goNext() {
        queryGjjProcess();
    }

    private void queryGjjProcess() {
        // Without a connection no dialog is shown and no request is made.
        if (!DevicedUtil.hasInternet(this)) {
            Toast.makeText(this, "无可用网络", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Shown before the call is queued so the dialog covers the whole round trip.
            mLoadingDialog.show();
            JSONObject jsonObject = null;
            try {
                // 组装请求json串
                jsonObject = JsonUtil.initRequestJson("queryGjjProcess", this);
                // Every field must be put before signing, because the signature is computed over
                // the object as it stands; sign is added afterwards and so is not part of the
                // signed string.
                jsonObject.put("merCustNo", user.getMerCustNo());
                // 签名
                SignatureService signatureService = new SignatureService();
                String signPara = HttpUtil.paraFilter(jsonObject);
                jsonObject.put("sign", signatureService.generateSignature(signPara));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The signed JSON text, passed through CommonUtils.formatBody, becomes the argument of
            // queryGjjProcess; Retrofit's enqueue runs the call in the background and delivers one
            // of the two callbacks afterwards.
            Call<GjjResultBean> call = ApiClient.API.queryGjjProcess(CommonUtils.formatBody(jsonObject.toString()));
            call.enqueue(new Callback<GjjResultBean>() {
                @Override
                public void onResponse(Call<GjjResultBean> call, Response<GjjResultBean> response) {
                    // Dismissed first on every response path, before any screen change or toast.
                    if (!(mLoadingDialog == null) && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        LogUtil.log("GjjActivity", response.body().toString());
                        GjjResultBean bean = response.body();
                        // The order of checks matters: txStatus 00 wins even if an errorCode is
                        // set, and errorCode 161021 is tested before 01 and 02, so a reply with
                        // status 01 and that code goes to the shared error page rather than
                        // GjjErrorActivity.
                        if (TextUtils.equals(bean.getTxStatus(), "00")) {
                            Intent i = new Intent(GjjActivity.this, GjjDetailActivity.class);
                            // The result bean travels as a Serializable extra under the key gjj,
                            // which GjjDetailActivity reads back by the same key.
                            i.putExtra("gjj", bean);
                            startActivity(i);
                        } else if (TextUtils.equals("161021", bean.getErrorCode())) {
                            SceneCloseUtil.showErrorPage(GjjActivity.this);
                        }else if(TextUtils.equals("01",bean.getTxStatus())||TextUtils.equals("02",bean.getTxStatus())) {
                            Intent i = new Intent(GjjActivity.this, GjjErrorActivity.class);
                            // GjjErrorActivity chooses its message from this status value; msg is
                            // passed along as well.
                            i.putExtra("status",bean.getTxStatus());
                            i.putExtra("msg",bean.getMsg());
                            startActivity(i);
                        } else {
                            // Any other status or code lands here, including a successful HTTP
                            // reply with an unrecognised txStatus.
                            Toast.makeText(GjjActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Replies with a non-success HTTP code end here.
                        Toast.makeText(GjjActivity.this,"网络连接错误",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GjjResultBean> call, Throwable t) {
                    if (!(mLoadingDialog == null) && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    // Reached when the call itself fails, for example on a timeout, and shows the
                    // same message as an HTTP error.
                    Toast.makeText(GjjActivity.this,"网络连接错误",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }
}
