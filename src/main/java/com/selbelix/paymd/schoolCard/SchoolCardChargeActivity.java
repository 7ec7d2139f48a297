/*
 * Shows a school card's owner with the first character replaced by "*", its ID number with all but
 * the first and last characters hidden, and its balance. The user picks a preset top-up amount and
 * is sent to VConPaymentActivity to pay. onCreate reads a "bundle" extra with "type", "bindstatus"
 * and a serialized "info" card bean, binds views, and registers with EventBus. onViewClicked
 * updates charge_amt and the highlight, or launches payment. When a PaymentSuccessEvent reports
 * success, onEvent waits three seconds on a worker thread, then queryOrderStatus asks the server
 * for the order status and opens SchoolCardChargeSuccessActivity with the result.
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.SchoolCardDetailBean;
import com.selbelix.paymd.bean.SchoolCardPayResultBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.SchoolCardBindStatus;
import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolCardChargeActivity extends AppCompatActivity {

    @Bind(R.id.textView14)
    TextView textView14;
    @Bind(R.id.school_card_owner)
    TextView schoolCardOwner;  //持卡人
    @Bind(R.id.school_fee_id)
    TextView schoolFeeId;    //身份證號碼
    @Bind(R.id.school_fee_100)
    TextView schoolFee100;   //100塊
    @Bind(R.id.school_fee_200)
    TextView schoolFee200;   //200塊
    @Bind(R.id.school_fee_300)
    TextView schoolFee300;   //300塊
    @Bind(R.id.school_fee_50)
    TextView schoolFee50;    //50塊
    @Bind(R.id.school_fee_30)
    TextView schoolFee30;    //30塊
    @Bind(R.id.textView16)
    TextView textView16;
    @Bind(R.id.school_fee_20)
    TextView schoolFee20;    //20塊
    @Bind(R.id.school_fee_charge)
    Button schoolFeeCharge;   // 充值
    @Bind(R.id.school_card_amt)
    TextView schoolCardAmt;        //余额
    @Bind(R.id.school_fee_school_icon)
    ImageView schoolFeeSchoolIcon;  //学校图标

    /**
     * Holds the six preset amount views in ascending order; changeMoneyBackground walks it to
     * repaint the highlight.
     */
    private List<TextView> moneys = new ArrayList<>();
    /**
     * The amount sent as txAmt; defaultPrice in onCreate sets it to 20 and each preset click
     * replaces it.
     */
    private double charge_amt = 0.00;
    private SchoolCardDetailBean mSchoolCardDetail;
    /**
     * Shown in onEvent before the delayed query and dismissed by both Retrofit callbacks in
     * queryOrderStatus.
     */
    LoadingDialog dialog;
    /**
     * Set only when the incoming int matches a known constant; otherwise it stays null.
     */
    private SchoolType schoolType;
    private SchoolCardBindStatus bindStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_charge);
        // Must run before any bound field is touched below, since it fills them through the
        // generated ViewBinder.
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this, R.drawable.vnb_frame);
        // Registering here lets onEvent receive PaymentSuccessEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Bundle.getInt returns 0 for a missing key, so an absent "type" or "bindstatus" matches
        // no constant unless one uses 0.
        int type = getIntent().getBundleExtra("bundle").getInt("type");
        int binds = getIntent().getBundleExtra("bundle").getInt("bindstatus");
        mSchoolCardDetail=(SchoolCardDetailBean)getIntent().getBundleExtra("bundle").getSerializable("info");
        // An int that matches neither BIND nor UNBIND leaves bindStatus null, and queryOrderStatus
        // later calls getStatus on it.
        if (binds==SchoolCardBindStatus.BIND.getStatus()){
            bindStatus = SchoolCardBindStatus.BIND;
        }else if (binds==SchoolCardBindStatus.UNBIND.getStatus()){
            bindStatus = SchoolCardBindStatus.UNBIND;
        }
        // The school type also picks the icon, and its scene number is later sent with the
        // payment.
        if (type == SchoolType.WF_YZ.getSchoolType()) {
            schoolType = SchoolType.WF_YZ;
            schoolFeeSchoolIcon.setImageResource(R.mipmap.wf_yz_icon);
        } else if (type == schoolType.WF_ZX.getSchoolType()) {
            schoolType = SchoolType.WF_ZX;
            schoolFeeSchoolIcon.setImageResource(R.mipmap.wf_zx_icon);
        }
        new TitleBuilder(this).setTitleText("校园卡充值").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置 用卡人姓名
        schoolCardOwner.setText("持卡人："+"*"+mSchoolCardDetail.getUserName().substring(1,mSchoolCardDetail.getUserName().length()));
        //设置余额
        DecimalFormat df = new DecimalFormat("0.00");
        // Double.parseDouble throws on a non-numeric amount; "12.5" is shown as "￥12.50" by the
        // "0.00" format.
        double amount=Double.parseDouble(mSchoolCardDetail.getAmount());
        schoolCardAmt.setText("￥"+df.format(amount));
        //设置 身份证号码
        schoolFeeId.setText("身份证号："+mSchoolCardDetail.getUserIdCardNo().substring(0,1)+"****************"+mSchoolCardDetail.getUserIdCardNo().substring(mSchoolCardDetail.getUserIdCardNo().length()-1,mSchoolCardDetail.getUserIdCardNo().length()));
        //设置充值的各种金额
        moneys.add(schoolFee20);
        // The order only affects iteration; changeMoneyBackground matches by view id, not by
        // position.
        moneys.add(schoolFee30);
        moneys.add(schoolFee50);
        moneys.add(schoolFee100);
        moneys.add(schoolFee200);
        moneys.add(schoolFee300);
        //设置 初始 充值金额
        defaultPrice(R.id.school_fee_20);
    }

    @OnClick({R.id.school_fee_100, R.id.school_fee_200,
            R.id.school_fee_300, R.id.school_fee_50,
            R.id.school_fee_30, R.id.school_fee_20,
            R.id.school_fee_charge, R.id.textView16})
    public void onViewClicked(View view) {
        // Each preset case sets charge_amt and repaints; the 20 case goes through defaultPrice.
        // textView16 has no case, so its click changes nothing.
        switch (view.getId()) {
            case R.id.school_fee_100:
                charge_amt = 100;
                changeMoneyBackground(R.id.school_fee_100);
                break;
            case R.id.school_fee_20:
                defaultPrice(R.id.school_fee_20);
                break;
            case R.id.school_fee_200:
                charge_amt = 200;
                changeMoneyBackground(R.id.school_fee_200);
                break;
            case R.id.school_fee_30:
                charge_amt = 30;
                changeMoneyBackground(R.id.school_fee_30);
                break;
            case R.id.school_fee_300:
                charge_amt = 300;
                changeMoneyBackground(R.id.school_fee_300);
                break;
            case R.id.school_fee_50:
                charge_amt = 50;
                changeMoneyBackground(R.id.school_fee_50);
                break;
            case R.id.school_fee_charge:
                // An exact compare with 0.00 works here because charge_amt only ever holds whole
                // literal values.
                if (charge_amt == 0.00) {
                    Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, VConPaymentActivity.class);
                    // The map carries the card's identifiers to the payment screen; HashMap is
                    // Serializable, so the cast lets it travel as one extra.
                    Map<String, Object> extendMap = new HashMap<>();
                    extendMap.put("accountNo", mSchoolCardDetail.getAccountNo());
                    extendMap.put("schoolCardNo", mSchoolCardDetail.getSchoolCardNo());
                    extendMap.put("idCardNo", mSchoolCardDetail.getUserIdCardNo());
                    extendMap.put("sceneNo", schoolType.getSceneNo());
                    intent.putExtra("extendMap", (Serializable) extendMap);
                    intent.putExtra("bizCode", "BT0029");
                    intent.putExtra("bizStatus", "28");
                    intent.putExtra("prodInfo", "校园卡充值");
                    intent.putExtra("goodsName", "校园卡充值");
                    intent.putExtra("goodsStatus", "15");
                    // The scene number from schoolType goes both into extendMap and as libCode.
                    intent.putExtra("libCode", schoolType.getSceneNo());
                    // Locale.US keeps '.' as the decimal mark whatever the device locale, so 50
                    // becomes "50.00".
                    intent.putExtra("txAmt", String.format(Locale.US, "%.2f", charge_amt));
                    intent.putExtra("payCode", "P001");

                    // The payment result does not come back as an activity result; it comes back
                    // through the PaymentSuccessEvent handled in onEvent.
                    startActivity(intent);
                }
                break;
        }
    }

    private void defaultPrice(int id) {
        // Sets the amount to 20 and highlights the view for id, so onCreate and the 20 button end
        // in the same state.
        charge_amt = 20.00;
        changeMoneyBackground(id);
    }

    /**
     * The view whose id matches gets the school_fee_charge_item_press drawable and the other five
     * get school_fee_charge_item_pressed; for example, after the 50 button only schoolFee50 shows
     * the press drawable.
     */
    private void changeMoneyBackground(int id) {
        for (int i = 0; i < moneys.size(); i++) {
            if (moneys.get(i).getId() == id) {
                moneys.get(i).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.school_fee_charge_item_press, null));
            } else {
                moneys.get(i).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.school_fee_charge_item_pressed, null));
            }
        }
    }

    /**
     * With EventBus's default posting mode this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        String pay_result = event.getPay_result();
        LogUtil.log("支付結果到底是個啥", pay_result);
        final String merOrderNo = event.getMerOrderNo();
        // only a paid order is queried
        if (!PaymentType.SUCCESS.getCode().equals(pay_result)) {
            return;
        }
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep runs on a new thread so the three second wait does not block the
                    // caller; if the thread is interrupted, the query is skipped.
                    TimeUnit.MILLISECONDS.sleep(3000);
                    queryOrderStatus(merOrderNo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void queryOrderStatus(String merOrderNo) {
        User user = AccountHelper.getUser();
        JSONObject jsonObject = null;
        try {
            // The request starts from the common fields for this method name, then adds the user,
            // platform and order.
            jsonObject = JsonUtil.initRequestJson("getSchoolCardRechargeRecordStatusProcess", this);
            jsonObject.put("personalId", user.getMerCustNo());
            jsonObject.put("platformId", "YOUR_PLATFORM_ID");
            jsonObject.put("orderNo", merOrderNo);
            SignatureService signatureService = new SignatureService();
            // sign is put last, so the signature covers every field added before it.
            jsonObject.put("sign",
                    signatureService.generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is asynchronous; Retrofit on Android delivers both callbacks on the main
        // thread, so they can touch the dialog and show toasts.
        Call<SchoolCardPayResultBean> call = ApiClient.API.getSchoolCardRechargeRecordStatusProcess(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<SchoolCardPayResultBean>() {
            @Override
            public void onResponse(Call<SchoolCardPayResultBean> call, Response<SchoolCardPayResultBean> response) {
                // The dialog is dismissed first in both callbacks, whatever the outcome.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    // "00" here is the query's response code; the order's own status travels
                    // separately as type.
                    if (TextUtils.equals(response.body().getCode(), "00")) {
                        LogUtil.log("----response body not null");
                        // type is null when the response has no rechargeOrders, and that null is
                        // passed on as the extra.
                        String type=response.body().getRechargeOrders()!=null?response.body().getRechargeOrders().getOrderStatus():null;
                        Intent intent = new Intent(SchoolCardChargeActivity.this,SchoolCardChargeSuccessActivity.class);
                        if (response.body().getRechargeOrders()!=null){
                            LogUtil.log("----response body orders not null");
                            intent.putExtra("type",type); // the order's own status ("00" paid)
                        }else {
                            intent.putExtra("type",type);
                        }
                        // The "type" key is used twice: a top-level string with the order status,
                        // and an int school type inside the nested "bundle" extra.
                        intent.putExtra("bindstatus",bindStatus.getStatus());
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", schoolType.getSchoolType());
                        intent.putExtra("bundle",bundle);

                        startActivity(intent);
                    } else {
                        Toast.makeText(SchoolCardChargeActivity.this, "查询订单结果失败", Toast.LENGTH_SHORT).show();
                        LogUtil.log("----response body null");
                    }
                } else {
                    // Reached for non-2xx HTTP responses, where body() is not parsed.
                    Toast.makeText(SchoolCardChargeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    LogUtil.log("----response fail");
                }
            }

            @Override
            public void onFailure(Call<SchoolCardPayResultBean> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                LogUtil.log("----response fail"+t.getMessage());
                Toast.makeText(SchoolCardChargeActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
