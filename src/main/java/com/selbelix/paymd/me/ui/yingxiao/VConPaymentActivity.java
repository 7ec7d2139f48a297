/*
 * Shows an order confirmation screen: it reads the amount and order details from the launching
 * Intent, fetches the best coupon and the V-coin balance in the background, and lets the user
 * apply both before placing the order. Worker threads fill fields and post a Message, and the
 * Handler built in onCreate acts on its arg1 code on the main thread. The field lastPay holds the
 * amount still due in yuan. The coupon result, the V-coin switch and coupon selection events all
 * rewrite it, and creatOrder sends it as the amount to pay. When coupons or V-coins are used and
 * marketingSwitch is not "1", the order is placed only after real-name status, a set transaction
 * password and a password check through PayFragment and PasswordCheckPresenterImpl. After the
 * order is created, a zero remainder leads to VConFreeOrderActivity and any other amount to
 * ChangeRechargeCashierActivity.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormevex.library.app.keyboardmodle.view.PayFragment;
import com.dormevex.library.app.keyboardmodle.view.PayPwdView;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.bean.YunObject;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.event.ChangeRechargeSuccessEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.event.VConSelectEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.model.pay.PayImpl;
import com.selbelix.paymd.me.presenter.PasswordCheckPresenter;
import com.selbelix.paymd.me.presenter.impl.PasswordCheckPresenterImpl;
import com.selbelix.paymd.me.ui.ChangeRechargeCashierActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.yingxiao.impls.VConInterImpl;
import com.selbelix.paymd.me.view.PasswordCheckView;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the typed password through PayPwdView.InputCallBack and the server's verdict on it
 * through PasswordCheckView; a positive verdict continues into creatOrder.
 */
public class VConPaymentActivity extends AppCompatActivity implements PayPwdView.InputCallBack, PasswordCheckView {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.accout)
    TextView accout;
    @Bind(R.id.compon)
    TextView compon;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.switchVcon)
    SwitchCompat switchVcon;
    @Bind(R.id.allfee)
    TextView allfee;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.vcone)
    TextView vcone;
    @Bind(R.id.vconeIsOpen)
    TextView vconeIsOpen;
    @Bind(R.id.rl_compon)
    RelativeLayout rlCompon;
    private String payCode;
    private String bizCode;
    private String hosCode;
    private String prodInfo;
    private String txAmt;
    private String goodsStatus;
    private String goodsName;
    private String bizStatus;
    private String readerType;
    private String deposit;
    private String readerName;
    /**
     * Id of the coupon in use. Empty or null means no coupon; a value here selects businessType in
     * creatOrder and sends the next button down the password-check path.
     */
    private String couponId;
    /**
     * Discount of the current coupon in yuan, as text. Non-empty means a coupon was found, which
     * is also what lets the rl_compon row open the selection screen.
     */
    private String subtraction;
    /**
     * V-coins to spend, as text with two decimals, counted in coins rather than yuan (see the
     * switch listener). It is "" when the switch is turned off.
     */
    private String integralAmount;
    /**
     * Coupon discount as a number; unchecking the V-coin switch subtracts it from txAmt to rebuild
     * lastPay.
     */
    private double componPay;
    private String merOrderNo;
    /**
     * Amount still due in yuan after the coupon and V-coins, never set below 0.00 by the clamps
     * that follow each subtraction.
     */
    private double lastPay;
    private String couponSerialNo;
    private String libCode;
    private String businessType;
    /**
     * Sent with the order as-is: "0" on direct placement, "1" on the password-check path, and
     * always "0" for bizCode BT0028 (see creatOrder).
     */
    String tourists;
    protected LoadingDialog mLoadingDialog;
    /**
     * V-coin balance returned by the coupon lookup, in coins; dividing by 100 gives yuan. It stays
     * null until that lookup succeeds.
     */
    private String cashAcBal;
    /**
     * Raw coupon-lookup response, kept so it can be handed unchanged to VConCompnSelectActivity.
     */
    private String res;
    /**
     * Created without an explicit Looper inside onCreate, so it runs on the main thread; every
     * worker thread here reports back through it.
     */
    private Handler mHandler;
    /**
     * V-coin balance converted to yuan, e.g. "1000" coins gives 10.0.
     */
    private double vconpay;
    private String couType;
    /**
     * "1" turns coupons and V-coins off on this screen; the lookup sets it to "1" when the
     * response omits the field.
     */
    private String marketingSwitch;
    private PayFragment fragment;
    /**
     * Extra order fields from the caller, passed through to createOrderProcess.
     */
    private Map<String, Object> extendMap;
    private String couponAmt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vconpayment);
        ButterKnife.bind(this);
        // Registered so onEvent can receive VConSelectEvent from the coupon selection screen;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("订单确认");
        payCode = getIntent().getStringExtra("payCode");
        bizCode = getIntent().getStringExtra("bizCode");
        hosCode = getIntent().getStringExtra("hosCode");
        txAmt = getIntent().getStringExtra("txAmt");
        prodInfo = getIntent().getStringExtra("prodInfo");
        goodsStatus = getIntent().getStringExtra("goodsStatus");
        goodsName = getIntent().getStringExtra("goodsName");
        bizStatus = getIntent().getStringExtra("bizStatus");
        readerType = getIntent().getStringExtra("readerType");
        deposit = getIntent().getStringExtra("deposit");
        readerName = getIntent().getStringExtra("readerName");
        libCode = getIntent().getStringExtra("libCode");
        extendMap = (HashMap<String, Object>) getIntent().getSerializableExtra("extendMap");//拓展字段

        String prodDescName = getIntent().getStringExtra("prodDescName");
        String descName = getIntent().getStringExtra("descName");
        //精确到分，例如 输入123 输出123.00 输入 12.3 输出12.30 输入0输出0.00
        accout.setText("¥" + String.format("%.2f", Double.valueOf(txAmt)));
        // txAmt must be present and numeric, otherwise the parse above throws and the screen
        // cannot open. The remainder starts at the full amount.
        lastPay = Double.parseDouble(txAmt);

        // Both the collapsed balance text and the applied-deduction text open the same V-coin
        // rules dialog.
        vcone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatDialog();
            }
        });
        vconeIsOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatDialog();
            }
        });


        // bizCode must be non-null. A BT0022 order not flagged isSelf skips the lookup entirely,
        // so no coupon or V-coins can be used, the full amount is due, and cashAcBal stays null.
        if (bizCode.equals("BT0022")) {
            //是否是自己的单，从intent中得到
            boolean isSelf = getIntent().getBooleanExtra("isSelf", false);
            if (!isSelf) {
                switchVcon.setClickable(false);
                vcone.setText("无可用V币");
                compon.setText("无可用红包");
                allfee.setText("¥" + String.format("%.2f", Double.valueOf(txAmt)));
                lastPay = Double.parseDouble(txAmt);
            } else {
                //如果是自己的单则直接和其他兼容
                bestCoupondAndIntegralProcess();
            }
        } else {
            bestCoupondAndIntegralProcess();
        }

        // Applies or removes the V-coin deduction. Example: lastPay 3.50 and cashAcBal "1000" give
        // vconpay 10.0, which covers it, so the label shows 350 coins, integralAmount becomes
        // "350.00" and lastPay becomes 0. With cashAcBal "200", vconpay 2.0 falls short, so
        // lastPay becomes 1.50 and integralAmount "200.00".
        switchVcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Without a known balance (lookup not done or failed), checking the switch
                    // changes nothing.
                    if (!TextUtils.isEmpty(cashAcBal)) {
                        vconpay = Double.parseDouble(cashAcBal) / 100;
                        vconeIsOpen.setVisibility(View.VISIBLE);
                        if (vconpay >= lastPay) {
                            vconeIsOpen.setText("消耗" + Math.round(lastPay * 100.00) + "V币，-¥" + String.format("%.2f", lastPay));
                            //转成String类型 保留2位小数
                            integralAmount = String.format(Locale.US, "%.2f", lastPay * 100.00);
                            lastPay = 0.00;
                            allfee.setText("¥" + String.format("%.2f", lastPay));
                        } else {
                            lastPay = lastPay - vconpay;
                            vconeIsOpen.setText("消耗" + ((int) Double.parseDouble(cashAcBal)) + "V币，-¥" + String.format("%.2f", vconpay));
                            integralAmount = String.format(Locale.US, "%.2f", vconpay * 100.00);
                            allfee.setText("¥" + String.format("%.2f", lastPay));
                        }
                        vcone.setVisibility(View.GONE);
                    }
                } else {
                    // Rebuilds the remainder from the original amount and the coupon alone, so the
                    // V-coin deduction is dropped rather than added back.
                    lastPay = Double.parseDouble(txAmt) - componPay;
                    if (lastPay <= 0) {
                        lastPay = 0.00;
                    }
                    integralAmount = "";
                    allfee.setText("¥" + String.format("%.2f", lastPay));
                    vcone.setText("共" + cashAcBal + "V币");
                    vcone.setVisibility(View.VISIBLE);
                    vconeIsOpen.setVisibility(View.GONE);
                }
            }
        });


        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs first for every result code, so the loading dialog closes even for codes
                // that match no branch below.
                if (mLoadingDialog != null && mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
                if (msg.arg1 == 100) {
                    //下单成功

                    //等于0  直接去免费下单
                    if (lastPay == 0) {
                        Intent intent = new Intent(VConPaymentActivity.this, VConFreeOrderActivity.class);
                        intent.putExtra("txAmt", txAmt);
                        intent.putExtra("prodInfo", prodInfo);
                        intent.putExtra("componPay", subtraction);
                        intent.putExtra("vconpay", integralAmount);
                        intent.putExtra("merOrderNo", merOrderNo);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(VConPaymentActivity.this, ChangeRechargeCashierActivity.class);
                        intent.putExtra("merOrderNo", merOrderNo);
                        intent.putExtra("bizCode", bizCode);
                        intent.putExtra("hosCode", hosCode);
                        intent.putExtra("libCode", libCode);
                        intent.putExtra("prodInfo", prodInfo);
                        intent.putExtra("txAmt", String.format(Locale.US, "%.2f", lastPay));
                        startActivity(intent);
                        finish();
                    }

                }
                if (msg.arg1 == 101) {
                    Toast.makeText(VConPaymentActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                if (msg.arg1 == 300) {
                    Toast.makeText(VConPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "2", merOrderNo);
                }
                // The worker thread has already stored couponId, subtraction, couponSerialNo,
                // cashAcBal and marketingSwitch before posting 200.
                if (msg.arg1 == 200) {
                    //请求优惠券成功后 解析
                    if (!TextUtils.isEmpty(subtraction)) {
                        // With marketingSwitch "1" the coupon is shown as unavailable and lastPay
                        // is left at the full amount.
                        if ("1".equals(marketingSwitch)) {
                            couponId = couponSerialNo = null; // shown as unusable, so not sent with the order
                            compon.setText("无可用红包");
                            compon.setTextColor(getResources().getColor(R.color.color_999999));
                            allfee.setText("¥" + String.format("%.2f", lastPay));
                        } else {
                            compon.setText("-¥" + subtraction);
                            // Example: txAmt "20", subtraction "5" gives lastPay 15.00. With
                            // subtraction "25" the label shows lastPay unformatted ("-¥20.0") and
                            // lastPay is clamped to 0.
                            componPay = Double.parseDouble(subtraction);
                            //如果红包数额大于需支付金额则显示为需支付金额
                            if (componPay >= lastPay) {
                                compon.setText("-¥" + lastPay);
                            }
                            compon.setTextColor(getResources().getColor(R.color.color_e25d4d));
                            lastPay = Double.parseDouble(txAmt) - Double.parseDouble(subtraction);
                            if (lastPay <= 0) {
                                lastPay = 0.00;
                                allfee.setText("¥0.00");
                            } else
                                allfee.setText("¥" + String.format("%.2f", lastPay));
                        }


                    } else {
                        compon.setText("无可用红包");
                        compon.setTextColor(getResources().getColor(R.color.color_999999));
                        allfee.setText("¥" + String.format("%.2f", lastPay));
                    }

                    // cashAcBal comes from the same response as this 200 code; a zero balance
                    // disables the switch and shows a no-coins label.
                    if (Double.parseDouble(cashAcBal) != 0) {
                        vcone.setText("共" + cashAcBal + "V币");

                        // Replaces both switch listeners, so the deduction listener from onCreate
                        // is discarded. Any toggle then snaps back to off and shows a toast.
                        if ("1".equals(marketingSwitch)) {
                            //积分置灰暂时不可用

                            switchVcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switchVcon.setChecked(false);
                                    Toast.makeText(VConPaymentActivity.this, "此模块积分暂时不可用", Toast.LENGTH_SHORT).show();
                                }
                            });
                            switchVcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    switchVcon.setChecked(false);
                                    Toast.makeText(VConPaymentActivity.this, "此模块积分暂时不可用", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // The switch is usable only while there are coins and something is
                            // left to pay.
                            if (Double.parseDouble(cashAcBal) == 0) {
                                switchVcon.setClickable(false);
                            } else if (lastPay <= 0) {
                                switchVcon.setClickable(false);
                            } else {
                                switchVcon.setClickable(true);
                            }

                        }

                    } else {
                        switchVcon.setClickable(false);
                        vcone.setText("暂无V币");
                    }
                }
                // The lookup reported failure: no coupon, full amount due, and the server's
                // message is shown.
                if (msg.arg1 == 201) {
                    compon.setText("无可用红包");
                    compon.setTextColor(getResources().getColor(R.color.color_999999));
                    lastPay = Double.parseDouble(txAmt);
                    allfee.setText("¥" + String.format("%.2f", lastPay));
                    Toast.makeText(VConPaymentActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                if (msg.arg1 == -1) {
                    Toast.makeText(VConPaymentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });


    }

    @OnClick({R.id.title_rl_back, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.next:
                LogUtil.log("VCOnPayMent", marketingSwitch + " " + lastPay);
                // && binds tighter than ||, so this reads: a nonzero V-coin amount, or any coupon.
                if (!TextUtils.isEmpty(integralAmount) && Double.parseDouble(integralAmount) != 0 || !TextUtils.isEmpty(couponId)) {
                    //使用了积分或优惠券

                    if ("1".equals(marketingSwitch)) {
                        tourists = "0";
                        creatOrder();
                    } else {
                        tourists = "1";
                        /*
                         * 1、判断用户是否已进行实名认证
                         * 2、若未进行实名认证或设置密码，提示用户进行实名认证或设置密码
                         */
                        User user = AccountHelper.getUser();
                        final Bundle bundle = new Bundle();
                        // AccountHelper.getUser() must return a logged-in user here; an unverified
                        // user only gets a dialog and no order is placed.
                        if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                            //说明用户未进行实名认证
                            final CommonDialog commonDialog = new CommonDialog(this);
                            commonDialog.setTitle("为了您的账户安全，使用平台资产前，请先进行实名认证并设置平台交易密码。");
                            commonDialog.setLeftBtnText("实名认证");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                    ActivityUtils.launchActivity(VConPaymentActivity.this, PersonalCertificationActivtiy.class, bundle);
                                }
                            });
                            commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                                @Override
                                public void noClick() {
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();
                        } else {
                            //说明实名认证通过 判断设置密码
                            if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                                if (!TextUtils.isEmpty(integralAmount) && Double.parseDouble(integralAmount) != 0 || !TextUtils.isEmpty(couponId)) {
                                    toRechargeOrPay();
                                } else {
                                    creatOrder();
                                }
                            } else {
                                //说明未设置密码
                                final CommonDialog commonDialog = new CommonDialog(this);
                                commonDialog.setTitle("为了您的账户安全，使用平台资产前，请先设置平台交易密码。");
                                commonDialog.setLeftBtnText("确定");
                                commonDialog.setRightBtnText("取消");
                                commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                    @Override
                                    public void yesClick() {
                                        commonDialog.dismiss();
                                        bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                        ActivityUtils.launchActivity(VConPaymentActivity.this, RealNameVerifyActivity.class, bundle);
                                    }
                                });
                                commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                                    @Override
                                    public void noClick() {
                                        commonDialog.dismiss();
                                    }
                                });
                                commonDialog.show();
                            }
                        }
                    }
                } else {
                    //积分等于0或为空且couponId为空 直接下单
                    tourists = "0";
                    creatOrder();
                }
                break;
        }
    }

    /**
     * 弹出支付密码输入框
     */
    private void toRechargeOrPay() {

        try {
            // getCurrentFocus() can be null, and the catch then swallows the failure, so hiding
            // the keyboard is best-effort.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        // 设置显示的内容
        bundle.putString("extra_content", getIntent().getStringExtra("prodInfo"));
        // 设置需要显示的金额
        bundle.putString("extra_amount", "进行资产安全校验");

        // 创建支付密码对话框
        fragment = new PayFragment();
        // PayFragment reports the typed password to onInputFinish on this activity.
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(VConPaymentActivity.this);
        fragment.show(getSupportFragmentManager(), "Pay");


    }

    /**
     * Picks businessType, then places the order on a worker thread. The checks run in order, so
     * the last match wins: a coupon with integralAmount "0.00" first gets "30" and is then
     * overwritten with "10". V-coins without a coupon give "20". With neither, businessType keeps
     * its previous value, null at first.
     */
    public void creatOrder() {
        mLoadingDialog.show();
        // Created on the main thread and filled in by the worker before it is posted.
        final Message message = new Message();
        if (!TextUtils.isEmpty(integralAmount) && !TextUtils.isEmpty(couponId)) {
            //积分 优惠券 30
            businessType = "30";
        }
        if (!TextUtils.isEmpty(integralAmount) && TextUtils.isEmpty(couponId)) {
            //积分 20
            businessType = "20";
        }
        if ((TextUtils.isEmpty(integralAmount) || Double.parseDouble(integralAmount) == 0) && !TextUtils.isEmpty(couponId)) {
            //优惠券 10
            businessType = "10";
        }

        if (TextUtils.equals(bizCode, "BT0028")) {
            tourists = "0";
            LogUtil.log("------", "设置BT0028场景 tourists");
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                PayImpl pay = new PayImpl(VConPaymentActivity.this);
                // Sends the full txAmt and the current remainder with two decimals, reading the
                // fields at the moment the thread runs.
                String res = pay.createOrderProcess(AccountHelper.getUser().getMerCustNo(), goodsStatus, goodsName, bizStatus, payCode, bizCode, "CNY",
                        txAmt,
                        String.format(Locale.US, "%.2f", lastPay), PayOrderType.ChannelType.APP.getType(), prodInfo, "", "single",
                        AccountHelper.getUser().getMobile(), readerType, deposit, readerName,
                        businessType, couponSerialNo, couponId, integralAmount, tourists, extendMap);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String resultType = jsonObject.getString("resultType");
                    if ("N".equals(resultType)) {
                        String deaOrderStatus = jsonObject.getString("txStatus");
                        if ("00".equals(deaOrderStatus)) {
                            // Stored from the worker thread; the handler reads it for code 100 and
                            // the free-order request reuses it.
                            merOrderNo = jsonObject.getString("merOrderNo");
                            message.arg1 = 100;
                        } else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("errorMsg");
                        }
                    } else {
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("errorMsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mHandler.sendMessage(message);
            }
        }).start();

    }


    /*
    * 判断最优券和积分是否兼容，并得到最优券
    * */
    public void bestCoupondAndIntegralProcess() {
        // Fetches the best coupon and the V-coin balance. The results land in fields and are
        // reported with code 200 (success), 201 (server failure) or -1 (unparseable response).
        mLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                VConInterImpl vConInter = new VConInterImpl(VConPaymentActivity.this);
                // The raw response is kept in the res field for the coupon selection screen.
                res = vConInter.bestCoupondAndIntegralProcess(bizCode, txAmt, AccountHelper.getUser().getMerCustNo(), "B018747A");
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getString("code").equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("couponList");
                        cashAcBal = object.getString("cashAcBal");//可用积分余额
                        if (object.has("marketingSwitch")) {
                            marketingSwitch = object.getString("marketingSwitch");
                        }else {
                            marketingSwitch = "1";
                        }

                        // Every entry marked "01" overwrites the coupon fields, so the last such
                        // entry wins. For red packets (couType "1") the shown amount comes from
                        // couponAmt, for other coupons from subtraction.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String isOptimal = jsonObject.getString("isOptimal");//01 最优券
                                String contype = jsonObject.getString("couType");//1：红包 其他：优惠劵
                                if ("01".equals(isOptimal)) {
                                    //是最优券  判断是什么券   ---记录
                                    //红包类型是1 优惠券类型不是1
                                    if (TextUtils.equals("1", contype)) {
                                        //红包
                                        couponId = jsonObject.getString("couponId");
                                        subtraction = jsonObject.getString("couponAmt");//---用于展示
                                        couponSerialNo = jsonObject.getString("couponSerialNo");
                                    } else {
                                        //优惠券
                                        couponId = jsonObject.getString("couponId");
                                        subtraction = jsonObject.getString("subtraction");//---用于展示
                                        couponSerialNo = jsonObject.getString("couponSerialNo");
                                    }
                                }

                            }
                        }
                        //成功状态回调
                        message.arg1 = 200;
                    } else {
                        //接口返回失败
                        message.arg1 = 201;
                        message.obj = object.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Maps to the network-error toast in the handler.
                    message.arg1 = -1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Shows the fixed V-coin rules in a dialog without a title; only the close text dismisses it.
     */
    public void creatDialog() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_healthcare, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        final TextView content = (TextView) view.findViewById(R.id.m);
        final TextView can = (TextView) view.findViewById(R.id.o);
        final TextView title = (TextView) view.findViewById(R.id.t);
        title.setText("V币使用规则");
        content.setText("1.任意订单金额可用\n2.任意V币数量可用 \n3.每枚V币可抵扣0.01元\n4.下单时使用V币，后来取消订单，V币会自动返还到用户的账户中。\n");
        can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.rl_compon)
    public void onViewClicked() {
        // The selection screen gets the raw lookup response and replies through VConSelectEvent
        // instead of an activity result.
        if (!TextUtils.isEmpty(subtraction) && !"1".equals(marketingSwitch)) {
            Intent intent = new Intent(this, VConCompnSelectActivity.class);
            intent.putExtra("bizCode", bizCode);
            intent.putExtra("res", res);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so a finished activity no longer receives selection
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择优惠券后更新金额
     */
    @Subscribe
    public void onEvent(VConSelectEvent event) {
        // Subscribed without a thread mode, so it runs on the posting thread; it updates views and
        // must be posted from the main thread.
        switchVcon.setChecked(false); // V-coins taken against the old coupon no longer fit: the person switches them on again
        couponId = event.getCouponId();
        subtraction = event.getSubtraction();
        couponSerialNo = event.getCouponSerialNo();
        if (!TextUtils.isEmpty(subtraction)) {
                compon.setText("-¥" + subtraction);
                componPay = Double.parseDouble(subtraction);
                compon.setTextColor(getResources().getColor(R.color.color_e25d4d));
                // Rebuilds the remainder from txAmt and the new discount only, e.g. 20 − 5 =
                // 15.00. Here it is not clamped, so it can go negative while the label shows
                // ¥0.00.
                lastPay = Double.parseDouble(txAmt) - Double.parseDouble(subtraction);
                if (lastPay <= 0) {
                    lastPay = 0.00; // the amount left never goes below 0, as after the best-coupon lookup
                    allfee.setText("¥0.00");
                } else
                    allfee.setText("¥" + String.format("%.2f", lastPay));

        } else {
            compon.setText("无可用红包");
            compon.setTextColor(getResources().getColor(R.color.color_999999));
            allfee.setText("¥" + String.format("%.2f", lastPay));
        }
        // Parses cashAcBal, so it relies on the lookup having returned a balance.
        if (Double.parseDouble(cashAcBal) == 0) {
            switchVcon.setClickable(false);
        } else if (lastPay <= 0) {
            switchVcon.setClickable(false);
        } else {
            switchVcon.setClickable(true);
        }
    }

    /**
     * 免费创建订单
     */
    public void depositCreateOrderProcess() {
        // Settles an already created order at zero cost. It needs merOrderNo from a successful
        // creatOrder, and success maps to code 300, which reports the payment and closes the
        // screen.
        mLoadingDialog.show();
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayImpl pay = new PayImpl(VConPaymentActivity.this);
                String res = pay.depositCreateOrderProcess(merOrderNo, AccountHelper.getUser().getMerCustNo(), "8", "",
                        "freeOrder", "FREE_ORDER", "01",
                        AccountHelper.getUser().getMobile(), "", "", "", String.format(Locale.US, "%.2f", lastPay), tourists);
                try {
                    JSONObject object = new JSONObject(res);
                    String txStatus = object.getString("txStatus");
                    if ("00".equals(txStatus)) {
                        //下单成功 --回调成功
                        message.arg1 = 300;
                    } else {
                        //下单失败 msg
                        message.arg1 = 101;
                        message.obj = object.getString("errorMsg");
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed is reported as a network error.
                    message.arg1 = -1;
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * @param resultCode    支付结果
     * @param payTypeCode   支付区分码
     * @param merOrderNo    商户订单号
     */
    public void setResultAndFinishToH5(String resultCode, String payTypeCode, String merOrderNo) {
        // Clears the shared payment channel state, then posts the recharge and payment events
        // before finishing, so subscribers hear of the result first.
        YunObject.getInstance().currentChannel = null;
        YunObject.getInstance().yunWxHandler = null;
        LogUtil.log("resultCode:" + resultCode);
        LogUtil.log("payTypeCode:" + payTypeCode);
        LogUtil.log("merOrderNo:" + merOrderNo);
        EventBus.getDefault().post(new ChangeRechargeSuccessEvent());
        EventBus.getDefault().post(new PaymentSuccessEvent(resultCode, payTypeCode, merOrderNo));
        finish();
    }

    @Override
    public void onInputFinish(String result) {
        // The dialog closes before verification starts. Only the output of EnUtils.encrypt goes
        // into the request; the typed text itself does not.
        fragment.dismiss();
        PasswordCheckPresenter<PasswordCheckView> passwordCheckPresenter = new PasswordCheckPresenterImpl(this, this);
        VerifyTxPasswordReqBean bean = new VerifyTxPasswordReqBean();
        bean.setCredNo(AccountHelper.getUser().getCredNo());
        bean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
        bean.setRealName(AccountHelper.getUser().getName());
        String modulus = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB";
        String password = EnUtils.encrypt(result, modulus);
        bean.setPassword(password);
        // The result comes back through onSuccess or showErrorMsg.
        passwordCheckPresenter.questCheckPwd(bean, "verifyPasswordProcess");

    }

    /**
     * Left empty, so no progress is shown while the password is checked.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess() {
        // 校验成功
        creatOrder();
    }

    @Override
    public void onUnbindCardSuccess() {

    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        // Only the message is shown, so the user can press next to try again.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
