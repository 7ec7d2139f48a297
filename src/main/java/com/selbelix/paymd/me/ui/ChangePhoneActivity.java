/*
 * Runs the first step of changing the bound phone: the user confirms identity with their login
 * password and, when the server asks, an image captcha. verifyLoginPassword builds a request from
 * the signed-in user's merCustNo, the "mobile" intent extra and both inputs, then passes it to the
 * presenter. The presenter reports back through verifyLoginPasswordSuccess, showImageCodeSuccess
 * and showErrorMsg. A successful check opens ChangeNewPhoneActivity and closes this screen. A
 * failed check shows the message and requests a fresh captcha if the result says one is needed.
 * The decoded captcha is shown in the hidden captcha row, which it also reveals.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyLoginPasswordReqBean;
import com.selbelix.paymd.bean.VerifyLoginPasswordResult;
import com.selbelix.paymd.constant.IsNeedImgCodeType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.ChangePhonePresenter;
import com.selbelix.paymd.me.presenter.impl.ChangePhonePresenterImpl;
import com.selbelix.paymd.me.view.ChangePhoneView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.BitmapUtil;
import com.selbelix.paymd.utils.DisplayUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 更换绑定手机
 */
public class ChangePhoneActivity extends
		BaseActivity<ChangePhoneView, ChangePhonePresenter<ChangePhoneView>>
		implements ChangePhoneView, View.OnClickListener {

	@Bind(R.id.tv_login_password)
	EditText loginPassrodEt;
	@Bind(R.id.et_change_imgcode)
	EditText changeImgCode;
	@Bind(R.id.iv_change_imgcode)
	ImageView changeImgCodeIv;
	@Bind(R.id.ll_change_imgcode)
	LinearLayout changeImgCodeLl;
	/**
	 * Read from AccountHelper in initData and used only for its merCustNo; it must be non-null by
	 * the time the next button is tapped.
	 */
	private User user;
	/**
	 * The same instance that createPresenter returns, kept here so click handlers and callbacks
	 * can call it directly.
	 */
	private ChangePhonePresenter changePhonePresenter;
	/**
	 * Taken from the "mobile" intent extra and sent with both the captcha request and the password
	 * check.
	 */
	private String mobile;

	@Override
	protected ChangePhonePresenter<ChangePhoneView> createPresenter() {
		changePhonePresenter = new ChangePhonePresenterImpl(this, this);
		return changePhonePresenter;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_me_change_phone;
	}

	/**
	 * initData reassigns user from AccountHelper.getUser(), so the user carried by the event is
	 * immediately replaced by the stored account.
	 */
	@Subscribe
	public void onEvent(LoginStatusChangedEvent event) {
		user = event.getUser();
		initData();
	}

	@Override
	protected void initData() {
		super.initData();
		user = AccountHelper.getUser();
		mobile = getIntent().getStringExtra("mobile");
	}

	@Override
	@OnClick({ R.id.btn_next, R.id.iv_change_imgcode })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vnb_titlebar_iv_left:
			finish();
			break;
		case R.id.btn_next:
			verifyLoginPassword();
			break;
		// Tapping the captcha image requests a new one for the same mobile, replacing the current
		// picture when showImageCodeSuccess runs.
		case R.id.iv_change_imgcode:
			changePhonePresenter.createMobImgCode(mobile,
					"createMobImgCodeProcess");
			break;

		}
	}

	private void verifyLoginPassword() {
		String loginPassword = loginPassrodEt.getText().toString().trim();
		VerifyLoginPasswordReqBean bean = new VerifyLoginPasswordReqBean();
		bean.setMerCustNo(user.getMerCustNo());
		bean.setMobile(mobile);
		// The captcha text is always sent, as an empty string while the captcha row is still
		// hidden.
		bean.setImgCode(changeImgCode.getText().toString().trim());
		bean.setPassword(loginPassword);
		changePhonePresenter.verifyLoginPassword(bean,
				"verifyLoginPasswordProcess");
	}

	@Override
	public void verifyLoginPasswordSuccess(VerifyLoginPasswordResult result) {
		if (result.isSuccessful()) {
			Intent intent = new Intent(this, ChangeNewPhoneActivity.class);
			startActivity(intent);
			finish();
		} else {
			showErrorMsg("-1", result.getErrorMsg());
			// Comparing the constant against the result avoids an exception when isNeedImgCode is
			// null; any value other than NEED leaves the captcha unchanged.
			if (IsNeedImgCodeType.NEED.getType().equals(
					result.getIsNeedImgCode())) {
				changePhonePresenter.createMobImgCode(mobile,
						"createMobImgCodeProcess");
			}
		}
	}

	@Override
	public void showImageCodeSuccess(ImageCodeResult result) {
		result.getImgCode();
		// The server's image bytes are decoded in full; BitmapFactory returns null if they are not
		// a decodable image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(
				result.getImgCode(), 0, result.getImgCode().length);
		// The picture is scaled to 150 by 60 dp, converted to pixels for this screen's density,
		// before it is displayed.
		changeImgCodeIv.setImageBitmap(BitmapUtil.zoomBitmap(bitmap,
				DisplayUtil.dip2px(this, 150),
				DisplayUtil.dip2px(this, 60)));
		changeImgCodeLl.setVisibility(View.VISIBLE);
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
	public void showErrorMsg(String code, String errorMsg) {
		// These five codes send the user to the login screen, and the toast is still shown
		// afterwards; code must be non-null because equals is called on it.
		if(code.equals("161011") || code.equals("161108") || code.equals("161015")
				 || code.equals("161012") || code.equals("16111")){
			ActivityUtil.toLogin(this);
		}
		showToast(this, errorMsg);
	}
}
