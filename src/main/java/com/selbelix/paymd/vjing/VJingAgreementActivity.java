/*
 * Shows an agreement screen whose next button is enabled only while the checkbox is ticked.
 * Pressing next shows a loading dialog and calls getInf, which queries the user's real-name auth
 * status on a background thread. When errorCode is "0000", getInf takes authId and requests a
 * business code through getNewBusinessCodeForSdk. Outcomes reach mHandler as what codes: 1 for an
 * auth failure, 2 carrying the business code, which opens VJingPersonalDetailActivity, and 3
 * carrying the server message. Each reported outcome dismisses the dialog.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VJIngICmApplyInfoBean;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * V境认证前协议规则签署页面
 */
public class VJingAgreementActivity extends AppCompatActivity {
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.next)
    Button next;
    /**
     * The click handler, the network callbacks and mHandler all share this dialog; each checks
     * isShowing first, so extra show or dismiss calls do nothing.
     */
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_agreement);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("V境-出入境").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightText("申请记录").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VJingAgreementActivity.this, VJingRecordActivity.class));
            }
        });
        dialog = new LoadingDialog(this, R.drawable.vnb_frame);
        // The button starts disabled and follows the checkbox state from here on.
        next.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();

                }
                getInf();
            }
        });

    }

    /**
     * Sends authId as the request body asynchronously; with Retrofit on Android the callbacks run
     * on the main thread, so they may touch the dialog and toasts directly.
     */
    private void getNewBusinessCodeForSdk(String AuthId) {
        final String body = AuthId;
        Call<VJIngICmApplyInfoBean> call = ApiClient.API.getNewBusinessCodeForSdk(body);
        call.enqueue(new Callback<VJIngICmApplyInfoBean>() {
            @Override
            public void onResponse(Call<VJIngICmApplyInfoBean> call, Response<VJIngICmApplyInfoBean> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    // RESULT is compared as the string "true"; any other value, null included,
                    // takes the what=3 branch with the server's MSG.
                    if (TextUtils.equals(response.body().getRESULT(), "true")) {
                        Message message = mHandler.obtainMessage();
                        message.obj = response.body().getBusinessCode();
                        message.what = 2;
                        // dispatchMessage runs handleMessage right away on this callback's thread
                        // instead of queuing it, so the screen opens before onResponse returns.
                        mHandler.dispatchMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        message.obj = response.body().getMSG();
                        mHandler.dispatchMessage(message);
                    }
                } else {
                    // A non-2xx HTTP reply only shows a toast and sends no handler message; the
                    // dialog was already dismissed above.
                    Toast.makeText(VJingAgreementActivity.this, "请求业务码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VJIngICmApplyInfoBean> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(VJingAgreementActivity.this, "请求业务码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取authid
    public void getInf() {
        // The user is read on the calling thread and captured by the worker thread below.
        User user = AccountHelper.getUser();

        // This message is obtained up front but is only sent on the error-code or parse-error path.
        final Message message = mHandler.obtainMessage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The auth query runs synchronously here and its returned string is parsed as
                // JSON, which is why getInf wraps it in a new thread.
                CommonServerImpl commonServer = new CommonServerImpl(VJingAgreementActivity.this);

                String response = commonServer.queryRealNameAuthStatusProcess("", user.getCredNo(), user.getMerCustNo(), user.getName());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("errorCode");
                    // Only "0000" leads on to the business-code request; any other code sends
                    // what=1. A JSON parse error also sends what=1.
                    if ("0000".equals(code)) {
                        // If authId is missing, getString throws and the catch below reports
                        // what=1; the business-code call it makes only enqueues, so it does not
                        // block this thread.
                        String mAuthid = jsonObject.getString("authId");
                        getNewBusinessCodeForSdk(mAuthid);
                    } else {
                        message.what = 1;
                        // posted to the main thread, where the handler touches the UI
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // A malformed response ends the same way as a non-"0000" code: what=1 and the
                    // auth toast.
                    e.printStackTrace();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it; field initialisers run
     * while the activity is constructed, which is the main thread, so messages sent from the
     * worker thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(VJingAgreementActivity.this, "获取authid为空", Toast.LENGTH_SHORT).show();
                    break;
                // The business code goes to the detail screen as the string "bc" inside a "bundle"
                // extra, following the same extra layout the other screens use.
                case 2: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Intent intent = new Intent(VJingAgreementActivity.this, VJingPersonalDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bc", msg.obj.toString());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }

                break;
                case 3:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // String concatenation shows a null message as the text "null" instead of
                    // throwing.
                    Toast.makeText(VJingAgreementActivity.this, "获取业务码失败" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Other what values are ignored.
                default:
                    break;
            }
        }
    };
}
