/*
 * Shows the result of a recharge or payment from intent extras: the amount, the pay method and a
 * success or failure message. For bank-card payments (payType 3) it polls the presenter with
 * queryPayResult every three seconds. Polling stops once onQueryPayResutlSuccess reports a final
 * status or after six queries. Leaving by the title bar, the success button or Back all follow the
 * same rule: bizCode picks which event to post and which screen to open (ChangeMainActivity for
 * recharge, HealthCareActivity for medical or registration payments), and then this screen closes.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.PayChannel;
import com.selbelix.paymd.bean.PayResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.event.ChangeRechargeSuccessEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.healthcare.HealthCareActivity;
import com.selbelix.paymd.me.presenter.PayResultPresenter;
import com.selbelix.paymd.me.presenter.impl.PayResultPresenterImpl;
import com.selbelix.paymd.me.view.PayResultView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值/支付结果
 */
public class ChangeRechargeSuccessActivity extends
		BaseActivity<PayResultView, PayResultPresenter<PayResultView>>
		implements PayResultView, View.OnClickListener {

	@Bind(R.id.success_msgTv)
	TextView msgTv;
	@Bind(R.id.success_money_tv)
	TextView moneyTv;
	@Bind(R.id.success_cardName_tv)
	TextView cardNameTv;
	@Bind(R.id.success_cardName_NO_tv)
	TextView cardNameNOTv;
	@Bind(R.id.tv_success_paytype)
	TextView payTypeTv;
	private User user;
	/**
	 * The order number from the intent, used both for the result queries and in the
	 * PaymentSuccessEvent.
	 */
	private String merOrderNo;
	/**
	 * Starts as the "pay_result" extra and is overwritten by each query callback, so the event
	 * posted on leaving carries the latest known outcome.
	 */
	private String mPayResult;
	private PayChannel payChannel;
	private PayResultPresenter presenter;
	// 轮训查询支付结果标识
	private boolean isQuery = true;
	/**
	 * Read from the "bizCode" extra; it decides which event is posted and which screen is opened
	 * on leaving.
	 */
	private String bizCode;

	@Override
	@OnClick({ R.id.success_btn, R.id.vnb_titlebar_iv_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vnb_titlebar_iv_left:
			if (PayOrderType.BizCode.RECHARGE.getType().equals(bizCode)) {
				EventBus.getDefault().post(new ChangeRechargeSuccessEvent());
				Intent intent =  new Intent(this, ChangeMainActivity.class);
				startActivity(intent);
			}else if(PayOrderType.BizCode.MEDICAL_PAY.getType().equals(bizCode) 
					|| PayOrderType.BizCode.REGISTERD.getType().equals(bizCode)){
				EventBus.getDefault().post(new PaymentSuccessEvent(mPayResult, "", merOrderNo));
				Intent intent =  new Intent(this, HealthCareActivity.class);
				startActivity(intent);
			}
			 // Runs for every bizCode, so an unknown code simply closes the screen without posting
			 // an event.
			 finish();
			break;
		case R.id.success_btn:
			if (PayOrderType.BizCode.RECHARGE.getType().equals(bizCode)) {
				EventBus.getDefault().post(new ChangeRechargeSuccessEvent());
				Intent intent =  new Intent(this, ChangeMainActivity.class);
				startActivity(intent);
			}else if(PayOrderType.BizCode.MEDICAL_PAY.getType().equals(bizCode) 
					|| PayOrderType.BizCode.REGISTERD.getType().equals(bizCode)){
				EventBus.getDefault().post(new PaymentSuccessEvent(mPayResult, "", merOrderNo));
				Intent intent =  new Intent(this, HealthCareActivity.class);
				startActivity(intent);
			}
			 finish();
			 break;
		}
	}

	@Override
	protected PayResultPresenter<PayResultView> createPresenter() {
		presenter = new PayResultPresenterImpl(this, this);
		return presenter;
	}

	@Subscribe
	public void onEvent(LoginStatusChangedEvent event) {
		user = event.getUser();
		initData();
	}

	@Override
	protected int getContentView() {
		return R.layout.recharge_success_mian;
	}

	@Override
	protected void initWidget() {
		// Sets the title and back arrow, with this activity as the arrow's click handler.
		new TitleBuilder(this).setTitleText("交易结果").setLeftImage(R.mipmap.back)
				.setLeftOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		user = AccountHelper.getUser();
		String money = getIntent().getStringExtra("money");
		merOrderNo = getIntent().getStringExtra("merOrderNo");
		// With the default of 0, or any value other than 1 to 3, no branch below runs and the
		// message keeps the layout's own text.
		int payType = getIntent().getIntExtra("payType", 0);
		// getExtras() is dereferenced directly, so the starting Intent must carry extras or
		// initData throws.
		payChannel = (PayChannel) getIntent().getExtras().getSerializable(
				"payChannel");
		mPayResult = (String) getIntent().getExtras().getSerializable(
				"pay_result");
		bizCode = (String) getIntent().getExtras().getSerializable(
				"bizCode");
		// A missing "money" extra appears as "null元", because Java string concatenation renders
		// null as "null".
		moneyTv.setText(money + "元");

		// For WeChat only an exact "success" or "fail" (ignoring case) sets the message, but for
		// Alipay anything other than "success" counts as failure.
		if (1 == payType) {
			payTypeTv.setText("支付方式：");
			cardNameTv.setText("微信支付");
			if ("success".equalsIgnoreCase(mPayResult)) {
				msgTv.setText("支付成功");
			} else if ("fail".equalsIgnoreCase(mPayResult)) {
				msgTv.setText("支付失败");
			}
		} else if (2 == payType) {
			payTypeTv.setText("支付方式：");
			cardNameTv.setText("支付宝");
			if ("success".equalsIgnoreCase(mPayResult)) {
				msgTv.setText("支付成功");
			} else {
				msgTv.setText("支付失败");
			}
		} else if (3 == payType) {
			payTypeTv.setText("银行卡：");
			if (payChannel != null) {
				cardNameTv.setText(payChannel.getCardName());
				cardNameNOTv.setText(" 尾号(" + payChannel.getBindCardId() + ")");
			}
			// 轮询查询支付结果
			final Handler handler = new Handler();
			showProgress();
			// Trace: the first run is immediate with i at 0. Queries go out at 0, 3, 6, 9, 12 and
			// 15 seconds (i from 0 to 5). The run at 18 seconds has i at 6, so it hides the
			// progress dialog and stops, unless a final status ended polling earlier.
			handler.postDelayed(new Runnable() {
				int i = 0;

				@Override
				public void run() {
					if (i <= 5) {
						// isQuery is cleared only by a FAIL or SUCCESS callback, so this branch
						// stops polling by not posting the runnable again.
						if (!isQuery) {
							// 已得到最终结果,取消
							hideProgress();
							handler.removeCallbacks(this);
						} else {
							presenter.queryPayResult(merOrderNo);
							handler.postDelayed(this, 3000);// 间隔3秒
							i++;
						}
					} else {
						// 查询次数用尽,结束
						hideProgress();
						handler.removeCallbacks(this);
					}

				}
			}, 0);
		}
	}

	// 轮训成功,做相应标志
	@Override
	public void onQueryPayResutlSuccess(PayResult payResult) {
		// Comparing the constant against the status avoids an exception on null; an unknown status
		// changes nothing and polling continues.
		if (PaymentType.FAIL.getCode().equals(payResult.getPayStatus())) {
			isQuery = false;
			msgTv.setText("支付失败");
			mPayResult = "fail";
		} else if (PaymentType.SUCCESS.getCode().equals(
				payResult.getPayStatus())) {
			isQuery = false;
			msgTv.setText("支付成功");
			mPayResult = "success";
		} else if (PaymentType.PAYMENT.getCode().equals(payResult.getPayStatus())) {
			isQuery = true;
			msgTv.setText("支付中");
			// An in-progress status is stored as "fail", so leaving during polling reports failure
			// in the PaymentSuccessEvent.
			mPayResult = "fail";
		}

	}

	// ===========================PayResultView===============================
	@Override
	public void showProgress() {
		showLoadingDialog();
	}

	@Override
	public void hideProgress() {
		hideLoadingDialog();
	}

	@Override
	public void showErrorMsg(String code, String errorMsg) {
		// These five codes send the user to the login screen before the toast; code must be
		// non-null.
		if(code.equals("161011") || code.equals("161108") || code.equals("161015")
				 || code.equals("161012") || code.equals("16111")){
			ActivityUtil.toLogin(this);
		}
		showToast(this, errorMsg);
	}
	
	@Override
	public void onBackPressed() {
		// Matches the two click paths; super.onBackPressed then closes this screen as finish()
		// does there.
		if (PayOrderType.BizCode.RECHARGE.getType().equals(bizCode)) {
			EventBus.getDefault().post(new ChangeRechargeSuccessEvent());
			Intent intent =  new Intent(this, ChangeMainActivity.class);
			startActivity(intent);
		}else if(PayOrderType.BizCode.MEDICAL_PAY.getType().equals(bizCode) 
				|| PayOrderType.BizCode.REGISTERD.getType().equals(bizCode)){
			EventBus.getDefault().post(new PaymentSuccessEvent(mPayResult, "", merOrderNo));
			Intent intent =  new Intent(this, HealthCareActivity.class);
			startActivity(intent);
		}
		 super.onBackPressed();
	}
}
