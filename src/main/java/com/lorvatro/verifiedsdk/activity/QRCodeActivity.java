/*
 * Fetches a code from the server for ShareData.authid and shows it as a QR image. The "type" extra
 * picks one of two colours, which is applied to the toolbar, the support text, the status bar and
 * the QR bitmap. init posts the request with lx "0"; on a "true" RESULT it renders uuidCode,
 * otherwise it reports the failure through RequestUtil and finishes. The refresh button reruns
 * init, and back or up reports a cancel and finishes.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavevik.library.utils.DeviceUtil;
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

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivQRCode;
	private Button btRefresh;
	private TextView tvSupport;

	private ProgressDialog dialog;

	/**
	 * Set in onCreate before initViews reads it; calling initViews first would leave the field at
	 * 0, which is fully transparent.
	 */
	private int color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_activity_qrcode);
		
		int type = getIntent().getIntExtra("type", 0);
		// A missing extra gives the default 0 and therefore the first colour; any non-zero type
		// gives the second.
		String colorHex = type == 0 ? "#e25d4d" : "#06c1ae";
		color = Color.parseColor(colorHex);
		
		initViews();
		init();
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
		toolbar.setBackgroundColor(color);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		ivQRCode = ViewUtil.find(this, R.id.qrcode_iv);
		btRefresh = ViewUtil.find(this, R.id.qrcode_refresh_btn);
		btRefresh.setOnClickListener(this);
		tvSupport = ViewUtil.find(this, R.id.support_tv);
		tvSupport.setTextColor(color);
		
		setWindowStatusBarColor(this, color);
	}
	
	/**
	 * setStatusBarColor exists from API 21, so older devices keep their status bar unchanged; any
	 * exception is printed and ignored.
	 */
	public void setWindowStatusBarColor(Activity activity, int color){
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                // This flag lets the window draw the status bar background, so the colour set next
                // is actually shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

	private void init() {
		// The dialog is kept in a field so onClick can tell whether a request is still running.
		dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
		String lxType = "0";
		OkHttpUtils
				.post()
				.url("https://api.verify-service.example/splc/androidSdk/userAuthentication/getMyCode")
				.addParams("authid", ShareData.authid)
				.addParams("lx", lxType)
				.build()
				.execute(new QrCodeCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						ProgressUtil.dismiss(dialog);
						ToastUtil.showToast(R.string.sdk_net_error);
					}

					@Override
					public void onResponse(QRCodeDTO qrCodeDTO, int id) {
						ProgressUtil.dismiss(dialog);
						if ("true".equals(qrCodeDTO.getRESULT())) {
							// The cast applies only to the screen width, and the rest is integer
							// math: a width of 1080 gives 1080*3/4 = 810, so the bitmap is 810 by
							// 810.
							int width = (int) DeviceUtil.getScreenWidth(QRCodeActivity.this) * 3 / 4;
							String strCode = qrCodeDTO.getUuidCode();
							Bitmap bitmap = SDKUtils.createQRCodeBitmap(QRCodeActivity.this, strCode, width, width, color);
							ivQRCode.setVisibility(View.VISIBLE);
							ivQRCode.setImageBitmap(bitmap);
						} else {
							// The server's message goes to RequestUtil as a failure result, then
							// the screen closes.
							RequestUtil.onResultFalse(qrCodeDTO.getMSG());
							finish();
						}
					}
				});
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Reports a cancel before finishing, the same as the back key below.
            RequestUtil.onResultCancel();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RequestUtil.onResultCancel();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Refresh is ignored while the loading dialog is showing, so requests don't overlap.
		if (dialog == null || !dialog.isShowing()) {
			init();
		}
	}
}
