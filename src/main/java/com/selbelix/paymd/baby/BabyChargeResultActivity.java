/*
 * Shows the payment result and, when the user confirms, asks the server for the current user's
 * baby bindings before returning to the bind info screen. A click shows a loading dialog, builds
 * and signs the request on a new thread, then sends it asynchronously through Retrofit. On a
 * successful reply the code packs the binding state into a bundle and starts BabyBindInfoActivity
 * with a refresh flag. A failed call only dismisses the dialog and shows a toast.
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
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BabyChargeResultActivity extends AppCompatActivity {

    /**
     * The loading dialog is shown when the click starts and is dismissed in both Retrofit
     * callbacks, whatever the outcome.
     */
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_charge_result);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        new TitleBuilder(this).setTitleText("支付结果")
                .setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.baby_result_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog.show();
                // The user is read on the main thread before the worker thread starts, and the
                // anonymous classes below capture it as a final local.
                final User user = AccountHelper.getUser();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JsonUtil.initRequestJson("queryBabyBindInfosProcess", BabyChargeResultActivity.this);
                            jsonObject.put("merCustNo", user.getMerCustNo());
                            // The signature is computed over the filtered request before "sign" is
                            // added, so the sign field itself is not part of the signed data, and
                            // this order has to stay.
                            String signature = new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject));
                            jsonObject.put("sign",signature);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // enqueue returns at once, and Retrofit on Android delivers its callbacks
                        // on the main thread, so the dialog and startActivity calls below run on
                        // the UI thread even though the call is made from a worker thread.
                        Call<BabyInfoBean> call = ApiClient.API.queryBabyBindInfos(CommonUtils.formatBody(jsonObject.toString()));
                        call.enqueue(new retrofit2.Callback<BabyInfoBean>() {
                            @Override
                            public void onResponse(Call<BabyInfoBean> call, Response<BabyInfoBean> response) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                if (response.body() != null) {
                                    LogUtil.log("=========Baby============", response.body().toString());
                                }
                                // Only a successful HTTP response whose body code equals "00"
                                // leads anywhere; any other reply just closes the dialog, with no
                                // message to the user.
                                if(response.isSuccessful() && TextUtils.equals(response.body().getCode(), "00")) {
                                    Bundle baby = new Bundle();
                                    // bind is 2 with the whole response stored under "data" when
                                    // the bind list has entries, and 1 when the list is null or
                                    // empty, so the receiver can tell the two apart without
                                    // reading the list.
                                    if(response.body().getBindList() != null && response.body().getBindList().size()>0) {
                                        baby.putInt("bind", 2);
                                        baby.putSerializable("data", response.body());
                                    }else{
                                        baby.putInt("bind", 1);
                                    }
                                    Intent intent = new Intent(BabyChargeResultActivity.this, BabyBindInfoActivity.class);
                                    intent.putExtra("refresh", true);
                                    // FLAG_ACTIVITY_CLEAR_TOP finishes whatever sits above an
                                    // existing BabyBindInfoActivity in the task, such as this
                                    // screen and the charge screen, and brings that instance back
                                    // with the refresh extra.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("data", baby);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(Call<BabyInfoBean> call, Throwable t) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                Toast.makeText(BabyChargeResultActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
            }
        });
    }

}
