/*
 * Turns a camera thumbnail or gallery image into JPEG bytes, then runs three steps in order. First
 * the presenter fetches file-server details. Then FileTool uploads the bytes over FTP on a
 * background thread. Finally the presenter saves the resulting path as the user's logo. imageBytes
 * and logo hold state between these callbacks, and updateUserInfoSuccess copies logo into the
 * cached user and broadcasts LoginStatusChangedEvent.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.ServerInfoResult;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.UpdateUserInfoResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.SelectImagePresenter;
import com.selbelix.paymd.me.presenter.SelectImagePresenterImpl;
import com.selbelix.paymd.me.view.SelectImageView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.FileTool;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更换头像：拍照或从相册选择一张图片，向服务器要文件服务器信息（getFileServerInfoProcess），用 FTP
 * 上传图片，再把它的路径写进用户信息（modifyUserInfoProcess）。
 */
public class SelectImageActivity extends BaseActivity<SelectImageView, SelectImagePresenter<SelectImageView>> implements SelectImageView, View.OnClickListener {
    private SelectImagePresenter<SelectImageView> selectImagePresenter;
    /**
     * Set in onActivityResult before the server-info request and read by the upload thread; each
     * new pick replaces it.
     */
    private byte[] imageBytes;
    /**
     * Built in getFileServerInfoSuccess and used by both the update request and the cache write,
     * so the two hold the same path.
     */
    private String logo;
    /**
     * Bound to the main looper so the upload result is handled on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected SelectImagePresenter<SelectImageView> createPresenter() {
        selectImagePresenter = new SelectImagePresenterImpl(this, this);
        return selectImagePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_select_image;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("更换头像").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        findViewById(R.id.btn_select_camera).setOnClickListener(this);
        findViewById(R.id.btn_select_gallery).setOnClickListener(this);
        findViewById(R.id.btn_select_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PHOTO_REQUEST_CAMERA);
                break;
            case R.id.btn_select_gallery:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;
            case R.id.vnb_titlebar_iv_left:
            case R.id.btn_select_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns silently, without a toast.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // An IOException while reading the gallery image is only logged; bitmap stays null and the
        // toast below reports it.
        try {
            if (requestCode == PHOTO_REQUEST_CAMERA && data.getExtras() != null) {
                // 相机不给输出文件时，在 "data" 里返回缩略图
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == PHOTO_REQUEST_GALLERY && data.getData() != null) {
                Uri uri = data.getData();
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also covers a request code matching neither branch, or a result with no extras or URI.
        if (bitmap == null) {
            showToast(this, "未能读取图片");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, so the uploaded bytes are this recompressed image, not the original
        // file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        imageBytes = out.toByteArray();
        // the file class names what the file is for: the user's logo
        selectImagePresenter.getFileServerInfoProcess("logo", "getFileServerInfoProcess");
    }

    @Override
    public void getFileServerInfoSuccess(final ServerInfoResult bean) {
        // Example: merCustNo "M001" with currentTimeMillis 123456 gives "M001_123456.jpg"; with a
        // filePath of "/img", logo becomes "/img/M001_123456.jpg".
        final String fileName = AccountHelper.getUser().getMerCustNo() + "_" + System.currentTimeMillis() + ".jpg";
        logo = bean.getFilePath() + "/" + fileName;
        // Opened before the thread starts; the posted Runnable hides it whatever the upload
        // result.
        showProgress();
        // FTP 上传不能在主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream input = new ByteArrayInputStream(imageBytes);
                // The boolean from uploadFile is the only signal used; the user record is updated
                // only when it is true.
                final boolean uploaded = FileTool.uploadFile(bean.getServerIp(), Integer.parseInt(bean.getServerPort()),
                        bean.getServerUserName(), bean.getServerPwd(), bean.getFilePath(), fileName, input);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (uploaded) {
                            UpdateUserInfoReqBean reqBean = new UpdateUserInfoReqBean();
                            reqBean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
                            // Only merCustNo and logo are set, so the request changes nothing else
                            // on the user.
                            reqBean.setLogo(logo);
                            selectImagePresenter.updateUserInfo(reqBean, "modifyUserInfoProcess");
                        } else {
                            showToast(SelectImageActivity.this, "头像上传失败");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void updateUserInfoSuccess(UpdateUserInfoResult bean) {
        User user = AccountHelper.getUser();
        // Uses the logo field built before the upload, so the cache points at the path that was
        // uploaded.
        user.setLogo(logo);
        AccountHelper.updateUserCache(user);
        EventBus.getDefault().post(new LoginStatusChangedEvent(user));
        showToast(this, "头像修改成功");
        finish();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // 这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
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
