/*
 * Shows the details of one bus card transaction. The ids and type arrive as Intent extras, and the
 * other values come from a signed server request. onCreate hides the rows that do not apply to the
 * type, then load() posts the request on a worker thread. On success the worker stores the reply
 * values in fields and sends a Message with arg1 1 to the main-thread handler, which then fills
 * the views. The failure codes -1, -2 and -3 show a toast and close the screen. A type of "0" is
 * treated as a recharge and any other value as a spend.
 */
package com.selbelix.paymd.bus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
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
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusCardRecordActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_money1)
    TextView tv_money1;
    @Bind(R.id.tv_money2)
    TextView tv_money2;
    @Bind(R.id.ll_money2)
    LinearLayout ll_money2;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_line)
    TextView tv_line;
    @Bind(R.id.ll_line)
    LinearLayout ll_line;
    @Bind(R.id.tv_order)
    TextView tv_order;
    @Bind(R.id.tv_liushui)
    TextView tv_liushui;
    @Bind(R.id.ll_liushui)
    LinearLayout ll_liushui;
    /**
     * The first two fields and type come from the Intent; the others are written by the worker
     * thread in load() and read only after the handler gets the success message.
     */
    String trade_num;
    String pay_amt;
    String recharge_amt;
    String out_trade_num;
    String trade_time;
    String route_name;
    String list_amt;
    String bus_num;
    String type;

    LoadingDialog mLoadingDialog;

    /**
     * Created on the main thread, so view updates from the worker's result happen there.
     */
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog goes away before any result is shown, whether the result is success or
            // failure.
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
            switch (msg.arg1) {
                // For type "0" the rows are filled with recharge_amt, pay_amt and trade_num;
                // otherwise with pay_amt and route_name. These match the rows left visible in
                // onCreate. Amounts are wrapped as ¥ plus the value plus 元, so pay_amt "10.00" is
                // shown as ¥10.00元.
                case 1:
                    tv_money.setText("¥" + pay_amt + "元");
                    tv_order.setText(out_trade_num);
                    tv_time.setText(trade_time);
                    if (type.equals("0")) {
                        tv_type.setText("公交充值");
                        tv_money1.setText("¥" + recharge_amt + "元");
                        tv_money2.setText("¥" + pay_amt + "元");
                        tv_liushui.setText(trade_num);
                    }else {
                        tv_type.setText("消费");
                        tv_money1.setText("¥" + pay_amt + "元");
                        tv_line.setText(route_name);

                    }

                    break;
                // Unlike the success case, every failure closes the screen, because there is
                // nothing to show.
                case -1:
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -3:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardrecord);
        ButterKnife.bind(this);
        titleText.setText("交易详情");
        titleRlClose.setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        trade_num = getIntent().getStringExtra("trade_num");
        out_trade_num = getIntent().getStringExtra("out_trade_num");
        type = getIntent().getStringExtra("type");
        LogUtil.log("BusCardRecordActivity","type is "+type);
        // Hides rows before loading: a type "0" recharge has no route line, and any other type
        // hides the serial number and second amount rows.
        if(type.equals("0")){
            ll_line.setVisibility(View.GONE);
        }else {
            ll_liushui.setVisibility(View.GONE);
            ll_money2.setVisibility(View.GONE);
        }
        load();

    }

    /**
     * With no network it shows a toast and finishes at once. Otherwise it shows the loading dialog
     * and sends the request on a new thread.
     */
    private void load() {
        if (!DevicedUtil.hasInternet(BusCardRecordActivity.this)) {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (mLoadingDialog != null)
                if (!mLoadingDialog.isShowing())
                    mLoadingDialog.show();
            // Created here and filled by the worker, which sends it exactly once.
            final Message message = new Message();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SignatureService signatureService = new SignatureService();
                    // The trade ids, customer number and type are added before signing, and "sign"
                    // is added after, so the signature covers every other parameter.
                    Map<String, Object> map = JsonUtil.addParams("busCardTradeDetailProcess", BusCardRecordActivity.this);
                    map.put("trade_num", trade_num);
                    map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                    map.put("out_trade_num", out_trade_num);
                    map.put("trade_type", type);
                    String sign = signatureService.generateSignature(map);
                    map.put("sign", sign);
                    String json = new Gson().toJson(map);

                    OkHttpUtil okHttp = new OkHttpUtil();
                    String data = okHttp.postDataString("https://service.buscard.example:9081/citizencard-web/busCardTradeDetailProcess.api", json);
                    // Gets the raw reply before it is parsed.
                    ActivityUtil.getErroeCode(data, BusCardRecordActivity.this);
                    // arg1: 1 success, -1 unreadable response, -2/-3 server message in obj
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A resultType of "E" gives -2 with msg; otherwise code "00" is success
                        // and any other code gives -3 with msg.
                        if ("E".equals(jsonObject.getString("resultType"))) {
                            String errorMsg = jsonObject.getString("msg");
                            message.arg1 = -2;
                            message.obj = errorMsg;
                        } else {
                            String code = jsonObject.getString("code");
                            if (code.equals("00")) {
                                // Stores the fields needed for the given type; recharge_amt is
                                // read only for type "0".
                                pay_amt = jsonObject.getString("pay_amt");
                                trade_time = jsonObject.getString("trade_time");
                                if (type.equals("0")) {
                                    recharge_amt = jsonObject.getString("recharge_amt");

                                } else {
                                    bus_num = jsonObject.getString("bus_num");
                                    list_amt = jsonObject.getString("list_amt");
                                    // route_name may be missing from the reply; it falls back to
                                    // an empty string, so the route row shows blank instead of the
                                    // parse failing.
                                    if (jsonObject.has("route_name")) {
                                        route_name = jsonObject.getString("route_name");
                                    } else {
                                        route_name = "";
                                    }
                                }

                                message.arg1 = 1;
                            } else {
                                String errorMsg = jsonObject.getString("msg");
                                message.obj = errorMsg;
                                message.arg1 = -3;

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not JSON, or lacks a key read with getString, becomes -1
                        // and is shown as a network error.
                        message.arg1 = -1;
                    }
                    mhandler.sendMessage(message);

                }
            }).start();
        }
    }


    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume for MobclickAgent's session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
