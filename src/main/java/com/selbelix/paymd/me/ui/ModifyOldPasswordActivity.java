/*
 * Runs the first step of changing the login password, which checks the old password. Tapping next
 * trims the old password and stores it in the oldPassword field. It then builds a request with the
 * password, the image code, and the current user's merCustNo and mobile from AccountHelper, and
 * sends it through the presenter. The answer comes back in verifyLoginPasswordSuccess. On success
 * it opens ModifyNewPasswordActivity with the stored old password. On failure it shows the error
 * and, when the result asks for one, requests an image code that showImageCodeSuccess decodes,
 * scales and reveals. The field must be set by the click before the callback reads it.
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
import com.selbelix.paymd.bean.VerifyLoginPasswordReqBean;
import com.selbelix.paymd.bean.VerifyLoginPasswordResult;
import com.selbelix.paymd.constant.IsNeedImgCodeType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.ModifyOldPasswordPresenter;
import com.selbelix.paymd.me.presenter.impl.ModifyOldPasswordPresenterImpl;
import com.selbelix.paymd.me.view.ModifyOldPasswordView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.BitmapUtil;
import com.selbelix.paymd.utils.DisplayUtil;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 修改登录密码页面1 （校验旧密码）
 */
public class ModifyOldPasswordActivity extends BaseActivity<ModifyOldPasswordView, ModifyOldPasswordPresenter<ModifyOldPasswordView>> implements View.OnClickListener, ModifyOldPasswordView {
    @Bind(R.id.et_life_old_password)
    EditText oldPasswordEt;
    @Bind(R.id.et_me_imgcode)
    EditText imgCodeEt;
    @Bind(R.id.iv_me_imgcode)
    ImageView imgCodeIv;
    /**
     * Row holding the image-code input and picture; showImageCodeSuccess is the only code here
     * that changes its visibility, and it only ever sets VISIBLE.
     */
    @Bind(R.id.ll_me_imgcode)
    LinearLayout imgCodeLl;
    //旧登录密码
    private String oldPassword;
    /**
     * Raw-typed reference to the same presenter that createPresenter returns; it is assigned only
     * there, and every click and callback path here calls through it.
     */
    private ModifyOldPasswordPresenter presenter;

    @Override
    protected ModifyOldPasswordPresenter<ModifyOldPasswordView> createPresenter() {
        presenter = new ModifyOldPasswordPresenterImpl(this, this);
        return presenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_old_login_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(ModifyOldPasswordActivity.this)
                .setTitleText("修改登录密码")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    @OnClick({R.id.vnb_titlebar_iv_left, R.id.btn_life_next, R.id.iv_me_imgcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left://回退
                finish();
                break;
            case R.id.btn_life_next://下一步
                // Kept in a field rather than a local so that verifyLoginPasswordSuccess can
                // forward exactly the value that was verified to the next screen.
                oldPassword = oldPasswordEt.getText().toString().trim();
                //组装Bean
                VerifyLoginPasswordReqBean reqBean = new VerifyLoginPasswordReqBean();
                reqBean.setPassword(oldPassword);
                reqBean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
                reqBean.setMobile(AccountHelper.getUser().getMobile());
                // Read whether or not the image-code row has been made visible.
                reqBean.setImgCode(imgCodeEt.getText().toString().trim());
                //请求校验旧登录密码
                presenter.verifyLoginPassword(reqBean, "verifyLoginPasswordProcess");
                break;
            // The refresh case named iv_change_imgcode, an id not on this screen; its image is iv_me_imgcode.
            case R.id.iv_me_imgcode://刷新验证码
                presenter.createMobImgCode(AccountHelper.getUser().getMobile(), "createMobImgCodeProcess");
                break;
        }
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
        //这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(ModifyOldPasswordActivity.this);
        }
        showToast(this, errorMsg);
    }

    @Override
    public void verifyLoginPasswordSuccess(VerifyLoginPasswordResult result) {
        if (result.isSuccessful()) {
            Intent intent = new Intent(ModifyOldPasswordActivity.this, ModifyNewPasswordActivity.class);
            // Passed as the "oldPassword" extra so the next screen receives it; finish() then
            // removes this page, so back from the next screen does not return here.
            intent.putExtra("oldPassword", oldPassword);
            startActivity(intent);
            finish();
        } else {
            //校验错误的情况下，更新提示信息
            showErrorMsg("-1", result.getErrorMsg());
            // When the result says an image code is needed, a new one is requested for the user's
            // mobile number, the same call the refresh case makes.
            if (IsNeedImgCodeType.NEED.getType().equals(result.getIsNeedImgCode())) {
                presenter.createMobImgCode(AccountHelper.getUser().getMobile(), "createMobImgCodeProcess");
            }
        }
    }

    @Override
    public void showImageCodeSuccess(ImageCodeResult result) {
        //创建手机验证码成功，更新输入验证码的界面
        byte[] imgByte = result.getImgCode();
        // imgByte must be non-null because its length is read; BitmapFactory returns null for
        // bytes it cannot decode.
        Bitmap imgBitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        // Scaled to a fixed box of 150 by 60, converted to pixels through DisplayUtil.dip2px,
        // whatever the size of the decoded image.
        Bitmap bitmap = BitmapUtil.zoomBitmap(imgBitmap, DisplayUtil.dip2px(this, 150), DisplayUtil.dip2px(this, 60));
        imgCodeIv.setImageBitmap(bitmap);
        imgCodeLl.setVisibility(View.VISIBLE);
    }
}
