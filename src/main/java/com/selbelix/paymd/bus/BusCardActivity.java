/*
 * Shows the user's bus card: owner, number, balance and, when conditions allow, a payment QR code.
 * getInfo checks connectivity and shows a loading dialog. On a worker thread it then posts a
 * signed JSON request for card details, parses the reply into the activity's fields and sends
 * mhandler a Message whose arg1 encodes the outcome. mhandler runs on the main thread, dismisses
 * the dialog, and then does one of four things: fills the views, opens card creation, shows an
 * error and finishes, or shows the scene-closed page. getInfo runs on create, on every resume and
 * when the code area is tapped. The screen also finishes when it receives a BusCardBackEvent.
 */
package com.selbelix.paymd.bus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;
import com.selbelix.paymd.R;
import com.selbelix.paymd.event.BusCardBackEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.HexDump;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.nio.charset.Charset;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BusCardActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_owner)
    TextView tv_owner;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.bt_charge)
    Button bt_charge;
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.rl_detail)
    RelativeLayout rl_detail;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    /**
     * The worker thread fills these card fields, and mhandler and the click handler read them.
     * They stay null until the first successful reply, so the charge and detail extras can be null
     * before then.
     */
    String cardName;
    String name;
    String cardNo;
    String balance;
    LoadingDialog mLoadingDialog;
    /**
     * Hex string holding the QR payload. It is set to empty when the reply lacks qrcode, so the
     * handler can test it with TextUtils.isEmpty.
     */
    String payCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscard);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent can close the screen only
        // while it exists.
        EventBus.getDefault().register(this);
        titleText.setText("公交卡");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextSize(15);
        titleRight.setText("交易记录");
        titleRlClose.setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        // Tapping the code area reloads the card details, which also fetches a fresh code.
        llCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo();
            }
        });
        getInfo();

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
        // onResume also runs right after onCreate, so opening the screen sends the detail request
        // twice, once from each method.
        getInfo();
    }

    @OnClick({R.id.title_rl_back, R.id.title_right, R.id.bt_charge, R.id.rl_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(this, BuscardRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_charge:
                Intent in = new Intent(this, BusCardChargeActivity.class);
                // Passes the values from the last successful detail load to the charge screen.
                in.putExtra("name", name).putExtra("card", cardNo).putExtra("balance", balance).putExtra("cardname", cardName);
                startActivity(in);
                break;
            case R.id.rl_detail:
                Intent intent1 = new Intent(this, BusCardInfoActivity.class);
                intent1.putExtra("name", name).putExtra("card", cardNo).putExtra("balance", balance);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    /**
     * Loads card details from the server. With no internet it shows a toast and closes the screen.
     * Otherwise the signing, request and parsing run on a new thread. Results reach the views only
     * through mhandler, because views must be touched on the main thread.
     */
    public void getInfo() {
        if (!DevicedUtil.hasInternet(this)) {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // This guard avoids calling show again when getInfo reruns while a load is still in
            // progress.
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            // The worker fills and sends this message. After a scene-closed reply, a separate
            // 161021 message goes first. This one then follows with arg1 still 0, which matches no
            // handler case apart from dismissing the dialog.
            final Message message = new Message();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SignatureService service = new SignatureService();
                    // Adds the customer number before signing, so the signature covers it. The
                    // sign entry is added afterwards and is not part of the signed data.
                    Map<String, Object> map = JsonUtil.addParams("busCardDetailProcess", BusCardActivity.this);
                    map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                    String sign = service.generateSignature(map);
                    map.put("sign", sign);
                    String json = new Gson().toJson(map);
                    OkHttpUtil util = new OkHttpUtil();
                    // This blocking POST is the reason the work runs off the main thread.
                    String result = util.postDataString("https://service.citycard.example:9081/citizencard-web/busCardDetailProcess.api", json);
                    ActivityUtil.getErroeCode(result, BusCardActivity.this);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (CommonUtils.isSceneClose(object)) {
                            Message msg = mhandler.obtainMessage();
                            msg.arg1 = 161021;
                            mhandler.sendMessage(msg);
                        } else {
                            // The checks run in order. A resultType of "E" comes first and gives
                            // arg1 -2 with the server msg. Next, code "00" means success and gives
                            // arg1 1. Any other code gives arg1 -3, which the handler answers by
                            // opening card creation.
                            if ("E".equals(object.getString("resultType"))) {
                                String msg = object.getString("msg");
                                message.arg1 = -2;
                                message.obj = msg;
                            } else if (object.getString("code").equals("00")) {
                                // These assignments happen before the message is sent, so the
                                // handler sees the new values.
                                name = object.getString("card_owner");
                                cardNo = object.getString("card_num");
                                cardName = object.getString("card_name");
                                balance = object.getString("balance");
                                // A missing or JSON-null qrcode becomes an empty string, which
                                // makes the handler hide the code view.
                                if (object.has("qrcode") && !object.isNull("qrcode")) {
                                    payCode = object.getString("qrcode");
                                } else {
                                    payCode = "";
                                }
                                message.arg1 = 1;
                            } else {
                                String msg = object.getString("msg");
                                message.obj = msg;
                                message.arg1 = -3;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Missing keys such as code or msg also land here, because getString
                        // throws for absent keys. The handler reports this case as a network
                        // error.
                        message.arg1 = -1;
                    }
                    mhandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so worker
     * messages are handled on the UI thread. The callback returns false, so Handler.handleMessage
     * also runs afterwards.
     */
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed before the switch, so every outcome closes it, including
            // those that finish the activity.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            switch (msg.arg1) {
                case -3:
                    startActivity(new Intent(BusCardActivity.this, BusCardCreateActivity.class));
                    finish();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), ((String) msg.obj), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -1:
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:
                    // Shows an asterisk and then the name without its first character, so a
                    // three-character name appears as * followed by its last two characters.
                    tv_owner.setText("持卡人：*" + name.substring(1));
                    tv_number.setText("NO." + cardNo);
                    tv_balance.setText("¥" + balance);
                    // The code appears only when the balance is at least 5 and a code was
                    // returned. For example, a balance of "4.50" shows the report area instead.
                    if (Double.parseDouble(balance)>=5 && !TextUtils.isEmpty(payCode)) {
                        try {
                            // The hex string is turned into bytes and then into a String through
                            // ISO-8859-1, which maps each byte to one char, so the byte values
                            // reach the 800-pixel QR image unchanged.
                            final Bitmap codeBitmap = EncodingHandler.createQRCode(new String(HexDump.hexStringToByteArray(payCode), Charset.forName("ISO-8859-1")), 800);
                            iv_code.setImageBitmap(codeBitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        llReport.setVisibility(View.GONE);
                        llCode.setVisibility(View.VISIBLE);
                    } else {
                        llCode.setVisibility(View.GONE);
                        llReport.setVisibility(View.VISIBLE);
                    }
                    break;
                // The worker sends this value when CommonUtils.isSceneClose flags the reply.
                case 161021:
                    SceneCloseUtil.showErrorPage(BusCardActivity.this);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any BusCardBackEvent posted while this screen is registered closes it.
     */
    @Subscribe
    public void onEvent(BusCardBackEvent event) {
        finish();

    }
}
