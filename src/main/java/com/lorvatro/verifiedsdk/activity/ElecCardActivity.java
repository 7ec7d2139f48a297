/*
 * Shows the verified user's electronic card. It posts the stored authid and a mode flag to a code
 * service, then fills in the shared name, the masked ID number and a QR bitmap built from the
 * returned code. A result other than "true" reports failure and closes the screen. The toolbar
 * home button and the back key report a cancel and close it. The refresh button repeats the same
 * request through init, and all user data is read from static ShareData fields.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.quavevik.library.utils.ViewUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.QRCodeDTO;
import com.lorvatro.verifiedsdk.httpCallback.QrCodeCallback;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.lorvatro.verifiedsdk.utils.SDKUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ElecCardActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivQRCode;
	private TextView tvName, tvIdcard;
	private Button btRefresh;
	/**
	 * Loading dialog for the request in flight; onClick checks it so a second request is not
	 * started while one is still showing.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_activity_auth_success);
		initViews();
		init();
	}
	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
		tvName = ViewUtil.find(this, R.id.eleccard_name);
	    tvIdcard = ViewUtil.find(this, R.id.eleccard_idcard);
	    ivQRCode = ViewUtil.find(this, R.id.eleccard_img);
	    btRefresh = ViewUtil.find(this, R.id.eleccard_refresh);

		btRefresh.setOnClickListener(this);
	}
	private void init() {
		dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);

		// The lx parameter is "1" when ShareData.use_token is set and "0" otherwise.
		String lxType = "0";
		if (ShareData.use_token) {
			lxType = "1";
		}

		OkHttpUtils.post().
				url("https://api.verify-service.example/splc/androidSdk/userAuthentication/getMyCode").
				addParams("authid", ShareData.authid).
				addParams("lx", lxType).
				build().
				execute(new QrCodeCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						ProgressUtil.dismiss(dialog);
						ToastUtil.showToast(R.string.sdk_net_error);
					}

					@Override
					public void onResponse(QRCodeDTO qc, int id) {
						ProgressUtil.dismiss(dialog);
						if ("true".equals(qc.getRESULT())) {
							String idcard = ShareData.idcard;
							// mask the last six digits of the ID number
							String front = idcard.substring(0, ShareData.idcard.length() - 6);
							// For an 18-character number the first 12 characters are kept and six
							// asterisks appended; substring requires the stored number to hold at
							// least six characters.
							idcard = front + "******";
							tvName.setText(ShareData.name);
							tvIdcard.setText(idcard);

							String strCode = qc.getUuidCode();
							// The bitmap is sized to the image view's current width and height, so
							// the code fills the space the layout gave it.
							Bitmap bm = SDKUtils.createQRCodeBitmap(ElecCardActivity.this, strCode, ivQRCode.getWidth(), ivQRCode.getHeight());
							ivQRCode.setVisibility(View.VISIBLE);
							ivQRCode.setImageBitmap(bm);
							
						} else {
							RequestUtil.onResultFalse(qc.getMSG());
							ElecCardActivity.this.finish();
						}
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Home and back both notify the SDK caller of a cancel before closing, and return true so
        // the event is consumed.
        if (item.getItemId() == android.R.id.home) {
        	RequestUtil.onResultCancel();
			this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RequestUtil.onResultCancel();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		// Refresh re-runs init only when no dialog exists yet or the previous one was dismissed,
		// so taps during loading are ignored.
		if (dialog == null || !dialog.isShowing()) {
			init();
		}
	}
}
