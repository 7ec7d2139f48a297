/*
 * Verifies the phone number in ShareData.phone with an SMS code, then logs the user in or
 * registers them and sends them to the next screen. The send button starts a 59-second countdown
 * and posts a code request. The confirm button is enabled only while the code field has text, and
 * it posts to the login or the registration endpoint depending on the "hasRegisted" extra. Both
 * success paths end in loginSuccess, which stores the returned user id and, from
 * ShareData.isEIDSupport and isOtherProvince, starts liveness detection, opens ChooseTypeActivity,
 * or starts eID signing. The signing steps come back as Handler messages that processMsg handles.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.quavevik.library.utils.ViewUtil;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.telvotec.util.EidUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.CodeLoginDTO;
import com.lorvatro.verifiedsdk.dto.RegistDTO;
import com.lorvatro.verifiedsdk.dto.SendCodeDTO;
import com.lorvatro.verifiedsdk.httpCallback.CodeLoginCallback;
import com.lorvatro.verifiedsdk.httpCallback.RegistCallback;
import com.lorvatro.verifiedsdk.httpCallback.SendCodeCallback;
import com.lorvatro.verifiedsdk.utils.MLog;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.lorvatro.verifiedsdk.utils.SDKUtils;
import com.lorvatro.verifiedsdk.view.NavBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private NavBar navBar;
	private TextView tvPhone;
	private EditText etCode;
	private Button btSend;
	private Button btConfirm;

	/**
	 * True sends confirm to login(), false sends it to regist(); the value is read from the intent
	 * and defaults to true when the extra is absent.
	 */
	private boolean hasRegist;

	private ProgressDialog dialog;

	private Context context = this;
	/**
	 * Passed to EidUtil.sign in loginSuccess so that eID signing progress arrives on this
	 * handler's looper.
	 */
	private Handler mUIHandler;

	/**
	 * When true, loginSuccess goes straight to QuestionActivity instead of liveness detection; its
	 * value is also passed on to ChooseTypeActivity as the "skipFace" extra.
	 */
	private boolean skipFace = false;

	/**
	 * Kept so onDestroy can cancel a running countdown, whose ticks write to btSend.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_activity_phone_verify);
		initView();
		init();
		initializeHandler();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from updating the button after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * Uses the calling thread's looper and falls back to the main looper; onCreate runs on the
	 * main thread, which has a looper, so the first branch is taken there.
	 */
	private void initializeHandler() {
		Looper looper = Looper.myLooper();
		if (looper != null) {
			mUIHandler = new EventHandler(this, looper);
		} else {
			looper = Looper.getMainLooper();
			if (looper != null) {
				mUIHandler = new EventHandler(this, looper);
			} else {
				mUIHandler = null;
			}
		}
	}

	private void init() {
		hasRegist = getIntent().getBooleanExtra("hasRegisted", true);
	}

	private void initView() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		navBar = ViewUtil.find(this, R.id.navbar);
		navBar.setVisibility(View.GONE);
		tvPhone = ViewUtil.find(this, R.id.regist_phone);
		tvPhone.setText(ShareData.phone);
		etCode = ViewUtil.find(this, R.id.regist_code);
		// The watcher makes afterTextChanged enable or disable btConfirm as the code is typed.
		etCode.addTextChangedListener(this);
		btSend = ViewUtil.find(this, R.id.regist_send_code);
		btSend.setOnClickListener(this);
		btConfirm = ViewUtil.find(this, R.id.bt_confirm);
		btConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.regist_send_code) {
			// The countdown starts before the request is sent, so the button stays disabled for
			// the full countdown even if the request fails.
			startTimer();
			sendSMSCode();
		} else if (id == R.id.bt_confirm) {
			if (hasRegist) {
				login();
			} else {
				regist();
			}
		}
	}

	private void sendSMSCode() {
		// Each request overwrites the dialog field, and each callback dismisses whatever dialog
		// the field holds when it runs.
		dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
		OkHttpUtils
				.post()
				.url("https://api.verify-service.example/splc/mobile/userRegistration/outVerificationCode")
				.addParams("sjh", ShareData.phone)
				.addParams("oriData", "abcde")
				.addParams("enData", "8FEC8EA8D274D0FD5ADD0137FC8CD56F")
				.addParams("operationCode", "102")
				.build()
				.execute(new SendCodeCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ProgressUtil.dismiss(dialog);
						ToastUtil.showToast(R.string.sdk_net_error);
					}

					@Override
					public void onResponse(SendCodeDTO response, int id) {
						ProgressUtil.dismiss(dialog);
						// Success is signalled only by the exact string "true" in RESULT; any
						// other value, including null, shows the server's MSG instead.
						if ("true".equals(response.getRESULT())) {
							ToastUtil.showToast("验证码已发送");
						} else {
							ToastUtil.showToast(response.getMSG());
						}
					}
				});
	}

	private void startTimer() {
		// 59000 ms with 1000 ms ticks; the first tick fires at about 59000 ms remaining and shows
		// 59, and onFinish restores the label and re-enables the button.
		timer = new CountDownTimer(59000,1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 58700 ms remaining shows 58.
				btSend.setText(millisUntilFinished / 1000 + "s后重发");
				btSend.setEnabled(false);
			}

			@Override
			public void onFinish() {
				btSend.setText(getString(R.string.sdk_get_sms_code));
				btSend.setEnabled(true);
			}
		};
		timer.start();
	}

	private void login() {
		// Posts the phone, the trimmed code and a device id; on a "true" RESULT it passes the
		// returned YHID to loginSuccess.
		dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
		OkHttpUtils
				.post()
				.url("https://api.verify-service.example/splc/androidSdk/appUserAuth/validNumLogin")
				.addParams("sjh", ShareData.phone)
				.addParams("vcode", etCode.getText().toString().trim())
				.addParams("imei", SDKUtils.getIEMI(this))
				.build()
				.execute(new CodeLoginCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ProgressUtil.dismiss(dialog);
						ToastUtil.showToast(R.string.sdk_net_error);
					}

					@Override
					public void onResponse(CodeLoginDTO response, int id) {
						ProgressUtil.dismiss(dialog);
						if ("true".equals(response.getRESULT())) {
							loginSuccess(response.getYHID());
						} else {
							ToastUtil.showToast(response.getMSG());
						}
					}
				});
	}

	/**
	 * Posts the same phone and trimmed code plus a device id and a value from
	 * SDKUtils.getRandomMM(); success also goes to loginSuccess, so a new user continues exactly
	 * like a returning one.
	 */
	private void regist() {
		dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
		OkHttpUtils
				.post()
				.url("https://api.verify-service.example/splc/mobile/userRegistration/userRegistrationDo")
				.addParams("sjh", ShareData.phone)
				.addParams("oriData", "abcde")
				.addParams("enData", "8FEC8EA8D274D0FD5ADD0137FC8CD56F")
				.addParams("flag", "mobile")
				.addParams("imei", SDKUtils.getIEMI(this))
				.addParams("mm", SDKUtils.getRandomMM())
				.addParams("vcode", etCode.getText().toString().trim())
				.build()
				.execute(new RegistCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ProgressUtil.dismiss(dialog);
						ToastUtil.showToast(R.string.sdk_net_error);
					}

					@Override
					public void onResponse(RegistDTO response, int id) {
						ProgressUtil.dismiss(dialog);
						if ("true".equals(response.getRESULT())) {
							loginSuccess(response.getYHID());
						} else {
							ToastUtil.showToast(response.getMSG());
						}
					}
				});
	}

	/**
	 * Stores the user id, then picks one of three routes. With neither flag set, it runs liveness
	 * detection, or goes to QuestionActivity if skipFace is set. With isEIDSupport set and
	 * isOtherProvince not set, it opens ChooseTypeActivity. With isOtherProvince set, whatever
	 * isEIDSupport is, it starts eID signing.
	 */
	private void loginSuccess(String yhid) {
		ShareData.yhid = yhid;
		if(!ShareData.isEIDSupport && !ShareData.isOtherProvince){
			if(skipFace){
				startActivity(new Intent(PhoneVerifyActivity.this, QuestionActivity.class));
				finish();
			} else{
				RequestUtil.startLive(this ,new ResultCallBack() {
					@Override
					public void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId, double face_score, int resultType, byte[] bestFaceImgData, HashMap<Integer, byte[]> liveImgDatas, String audiotxt, String recordpath) {
						// A licence failure arrives as both flags false with recordpath
						// "LICENCE_FAILED"; it is checked before isLivePass so that it opens
						// NoLicenceActivity rather than reporting a generic failure.
						if (!isLivePass && !isVerfyPass && recordpath !=null && recordpath.equals("LICENCE_FAILED")) {
							startActivity(new Intent(PhoneVerifyActivity.this, NoLicenceActivity.class));
							finish();
						} else if (isLivePass) {
							// Passing liveness resets the stored check count to 0 before the
							// questions screen opens.
							SDKUtils.saveCheckNum(PhoneVerifyActivity.this, 0);
							startActivity(new Intent(PhoneVerifyActivity.this, QuestionActivity.class));
							finish();
						} else {
							RequestUtil.onResultFalse(getResources().getString(R.string.sdk_live_face_failed));
							finish();
						}
					}
				});
				// Finishes without waiting for the liveness result; the callback above handles
				// that result.
				finish();
			}
		} else if(ShareData.isEIDSupport && !ShareData.isOtherProvince){
			Intent intent = new Intent(PhoneVerifyActivity.this, ChooseTypeActivity.class);
			intent.putExtra("skipFace", skipFace);
			startActivity(intent);
			finish();
		} else{
			// EidUtil.sign reports each step as a message to mUIHandler, and processMsg handles
			// those messages.
			EidUtil.sign(context,mUIHandler);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input still enables confirm, although login and regist trim the code
		// before sending it.
		if (!TextUtils.isEmpty(etCode.getText())) {
			btConfirm.setEnabled(true);
		} else {
			btConfirm.setEnabled(false);
		}
	}

	/**
	 * Handles eID signing steps by message code. Code 1 opens a loading dialog, and 2 and 3
	 * replace it; 10, 20 and 30 are errors; 11 and 21 only log; a non-empty 31 opens
	 * SetVerifyCodeActivity; 12345 shows msg.obj as a toast. Every code except 1 and 12345 first
	 * dismisses the current dialog, so at most one dialog is shown. Codes that carry text cast
	 * msg.obj to String. Any other code is ignored.
	 */
	private void processMsg(Message msg) {
		String tips = "";
		switch (msg.what) {
			case 1:
			{
				MLog.i("EID", "######## BEGIN ########");
				dialog = ProgressUtil.showLoadingDialog(context, "申请eID签名...");
			}
			break;
			case 2:
			{
				ProgressUtil.dismiss(dialog);
				dialog = ProgressUtil.showLoadingDialog(context, "正在进行eID签名");
				break;
			}
			case 3:
			{
				ProgressUtil.dismiss(dialog);
				dialog = ProgressUtil.showLoadingDialog(context, "正在进行eID签名");
				break;
			}
			case 10: {
				ProgressUtil.dismiss(dialog);
				String strErrorMsg = (String) msg.obj;
				// The error text from msg.obj is only logged; the user sees this fixed message.
				tips = "请您先去华为钱包绑定eID卡！";
				ToastUtil.showToast(tips);
				MLog.e("EID", "申请eID签名：出错，" + strErrorMsg);
				
			}
				break;
			case 11: {
				ProgressUtil.dismiss(dialog);
				String strSignCmd = (String) msg.obj;
				tips = "申请eID签名：成功，签名指令：\"" + strSignCmd + "\"";
				MLog.i("EID", tips);
				
			}
				break;
			case 20: {
				ProgressUtil.dismiss(dialog);
				String strErrorMsg = (String) msg.obj;
				tips = "eID签名：出错，" + strErrorMsg;
				MLog.e("EID", tips);
				// The detailed error goes to the log only; the toast shows the generic text.
				tips = "eID签名：出错";
				ToastUtil.showToast(tips);
			}
				break;
			case 21: {
				ProgressUtil.dismiss(dialog);
				String eidSignPacket = (String) msg.obj;
				MLog.i("EID", "eidSignPacket = " + eidSignPacket);
				
				break;
			}
			case 30: {
				ProgressUtil.dismiss(dialog);
				String strErrorMsg = (String) msg.obj;
				tips = "eID验签：出错，" + strErrorMsg;
				MLog.e("EID", tips);
			
			}
				break;
			case 31: {
				ProgressUtil.dismiss(dialog);
				String appEidCode = (String) msg.obj;
				// An empty code is only logged and leaves the user on this screen; a non-empty one
				// is passed on with is_eid true, and this activity finishes.
				if (TextUtils.isEmpty(appEidCode)) {
					tips = "解析EIDCode失败";
					MLog.e("EID", tips);
					
				} else {
					MLog.i("EID", "eID验签：成功，详细信息如下：");
					MLog.i("EID", "appEidCode = " + appEidCode);
					
					Intent intent = new Intent(context,SetVerifyCodeActivity.class);
					intent.putExtra("is_eid",true);
					intent.putExtra("app_eid_code", appEidCode);
					startActivity(intent);
					finish();
				}
				MLog.i("EID", "######## END ########");
			}
				break;

			case 12345: {
				String strErrorMsg = (String) msg.obj;
				tips = strErrorMsg;
				ToastUtil.showToast(tips);
			}
				break;
			default:
				break;
		}
	}

	/**
	 * A static nested class, so it holds the activity only through curAT and forwards every
	 * message to processMsg.
	 */
	private static class EventHandler extends Handler {
		private PhoneVerifyActivity curAT;

		public EventHandler(PhoneVerifyActivity activity, Looper looper) {
			super(looper);
			curAT = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// curAT is whatever the constructor received, so it is null only if null was passed
			// in; in that case default Handler handling applies.
			if (curAT != null) {
				curAT.processMsg(msg);
			} else {
				super.handleMessage(msg);
			}
		}
	}
}
