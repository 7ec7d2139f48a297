/*
 * Shows a checkout screen for an order whose payable amount is zero. It fills the order text, the
 * original amount and any vconpay and componPay deductions from the launching intent. Tapping next
 * checks the current user's real-name and transaction-password status. Users who lack either are
 * sent to a setup screen; everyone else gets a PIN pad. The entered PIN is encrypted and checked
 * by the password presenter, whose onSuccess callback submits the order on a background thread.
 * That thread reports back through mHandler, which on status "00" posts success events and
 * finishes the activity, and in every case closes the loading dialog.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.event.ChangeRechargeSuccessEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.model.pay.PayImpl;
import com.selbelix.paymd.me.presenter.PasswordCheckPresenter;
import com.selbelix.paymd.me.presenter.impl.PasswordCheckPresenterImpl;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.view.PasswordCheckView;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VConFreeOrderActivity extends AppCompatActivity implements PayPwdView.InputCallBack, PasswordCheckView {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.cas_desName_tv)
    TextView casDesNameTv;
    @Bind(R.id.cas_dec_tv)
    TextView casDecTv;
    @Bind(R.id.cas_ordType_tv)
    TextView casOrdTypeTv;
    @Bind(R.id.pocket_cashier_rechargeMoneyTV)
    TextView pocketCashierRechargeMoneyTV;
    @Bind(R.id.rl_cashier_desc)
    RelativeLayout rlCashierDesc;
    @Bind(R.id.rl_cashier_title_tv)
    TextView rlCashierTitleTv;
    @Bind(R.id.txmat)
    TextView txmat;
    @Bind(R.id.pocket_cashier_nextBtn)
    Button pocketCashierNextBtn;
    @Bind(R.id.ll_cashier)
    RelativeLayout llCashier;
    @Bind(R.id.txMatText)
    TextView txMatText;

    @Bind(R.id.componPayText)
    TextView componPayText;
    @Bind(R.id.vconPayText)
    TextView vconPayText;
    @Bind(R.id.ll_title_right_im)
    LinearLayout llTitleRightIm;
    @Bind(R.id.rl_tx)
    RelativeLayout rlTx;
    @Bind(R.id.rl_compon)
    RelativeLayout rlCompon;
    @Bind(R.id.rl_vcon)
    RelativeLayout rlVcon;
    @Bind(R.id.ll_jin)
    LinearLayout llJin;
    /**
     * Shown when order submission starts, and dismissed either by the mHandler callback or by
     * setResultAndFinishToH5, whichever runs first.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * Created in onCreate on the UI thread, so it delivers to the main looper; the worker thread
     * in depositCreateOrderProcess uses it to hand its result back for UI work.
     */
    private Handler mHandler;
    /**
     * Set only in toRechargeOrPay, so onInputFinish depends on the PIN pad having been opened
     * through that method first.
     */
    private PayFragment fragment;

    /**
     * Read once from the intent in onCreate; the same value goes into the order request and into
     * the PaymentSuccessEvent.
     */
    private String merOrderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free);
        // Binding must follow setContentView, because the binder looks up every required view in
        // the inflated layout and fails if one is absent.
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("收银台");
        casDecTv.setText(getIntent().getStringExtra("prodInfo"));
        // Fixed zero amount; it agrees with the "0.00" sent in the order request and the amount
        // label on the PIN pad.
        pocketCashierRechargeMoneyTV.setText("0.00元");
        txMatText.setText("¥" + getIntent().getStringExtra("txAmt"));
        llJin.setVisibility(View.GONE);

        // A missing or empty vconpay hides the row; otherwise the value must parse as a number or
        // onCreate throws.
        if (TextUtils.isEmpty(getIntent().getStringExtra("vconpay"))) {
            rlVcon.setVisibility(View.GONE);
        } else {

            String vconpays = getIntent().getStringExtra("vconpay");
            // vconpay arrives in hundredths and is scaled to two decimals, e.g. "1250" becomes
            // 12.5 and is shown as "¥ -12.50".
            double vconpay = Double.parseDouble(vconpays) / 100;
            String vconpay2 = String.format("%.2f", vconpay);
            vconPayText.setText("¥ -" + vconpay2);
            rlVcon.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(getIntent().getStringExtra("componPay"))) {
            rlCompon.setVisibility(View.GONE);
        } else {
            // Unlike vconpay, componPay and txAmt are parsed as plain decimal amounts. The shown
            // deduction is capped at txAmt: componPay "30" with txAmt "20" shows "¥ -20.00", while
            // componPay "5" shows "¥ -5.00". A missing or non-numeric txAmt throws here.
            if (Double.valueOf(getIntent().getStringExtra("componPay")) > Double.valueOf(getIntent().getStringExtra("txAmt"))) {
                componPayText.setText("¥ -" + String.format("%.2f", Double.valueOf(getIntent().getStringExtra("txAmt"))));

                rlCompon.setVisibility(View.VISIBLE);
            } else {
                componPayText.setText("¥ -" + String.format("%.2f", Double.valueOf(getIntent().getStringExtra("componPay"))));

                rlCompon.setVisibility(View.VISIBLE);
            }
        }


        merOrderNo = getIntent().getStringExtra("merOrderNo");

        // Only arg1 300 (status "00") completes the payment. Codes 101 and -1 show a message, close
        // the loading dialog and leave the screen open. Returning false lets the Handler's own
        // handleMessage run too, which is not overridden here.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 == 300) {
                    setResultAndFinishToH5(PaymentType.SUCCESS.getCode(), "2", merOrderNo);
                } else {
                    String errorMsg = msg.obj != null ? msg.obj.toString() : "下单失败";
                    Toast.makeText(VConFreeOrderActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Clears the payment channel and handler kept on the shared YunObject so no later flow sees
     * them. It then notifies subscribers and closes the screen; the mHandler callback calls it
     * with the SUCCESS code and payTypeCode "2".
     */
    public void setResultAndFinishToH5(String resultCode, String payTypeCode, String merOrderNo) {
        // 清空保存的渠道
        YunObject.getInstance().currentChannel = null;
        YunObject.getInstance().yunWxHandler = null;
        LogUtil.log("resultCode:" + resultCode);
        LogUtil.log("payTypeCode:" + payTypeCode);
        LogUtil.log("merOrderNo:" + merOrderNo);
        // The recharge event is posted before the payment event, so subscribers to both see them
        // in that order.
        EventBus.getDefault().post(new ChangeRechargeSuccessEvent());
        EventBus.getDefault().post(new PaymentSuccessEvent(resultCode, payTypeCode, merOrderNo));
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @OnClick({R.id.pocket_cashier_nextBtn, R.id.title_rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pocket_cashier_nextBtn:
                // Assumes a logged-in user; the verification and password fields are read from it
                // directly.
                final User user = AccountHelper.getUser();
                final Bundle bundle = new Bundle();
                // 认证状态
                if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                    // On confirm, the certification screen opens with type REAL_NAME_AUTHEN. This
                    // activity stays on the back stack, so the user returns here afterwards and
                    // must tap next again.
                    final CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setTitle("为了您的账户安全，使用平台资产前，请先进行实名认证并设置平台交易密码。");
                    commonDialog.setLeftBtnText("实名认证");
                    commonDialog.setRightBtnText("取消");
                    commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                        @Override
                        public void yesClick() {
                            commonDialog.dismiss();
                            bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                            ActivityUtils.launchActivity(VConFreeOrderActivity.this,
                                    PersonalCertificationActivtiy.class,
                                    bundle);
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
                    if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                        // The only route to the PIN pad: the user must be verified and must
                        // already have a transaction password.
                        toRechargeOrPay();
                    } else {
                        final CommonDialog commonDialog = new CommonDialog(this);
                        commonDialog.setTitle("为了您的账户安全，使用平台资产前，请先设置平台交易密码。");
                        commonDialog.setLeftBtnText("确定");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                ActivityUtils.launchActivity(VConFreeOrderActivity.this,
                                        RealNameVerifyActivity.class,
                                        bundle);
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
                break;
            case R.id.title_rl_back:
                // Leaving by the back control posts no events and submits nothing.
                finish();
                break;
        }
    }

    /**
     * Shows the loading dialog on the UI thread, then runs the blocking order request on a new
     * thread. The fixed arguments include the "FREE_ORDER" type and a "0.00" amount. The Message
     * is created here and filled in by the worker before sending.
     */
    public void depositCreateOrderProcess() {
        mLoadingDialog.show();
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayImpl bindBankResult = new PayImpl(VConFreeOrderActivity.this);
                String response = bindBankResult.depositCreateOrderProcess(
                        merOrderNo,
                        AccountHelper.getUser().getMerCustNo(),
                        "8",
                        "",
                        "freeOrder",
                        "FREE_ORDER",
                        "01",
                        AccountHelper.getUser().getMobile(),
                        "",
                        "",
                        "",
                        "0.00",
                        "");

                try {
                    // Status "00" maps to 300 and any other status to 101, with errorMsg attached.
                    // A JSONException maps to -1; it also covers a missing txStatus or errorMsg
                    // key, because getString throws when a key is absent.
                    JSONObject response2 = new JSONObject(response);
                    String txStatus = response2.getString("txStatus");
                    if ("00".equals(txStatus)) {
                        message.arg1 = 300;
                    } else {
                        message.arg1 = 101;
                        message.obj = response2.getString("errorMsg");
                    }
                } catch (JSONException e) {
                    message.arg1 = -1;
                    e.printStackTrace();
                }
                // Sending through mHandler moves the result back to the main thread, where the
                // dialog can be dismissed and the activity finished.
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 弹出输入密码框
     */
    private void toRechargeOrPay() {
        // Hiding the keyboard sits in a try block because getCurrentFocus() may return null when
        // nothing has focus; any failure is only printed, and the PIN pad still opens.
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", getIntent().getStringExtra("prodInfo"));
        bundle.putString("extra_amount", "¥ 0.00元");
        fragment = new PayFragment();
        fragment.setArguments(bundle);
        // Registering this activity means the PIN pad returns the entered digits through
        // onInputFinish.
        fragment.setPaySuccessCallBack(this);
        fragment.show(getSupportFragmentManager(), "Pay");
    }

    /**
     * Dismisses the PIN pad, then builds a verification request from the logged-in user's
     * credential number, merchant customer number and name. The presenter checks the PIN under
     * "verifyPasswordProcess" and reports back through onSuccess or showErrorMsg.
     */
    @Override
    public void onInputFinish(String result) {
        //最后一位输入完成的时候，会调用该接口，将输入的密码回调出来
        fragment.dismiss();
        PasswordCheckPresenter<PasswordCheckView> checkPwdPre = new PasswordCheckPresenterImpl(this, this);
        VerifyTxPasswordReqBean bean = new VerifyTxPasswordReqBean();
        bean.setCredNo(AccountHelper.getUser().getCredNo());
        bean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
        bean.setRealName(AccountHelper.getUser().getName());
        //调用加密接口
        String encryptData = EnUtils.encrypt(result, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB");
        // Only the encrypted form of the PIN goes into the request bean.
        bean.setPassword(encryptData);

        checkPwdPre.questCheckPwd(bean, "verifyPasswordProcess");
    }

    /**
     * The progress hooks do nothing, so no indicator appears while the password is checked; the
     * loading dialog starts only at order submission.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        // Only the message is shown and errorCode is ignored. The PIN pad is already dismissed, so
        // the user retries by tapping next again.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The sole link between a passed password check and order submission.
     */
    @Override
    public void onSuccess() {
        depositCreateOrderProcess();
    }

    /**
     * Part of the PasswordCheckView contract; nothing on this screen reacts to it.
     */
    @Override
    public void onUnbindCardSuccess() {
        //do nothing
    }
}
