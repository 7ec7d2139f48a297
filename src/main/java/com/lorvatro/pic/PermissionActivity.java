/*
 * Runs the camera flow without a layout of its own. On creation it gets the CAMERA permission
 * where the platform needs a runtime grant. It then starts CameraActivity for a result with
 * request code 0. The returned image path becomes a success or error call on the callback stored
 * in ShareData, and every handled outcome ends in finish().
 */
package com.lorvatro.pic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lorvatro.pic.utils.PicUtils;

/**
 * 此Activity用于动态权限申请
 */
public class PermissionActivity extends Activity {

    /**
     * Links the permission answer to the request made in startCamera; answers with other codes are
     * ignored.
     */
    private final int PERMISSION_REQUEST_CODE = 7767;

    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startCamera();
    }


    private void startCamera() {
        // Runtime permission checks exist from API 23; older versions grant CAMERA at install
        // time, so the camera starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, CameraActivity.class), 0);
            } else {
                // The answer arrives later in onRequestPermissionsResult, which either starts the
                // camera or reports an error.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            }
        } else {
            startActivityForResult(new Intent(this, CameraActivity.class), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, CameraActivity.class), 0);
            }else{
                callbackOnError("没有相机权限");
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed capture closes this activity silently; the callback gets neither
        // onSuccess nor onError.
        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }

        if (requestCode == 0) {
            // A missing or empty IMG_PATH extra is reported as an error rather than as a success
            // with no path.
            String img_path = data.getStringExtra("IMG_PATH");
            if (TextUtils.isEmpty(img_path)) {
                callbackOnError("图片路径为空");
            } else {
                callbackToResult(img_path);
            }
        }
    }


    /**
     * 将拍照返回的地址（按需转换为base64）通过callback返回给调用者
     */
    private void callbackToResult(String path) {
        // 图片路径与base64转化回调
        if (ShareData.picCallback != null) {
            // 判断是否转为base64
            if (ShareData.isBase64) {
                ShareData.picCallback.onSuccess(PicUtils.imageToBase64(path));
            } else {
                ShareData.picCallback.onSuccess(path);
            }

            finish();
        }
        finish();
    }

    /**
     * With no registered callback the message is dropped and the activity only closes.
     */
    private void callbackOnError(String msg) {
        // 错误信息回调
        if (ShareData.picCallback != null) {
            ShareData.picCallback.onError(msg);

            finish();
        }
        finish();
    }

}
