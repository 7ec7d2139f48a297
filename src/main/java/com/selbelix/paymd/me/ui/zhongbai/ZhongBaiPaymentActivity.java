/*
 * Lets the user pick or type a recharge amount and start a payment for it. Preset buttons only
 * fill the amount field. The next button checks that the field is not empty, then toPay opens
 * VConPaymentActivity with fixed business extras and the amount formatted to two decimals. The
 * activity stays registered with EventBus from onCreate to onDestroy, so a PaymentSuccessEvent
 * whose result is "00" opens the success screen even while the payment screen is in front.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.utils.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZhongBaiPaymentActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.ed_payment)
    EditText edPayment;
    @Bind(R.id.pay_100)
    TextView pay100;
    @Bind(R.id.pay_200)
    TextView pay200;
    @Bind(R.id.pay_500)
    TextView pay500;
    @Bind(R.id.nextTodo)
    TextView nextTodo;
    @Bind(R.id.pay_300)
    TextView pay300;
    @Bind(R.id.pay_1000)
    TextView pay1000;
    /**
     * Read in onCreate; toPay takes the merchant customer number from it.
     */
    private User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaipayment);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("中百充值");
        // Registration lasts until onDestroy, so results posted while the payment screen covers
        // this one still reach onEvent.
        EventBus.getDefault().register(this);
        user = AccountHelper.getUser();
    }


    @OnClick({R.id.title_rl_back, R.id.pay_100, R.id.pay_200, R.id.pay_500, R.id.nextTodo,R.id.pay_300,R.id.pay_1000})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            // Presets only write the amount text; a payment starts only from nextTodo.
            case R.id.pay_100:
                edPayment.setText("100.00");
                break;
            case R.id.pay_200:
                edPayment.setText("200.00");
                break;
            case R.id.pay_300:
                edPayment.setText("300.00");
                break;
            case R.id.pay_500:
                edPayment.setText("500.00");
                break;
            case R.id.pay_1000:
                edPayment.setText("1000.00");
                break;
            case R.id.nextTodo:
                String pay = edPayment.getText().toString();
                // Text with no digit (empty, or only the decimal point) is rejected here; any
                // other input goes to toPay unchanged.
                if (TextUtils.isEmpty(pay.replace(".", ""))) {
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                } else {
                    toPay(pay);
                }
                break;
            default:
                break;
        }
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
     * Sends the request as Intent extras. All values are constants except the merchant customer
     * number from the user and the amount.
     */
    public void toPay(String realpay) {
        Intent intent = new Intent(this, VConPaymentActivity.class);
        Map<String, Object> extendMap = new HashMap<>();
        intent.putExtra("bizCode", "BT0023");
        intent.putExtra("bizStatus", "23");
        intent.putExtra("merCustNo", user.getMerCustNo());
        intent.putExtra("prodInfo", "中百充值");
        intent.putExtra("goodsName", "中百充值");
        intent.putExtra("goodsStatus", "9");
        // The amount is parsed and reformatted to two decimals, so "100" and "100.00" both become
        // "100.00" and 99.999 becomes "100.00". Text that is not a number makes Double.valueOf
        // throw NumberFormatException.
        intent.putExtra("txAmt", String.format(Locale.US, "%.2f", Double.valueOf(realpay)));
        intent.putExtra("prodDescName", "支付金额:");
        intent.putExtra("descName", "商品描述:");
        intent.putExtra("payCode", "P001");
        intent.putExtra("commonpay", 100100);
        // HashMap implements Serializable, which lets this empty map go through putExtra as a
        // Serializable extra.
        intent.putExtra("extendMap", (Serializable) extendMap);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        String pay_result = event.getPay_result();
        LogUtil.log("支付結果到底是個啥",pay_result);
        if (pay_result.equalsIgnoreCase("03")) {
        }
        // Only result "00" opens the success screen, which receives its title, its message and the
        // same code as flag.
        if ("00".equalsIgnoreCase(pay_result)) {
            //中百充值成功
            Intent intent = new Intent(ZhongBaiPaymentActivity.this, ZhongbaiSucessActivity.class);
            intent.putExtra("title", "中百充值");
            intent.putExtra("text", "充值成功");
            intent.putExtra("flag", "00");
            startActivity(intent);
        }
    }

    /**
     * Matches the register call in onCreate; without it EventBus would keep a reference to the
     * finished activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
