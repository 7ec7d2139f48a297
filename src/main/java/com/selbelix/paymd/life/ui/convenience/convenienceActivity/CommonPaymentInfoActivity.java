/*
 * Shows a utility bill's details from intent extras, takes a payment amount from the user, and
 * hands both to VConPaymentActivity. init() reads the extras, fills the labels, and installs an
 * input filter and a text watcher on the amount field. The filter allows at most two decimals and
 * the watcher caps the amount at 5000. toPay() rejects amounts under 5 and then builds the payment
 * intent. Results come back as PaymentSuccessEvent through EventBus, registered in onCreate and
 * unregistered in onDestroy. A "00" result opens the success screen with the amount the user last
 * entered.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonPaymentInfoActivity extends AppCompatActivity {

    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.imType)
    ImageView imType;
    @Bind(R.id.textType)
    TextView textType;
    @Bind(R.id.groupName)
    TextView groupName;
    @Bind(R.id.houseNo)
    TextView houseNo;
    @Bind(R.id.houseName)
    TextView houseName;
    @Bind(R.id.houseAdrr)
    TextView houseAdrr;
    @Bind(R.id.payment)
    TextView payment;
    @Bind(R.id.icon)
    TextView icon;
    @Bind(R.id.edit_pay)
    EditText editPay;
    @Bind(R.id.nextTodo)
    Button nextTodo;
    protected LoadingDialog mLoadingDialog;
    /**
     * Filled once from intent extras in init(). A missing extra leaves its field null, except
     * householdAddr, which init replaces with a placeholder when empty.
     */
    private String orgName, householdName, householdNo, householdAddr, payAmt, balances, orgId;
    /**
     * Trimmed text of the amount field. It is captured on every tap of the next button, even when
     * validation then rejects it, and onEvent reuses it as the paid amount.
     */
    private String realPay;
    private String billCycle;
    private String contractNo;
    /**
     * Compared against "10", "20" and "30" both for the label in init() and for the business
     * extras in toPay(). Any other value leaves the label as the layout set it and sends none of
     * those extras.
     */
    private String paymentType;

    /**
     * Dispatches on msg.arg1, not msg.what. -1 opens the failure screen, 100 opens the success
     * screen with the bill's payAmt, and other values do nothing.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpaymentinfo);

        ButterKnife.bind(this);
        // Must be paired with the unregister in onDestroy. Otherwise the bus keeps a reference to
        // the finished activity and would still deliver events to it.
        EventBus.getDefault().register(this);
        titleText.setText("生活缴费");
        titleRlClose.setVisibility(View.GONE);
        // Must run after ButterKnife.bind, because init() writes to the bound views.
        init();
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);


        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.arg1) {
                    case -1:
                        Intent intent = new Intent(CommonPaymentInfoActivity.this, CommonPaymentFailActivity.class);
                        startActivity(intent);
                        break;
                    case 100:
                        Intent intent2 = new Intent(CommonPaymentInfoActivity.this, CommompaySucessActivity.class);
                        intent2.putExtra("payamt", payAmt);
                        intent2.putExtra("orgName", orgName);
                        intent2.putExtra("householdNo", householdNo);
                        intent2.putExtra("householdName", householdName);
                        startActivity(intent2);
                        break;
                }
                // Returning false lets the Handler go on to its own handleMessage after this
                // callback.
                return false;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics library can track time spent on this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void init() {
        Intent intent = getIntent();
        orgName = intent.getStringExtra("orgName");
        householdName = intent.getStringExtra("householdName");
        householdNo = intent.getStringExtra("householdNo");
        householdAddr = intent.getStringExtra("householdAddr");
        payAmt = intent.getStringExtra("payAmt");
        balances = intent.getStringExtra("balance");
        orgId = intent.getStringExtra("orgId");
        billCycle = intent.getStringExtra("billCycle");
        contractNo = intent.getStringExtra("contractNo");
        paymentType = intent.getStringExtra("paymentType");

        // Asks for a numeric keyboard with a decimal point and no sign, so only digits and "." are
        // expected here.
        editPay.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editPay.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


                //判断第一个数，是否为.，如果为.则在前面补个0
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                //如果有两位小数了，则不可在输入
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String s = dest.toString().substring(index);
                    if (s.length() == 3 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        }});
        editPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty field is skipped because Double.parseDouble would throw on it.
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (Double.parseDouble(str) > 5000) {
                        // Entering "6000" is replaced with "5000". setText triggers this watcher
                        // again, but 5000 is not greater than 5000, so it does not loop.
                        editPay.setText("5000");
                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start.
                        editPay.setSelection(editPay.getText().length());
                        Toast.makeText(CommonPaymentInfoActivity.this, "单笔充值限额5000", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        if ("30".equals(paymentType)) {

            textType.setText("燃气费");
        }
        if ("10".equals(paymentType)) {

            textType.setText("电费");
        }
        if ("20".equals(paymentType)) {

            textType.setText("水费");
        }

        groupName.setText(orgName);
        houseName.setText(householdName);
        houseNo.setText(householdNo);
        // The placeholder is written into the field itself, so toPay() also sends it as
        // householdAddr in the extension map.
        if (TextUtils.isEmpty(householdAddr)) {
            householdAddr = "未查询到";
        }
        houseAdrr.setText(householdAddr);
        // payAmt is shown after the ¥ sign exactly as received, without formatting to two
        // decimals.
        if (TextUtils.isEmpty(payAmt)) {
            payment.setText("¥0.00");
        } else {
            payment.setText("¥" + payAmt);
        }
    }

    //支付状态
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        String pay_result = event.getPay_result();
        event.getMerOrderNo();
        LogUtil.log("支付結果到底是個啥", pay_result);
        if (pay_result.equalsIgnoreCase("03")) {

        }

        // A "00" result opens the success screen using realPay, the amount typed in this screen,
        // rather than the billed payAmt.
        if ("00".equalsIgnoreCase(pay_result)) {

            Intent intent = new Intent(this, CommompaySucessActivity.class);
            intent.putExtra("payamt", realPay);
            intent.putExtra("orgName", orgName);
            intent.putExtra("householdNo", householdNo);
            intent.putExtra("householdName", householdName);
            startActivity(intent);
        }
    }

    /**
     * Both views get debounced click listeners from the generated binder, which forward here. The
     * view id selects the action.
     */
    @OnClick({R.id.title_rl_back, R.id.nextTodo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;

            case R.id.nextTodo:
                toPay();
                break;
        }
    }

    public void pay() {

    }

    public void toPay() {

        realPay = editPay.getText().toString().trim();

        if (TextUtils.isEmpty(realPay)) {
            Toast.makeText(this, "请先输入缴费金额", Toast.LENGTH_SHORT).show();
            return;
        } else {

            // "4.99" is rejected and "5" passes. The 5000 upper limit is already enforced while
            // typing by the watcher in init().
            if (Double.parseDouble(realPay) < 5) {//缴费金额小于5不行

                Toast.makeText(this, "缴费金额不低于5元", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // Bill details travel to the payment screen as one map. HashMap is Serializable, which
        // allows the cast for putExtra below.
        Map<String, Object> map = new HashMap<>();
        map.put("orgId", orgId);
        map.put("householdNo", householdNo);
        map.put("householdName", householdName);
        map.put("householdAddr", householdAddr);
        map.put("unitName", orgName);
        map.put("billCycle", billCycle);
        map.put("contractNo", contractNo);

        // The three paymentType branches set the business status, business code, product info and
        // goods name. The remaining extras are the same for every type.
        Intent intent = new Intent(this, VConPaymentActivity.class);
        if ("30".equals(paymentType)) {
            intent.putExtra("bizStatus", "19");
            intent.putExtra("bizCode", "BT0019");
            intent.putExtra("prodInfo", "燃气缴费");
            intent.putExtra("goodsName", "燃气缴费");
        }
        if ("10".equals(paymentType)) {
            intent.putExtra("bizStatus", "18");
            intent.putExtra("bizCode", "BT0018");
            //商品描述
            intent.putExtra("prodInfo", "电费缴费");
            //商品名称
            intent.putExtra("goodsName", "电费缴费");
        }
        if ("20".equals(paymentType)) {
            intent.putExtra("bizStatus", "17");
            intent.putExtra("bizCode", "BT0017");
            intent.putExtra("prodInfo", "水费缴费");
            intent.putExtra("goodsName", "水费缴费");
        }
        intent.putExtra("goodsStatus", "5");
        // Normalizes the amount to two decimals. For example, "12.5" becomes "12.50" and "0."
        // becomes "0.00".
        intent.putExtra("txAmt", String.format(Locale.US, "%.2f", Double.valueOf(realPay)));


        intent.putExtra("prodDescName", "支付金额:");
        intent.putExtra("descName", "商品描述:");
        intent.putExtra("payCode", "P001");

        intent.putExtra("extendMap", (Serializable) map);
        startActivity(intent);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that onCreate registered with, so this destroyed activity stops
        // receiving payment events.
        EventBus.getDefault().unregister(this);
    }
}
