/*
 * Opens the baby video feature by asking the server which babies the logged-in user has bound. It
 * shows a loading dialog, sends a signed queryBabyBindInfosProcess request carrying the user's
 * merCustNo, and waits for the reply. On a reply with code "00" it starts BabyBindInfoActivity
 * with a bundle that says whether any baby is bound. Both callbacks dismiss the dialog first and
 * finish this activity last, so the screen closes once any reply or failure arrives.
 */
package com.selbelix.paymd.baby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BabyInfoBean;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 宝贝视频的入口：查询当前用户绑定的宝贝（queryBabyBindInfosProcess），然后带着 "data" bundle
 * {bind: 1 未绑定 / 2 已绑定, data: BabyInfoBean} 打开 BabyBindInfoActivity。
 */
public class BabyBindInfosActiviy extends AppCompatActivity {

    /**
     * Kept as a field so that dismissLoading can close it from either Retrofit callback.
     */
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_bind_infos);
        new TitleBuilder(this).setTitleText("宝贝在线")
                .setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        mLoadingDialog.show();
        JSONObject jsonObject = null;
        try {
            // The sign is computed last, over the request as filtered by HttpUtil.paraFilter, so
            // merCustNo has to be put before it to be covered by the signature.
            jsonObject = JsonUtil.initRequestJson("queryBabyBindInfosProcess", this);
            jsonObject.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // CommonUtils.formatBody wraps the signed JSON into the request body, and enqueue sends it
        // asynchronously. onCreate returns while the dialog is still showing, and the callbacks
        // below run when the reply comes back.
        Call<BabyInfoBean> call = ApiClient.API.queryBabyBindInfos(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new retrofit2.Callback<BabyInfoBean>() {
            @Override
            public void onResponse(Call<BabyInfoBean> call, Response<BabyInfoBean> response) {
                dismissLoading();
                // Success needs three things: an HTTP success, a parsed body and code "00". For
                // example, HTTP 200 with code "01" takes the else branch, shows the toast and
                // opens nothing.
                if (response.isSuccessful() && response.body() != null && TextUtils.equals(response.body().getCode(), "00")) {
                    Bundle baby = new Bundle();
                    // A null or empty bindList counts as unbound, and then no reply is put, so the
                    // next screen gets only bind = UNBIND. With one or more babies it gets BIND
                    // plus the whole reply under "data", which works because BabyInfoBean and
                    // BabyBean are Serializable.
                    if (response.body().getBindList() != null && response.body().getBindList().size() > 0) {
                        baby.putInt("bind", BabyBindInfoActivity.BIND);
                        baby.putSerializable("data", response.body());
                    } else {
                        baby.putInt("bind", BabyBindInfoActivity.UNBIND);
                    }
                    Intent intent = new Intent(BabyBindInfosActiviy.this, BabyBindInfoActivity.class);
                    // The bundle travels as the intent extra "data", so a reader gets that bundle
                    // first and then its "bind" and "data" keys.
                    intent.putExtra("data", baby);
                    startActivity(intent);
                } else {
                    Toast.makeText(BabyBindInfosActiviy.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so this screen closes whether or not
                // BabyBindInfoActivity was started.
                finish();
            }

            @Override
            public void onFailure(Call<BabyInfoBean> call, Throwable t) {
                dismissLoading();
                Toast.makeText(BabyBindInfosActiviy.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * The guard leaves alone a dialog that is already dismissed or was never made.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
