/*
 * Asks the user to re-enter their name and ID number, and starts eID detection through EidUtil
 * only when both match the values held in ShareData. EidUtil reports progress by posting numbered
 * messages to a Handler, which passes them to processMsg; message 111 records whether eID is
 * supported and calls chooseType. chooseType starts eID signing, opens the reverify-type screen,
 * or runs live face detection. Each outcome is reported through a ShareData callback or
 * RequestUtil before the screen closes. A successful signature ends with message 31, whose code is
 * compared against the one fetched from the server.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.RegUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.quavevik.library.utils.ViewUtil;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.telvotec.util.EidUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.EidCodeDTO;
import com.lorvatro.verifiedsdk.httpCallback.EidCodeCallback;
import com.lorvatro.verifiedsdk.utils.MLog;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.lorvatro.verifiedsdk.view.NavBar;

import java.util.HashMap;

import okhttp3.Call;

public class IdentityCompareActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private EditText etName, etIDcard;
	private Button btNext;
	private NavBar navBar;
	private ProgressDialog dialog;

	/**
	 * Captured at field initialisation; it is the activity itself, used as the Context for toasts,
	 * dialogs and started screens.
	 */
	private Context context = IdentityCompareActivity.this;

	/**
	 * Receives EidUtil's messages; it is set in initializeHandler and passed to each EidUtil call.
	 */
	private Handler mUIHandler = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_activity_auth_compare);

		initViews();
		initializeHandler();
	}

	private void initializeHandler() {
		// Binds the handler to the calling thread's looper, falling back to the main looper;
		// onCreate runs on the main thread, which has a looper, so the first branch is taken from
		// there.
		Looper loop = Looper.myLooper();
		if (loop != null) {
			mUIHandler = new EventHandler(this, loop);
		} else {
			loop = Looper.getMainLooper();
			if (loop != null) {
				mUIHandler = new EventHandler(this, loop);
			} else {
				mUIHandler = null;
			}
		}
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		navBar = ViewUtil.find(this, R.id.navbar);
		navBar.setVisibility(View.GONE);
	    etName = ViewUtil.find(this, R.id.et_name);
	    etName.addTextChangedListener(this);
	    etIDcard = ViewUtil.find(this, R.id.et_idcard);
	    etIDcard.addTextChangedListener(this);
	    btNext = ViewUtil.find(this, R.id.bt_next);
		btNext.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override
	public void afterTextChanged(Editable s) {
		// Both fields share this watcher, so after any edit the Next button is enabled only while
		// both hold text.
		if (!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etIDcard.getText())) {
			btNext.setEnabled(true);
		} else {
			btNext.setEnabled(false);
		}
	}
	@Override
    public void onClick(View v) {
    	String name = etName.getText().toString().trim();
    	String idcard = etIDcard.getText().toString().trim();
    	// checkName runs first and && short-circuits, so a blank name shows its error without the
    	// ID field being checked.
    	if (checkName(name) && checkIDCard(idcard)) {
    		// The trimmed input must equal the stored name and number exactly; only then is eID
    		// support probed, and the answer arrives later as message 111.
    		if (ShareData.name.equals(name) && ShareData.idcard.equals(idcard)) {
    			EidUtil.eIDSupport(context, mUIHandler);
    		} else {
    			ToastUtil.showToast(R.string.sdk_identity_check_failed);
    		}
    	}
    }

    private void chooseType() {
		// The eID branch needs both device support (set from message 111) and an eID already
		// verified; otherwise live face detection is used.
		if (ShareData.isEIDSupport && ShareData.isEidVerified) {
			if (ShareData.isOtherProvince) {
				EidUtil.sign(context, mUIHandler);
			} else {
				context.startActivity(new Intent(context, ChooseTypeOfReverifyActivity.class));
				finish();
			}
		} else {
			RequestUtil.startLive(context, new ResultCallBack() {
				@Override
				public void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId, double face_score, int resultType, byte[] bestFaceImgData, HashMap<Integer, byte[]> liveImgDatas, String audiotxt, String recordpath) {
					// A licence failure is signalled by both flags being false and recordpath
					// holding the marker string; it opens NoLicenceActivity instead of reporting a
					// result.
					if (!isLivePass && !isVerfyPass && recordpath != null && recordpath.equals("LICENCE_FAILED")) {
						//Licence Failed
						context.startActivity(new Intent(context, NoLicenceActivity.class));
						finish();
					} else if (isLivePass) {
						// A passed live check is reported as success with result code 4097, the
						// same code the eID path uses.
						ShareData.identityCompareCallback.getCompareResult(4097, getString(R.string.sdk_identity_compare_success));
						finish();
					} else {
                        RequestUtil.onResultFalse(context.getResources().getString(R.string.sdk_live_face_failed));
						finish();
					}
				}
			});
			finish();
		}
	}

    private boolean checkName(String name) {
    	if (TextUtils.isEmpty(name)) {
			etName.setError(getResources().getString(R.string.sdk_input_name_please));
			return false;
		} else {
			etName.setError(null);
		}
    	return true;
    }

    /**
     * Returns true only for a non-empty number that RegUtil.checkIDCard accepts; each failing case
     * sets its own error text on the field.
     */
    private boolean checkIDCard(String idcard) {
    	if (TextUtils.isEmpty(idcard)) {
			etIDcard.setError(getResources().getString(R.string.sdk_input_id_no_please));
		} else if (RegUtil.checkIDCard(idcard)) {
			etIDcard.setError(null);
			return true;
		} else {
			etIDcard.setError(getResources().getString(R.string.sdk_id_no_invalid));
		}
    	return false;
    }

	/**
	 * Static nested handler that holds the activity reference explicitly and forwards each message
	 * to processMsg; the base handler is used only if that reference is null.
	 */
	private static class EventHandler extends Handler {
		private IdentityCompareActivity curAT;

		public EventHandler(IdentityCompareActivity curAT, Looper loop) {
			super(loop);
			this.curAT = curAT;
		}

		@Override
		public void handleMessage(Message msg) {
			if (null != this.curAT) {
				curAT.processMsg(msg);
			} else {
				super.handleMessage(msg);
			}
		}
	}

	// handles the eID progress messages posted by EidUtil
	private void processMsg(Message msg) {
		// Codes are grouped by stage: 1 to 3 show loading dialogs, 10 and 11 are the sign request,
		// 20 and 21 the signing, 30 and 31 the verification, 110 and 111 support detection, and
		// 12345 carries an error text to show.
		switch (msg.what) {
			case 1:
				MLog.i("EID", "######## BEGIN ########");
				dialog = ProgressUtil.showLoadingDialog(context, "申请eID签名...");
				break;
			case 2:
			// Messages 2 and 3 dismiss the current dialog before showing a new one, so the field
			// refers only to the dialog on screen.
			case 3:
				ProgressUtil.dismiss(dialog);
				dialog = ProgressUtil.showLoadingDialog(context, "正在进行eID签名");
				break;
			case 10:
				ProgressUtil.dismiss(dialog);
				String errInfo = (String) msg.obj;
				MLog.e("EID", "申请eID签名：出错，" + errInfo);
				ToastUtil.showToast("请您先去华为钱包绑定eID卡！");
				break;
			case 11:
				ProgressUtil.dismiss(dialog);
				String strSignCmd = (String) msg.obj;
				String tips = "申请eID签名：成功，签名指令：\"" + strSignCmd + "\"";
				MLog.i("EID", tips);
				break;
			case 20:
				ProgressUtil.dismiss(dialog);
				errInfo = (String) msg.obj;
				tips = "eID签名：出错，" + errInfo;
				MLog.e("EID", tips);
				ToastUtil.showToast("eID签名：出错");
				break;
			case 21:
				ProgressUtil.dismiss(dialog);
				String eidSignPacket = (String) msg.obj;
				MLog.i("EID", "eidSignPacket = " + eidSignPacket);
				break;
			case 30:
				ProgressUtil.dismiss(dialog);
				errInfo = (String) msg.obj;
				tips = "eID验签：出错，" + errInfo;
				MLog.e("EID", tips);
				break;
			case 31:
				String appEidCode = (String) msg.obj;
				// An empty code ends the flow with a toast; a non-empty one leaves the dialog
				// showing until the server request in getAppEidCode returns and dismisses it.
				if (TextUtils.isEmpty(appEidCode)) {
					ProgressUtil.dismiss(dialog);
					MLog.e("EID", "解析EIDCode失败");
					ToastUtil.showToast("获取AppEidCode失败");
				}else{
					MLog.i("EID", "eID验签：成功，详细信息如下：");
					MLog.i("EID", "appEidCode = " + appEidCode);

					getAppEidCode(appEidCode);
				}
				MLog.i("EID", "######## END ########");
				break;
			case 110:
				MLog.d("EID", "可用的通行类型探测...");
				break;
			case 111:
				Boolean isSupportEID = (Boolean) msg.obj;
				// The Boolean from msg.obj is unboxed into the shared flag, which chooseType reads
				// straight after.
				ShareData.isEIDSupport = isSupportEID;
				MLog.d("EID", "eID支持 = " + isSupportEID);
				chooseType();
				break;
			case 12345:
				String errMsg = (String) msg.obj;
				ToastUtil.showToast(errMsg);
				break;
			default:
				break;
		}
	}

	/**
	 * Fetches the server's stored eID code and compares it with the one from the signing flow;
	 * every branch dismisses the dialog and closes the screen, reporting a network error, a
	 * mismatch or a fetch failure through RequestUtil.
	 */
	private void getAppEidCode(final String appEidCode){
		RequestUtil.getAppEidCode(new EidCodeCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ProgressUtil.dismiss(dialog);
				RequestUtil.onError(context);
				finish();
			}

			@Override
			public void onResponse(EidCodeDTO eidCodeDTO, int id) {
				ProgressUtil.dismiss(dialog);
				if (eidCodeDTO.isSuccess()) {
					if(appEidCode.equals(eidCodeDTO.appeidcode)){
						// On a match the success result is reported and the screen closes.
						ShareData.identityCompareCallback.getCompareResult(4097, getString(R.string.sdk_identity_compare_success));
						finish();
					}else{
						RequestUtil.onResultFalse(getString(R.string.sdk_eid_code_different));
						finish();
					}
				} else {
					RequestUtil.onResultFalse(getString(R.string.sdk_get_eid_code_failed));
					finish();
				}
			}
		});
	}
}
