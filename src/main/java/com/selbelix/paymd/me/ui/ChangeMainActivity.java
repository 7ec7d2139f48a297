/*
 * Screen for the wallet balance: each onResume asks the presenter for account info, and success
 * writes the balance into the view. A recharge validates and formats the typed amount, keeps it in
 * rechargeAmount and opens the order-confirmation screen. The screen stays registered on EventBus
 * from onCreate to onDestroy, so a later PaymentSuccessEvent opens the result page with that
 * amount. Errors with certain server codes send the user to login before the toast is shown.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.ChangePresenter;
import com.selbelix.paymd.me.presenter.impl.ChangePresenterImpl;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.me.view.ChangeView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

/**
 * 零钱：余额（accountInfoProcess），充值（订单确认后到收银台，支付成功后看交易结果）、提现、零钱明细和银行卡入口。
 */
public class ChangeMainActivity extends BaseActivity<ChangeView, ChangePresenter<ChangeView>> implements ChangeView, View.OnClickListener {
    private TextView balanceTv;
    private EditText rechargeAmountEt;
    /**
     * Set in createPresenter, which has to run before onResume calls queryAccountInfo on it.
     */
    private ChangePresenter<ChangeView> changePresenter;
    /** 正在充值的金额，收银台支付结果回来之前不为空 */
    private String rechargeAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so events arrive even while this screen is
        // paused under the cashier screens.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected ChangePresenter<ChangeView> createPresenter() {
        changePresenter = new ChangePresenterImpl(this, this);
        return changePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_change_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("零钱").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        balanceTv = (TextView) findViewById(R.id.tv_change_balance);
        rechargeAmountEt = (EditText) findViewById(R.id.et_change_recharge_amount);
        findViewById(R.id.btn_change_recharge).setOnClickListener(this);
        findViewById(R.id.btn_change_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_change_details).setOnClickListener(this);
        findViewById(R.id.tv_change_bankcards).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都刷新余额（充值、提现之后）
        changePresenter.queryAccountInfo(AccountHelper.getUser().getMerCustNo());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_change_recharge:
                String amount = rechargeAmountEt.getText().toString().trim();
                // Accepts only digits with at most two decimals, above zero: 12.5 passes, while 0,
                // .5, 1.234 and -3 are rejected.
                if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
                    showToast(this, "请输入充值金额");
                    break;
                }
                // Normalized to two decimals with Locale.US so the decimal separator stays a dot:
                // 12.5 becomes 12.50.
                rechargeAmount = String.format(Locale.US, "%.2f", Double.parseDouble(amount));
                intent = new Intent(this, VConPaymentActivity.class);
                intent.putExtra("bizCode", PayOrderType.BizCode.RECHARGE.getType());
                intent.putExtra("txAmt", rechargeAmount);
                intent.putExtra("prodInfo", "零钱充值");
                intent.putExtra("goodsName", "零钱充值");
                startActivity(intent);
                break;
            case R.id.btn_change_withdraw:
                intent = new Intent(this, ChangeWithdrawActivity.class);
                intent.putExtra("type", BusType.WITHDRAW.getCode());
                startActivity(intent);
                break;
            case R.id.tv_change_details:
                startActivity(new Intent(this, ChangeDetailsListActivity.class));
                break;
            case R.id.tv_change_bankcards:
                startActivity(new Intent(this, BankCardsActivity.class));
                break;
        }
    }

    /**
     * 收银台支付成功：打开交易结果页
     */
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        // Only a pay_result of "00" with a recharge pending opens the result page; an event
        // arriving with no pending amount is ignored.
        if (rechargeAmount != null && PaymentType.SUCCESS.getCode().equals(event.getPay_result())) {
            Intent intent = new Intent(this, ChangeRechargeSuccessActivity.class);
            intent.putExtra("money", rechargeAmount);
            intent.putExtra("merOrderNo", event.getMerOrderNo());
            intent.putExtra("bizCode", PayOrderType.BizCode.RECHARGE.getType());
            intent.putExtra("pay_result", "success");
            intent.putExtra("payType", 3);
            startActivity(intent);
        }
        // Cleared on every event, success or not, so a later payment cannot reuse the amount.
        rechargeAmount = null;
    }

    @Override
    public void success(AccountInfo accountInfo) {
        // The balance is shown as the server's text, unformatted.
        balanceTv.setText(accountInfo.getBalance());
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // 这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            // Login is launched first, and the toast still shows the server's message afterwards.
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }
}
