/*
 * Shows a full-screen start image, asks for phone-state and storage permissions, and then opens
 * either the guide or the main screen. initWidget decodes the image and calls checkPermissions.
 * Once both permissions are held, goNextPage waits 100 ms, and startNextActivity picks the next
 * screen from a stored first-run flag and finishes this one. Denied permissions lead to dialogs
 * that open the system settings, and onDestroy recycles the start bitmap.
 */
package com.selbelix.paymd.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.CloudPayLog;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.DialogHelper;

import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * These three fields are filled by the generated ViewBinder and set back to null by its
     * unbind, which is why onDestroy checks welcomeIv for null.
     */
    @Bind(R.id.welcome_version_tv)
    TextView versionTv;

    @Bind(R.id.welcome_iv)
    ImageView welcomeIv;
    @Bind(R.id.welcome_rl)
    RelativeLayout welcomeRl;


    @Override
    protected BasePresenter createPresenter() {
        // The welcome screen has no presenter, so the base class gets null here.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // readBitMap decodes in RGB_565, which halves the pixel memory of the full-size start
        // image.
        Bitmap bitmap = readBitMap(this, R.mipmap.start);
        CloudPayLog.d("iv=" + welcomeIv.toString());
        CloudPayLog.d("bitmap=" + bitmap.toString());
        welcomeIv.setImageBitmap(bitmap);
        // FIT_XY stretches the bitmap to fill the view in both directions without keeping its
        // aspect ratio.
        welcomeIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The jump to the next screen starts only from inside checkPermissions, so it waits for
        // the permission check.
        checkPermissions();

    }


    /**
     * Decodes a resource scaled down to fit roughly within width by height. A first pass reads
     * only the size, the larger of the two integer ratios becomes inSampleSize, and a second pass
     * decodes the pixels. Example: a 2000x1000 image with a 500x500 target gives widthScale 4 and
     * heightScale 2, so scale is 4 and the result is about 500x250. Width and height must be
     * non-zero because they are divisors.
     */
    private Bitmap loadBitmap(int imgId, int width, int height) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        //设置此参数是仅仅读取图片的宽高到opts中，不加载整张图片
        //使用完了记得把改参数设置为false
        //否则下次再次加载图片的时候还是不能加载出来图片来的
        opts.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call returns null and only fills opts.outWidth and
        // opts.outHeight.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imgId, opts);

        //得到宽高
        int imgHeight = opts.outHeight;
        int imgWidth = opts.outWidth;

        int widthScale = imgWidth / width;
        int heightScale = imgHeight / height;
        int scale = 1;

        //设置图片按比例缩放
        //也就是设置inSampleSize的值
        //inSampleSize此值为1就按原比例加载，如果为2，就宽高都按1/2加载
        if (widthScale > heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }

        opts.inSampleSize = scale;
        //再次把inJustDecodeBounds设置为false，下次再次加载就能加载出来图片了
        opts.inJustDecodeBounds = false;

        Bitmap b = BitmapFactory.decodeResource(getResources(), imgId, opts);

        return b;
    }

    private void goNextPage() {
        // A Handler is tied to the looper of the thread that creates it, so the Runnable runs on
        // that same thread after about 100 ms.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                startNextActivity();
            }
        }, 100);
    }

    private void setPackageVersion() {
        versionTv.setText(DevicedUtil.getVersionName(this));
    }


    /**
     * 返回键交给系统处理，其他按键拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键，我们将退出
            return false;
        }
        // Returning true for every other key marks it consumed, so those keys have no further
        // effect on this screen.
        return true;
    }


    /**
     * 第一次使用跳转到引导页
     * 否则跳转到首页
     */
    private void startNextActivity() {
        // A missing "isUsed" key reads as true, so the first launch goes to GuideActivity and then
        // stores false. Later launches read false and go to MainActivity.
        SharedPreferences sp = getSharedPreferences("cloudpay", Activity.MODE_PRIVATE);
        boolean flag = sp.getBoolean("isUsed", true);

        if (flag) {
            //第一次使用，进入引导页
            ActivityUtils.launchActivity(this, GuideActivity.class);
            SharedPreferences.Editor et = sp.edit();
            et.putBoolean("isUsed", false);
            // commit writes synchronously, so the flag is saved before this activity finishes.
            et.commit();
        } else {
            //非第一次使用，跳转到首页
            ActivityUtils.launchActivity(this, MainActivity.class);
        }
        // finish removes the welcome screen from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }


    /**
     * EasyPermissions calls this method again once every permission requested under this code is
     * granted, so the grant path reaches goNextPage even though onPermissionsGranted is empty.
     */
    @AfterPermissionGranted(READ_PHONE_STATE)
    private void checkPermissions() {
        // Both permissions must be held; holding only one still triggers the request for both.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Already have permission
            goNextPage();//下一页
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请允许读写手机相关信息权限", READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied

        for (String perm : perms) {

            // Each denied permission gets its own dialog, so denying both shows two dialogs. The
            // confirm action opens the general application settings screen rather than this app's
            // detail page.
            if (perm.equals(Manifest.permission.READ_PHONE_STATE)) {

                DialogHelper.getDailogTextViewForLeft(WelcomeActivity.this, "温馨提示", "需要开启V派对您手机的读取权限才能使用，是否现在开启", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));

                    }
                });

            }

            if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                DialogHelper.getDailogTextViewForLeft(WelcomeActivity.this, "温馨提示", "需要开启V派对您手机的写入权限才能使用，是否现在开启", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));

                    }
                });

            }

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the system result lets EasyPermissions call onPermissionsGranted,
        // onPermissionsDenied and the annotated checkPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, so a 1080x1920 image
     * takes 4,147,200 bytes rather than 8,294,400.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (welcomeIv != null) {
            if (welcomeIv.getDrawable() != null) {
                // The cast holds for the image set in initWidget, because setImageBitmap wraps the
                // bitmap in a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) welcomeIv.getDrawable()).getBitmap();
                // The view lets go of the bitmap before recycle, so it never tries to draw
                // recycled pixels.
                welcomeIv.setImageBitmap(null);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        // System.gc only requests a collection; the runtime may ignore it.
        System.gc();
    }
}
