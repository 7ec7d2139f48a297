/*
 * Runs the cashier screen for an order passed in by intent: it shows the amount and description,
 * loads the user's bound cards and the pay channels allowed for the business code, and lets the
 * user pick one channel. Depending on the chosen pay object number, the next button asks for the
 * transaction password, routes to card or identity setup, or creates an order on a worker thread.
 * That order's result comes back through mHandler and starts WeChat, Alipay or result polling.
 * Outcomes arrive through presenter callbacks, onActivityResult, the WeChat handler and the
 * pause/resume pair, and most end in setResultAndFinishToH5, which posts EventBus events and
 * closes the screen. State is shared with the WeChat flow through the YunObject singleton, so its
 * fields are cleared or reset when a flow ends.
 */
package com.selbelix.paymd.me.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dormevex.library.app.keyboardmodle.view.PayFragment;
import com.dormevex.library.app.keyboardmodle.view.PayPwdView;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CreateOrderbean;
import com.selbelix.paymd.bean.PayChannel;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.PayResult;
import com.selbelix.paymd.bean.PayTypeReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.bean.YunObject;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.event.CashierBankCardChangedEvent;
import com.selbelix.paymd.event.ChangeRechargeSuccessEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.adapter.PayChannelAdapter;
import com.selbelix.paymd.me.model.pay.PayImpl;
import com.selbelix.paymd.me.presenter.ChangeRechargeCashierPresenter;
import com.selbelix.paymd.me.presenter.PasswordCheckPresenter;
import com.selbelix.paymd.me.presenter.impl.ChangeRechargeCashierPresenterImpl;
import com.selbelix.paymd.me.presenter.impl.PasswordCheckPresenterImpl;
import com.selbelix.paymd.me.ui.alipay.AliPayThread;
import com.selbelix.paymd.me.ui.alipay.AlipayHandler;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.view.ChangeRechargeCashierView;
import com.selbelix.paymd.me.view.PasswordCheckView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SPUtil;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.TitleBuilder;
import com.selbelix.paymd.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the cashier view and the password-check view for its presenters. rechargeType,
 * wxPayStatus, isQuery and the YunObject fields together decide which branch each callback takes,
 * so a new pay type has to be wired into onSuccess, mHandler and onActivityResult alike.
 */
public class ChangeRechargeCashierActivity extends BaseActivity<ChangeRechargeCashierView, ChangeRechargeCashierPresenter<ChangeRechargeCashierView>> implements View.OnClickListener, ChangeRechargeCashierView, PayPwdView.InputCallBack, PasswordCheckView {
    public static final String TAG = ChangeRechargeCashierActivity.class
            .getSimpleName();

    /**
     * Request code for VeritySmscodeActivity. onActivityResult treats it as the bank card express
     * path and every other request as a return carrying a resultCode extra.
     */
    public static final int RESULT_CODE = 1000;

    /**
     * Besides the listed values, the code sets 5 for polled payment (pay objects 8 and 4), 6 for
     * WeChat and 7 for Alipay order creation, and also branches on 4. The value 3 stays in effect
     * until a channel changes it.
     */
    private int rechargeType = 3;// 充值方式 3:银行卡快捷支付；1:微信充值 2:支付宝充值

    @Bind(R.id.pocket_cashier_rechargeMoneyTV)
    TextView rechargeMoneyTV;
    @Bind(R.id.cas_dec_tv)
    TextView descTv;

    @Bind(R.id.cas_ordType_tv)
    TextView ordTypeTv;
    
    @Bind(R.id.cas_desName_tv)
    TextView decNameTv;
    @Bind(R.id.cashier_paychannel_lsv)
    ListView payChannelLsv;
    @Bind(R.id.tv_cashier_change_card)
    TextView changeBankCardTv;

    private String txAmt = "";
    private String goodsName;// 商品名称
    private String goodsStatus;// 商品状态
    private String bizCode;// 业务编号
    private String bizStatus;// 业务状态
    private String hosCode;//医院编号
    private String payCode;// 父单号
    private String prodInfo;// 商品描述
    private String merOrderNo;///订单号
    private String readerType;//卡类型
    private String deposit;//押金
    private String readerName;//读卡器名字
    private String libCode;//管理所编号

    /**
     * Read from the intent's serializable extra with an unchecked cast; it is null when the extra
     * is absent.
     */
    private HashMap<String, Object> extendMap;//扩展字段
    /**
     * payeeOrder holds the raw JSON string from a successful order creation, and payInfo holds its
     * payInfo field. Both are written on the worker thread before mHandler is messaged.
     */
    private String payInfo;
    private String payeeOrder;

    private User user;
    private List<BankCard> bankCards;
    private CreateOrderbean orderbean;

    private PayChannelAdapter payChannelAdapter;
    private List<PayChannel> payChannelList;
    private PayChannel currentChannel;
    private ChangeRechargeCashierPresenter mCashierPresenter;
    /**
     * AlipayHandler tied to this activity and returned by getHandler. It is separate from
     * mHandler, which only receives order-creation results.
     */
    private Handler handler = new AlipayHandler(this);
    /**
     * Created in onCreate on the main thread, so order-creation results sent from the worker
     * thread are handled on the UI thread.
     */
    private Handler mHandler;
    /**
     * True only after the user taps a channel. showPayChannels resets it because the rebuilt list
     * has nothing checked.
     */
    private Boolean isChecked = false;
    /**
     * Starts true so that post() queries. onQueryPayResutlSuccess turns it false once a status
     * other than PaymentType.PAYMENT's code arrives, which ends polling on the next tick.
     */
    private boolean isQuery = true;
    private WXPayEntryActivity yunWxHandler = null;
    /**
     * 0 means no WeChat launch is pending. wxPay and onSuccess set it to 1, onPause moves 1 to 2
     * when the screen goes to the background, and onResume reads 2 as the user coming back without
     * a result.
     */
    public int wxPayStatus = 0; // =1:正在调用微信支付 =2:微信支付完成，但onResp 还未调用
    private boolean isWXPayEntryActivity = false;
    private boolean flag = false;
    /**
     * Empty unless bizCode is BT0028, in which case "0" is sent as the last argument of order
     * creation.
     */
    private String tourists = "";


    public Handler getHandler() {
        return handler;
    }

    @Override
    protected ChangeRechargeCashierPresenter<ChangeRechargeCashierView> createPresenter() {
        // Also stored in mCashierPresenter, which loadData, post and the order callbacks call
        // directly.
        mCashierPresenter = new ChangeRechargeCashierPresenterImpl(this, this);
        return mCashierPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the two @Subscribe methods reload data on card or
        // login changes.
        EventBus.getDefault().register(this);
        // arg1 100 means order creation succeeded and picks the launch by rechargeType, and -100
        // shows the message carried in obj. Any other arg1 only hides the loading dialog.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                hideLoadingDialog();
                switch (msg.arg1) {
                    case 100:
                        // A zero amount such as "0.00" needs no payment, so success is reported at
                        // once with pay type code "2" and no app is launched.
                        if (Double.parseDouble(txAmt) == 0) {
                            setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "2", merOrderNo);
                        } else {
                            // Alipay path: payInfo, parsed out of payeeOrder by
                            // depositCreateOrderProcess, goes to AliPayThread only if some app
                            // answers the alipays scheme.
                            if (rechargeType == 7) {
                                if (!checkAliPayInstalled(ChangeRechargeCashierActivity.this)) {
                                    showErrorMsg("-1", "没有安装支付宝");
                                } else {
                                    alipay(payInfo);
                                }
                            }
                            // WeChat path: with a payeeOrder the app is launched. Without one, the
                            // stored global handler replays this activity's current intent, and if
                            // no app id is stored, failure is reported with pay type "6".
                            if (rechargeType == 6) {
                                if (!TextUtils.isEmpty(payeeOrder)) {
                                    //有下单信息,发起微信支付
                                    wxPay(payeeOrder);
                                } else {
                                    String wx_appid = YunObject.getInstance().wxAppId;
                                    if (wx_appid != null) {
                                        isWXPayEntryActivity = true;
                                        yunWxHandler = YunObject.getInstance().yunWxHandler;
                                        if (yunWxHandler != null) {
                                            yunWxHandler.setActivity(ChangeRechargeCashierActivity.this);
                                            yunWxHandler.onNewIntent(getIntent());
                                        }
                                    } else {
                                        setResultAndFinishToH5(PaymentType.FAIL.getCode(), "6", merOrderNo);
                                    }
                                }
                            }
                            // Social security card path: start polling the order status every 4
                            // seconds.
                            if (rechargeType == 5) {
                                post();
                            }
                        }
                        break;
                    case -100:
                        LogUtil.log("--------", msg.obj.toString());
                        Toast.makeText(ChangeRechargeCashierActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pocket_cashier;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("收银台")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // All order data comes from the launching intent, and any missing string extra stays null.
        // mHandler later parses txAmt as a number, so callers need to pass it.
        Intent intent = getIntent();
        payCode = intent.getStringExtra("payCode");///父单号
        merOrderNo = intent.getStringExtra("merOrderNo");///订单号
        bizCode = intent.getStringExtra("bizCode");////业务单号
        // tourists then carries "0" into depositCreateOrderProcess.
        if (TextUtils.equals(bizCode, "BT0028")) {//BT0028为游客场景
            tourists = "0";
            LogUtil.log("------", "设置BT0028场景 tourists");
        }
        hosCode = intent.getStringExtra("hosCode");////医院单号
        txAmt = intent.getStringExtra("txAmt");////金额
        prodInfo = intent.getStringExtra("prodInfo");///商品描述
        goodsStatus = intent.getStringExtra("goodsStatus");//商品状态
        goodsName = intent.getStringExtra("goodsName");//商品名称
        bizStatus = intent.getStringExtra("bizStatus");//业务状态
        readerType = intent.getStringExtra("readerType");//卡类型
        deposit = intent.getStringExtra("deposit");//押金
        readerName = intent.getStringExtra("readerName");//读卡器名字
        libCode = intent.getStringExtra("libCode");//管理所编号
        extendMap = (HashMap<String, Object>) intent.getSerializableExtra("extendMap");//扩展字段
        String prodDescName = intent.getStringExtra("prodDescName");
        String decName = intent.getStringExtra("descName");

        // Empty extras fall back to default labels. The amount view keeps its layout text when
        // txAmt is empty.
        if (TextUtils.isEmpty(prodDescName)) {
            prodDescName = "待支付金额：";
        }
        if (TextUtils.isEmpty(prodInfo)) {
            prodInfo = "暂无描述";
        }
        if (!TextUtils.isEmpty(txAmt)) {
            rechargeMoneyTV.setText(txAmt + "元");
        }
        if (TextUtils.isEmpty(decName)) {
            decName = "商品名称：";
        }
        ordTypeTv.setText(prodDescName);
        descTv.setText(prodInfo);
        decNameTv.setText(decName);

        // Registration and medical payments also hide the change-card link, like the business list
        // below.
        if (PayOrderType.BizCode.REGISTERD.getType().equals(bizCode) || PayOrderType.BizCode.MEDICAL_PAY.getType().equals(bizCode)) {
            changeBankCardTv.setVisibility(View.GONE);
        }
        //这些业务的支付不显示更换银行卡
        if (PayOrderType.BizCode.MOBILE_RECHARGE.getType().equals(bizCode) ||
                PayOrderType.BizCode.ELETRIC_RECHARGE.getType().equals(bizCode) ||
                PayOrderType.BizCode.WATER_RECHARGE.getType().equals(bizCode) ||
                PayOrderType.BizCode.GAS_RECHARGE.getType().equals(bizCode) ||
                PayOrderType.BizCode.ZHONGBAIPAYMENT.getType().equals(bizCode) ||
                PayOrderType.BizCode.HANDLE_READ_CARD.getType().equals(bizCode) ||
                PayOrderType.BizCode.FLUXPAYMENT.getType().equals(bizCode) ||
                PayOrderType.BizCode.MEALCARD.getType().equals(bizCode) ||
                PayOrderType.BizCode.VIDEO_VIP.getType().equals(bizCode) ||
                PayOrderType.BizCode.QINGZHOUPAYMENT.getType().equals(bizCode)) {
            changeBankCardTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        user = AccountHelper.getUser();
        loadData();
    }

    /**
     * Issues both the card query and the pay-channel query. Their answers arrive through
     * showBankCards and showPayChannels in whatever order the presenter delivers them.
     */
    private void loadData() {
        // 先查询银行卡
        mCashierPresenter.loadBandCards(user.getMerCustNo(), "tiedCardQueryProcess");
        PayTypeReqBean reqBean = new PayTypeReqBean();
        reqBean.setMerCustNo(user.getMerCustNo());
        reqBean.setBizCode(bizCode);
        if (!TextUtils.isEmpty(hosCode)) {
            reqBean.setSceneCode(hosCode);
        }
        // When both codes are present, libCode wins because it is set second: hosCode H1 with
        // libCode L1 sends scene code L1.
        if (!TextUtils.isEmpty(libCode)) {
            reqBean.setSceneCode(libCode);
        }
        mCashierPresenter.loadPayType(reqBean, "queryPayChannelsProcess");
    }

    @OnClick({R.id.pocket_cashier_nextBtn, R.id.tv_cashier_change_card, R.id.vnb_titlebar_iv_left})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pocket_cashier_nextBtn) {//下一步
            if (!isChecked) {
                showErrorMsg("-1", "请选择支付方式");
            } else {

                // Stored globally before branching, so onResume can tell that a WeChat channel
                // ("6") is in play after returning from another app.
                YunObject.getInstance().currentChannel = currentChannel.getPayObjNo();
                // Pay object 8 never pays here. It sets rechargeType 5 and sends the user to one
                // of three setup screens, chosen by password and real-name state.
                if ("8".equals(currentChannel.getPayObjNo())) {
                    rechargeType = 5;
                    final User user = AccountHelper.getUser();
                    // With a transaction password already set, the dialog leads to
                    // PasswordALLCheckActivity with type 14.
                    if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                        final CommonDialog commonDialog = new CommonDialog(this);
                        commonDialog.setTitle("您还未绑定医保卡,请先绑定医保卡");
                        commonDialog.setLeftBtnText("确认");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                Intent intent = new Intent(ChangeRechargeCashierActivity.this, PasswordALLCheckActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("type", 14);
                                intent.putExtras(bundle1);
                                startActivity(intent);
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
                        // Records this screen as the origin before either setup flow starts. Users
                        // without real-name verification go to PersonalCertificationActivtiy;
                        // everyone else goes to RealNameVerifyActivity with the set-password type.
                        SPUtil.saveString(ChangeRechargeCashierActivity.this, "from", TAG);
                        final Bundle bundle = new Bundle();
                        if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                            final CommonDialog commonDialog = new CommonDialog(this);
                            commonDialog.setTitle("使用医保卡前,请先实名认证");
                            commonDialog.setLeftBtnText("实名认证");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                    ActivityUtils.launchActivity(ChangeRechargeCashierActivity.this, PersonalCertificationActivtiy.class, bundle);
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
                            final CommonDialog commonDialog = new CommonDialog(this);
                            commonDialog.setTitle("使用医保卡前,请先设置交易密码");
                            commonDialog.setLeftBtnText("确定");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                    ActivityUtils.launchActivity(ChangeRechargeCashierActivity.this, RealNameVerifyActivity.class, bundle);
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
                } else if ("4".equals(currentChannel.getPayObjNo())) {
                    // Pay object 4 asks for the transaction password first. A verified password
                    // leads to onSuccess() and then to order creation.
                    toRechargeOrPay();
                } else {
                    // Any other pay object, such as 6 or 7, creates the order straight away.
                    depositCreateOrderProcess();
                }
            }
        } else if (v.getId() == R.id.vnb_titlebar_iv_left) {
            finish();
        } else if (v.getId() == R.id.tv_cashier_change_card) {
        }
    }


    //处理充值/付款流程
    private void toRechargeOrPay() {
        //隐藏键盘
        try {
            // Hiding the keyboard is best effort. getCurrentFocus may return null, and the catch
            // keeps that from blocking the password dialog.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", prodInfo);
        bundle.putString("extra_amount", "¥ " + txAmt + "元");
        // The fragment reports the entered digits through onInputFinish, which dismisses it, so
        // this field has to be set before that callback.
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    /**
     * Held so onInputFinish can dismiss the keypad; it is null until toRechargeOrPay runs.
     */
    private PayFragment fragment;


    /**
     * Called with the created order. merOrderNo is replaced by the order's own number before any
     * branch, so later results and H5 reports use it.
     */
    @Override
    public void onSuccess(PayOrder result) {
        merOrderNo = result.getMerOrderNo();
        // Type 1 launches the WeChat app payment through PayPlugin with the order's token_id. It
        // first checks that the app is installed and that getSdkInt is at least 19.
        if (rechargeType == 1) {
            //支付
            yunWxHandler = new WXPayEntryActivity(this, "wx_app_id_placeholder");
            if (!yunWxHandler.isInstallWx()) {
                showErrorMsg("-1", "没有安装微信");
            } else {
                boolean isSupport = yunWxHandler.getSdkInt() >= 19;
                if (isSupport) {
                    // Set before launching, so onPause can mark the hand-off to the other app.
                    wxPayStatus = 1;
                    RequestMsg msg = new RequestMsg();
                    msg.setTokenId(result.getPayeeOrder().getToken_id());
                    msg.setTradeType(MainApplication.WX_APP_TYPE);
                    msg.setAppId("wx_app_id_placeholder");
                    PayPlugin.unifiedAppPay(this, msg);
                } else {
                    showErrorMsg("-1", "微信版本不支持");
                }
            }
        } else if (rechargeType == 2) {
            // Type 2 starts the H5 flow only when the payee order status is "0". Any other status
            // leaves the screen open with no message.
            if (!checkAliPayInstalled(this)) {
                showErrorMsg("-1", "没有安装支付宝");
            } else if (result.getPayeeOrder().getStatus().equalsIgnoreCase(
                    "0")) {
                RequestMsg msg = new RequestMsg();
                LogUtil.log(result.getPayeeOrder().getToken_id());
                msg.setTokenId(result.getPayeeOrder().getToken_id());
                msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
                PayPlugin.unifiedH5Pay(this, msg);
            }
        } else if (rechargeType == 3) {
            // 银行卡快捷支付
            Bundle bundle = new Bundle();
            // Type 3 hands the order, orderbean and bizCode to VeritySmscodeActivity, whose result
            // returns under RESULT_CODE.
            bundle.putInt("type", BusType.BANK_CARD_EXPRESS_PAYMENT.getCode());
            bundle.putSerializable("orderbean", orderbean);
            bundle.putSerializable("payOrder", result);
            bundle.putSerializable("bizCode", bizCode);
            Intent intent = new Intent(this, VeritySmscodeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_CODE);

        } else if (rechargeType == 5) {
            // 社保卡支付
            post();
        }
        else if (rechargeType == 6) {
            // Type 6 acts only when the order carries no payee order, reusing the stored global
            // handler the same way mHandler does.
            if ((result.getPayeeOrder()) == null) {
                String wx_appid = YunObject.getInstance().wxAppId;
                if (wx_appid != null) {
                    isWXPayEntryActivity = true;
                    yunWxHandler = YunObject.getInstance().yunWxHandler;
                    if (yunWxHandler != null) {
                        yunWxHandler.setActivity(this);
                        //模拟onNewIntent
                        yunWxHandler.onNewIntent(getIntent());
                    }
                } else {
                    setResultAndFinishToH5(PaymentType.FAIL.getCode(), "6", merOrderNo);
                }
            }

        }
        else if (rechargeType == 7) {//支付宝

            // Type 7 here only checks that an Alipay app is present; the payment itself starts
            // from mHandler.
            if (!checkAliPayInstalled(this)) {
                showErrorMsg("-1", "没有安装支付宝");
            }


        }
        else if (rechargeType == 4){
            showErrorMsg("-1","支付成功");
            setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "0", merOrderNo);

        }
    }



    /**
     * Starts a new thread on each call and passes the payInfo string through unchanged.
     */
    private void alipay(String payInfo) {
        LogUtil.log("PaymentActivity 开始支付宝支付:" + payInfo);
        new AliPayThread(this, payInfo).start();
    }

    /**
     * Stores the appid read from the payeeOrder JSON in YunObject, together with the new handler,
     * so onNewIntent and the branches without a payeeOrder can reuse them. A JSON error is only
     * printed and nothing else happens.
     */
    private void wxPay(String payeeOrder) {
        try {
            LogUtil.log("PaymentActivity 开始微信支付 : " + payeeOrder);
            String appId = new JSONObject(payeeOrder).getString("appid");//通过服务器返回的字符串解析出appid
            YunObject.getInstance().wxAppId = appId;
            yunWxHandler = new WXPayEntryActivity(this, appId);
            YunObject.getInstance().yunWxHandler = yunWxHandler;
            // 判断是否安装微信
            if (!yunWxHandler.isInstallWx()) {
                showErrorMsg("-1", "没有安装微信");
            } else {
                // 微信支付
                boolean isSupport = yunWxHandler.getSdkInt() >= 19;
                // wxPayStatus becomes 1 only when the version check passes, so a failed check
                // never triggers the cancel path in onResume.
                if (isSupport) {
                    wxPayStatus = 1;
                    yunWxHandler.pay(payeeOrder);
                } else {
                    showErrorMsg("-1", "微信版本不支持");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 轮询支付结果,最多查询4次
    private void post() {
        // The runnable reposts itself, so one Handler and its counter i last for the whole polling
        // run.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            int i = 0;

            @Override
            public void run() {
                // Trace: queries run at 0, 4, 8 and 12 seconds (i from 0 to 3). At 16 seconds i is
                // 4, and the last stored status is reported even if it is still pending.
                if (i <= 3){
                    // A final status from onQueryPayResutlSuccess stops polling early. Because the
                    // answer arrives asynchronously, it is seen on the tick after it lands.
                    if (!isQuery) {
                        LogUtil.log("线程：" + Thread.currentThread());
                        handler.removeCallbacks(this);
                        setResultAndFinishToH5(mPayResult, currentChannel.getPayObjNo(), merOrderNo);
                    } else {
                        mCashierPresenter.queryPayResult(merOrderNo);
                        //延时4秒再次执行
                        handler.postDelayed(this, 4 * 1000);

                        i++;
                    }
                }else {
                    // mPayResult may still be null here if no query answered in time. The pay type
                    // reported is the channel's pay object number.
                    handler.removeCallbacks(this);
                    setResultAndFinishToH5(mPayResult, currentChannel.getPayObjNo(), merOrderNo);
                }

            }
        });

    }

    /**
     * Last status returned by a poll query; null until the first answer arrives.
     */
    private String mPayResult;

    @Override
    public void onQueryPayResutlSuccess(PayResult payResult) {
        // Only the PaymentType.PAYMENT code keeps polling. Every other status, success or not, is
        // final and stored for the report.
        if (PaymentType.PAYMENT.getCode().equals(payResult.getPayStatus())) {
            isQuery = true;
            mPayResult = payResult.getPayStatus();
        } else {
            isQuery = false;
            mPayResult = payResult.getPayStatus();
        }
    }

    @Override
    public void showBankCards(List<BankCard> bankCardList) {

        // A null or empty list leaves bankCards at its previous value.
        if (bankCardList != null && bankCardList.size() != 0) {

            for (int i = 0; i < bankCardList.size(); i++) {
                // Cards flagged Y are removed from the caller's list in place. The i-- makes the
                // loop recheck the index the next card slid into, so [Y, Y, N] loses both Ys and
                // keeps N.
                if (bankCardList.get(i).getRealNameFlag().equals("Y")) {
                    bankCardList.remove(i);
                    i--;
                }
            }

            if (bankCardList.size() > 0) {
                bankCards = bankCardList;
            } else {
                bankCards = new ArrayList<BankCard>();
            }

        }

    }

    @Override
    public void showPayChannels(List<PayChannel> payObjectList) {
        isChecked = false;
        payChannelList = new ArrayList<>();
        for (PayChannel payChannel : payObjectList) {
            // Pay object 5 is moved to the top, and other channels keep server order. If there are
            // several, each is inserted at 0, so the last one seen ends up first.
            if ("5".equals(payChannel.getPayObjNo())) {
                payChannelList.add(0, payChannel);
            } else {
                payChannelList.add(payChannel);
            }
        }
        payChannelAdapter = new PayChannelAdapter(this, payChannelList);
        payChannelLsv.setAdapter(payChannelAdapter);
        // Single choice: every channel is unchecked before the tapped one is marked, then the
        // adapter redraws.
        payChannelLsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                for (PayChannel channel : payChannelList) {
                    channel.setChecked(false);
                }
                currentChannel = payChannelList.get(position);
                currentChannel.setChecked(true);
                isChecked = true;
                payChannelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String code, String msg) {

        // These server codes send the user to login instead of showing the message. Every other
        // code, including the local "-1", shows a toast.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        } else {
            showToast(this, msg);
        }

    }

    /**
     * 微信/支付宝充值
     */
    public void depositCreateOrderProcess() {
        // The loading dialog shown here is hidden by mHandler on every message, and the worker
        // always sends exactly one message at its end.
        showLoadingDialog();
        final Message message = new Message();
        // Network work runs on a plain thread. The fields it writes (rechargeType, payeeOrder,
        // payInfo) are read by mHandler on the main thread after sendMessage.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayImpl pay = new PayImpl(ChangeRechargeCashierActivity.this);
                // Pay object 6 sends oper 6, and 7 sends oper 7. Pay object 4 sends oper 3 with
                // the social security company and channel, and any other object keeps oper -1 with
                // empty codes.
                int oper = -1;
                String payCompyCode = "";
                String payChannelNo = "";
                if ("6".equals(currentChannel.getPayObjNo())) {//==6微信
                    rechargeType = 6;
                    oper = 6;
                    payCompyCode = PayOrderType.PayCompanyCode.TENCENT.getType();
                    payChannelNo = currentChannel.getPayChannelNo();
                } else if ("7".equals(currentChannel.getPayObjNo())) {
                    rechargeType = 7;
                    oper = 7;
                    payCompyCode = PayOrderType.PayCompanyCode.ALIPAY.getType();
                    payChannelNo = currentChannel.getPayChannelNo();
                } else if ("4".equals(currentChannel.getPayObjNo())) {

                    rechargeType = 5;
                    oper = 3;
                    payCompyCode = "SOCIAL_SECURITY_CARD";
                    payChannelNo = "socialsecurity001";
                }

                // Arguments are positional; the fixed "01" and empty-string slots and the trailing
                // tourists value are passed as they stand.
                String result = pay.depositCreateOrderProcess(
                        merOrderNo,
                        user.getMerCustNo(),
                        oper + "",
                        currentChannel.getCardName(),
                        payChannelNo,
                        payCompyCode,
                        "01",
                        user.getMobile(),
                        "",
                        currentChannel.getPayObjCardNo(),
                        currentChannel.getBindCardId(),
                        txAmt,
                        tourists
                );

                JSONObject json;
                try {
                    json = new JSONObject(result);
                    String txStatus = json.getString("txStatus");
                    // Only txStatus "00" counts as success and yields arg1 100. A payeeOrder
                    // without payInfo throws, which the catch reports as a failed order.
                    if ("00".equals(txStatus)) {
                        payeeOrder = json.getString("payeeOrder");
                        JSONObject jsonObject = new JSONObject(payeeOrder);
                        payInfo = jsonObject.getString("payInfo");
                        message.arg1 = 100;
                    } else {
                        message.arg1 = -100;
                        message.obj = json.getString("errorMsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -100;
                    message.obj = "下单失败";
                }

                // Sent even after a JSON error, so the dialog is always hidden.
                mHandler.sendMessage(message);
            }

        });
        thread.start();
    }


    /**
     * Handles two kinds of return: the SMS verification screen for bank card express payment, and
     * any other launched screen, which puts a resultCode string in its extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("data==" + data);
        if (requestCode == RESULT_CODE) {// 银行卡快捷支付
            // Only result code 100 counts; any other code from the verification screen falls
            // through to super without action.
            if (resultCode == 100) {
                // Registration, medical and read-card businesses confirm by polling. The rest go
                // to ChangeRechargeSuccessActivity with payType 3 and the returned pay_result.
                if (PayOrderType.BizCode.MEDICAL_PAY.getType().equalsIgnoreCase(
                        bizCode)
                        || PayOrderType.BizCode.REGISTERD.getType().equalsIgnoreCase(bizCode) || PayOrderType.BizCode.HANDLE_READ_CARD.getType().equals(bizCode)
                        || PayOrderType.BizCode.RETURN_READ_CARD.getType().equals(bizCode)
                        || PayOrderType.BizCode.UPDATE_READ_CARD.getType().equals(bizCode)
                        || PayOrderType.BizCode.BIND_READ_CARD.getType().equals(bizCode)
                        || PayOrderType.BizCode.UNBIND_READ_CARD.getType().equals(bizCode)) {///挂号、就医及读卡类业务
                    post();
                    return;
                } else if (PayOrderType.BizCode.HANDLE_READ_CARD.getType().equals(
                        bizCode)
                        || PayOrderType.BizCode.RETURN_READ_CARD
                        .getType().equals(bizCode)
                        || PayOrderType.BizCode.UPDATE_READ_CARD.getType()
                        .equals(bizCode)
                        || PayOrderType.BizCode.BIND_READ_CARD
                        .getType().equals(bizCode)
                        || PayOrderType.BizCode.UNBIND_READ_CARD
                        .getType().equals(bizCode)) {
                    post();
                    return;
                } else {
                    String payResult = data.getExtras().getString("pay_result");
                    Intent intent = new Intent(this,
                            ChangeRechargeSuccessActivity.class);
                    intent.putExtra("pay_result", payResult);
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("merOrderNo", merOrderNo);
                    intent.putExtra("money", txAmt);
                    intent.putExtra("payChannel", currentChannel);
                    intent.putExtra("payType", 3);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // No data means there is no outcome to report, so the screen stays open.
            if (data == null) {
                return;
            }
            String respCode = data.getExtras().getString("resultCode");
            // These businesses report to H5 with pay type "7" for rechargeType 7 and "3" for
            // rechargeType 2. For any other type nothing is sent and the screen stays open.
            if (PayOrderType.BizCode.MEDICAL_PAY.getType().equalsIgnoreCase(
                    bizCode)
                    || PayOrderType.BizCode.REGISTERD.getType().equalsIgnoreCase(bizCode) || PayOrderType.BizCode.HANDLE_READ_CARD.getType().equals(bizCode)
                    || PayOrderType.BizCode.RETURN_READ_CARD.getType().equals(bizCode)
                    || PayOrderType.BizCode.UPDATE_READ_CARD.getType().equals(bizCode)
                    || PayOrderType.BizCode.BIND_READ_CARD.getType().equals(bizCode)
                    || PayOrderType.BizCode.UNBIND_READ_CARD.getType().equals(bizCode)
                    || PayOrderType.BizCode.WATER_RECHARGE.getType().equals(bizCode)
                    || PayOrderType.BizCode.ELETRIC_RECHARGE.getType().equals(bizCode)
                    || PayOrderType.BizCode.GAS_RECHARGE.getType().equals(bizCode)
                    || PayOrderType.BizCode.MOBILE_RECHARGE.getType().equals(bizCode)
                    || PayOrderType.BizCode.VIDEO_VIP.getType().equals(bizCode)
                    || PayOrderType.BizCode.FLUXPAYMENT.getType().equals(bizCode)
                    || PayOrderType.BizCode.ZHONGBAIPAYMENT.getType().equals(bizCode)
                    || PayOrderType.BizCode.MEALCARD.getType().equals(bizCode)

                    ) {///这些业务的支付结果返回给H5

                // Mapping: success gives SUCCESS, and NOTPAY gives UN_PAYMENT for type 7. Anything
                // else gives FAIL for type 7 but UN_PAYMENT for type 2.
                if (!TextUtils.isEmpty(respCode)
                        && respCode.equalsIgnoreCase("success")) {////充值返回的是success
                    if (rechargeType == 7) {
                        setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "7", merOrderNo);
                    } else if (rechargeType == 2) {
                        setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "3", merOrderNo);
                    }

                } else if (!TextUtils.isEmpty(respCode)
                        && respCode.equalsIgnoreCase("NOTPAY")) {
                    if (rechargeType == 7) {
                        setResultAndFinishToH5(PaymentType.UN_PAYMENT.getCode(), "7", merOrderNo);
                    }
                } else {
                    if (rechargeType == 7) {
                        setResultAndFinishToH5(PaymentType.FAIL.getCode(), "7", merOrderNo);
                    } else if (rechargeType == 2) {
                        setResultAndFinishToH5(PaymentType.UN_PAYMENT.getCode(), "3", merOrderNo);
                    }
                }
                return;

            } else {

                // Other businesses open ChangeRechargeSuccessActivity with payType 2. They pass
                // success only when resultCode equals success in any letter case, and fail
                // otherwise.
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(respCode)
                        && respCode.equalsIgnoreCase("success")) {
                    intent = new Intent(this,
                            ChangeRechargeSuccessActivity.class);
                    intent.putExtra("pay_result", respCode);
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("money", txAmt);
                    intent.putExtra("merOrderNo", merOrderNo);
                    intent.putExtra("payType", 2);
                    startActivity(intent);
                    finish();

                } else {
                    intent = new Intent(this,
                            ChangeRechargeSuccessActivity.class);
                    intent.putExtra("pay_result", "fail");
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("money", txAmt);
                    intent.putExtra("merOrderNo", merOrderNo);
                    intent.putExtra("payType", 2);
                    startActivity(intent);
                    finish();
                }
            }
        }
        // Reached only by paths that did not return early above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Password verification passed: go on to create the order with the current channel.
     */
    @Override
    public void onSuccess() {
        depositCreateOrderProcess();
    }

    @Override
    public void onUnbindCardSuccess() {

    }

    private String passWD;

    /**
     * Entered password digits arrive here, and the keypad is dismissed before the check request is
     * sent.
     */
    @Override
    public void onInputFinish(String result) {
        passWD = result;
        fragment.dismiss();
        PasswordCheckPresenter<PasswordCheckView> presenter = new PasswordCheckPresenterImpl(
                ChangeRechargeCashierActivity.this, this);

        VerifyTxPasswordReqBean reqBean = new VerifyTxPasswordReqBean();
        reqBean.setCredNo(user.getCredNo());
        reqBean.setMerCustNo(user.getMerCustNo());
        reqBean.setRealName(user.getName());
        // Only the encrypted form goes into the request bean; the plain digits stay in result and
        // passWD.
        String password = EnUtils
                .encrypt(
                        result,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB");
        reqBean.setPassword(password);
        // This activity is the view given to the presenter, so the flow continues through its
        // onSuccess().
        presenter.questCheckPwd(reqBean, "verifyPasswordProcess");
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("PaymentActivity onResume");
        LogUtil.log("onResume wxPayStatus=" + wxPayStatus + " isWXPayEntryActivity=" + isWXPayEntryActivity);
        //用户取消微信支付后，在这里处理数据
        if (wxPayStatus == 2) {
            // Coming back from WeChat with status 2 is treated as unpaid for every type except 1.
            LogUtil.log("PaymentActivity onResume 用户取消");

            if (rechargeType != 1) {
                setResultAndFinishToH5(PaymentType.UN_PAYMENT.getCode(), "6", merOrderNo);
            }
        } else if (wxPayStatus == 0 && YunObject.getInstance().wxErrCode != -10 && "6".equals(YunObject.getInstance().currentChannel)) {
            // Status 0, a recorded WeChat channel and a wxErrCode not yet reset to -10 mean a
            // WeChat result is waiting. setResultAndFinish reports it and sets -10, so a later
            // resume does not report it twice.
            setResultAndFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a launch in progress is promoted; pauses at other times leave the status alone.
        if (wxPayStatus == 1) {
            wxPayStatus = 2;//支付后去到了微信客户端
        }
    }

    @Override
    protected void onDestroy() {
        // Clears qpayScheme only when a global WeChat handler exists, then unregisters to match
        // the register call in onCreate.
        if (YunObject.getInstance().yunWxHandler != null) {
            YunObject.getInstance().qpayScheme = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Card changes rerun initData, which refetches the user and both lists.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(CashierBankCardChangedEvent event) {
        initData();
    }

    /**
     * setIntent comes first, so later getIntent calls, including the replay in the WeChat
     * branches, see this newest intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log("onNewIntent isWXPayEntryActivity=" + yunWxHandler);
        if (yunWxHandler != null) {
            setIntent(intent);
            yunWxHandler.onNewIntent(intent);
        }
    }

    //手机返回键
    @Override
    public void onBackPressed() {
        // Back always clears the global channel. When wxErrCode is -2, a type 6 flow is reported
        // unpaid before the screen closes, while type 1 swallows the back press.
        YunObject.getInstance().currentChannel = null;
        LogUtil.log("onBackPressed，wxErrCode==" + YunObject.getInstance().wxErrCode);
        if (YunObject.getInstance().wxErrCode == -2) {
            if (1 == rechargeType) {
                return;
            } else if (rechargeType == 1) {
                setResultAndFinishToH5(PaymentType.UN_PAYMENT.getCode(), "2", merOrderNo);
            } else if(rechargeType == 6){
                setResultAndFinishToH5(PaymentType.UN_PAYMENT.getCode(), "6", merOrderNo);
            }
        }
        super.onBackPressed();
    }


    // 处理微信支付返回
    public void setResultAndFinish() {
        // Reads the WeChat result code stored globally; only 0 acts, and other codes leave the
        // screen as it is.
        int wxErrCode = YunObject.getInstance().wxErrCode;
        LogUtil.log("微信支付结果" + bizCode);
        if (wxErrCode == 0) {
            // Type 1 with a business outside this list opens ChangeRechargeSuccessActivity with
            // payType 1. Otherwise type 1 reports pay type "2" to H5, and type 6 reports pay type
            // "6".
            if (rechargeType == 1
                    && !PayOrderType.BizCode.HANDLE_READ_CARD.getType().equals(bizCode)
                    && !PayOrderType.BizCode.RETURN_READ_CARD.getType().equals(bizCode)
                    && !PayOrderType.BizCode.UPDATE_READ_CARD.getType().equals(bizCode)
                    && !PayOrderType.BizCode.BIND_READ_CARD.getType().equals(bizCode)
                    && !PayOrderType.BizCode.UNBIND_READ_CARD.getType().equals(bizCode)
                    && !PayOrderType.BizCode.WATER_RECHARGE.getType().equals(bizCode)
                    && !PayOrderType.BizCode.ELETRIC_RECHARGE.getType().equals(bizCode)
                    && !PayOrderType.BizCode.GAS_RECHARGE.getType().equals(bizCode)
                    && !PayOrderType.BizCode.MOBILE_RECHARGE.getType().equals(bizCode)
                    && !PayOrderType.BizCode.VIDEO_VIP.getType().equals(bizCode)
                    && !PayOrderType.BizCode.FLUXPAYMENT.getType().equals(bizCode)
                    && !PayOrderType.BizCode.MEDICAL_PAY.getType().equals(bizCode)
                    && !PayOrderType.BizCode.REGISTERD.getType().equals(bizCode)
                    && !PayOrderType.BizCode.MEALCARD.getType().equals(bizCode)
                    && !PayOrderType.BizCode.ZHONGBAIPAYMENT.getType().equals(bizCode)) {
                LogUtil.log("微信支付结果" + bizCode + "为什么来这里");
                Intent intent = new Intent(this,
                        ChangeRechargeSuccessActivity.class);
                intent.putExtra("pay_result", "success");
                intent.putExtra("bizCode", bizCode);
                intent.putExtra("money", txAmt);
                intent.putExtra("merOrderNo", merOrderNo);
                intent.putExtra("payType", 1);
                startActivity(intent);
                finish();
            } else {
                if(rechargeType == 1){
                    LogUtil.log("微信支付结果" + bizCode + "为什么不来这里");
                    setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "2", merOrderNo);
                } else  if(rechargeType == 6){
                    setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "6", merOrderNo);
                }
                // Resetting to -10 stops onResume from calling this again for the same result.
                YunObject.getInstance().wxErrCode = -10;
            }
        }


    }


    /**
     * Login changes reload the screen through initData.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        initData();
    }


    /**
     * Non-success codes are ignored here, so the screen closes only on success, and the pay type
     * sent is empty.
     */
    public void setResultAndFinishToH5(String resultCode) {
        if (PaymentType.SUCCESS.getCode().equals(resultCode)) {
            setResultAndFinishToH5(resultCode, "", merOrderNo);
        }
    }

    /**
     * Uses the current merOrderNo field.
     */
    public void setResultAndFinishToH5(String resultCode, String payTypeCode) {
        setResultAndFinishToH5(resultCode, payTypeCode, merOrderNo);
    }

    /**
     * 发送支付结果事件并关闭页面
     */
    public void setResultAndFinishToH5(String resultCode, String payTypeCode, String merOrderNo) {
        // Clears the shared channel and WeChat handler so a later cashier does not pick them up,
        // then posts both events before finishing.
        YunObject.getInstance().currentChannel = null;
        YunObject.getInstance().yunWxHandler = null;
        LogUtil.log("resultCode:" + resultCode);
        LogUtil.log("payTypeCode:" + payTypeCode);
        LogUtil.log("merOrderNo:" + merOrderNo);
        EventBus.getDefault().post(new ChangeRechargeSuccessEvent());
        EventBus.getDefault().post(new PaymentSuccessEvent(resultCode, payTypeCode, merOrderNo));
        finish();
    }

    /**
     * Asks the package manager whether any activity handles an alipays view intent; no match
     * returns false.
     */
    public boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
