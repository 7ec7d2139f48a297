/*
 * Shows the logged-in user's masked name, id number and phone for confirmation, then asks the
 * server for a new bus card when confirm is tapped. create() shows a loading dialog and starts a
 * worker thread. The worker builds signed parameters, posts them as JSON and stores the outcome as
 * a code in a Message's arg1. mhandler, created on the main thread along with the activity,
 * receives that Message, hides the loading dialog and either opens CreateResultActivity or shows a
 * toast and finishes.
 */
package com.selbelix.paymd.bus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交开卡信息确认，
 */
public class BusCardCreateInfoActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_idcard)
    TextView tv_idcard;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.bt_ok)
    Button bt_ok;

    LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardcreateinfo);
        ButterKnife.bind(this);

        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        // Close is hidden, which leaves back as the only exit in the title bar.
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("公交开卡");
        String name = AccountHelper.getUser().getName();
        String name_show = "";
        // Keeps only the last character of the name, e.g. "ABC" gives "**C"; an empty name makes
        // substring(-1, 0) throw.
        int len = name.length();
        for (int i = 0; i < len - 1; i++) {
            name_show += "*";
        }
        name_show += name.substring(len - 1, len);
        tv_name.setText(name_show);
        String idCard = AccountHelper.getUser().getCredNo();
        // Keeps the first and last characters with len - 2 stars between them, e.g. "123456" gives
        // "1****6". A one-character number shows that character twice, and an empty one throws.
        len = idCard.length();
        String id_show = "";
        id_show = idCard.substring(0, 1);
        for (int i = 0; i < len - 2; i++) {
            id_show += "*";
        }
        id_show += idCard.substring(len - 1, len);
        tv_idcard.setText(id_show);
        String phone = AccountHelper.getUser().getMobile();
        // Puts a fixed mask of five stars between the first three and last four characters, e.g.
        // "12345678901" gives "123*****8901"; the number needs at least four characters.
        String phone_show = phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 4, phone.length());
        tv_phone.setText(phone_show);

    }


    @OnClick({R.id.title_rl_back, R.id.bt_ok})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.title_rl_back) {
            finish();
        } else if (v.getId() == R.id.bt_ok) {
            create();
        }
    }

    private void create() {
        // Without a connection the method returns before the loading dialog is shown, so no
        // Message is sent and there is no dialog to clean up.
        if (!DevicedUtil.hasInternet(this)) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
        // The Message is created here and filled in by the worker. Each tap builds a fresh one,
        // because a Message cannot be sent twice.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {

                SignatureService signatureService = new SignatureService();
                Map<String, Object> mapParams = JsonUtil.addParams("busOpenNewCardProcess", BusCardCreateInfoActivity.this);
                mapParams.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                // The signature is computed over the parameters before the sign entry itself is
                // added, so the signature does not cover sign.
                String sign = signatureService.generateSignature(mapParams);
                mapParams.put("sign", sign);
                String json = new Gson().toJson(mapParams);
                OkHttpUtil okHttpUtil = new OkHttpUtil();
                String back = okHttpUtil.postDataString("https://api.example:9081/citizencard-web/busOpenNewCardProcess.api", json);
                ActivityUtil.getErroeCode(back, BusCardCreateInfoActivity.this);
                try {
                    // Maps the reply to arg1 as follows: resultType "E" gives -2 with msg, code
                    // "00" gives 1, and any other code gives -3 with msg. A body that is not JSON,
                    // or that lacks a key read here, gives -1.
                    JSONObject jsonObject = new JSONObject(back);
                    if ("E".equals(jsonObject.getString("resultType"))) {
                        String error = jsonObject.getString("msg");
                        message.arg1 = -2;
                        message.obj = error;
                    } else {
                        if (jsonObject.getString("code").equals("00")) {
                            message.arg1 = 1;
                        } else {
                            String error = jsonObject.getString("msg");
                            message.obj = error;
                            message.arg1 = -3;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;

                }
                // Sent from the worker thread; mhandler runs its callback on the main thread,
                // where views and activities can be touched.
                mhandler.sendMessage(message);
            }
        }).start();

    }

    //弹出窗口选择
    public void creatDialog(String title, String message, String flag) {
        // Builds a non-cancelable dialog on the dialog_meal layout that shows the title and
        // message in the same red colour; both the cancel and the OK button simply dismiss it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        final Dialog dialog1 = dialog.create();
        dialog1.show();

        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);

        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        te.setText(message);
        te.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog_btn_OK.setText("确定");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    /**
     * This field initialiser runs while the activity is constructed on the main thread, so the
     * Handler uses the main looper.
     */
    Handler mhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The loading dialog is hidden first, whatever the result code.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            switch (msg.arg1) {
                case 1:
                    startActivity(new Intent(BusCardCreateInfoActivity.this, CreateResultActivity.class)
                            .putExtra("result", "success"));
                    finish();
                    break;
                // A declined request opens the failure result screen but keeps this activity open,
                // so backing out of the result returns here for another try; success finishes it
                // instead.
                case -3:
                    startActivity(new Intent(BusCardCreateInfoActivity.this, CreateResultActivity.class)
                            .putExtra("result", "failed"));
                    break;
                // -2 and -1 both finish after the toast; -2 shows the server's msg text.
                case -2:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -1:
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
            return false;
        }
    });
}
