/*
 * Shows one bus card's holder name, card number and balance from the launching Intent, and lets
 * the user close the card. The close button asks for confirmation; a positive balance sends the
 * user to BusCardBackActivity, and any other balance calls tuika(). tuika() signs and posts a
 * request on a worker thread, turns the JSON reply into a result code in a Message, and hands it
 * to the main-thread handler. The handler shows the outcome, and on success posts a
 * BusCardBackEvent, opens BusCardCreateActivity and finishes. The destroyed flag and EventBus
 * registration let a reply or event that arrives late still be handled.
 */
package com.selbelix.paymd.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.selbelix.paymd.event.BusCardBackEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BusCardInfoActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_cardno)
    TextView tv_cardno;
    @Bind(R.id.tv_blance)
    TextView tv_blance;
    @Bind(R.id.bt_tuika)
    Button bt_tuika;
    /**
     * Filled from Intent extras in onCreate; name is also sent as refundName and passed on to
     * BusCardBackActivity.
     */
    String cardNo;
    String cardName;
    String name;
    String payCode;
    String balance;

    /**
     * Shown while the request is in flight and dismissed by the handler or in onDestroy.
     */
    protected LoadingDialog mLoadingDialog;

    /**
     * Set in onDestroy so the handler does not touch the UI of a finished activity.
     */
    private boolean destroyed;

    /**
     * Built as a field, so it runs on the main thread and worker threads can post results to it.
     * arg1 holds the result code from tuika(), and obj holds the server message for -2 and -3.
     */
    Handler mhandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroy only the success case matters: the event is still posted so other
            // screens that listen for it close, and nothing is drawn.
            if (destroyed) {
                if (msg.arg1 == 1) {
                    // the card is closed on the server, so the card screens still close
                    EventBus.getDefault().post(new BusCardBackEvent());
                }
                return true;
            }
            // The dialog is dismissed before any outcome is shown, so the user is never left with
            // a spinner.
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
            switch (msg.arg1) {
                // Success path. The event is posted before finish(); if this activity is
                // registered with EventBus, its own onEvent also runs and calls finish().
                case 1:
                    Toast.makeText(getApplicationContext(), "退卡成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new BusCardBackEvent());
                    startActivity(new Intent(BusCardInfoActivity.this, BusCardCreateActivity.class));
                    finish();
                    break;
                case -1:
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets Handler's default handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardinfo);
        // Must follow setContentView, because the binder looks up views in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("公交卡详情");
        // Set here instead of through @OnClick, so the confirmation dialog always appears before
        // anything is sent.
        bt_tuika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getDailogTextView(BusCardInfoActivity.this, "退卡", "是否要注销潍坊公交卡?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a balance that parses above zero goes to BusCardBackActivity. For
                        // example, "12.50" parses to 12.5 and opens that screen, while "0.00", an
                        // empty value or the text "null" goes straight to tuika().
                        if (!TextUtils.isEmpty(balance) && balance != null && !balance.equals("null") && Double.parseDouble(balance) > 0) {
                            // Registers only now so a BusCardBackEvent posted while the next
                            // screen is open finishes this one. The isRegistered guard is needed
                            // because EventBus throws when the same subscriber registers twice,
                            // which a second confirmation would otherwise do.
                            if (!EventBus.getDefault().isRegistered(BusCardInfoActivity.this)) {
                                EventBus.getDefault().register(BusCardInfoActivity.this);
                            }
                            Intent in = new Intent(BusCardInfoActivity.this, BusCardBackActivity.class);
                            in.putExtra("name", name);
                            in.putExtra("balance", balance);
                            startActivityForResult(in, 1);
                        } else {
                            tuika();
                        }
                    }
                });


            }
        });
        name = getIntent().getStringExtra("name");
        cardNo = getIntent().getStringExtra("card");
        balance = getIntent().getStringExtra("balance");
        tv_name.setText(name);
        // A missing, empty or "null" balance is shown as ¥0.00; otherwise the raw string gets a ¥
        // prefix, so "12.50" is shown as ¥12.50.
        if (!TextUtils.isEmpty(balance) && balance != null && !balance.equals("null")) {
            tv_blance.setText("¥" + balance);
        } else {
            tv_blance.setText("¥0.00");
        }

        tv_cardno.setText(cardNo);
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Finishes this screen whenever a BusCardBackEvent arrives while it is registered.
     */
    @Subscribe
    public void onEvent(BusCardBackEvent event) {
        finish();
    }

    /**
     * With no network it shows a toast and finishes without sending. Otherwise the request runs
     * off the main thread, and its result reaches the UI only through mhandle.
     */
    public void tuika() {

        if (!DevicedUtil.hasInternet(BusCardInfoActivity.this)) {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (mLoadingDialog != null)
                if (!mLoadingDialog.isShowing())
                    mLoadingDialog.show();

            // Created on the main thread, filled on the worker thread and sent once at the end of
            // run().
            final Message message = new Message();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SignatureService signatureService = new SignatureService();

                    // The signature is computed over the finished parameter map, and only then is
                    // "sign" added, so the signature never covers itself.
                    Map<String, Object> map = JsonUtil.addParams("busRefundCardProcess", BusCardInfoActivity.this);
                    map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                    map.put("refundName", name);
                    String sign = signatureService.generateSignature(map);
                    map.put("sign", sign);
                    String json = new Gson().toJson(map);

                    OkHttpUtil okHttp = new OkHttpUtil();
                    String data = okHttp.postDataString("https://service.buscard.example:9081/citizencard-web/busRefundCardProcess.api", json);
                    // Receives the raw reply before it is parsed here.
                    ActivityUtil.getErroeCode(data, BusCardInfoActivity.this);
                    // arg1: 1 success, -1 unreadable response, -2/-3 server message in obj
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Reply rules: resultType "E" gives -2 with msg; otherwise code "00" gives
                        // 1, and any other code gives -3 with msg.
                        if ("E".equals(jsonObject.getString("resultType"))) {
                            String errorMsg = jsonObject.getString("msg");
                            message.arg1 = -2;
                            message.obj = errorMsg;
                        } else {
                            String code = jsonObject.getString("code");
                            if (code.equals("00")) {
                                message.arg1 = 1;
                            } else {
                                String errorMsg = jsonObject.getString("msg");
                                message.obj = errorMsg;
                                message.arg1 = -3;
                            }
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks one of the keys read above, ends up
                        // here as -1, shown as a network error.
                        e.printStackTrace();
                        message.arg1 = -1;
                    }
                    // Always sent exactly once, whichever branch set arg1.
                    mhandle.sendMessage(message);

                }
            }).start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps MobclickAgent's session tracking paired with onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Set before the queue is cleared, so a reply the worker thread sends after this point
        // hits the destroyed branch of the handler. removeCallbacksAndMessages(null) drops every
        // message already queued.
        destroyed = true;
        mhandle.removeCallbacksAndMessages(null);
        // Dismissing here keeps the dialog from outliving its window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        // Stops event delivery to this instance, whether or not the confirmation flow registered
        // it.
        EventBus.getDefault().unregister(this);
    }
}
