/*
 * Screen for returning a bus card's remaining balance to an Alipay account or a bank card, chosen
 * by two tabs tracked in tab. onCreate fills the name and balance from the launching intent and
 * opens on the Alipay tab. The refund button runs tuika, which checks the current tab's fields and
 * asks for confirmation; doTuika then signs and posts the request on a background thread. The
 * worker replies to mhandle with a code in arg1, which opens the result screen or shows a toast;
 * destroyed lets late successes still post BusCardBackEvent.
 */
package com.selbelix.paymd.bus;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.selbelix.paymd.event.BusCardBackEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.RSAUtils;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BusCardBackActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_tab_alipay)
    TextView tv_tab_alipay;
    @Bind(R.id.tv_tab_card)
    TextView tv_tab_card;
    @Bind(R.id.ll_tab_alipay)
    LinearLayout ll_tab_alipay;
    @Bind(R.id.ll_tab_card)
    LinearLayout ll_tab_card;
    @Bind(R.id.v_tab_alipay)
    View v_tab_alipay;
    @Bind(R.id.v_tab_card)
    View v_tab_card;
    @Bind(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @Bind(R.id.ll_card)
    LinearLayout ll_card;
    @Bind(R.id.et_alipay)
    EditText et_alipay;
    @Bind(R.id.et_bankcard)
    EditText et_bankcard;
    @Bind(R.id.et_bankname)
    EditText et_bankname;
    @Bind(R.id.bt_tuika)
    Button bt_tuika;

    /**
     * Shared by the UI thread and the refund worker. name and balance come from the intent, and
     * tuika captures the account fields before confirmation. The worker and the success handler
     * read those fields again later.
     */
    String name, alipayNo, bankNo, bankName,balance;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardback);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("退卡");
        name = getIntent().getStringExtra("name");
        balance=getIntent().getStringExtra("balance");
        tv_name.setText(name);
        // A missing, empty or literal "null" balance shows as zero: an extra of "12.50" gives
        // ¥12.50, and an absent one gives ¥0.00.
        if (TextUtils.isEmpty(balance) || balance == null || balance.equals("null")) {
            tv_balance.setText("¥0.00");
        } else {
            tv_balance.setText("¥" + balance);
        }
        // This is the same state as the Alipay branch of onViewClicked, so the screen opens with
        // the Alipay form shown and tab at 0. The two places must stay in step.
        tv_tab_alipay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        v_tab_alipay.setVisibility(View.VISIBLE);
        tv_tab_card.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        v_tab_card.setVisibility(View.GONE);
        ll_alipay.setVisibility(View.VISIBLE);
        ll_card.setVisibility(View.GONE);
        tab = 0;
    }

    // 0: refund to Alipay account, 1: refund to bank card
    int tab = 0;

    /**
     * One handler serves the four views that the ViewBinder wires here, and it dispatches on the
     * view id.
     */
    @OnClick({R.id.ll_tab_alipay, R.id.ll_tab_card, R.id.bt_tuika, R.id.title_rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            // Switching tabs only toggles visibility and the tab value. Text already typed in the
            // hidden form is kept, and tuika ignores it while the other tab is selected.
            case R.id.ll_tab_alipay:
                tv_tab_alipay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                v_tab_alipay.setVisibility(View.VISIBLE);
                tv_tab_card.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v_tab_card.setVisibility(View.GONE);
                ll_alipay.setVisibility(View.VISIBLE);
                ll_card.setVisibility(View.GONE);
                tab = 0;
                break;
            case R.id.ll_tab_card:
                tv_tab_alipay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v_tab_alipay.setVisibility(View.GONE);
                tv_tab_card.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                v_tab_card.setVisibility(View.VISIBLE);
                ll_alipay.setVisibility(View.GONE);
                ll_card.setVisibility(View.VISIBLE);
                tab = 1;
                break;
            case R.id.bt_tuika:
                tuika();
                break;
        }
    }

    /**
     * Reads only the selected tab's fields, trimmed, and shows a toast for the first empty one; an
     * entry of spaces alone trims to empty and is rejected. Nothing is sent until the user
     * confirms in the dialog, whose listener calls doTuika.
     */
    public void tuika() {
        if (tab == 0) {
            alipayNo = et_alipay.getText().toString().trim();
            if (TextUtils.isEmpty(alipayNo)) {
                Toast.makeText(this, "请输入正确的支付宝账号", Toast.LENGTH_SHORT).show();
            } else {
                DialogHelper.getDailogTextView(this, "退卡确认",
                        "余额将退回您的" + alipayNo + "的支付宝账号，请注意查收"
                        , new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doTuika();
                        }
                    }
                );
            }
        } else {
            bankNo = et_bankcard.getText().toString().trim();
            if (TextUtils.isEmpty(bankNo)) {
                Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
            } else {
                bankName = et_bankname.getText().toString().trim();
                if (TextUtils.isEmpty(bankName)) {
                    Toast.makeText(this, "请输入正确的开户行名称", Toast.LENGTH_SHORT).show();
                } else {
                    DialogHelper.getDailogTextView(this, "退卡确认",
                            "余额将退回您的" + bankName + "的银行账户，请注意查收"
                            , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                doTuika();
                            }
                        }
                    );

                }
            }
        }

    }

    private void doTuika() {
        if (!DevicedUtil.hasInternet(this)) {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The loading dialog is shown only if it is not already up; mhandle dismisses it when
            // the reply arrives.
            if (mLoadingDialog != null) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
            // The worker fills this single Message and sends it to mhandle at the end of its run.
            final Message message = new Message();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SignatureService signatureService = new SignatureService();
                    // JsonUtil starts the request map for the operation name. The customer number
                    // and cardholder name are added next, then the account keys chosen by tab as
                    // the worker reads it.
                    Map<String, Object> map = JsonUtil.addParams("busRefundCardProcess", BusCardBackActivity.this);
                    map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                    map.put("refundName", name);
                    if (tab == 0) {
                        map.put("alipayNo", alipayNo);
                    } else if (tab == 1) {
                        // The bank card number is encrypted with RSAUtils and the given key string
                        // before it enters the map. The Alipay account and the bank name are sent
                        // as entered.
                        map.put("bankNo", RSAUtils.encrypt(bankNo,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                        map.put("bankName", bankName);
                    }
                    // The signature is computed before the sign entry is added, so sign is not
                    // part of its own input, and any field put into the map after this line would
                    // go unsigned.
                    String sign = signatureService.generateSignature(map);
                    map.put("sign", sign);
                    Gson gson = new Gson();
                    String json = gson.toJson(map);
                    String result = new OkHttpUtil()
                            .postDataString("https://service.example:9081/citizencard-web/busRefundCardProcess.api", json);
                    // The raw response goes to ActivityUtil.getErroeCode before it is parsed here.
                    ActivityUtil.getErroeCode(result, BusCardBackActivity.this);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // resultType "E" maps to -2 with msg, and code "00" maps to 1. Any other
                        // code maps to -3 with msg, and a body that cannot be parsed or lacks a
                        // key read here maps to -1.
                        if ("E".equals(jsonObject.getString("resultType"))) {
                            String errormsg = jsonObject.getString("msg");
                            message.arg1 = -2;
                            message.obj = errormsg;
                        } else {
                            String resultCode = jsonObject.getString("code");
                            if (resultCode.equals("00")) {
                                message.arg1 = 1;
                            } else {
                                String errormsg = jsonObject.getString("msg");
                                message.obj = errormsg;
                                message.arg1 = -3;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.arg1 = -1;
                    }
                    mhandle.sendMessage(message);
                }
            }).start();

        }
    }

    /**
     * Set in onDestroy. mhandle reads it to skip UI work for replies that arrive after the screen
     * is gone.
     */
    private boolean destroyed;

    // arg1: 1 success, -1 unparsable response, -2/-3 server message in obj
    Handler mhandle = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (destroyed) {
                if (msg.arg1 == 1) {
                    // the card is closed on the server, so the card screens still close
                    EventBus.getDefault().post(new BusCardBackEvent());
                }
                // A reply after destruction skips the dialog, toasts and navigation.
                return true;
            }
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
            switch (msg.arg1) {
                case 1:
                    Toast.makeText(getApplicationContext(), "退卡成功", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(BusCardBackActivity.this, BackResultActivity.class);
                    i.putExtra("fee", balance);
                    if (tab == 0) {
                        i.putExtra("method", "ali");
                    } else {
                        // Only the last four digits go to the result screen: 6222021234 gives
                        // 1234. A number of four digits or fewer passes through whole.
                        i.putExtra("number", bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo);
                        i.putExtra("method", "bank");
                    }
                    startActivity(i);
                    // The event is posted after the result screen is started and before this
                    // screen finishes, so subscribers learn of a completed refund.
                    EventBus.getDefault().post(new BusCardBackEvent());
                    finish();
                    break;
                case -1:
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                case -2:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });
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
    @Override
    protected void onDestroy() {
        // destroyed is set before pending messages are removed. A worker still running can send a
        // reply later, and that reply takes the destroyed branch in mhandle instead of touching a
        // finished screen.
        destroyed = true;
        mhandle.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
