/*
 * Shows a bus card's holder, number and balance, lets the user pick one of six fixed top-up
 * amounts and hands that amount to VConPaymentActivity for payment. Card data arrives as intent
 * extras read in onCreate. When a PaymentSuccessEvent reports a paid or pending result, its order
 * number is kept, and after a three-second delay queryMerOrder asks the server about the recharge
 * on a worker thread. The worker encodes the outcome in Message.arg1 and sends it to mhandler,
 * which dismisses the loading dialog on the main thread and either shows a toast or opens
 * ChargeResultActivity and finishes.
 */
package com.selbelix.paymd.bus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BusCardChargeActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_owner)
    TextView tv_owner;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_cardname)
    TextView tv_cardname;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.bt_charge)
    Button bt_charge;
    @Bind(R.id.gv_items)
    GridView gv_items;
    @Bind(R.id.warning)
    TextView warning;

    /**
     * Holder, card number and balance text copied from the launching intent; name must be non-null
     * and non-empty for the owner label built in onCreate.
     */
    String name, cardno, balance;
    /**
     * Order number from the latest payment event; written on the main thread and read by the
     * query's worker thread.
     */
    String merOrderNo;
    /**
     * Amount taken from the recharge query's payAmt and passed to the result screen; stays null
     * while no response has carried payAmt.
     */
    String payFee;
    /**
     * Each entry is {label, amount in yuan as Integer}; index 0 is shown in the grid and index 1
     * is sent to payment.
     */
    List<Object[]> items = new ArrayList<Object[]>();
    /**
     * Grid position of the chosen amount, -1 while nothing is chosen; the charge button does
     * nothing in that state.
     */
    int selected = -1;

    /**
     * Created while the activity is constructed on the main thread, so this callback runs there
     * even though the query sends from a worker. Codes in arg1: -1 and -3 show a network error
     * toast, -2 shows the server's msg from obj, and 100, 102 and 103 open the result screen with
     * success, failed or timeout.
     */
    Handler mhandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed first so the spinner shown by onEvent or queryMerOrder goes away whatever
            // the outcome.
            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            Intent intent = new Intent();
            switch (msg.arg1) {
                case -1:
                case -3:
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    intent.setClass(BusCardChargeActivity.this, ChargeResultActivity.class);
                    intent.putExtra("result", "success");
                    intent.putExtra("payFee", payFee);
                    startActivity(intent);
                    finish();
                    break;
                case 102:
                    intent.setClass(BusCardChargeActivity.this, ChargeResultActivity.class);
                    intent.putExtra("result", "failed");
                    intent.putExtra("payFee", payFee);
                    startActivity(intent);
                    finish();
                    break;
                case 103:
                    intent.setClass(BusCardChargeActivity.this, ChargeResultActivity.class);
                    intent.putExtra("payFee", payFee);
                    intent.putExtra("result", "timeout");
                    startActivity(intent);
                    finish();
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscard_charge);
        // Must run before any use of the @Bind fields below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);//初始化EventBus
        titleText.setText("公交卡充值");
        titleRight.setTextSize(15);
        titleRight.setText("充值记录");
        titleRlClose.setVisibility(View.GONE);
        // Must exist before a payment event arrives, because onEvent calls show() on it without a
        // null check.
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);


        name = getIntent().getStringExtra("name");
        cardno = getIntent().getStringExtra("card");
        balance = getIntent().getStringExtra("balance");


        SpannableStringBuilder ssbuilder = new SpannableStringBuilder("您的充值金额将有5.00元作为账户押金，余额≤5.00元时将无法获取二维码，请充值后再试");
        final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F5B127"));
        // Indexes count characters of the text above: 8 to 13 colors "5.00元", and 20 to 27 colors
        // "余额≤5.00" because the end index is exclusive.
        ssbuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F5B127")), 8, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssbuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F5B127")), 20, 27, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        warning.setText(ssbuilder);


        // substring(1) drops the first character, so a name "ABC" shows as "持卡人:*BC".
        tv_owner.setText("持卡人:*" + name.substring(1));
        tv_balance.setText("¥" + balance);
        tv_number.setText("NO." + cardno);

        items.add(new Object[]{"20元", 20});
        items.add(new Object[]{"30元", 30});
        items.add(new Object[]{"50元", 50});
        items.add(new Object[]{"100元", 100});
        items.add(new Object[]{"200元", 200});
        items.add(new Object[]{"300元", 300});
        // The adapter reads items and selected directly, so changing either and calling
        // notifyDataSetChanged is how the grid redraws.
        gv_items.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the GridView supplies one; this is enough because
                // every branch below resets both text color and background.
                if (null == convertView) {
                    convertView = View.inflate(BusCardChargeActivity.this, R.layout.activity_buscard_charge_item, null);
                }
                Object[] o = items.get(position);
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                tv.setText((String) o[0]);
                // Highlights only the chosen cell; the else branch must restore the normal look
                // because a recycled view may have been the highlighted one.
                if (selected == position) {
                    tv.setTextColor(0xffffffff);
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_buscard_item_p));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_buscard_item));
                }
                return convertView;
            }
        });
        gv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Redrawing every cell clears the old highlight; tapping the fourth cell sets
                // selected to 3, which topay later turns into the amount "100".
                selected = position;
                ((BaseAdapter) gv_items.getAdapter()).notifyDataSetChanged();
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
     * Requires selected to be a valid index; the amount is the Integer at index 1 as text, so
     * selected 4 gives txAmt "200". The other extras are fixed codes and labels for the payment
     * screen.
     */
    public void topay() {
        Intent intent = new Intent(this, VConPaymentActivity.class);
        intent.putExtra("bizCode", "BT0025");
        intent.putExtra("bizStatus", "14");
        intent.putExtra("prodInfo", "公交充值");
        intent.putExtra("goodsName", "公交充值");
        intent.putExtra("goodsStatus", "11");
        intent.putExtra("txAmt", items.get(selected)[1].toString());
        intent.putExtra("prodDescName", "支付金额:");
        intent.putExtra("descName", "商品描述:");
        intent.putExtra("payCode", "P001");
        startActivity(intent);
    }

    @OnClick({R.id.title_rl_back, R.id.title_right, R.id.bt_charge})
    public void onViewClicked(View view) {
        // Views arrive here through the listeners set by the view binder; switching on the id
        // tells the three apart.
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                // the records button was bound with no case; it opens the card's records
                startActivity(new Intent(this, BuscardRecordsActivity.class));
                break;
            case R.id.bt_charge:
                // With no amount chosen the tap is ignored, which also keeps topay from indexing
                // with -1.
                if (selected != -1) {
                    topay();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further payment events, and removing all handler messages and
        // callbacks cancels a query still waiting out its three-second delay.
        EventBus.getDefault().unregister(this);
        mhandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {

        // The order number is kept for queryMerOrder even when the result code leads to no query.
        String pay_result = event.getPay_result();
        merOrderNo = event.getMerOrderNo();

        if (pay_result.equalsIgnoreCase("03")) {
        }


        // Only 00 and 02 start a status query; any other code leaves the screen as it is. The
        // delay is posted on mhandler, so onDestroy can cancel it.
        if ("00".equalsIgnoreCase(pay_result) || "02".equals(pay_result)) {
            mLoadingDialog.show();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryMerOrder();
                }
            }, 3000);

        }
    }

    /*
    * 公交卡支付成功后
    */
    public void queryMerOrder() {

        // When reached from onEvent's delayed runnable this runs on the main thread; without a
        // connection the screen closes and no result screen opens.
        if (!DevicedUtil.hasInternet(this)) {
            //网络异常...
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // onEvent normally shows the dialog already; this covers a direct call.
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            // Created here and filled on the worker thread; every branch below sets arg1 before
            // sending, because the handler switches on it.
            final Message message = new Message();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SignatureService signatureService = new SignatureService();
                    String url_auth = "https://service.example:9081/citizencard-web/queryBusRechargeStatusProcess.api";
                    Map<String, Object> map = JsonUtil.addParams("queryBusRechargeStatusProcess", BusCardChargeActivity.this);
                    map.put("orderNo", merOrderNo);

                    // orderNo is added before signing so it is covered, and the signature is
                    // computed before sign itself is put into the map, so sign is not part of its
                    // own input.
                    String sign = signatureService.generateSignature(map);
                    map.put("sign", sign);
                    String jsonStr = new Gson().toJson(map);
                    OkHttpUtil okHttpUtil = new OkHttpUtil();
                    // A blocking network call, which is why the whole request runs off the main
                    // thread.
                    String responseJson = okHttpUtil.postDataString(url_auth, jsonStr);
                    ActivityUtil.getErroeCode(responseJson, BusCardChargeActivity.this);

                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        // 返回参数 有E
                        if ("E".equals(jsonObject.getString("resultType"))) {
                            // A resultType of E is checked before txStatus; the server's msg goes
                            // to the handler for the -2 toast.
                            String msg = jsonObject.getString("msg");
                            message.arg1 = -2;
                            message.obj = msg;
                        } else if (jsonObject.getString("txStatus").equals("00")) {
                            // txStatus 00 means the query itself succeeded; the nested recharge
                            // object then decides the outcome.
                            JSONObject o2 = jsonObject.getJSONObject("recharge");
                            String rechargeStatus = o2.getString("rechargeStatus");
                            // payFee is only overwritten when payAmt is present; otherwise the
                            // handler passes on whatever value it held before.
                            if (o2.has("payAmt")) {
                                payFee = o2.getString("payAmt");
                            }
                            // Statuses 00 and 01 both map to 103, so a recharge still in progress
                            // reaches the result screen as timeout; 02 gives 100 and any other
                            // value 102.
                            if (rechargeStatus.equals("00")) {//处理中
                                message.arg1 = 103;
                            } else if (rechargeStatus.equals("01")) {//处理中
                                message.arg1 = 103;
                            } else if (rechargeStatus.equals("02")) {//成功

                                message.arg1 = 100;
                            } else {//失败
                                message.arg1 = 102;
                            }
                        } else {//失败
                            // A txStatus other than 00 is treated as a failed recharge.
                            message.arg1 = 102;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing key or a response that is not a JSON object lands here and is
                        // reported as a network error.
                        message.arg1 = -1;
                    }
                    // Sent exactly once per query, whichever branch filled it.
                    mhandler.sendMessage(message);
                }
            }).start();
        }
    }


    /**
     * Created in onCreate and shared by onEvent, queryMerOrder, the handler and onDestroy.
     */
    protected LoadingDialog mLoadingDialog;
}
