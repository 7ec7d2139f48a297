/*
 * Gives activities a shared startup sequence built around a presenter. onCreate first lets a
 * subclass reject the intent extras through initBundle, and finishes when it does. Otherwise it
 * sets the layout, calls initWindow, creates and attaches the presenter, binds the views, then
 * runs initWidget and initData, in that order. Every instance is registered with AppManager, and
 * onDestroy detaches the presenter and removes the instance again. Shared helpers cover switching
 * fragments, the loading dialog, returning a payment result, and Umeng session tracking.
 */
package com.selbelix.paymd.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.utils.AppManager;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.ToastUtils;
import com.selbelix.paymd.widget.LoadingDialog;
import com.yunpay.wallet.cloudpayjpushlib.CoudpayHandler;

/**
 * A subclass must itself implement V, because onCreate attaches the presenter with an unchecked
 * cast of this to V.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {


    public static final int REQUEST_CAMERA_PERM = 101;
    public static final int CALL_PHONE_PERM = 102;
    public static final int READ_PHONE_STATE = 1002;


    /**
     * Set at the very start of onDestroy, before the presenter is detached; read through
     * isDestroy.
     */
    private boolean mIsDestroy;


    /**
     * The fragment addFragment last showed; it is hidden when a different fragment is shown.
     */
    private Fragment mFragment;
    protected T mPresenter;


    public static final String KEY_DOUBLE_CLICK_EXIT = "KEY_DOUBLE_CLICK_EXIT";
    protected static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    protected static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    protected static final int PHOTO_REQUEST_CUT = 3;// 结果
    protected static final int PHOTO_REQUEST_IMAGE = 4;//从相册中选择之后的缩放

    protected static final String FROM = "from";
    protected static final String HOLD_USER_SESSION_ID_KEY = "holdUserSessionIdKey";
    protected static final String HOLD_USER_MERCUSTNO_KEY = "holdUserMerCustNoKey";
    protected static final String HOLD_USERNAME_KEY = "holdUsernameKey";


    protected LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras can be null when the intent carries none; the default initBundle accepts any
        // value.
        if (initBundle(getIntent().getExtras())) {

            setContentView(getContentView());

            initWindow();

            mPresenter = createPresenter();
            if (mPresenter != null) {
                // The presenter is attached before ButterKnife binds the views, so bound view
                // fields are still null during attach.
                mPresenter.attach((V) this);
            }

            ButterKnife.bind(this);

            initWidget();

            initData();

        } else {
            finish();
        }
        // Runs even when the start was rejected and finish() was already called.
        AppManager.getInstance().addActivity(this);
    }

    /**
     * Push alias and tag come from AccountHelper's current user, which must be non-null. They are
     * set before JPush is initialised, and the notification style then uses the app icon.
     */
    protected void initJpush(User user) {
        CoudpayHandler coudpayHandler = new CoudpayHandler(BaseActivity.this);
        coudpayHandler.setAlias(AccountHelper.getUser().getPushAlias());
        coudpayHandler.setTag(AccountHelper.getUser().getPushTag());

        JPushInterface.init(getApplicationContext());
        coudpayHandler.setStyleBasic(BaseActivity.this, this.getApplicationContext().getApplicationInfo().icon);
    }


    protected void initWindow() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    /**
     * The first call adds the fragment; later calls hide the current one and either add the new
     * one or show it again. Fragments are never removed, so hidden ones keep their state; a null
     * fragment does nothing.
     */
    protected void addFragment(int frameLayoutId, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragment.isAdded()) {
                if (mFragment != null) {
                    fragmentTransaction.hide(mFragment).show(fragment);
                } else {
                    fragmentTransaction.show(fragment);
                }
            } else {
                if (mFragment != null) {
                    fragmentTransaction.hide(mFragment).add(frameLayoutId, fragment);
                } else {
                    fragmentTransaction.add(frameLayoutId, fragment);
                }
            }
            mFragment = fragment;
            fragmentTransaction.commit();
        }
    }

    protected abstract T createPresenter();

    protected abstract int getContentView();

    /**
     * Override and return false to finish the activity before any layout or presenter is set up.
     */
    protected boolean initBundle(Bundle bundle) {
        return true;
    }


    @Override
    protected void onDestroy() {
        mIsDestroy = true;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mPresenter != null) {
            // The presenter is detached before the base onDestroy and the AppManager removal.
            mPresenter.dettach();
        }
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    public boolean isDestroy() {
        return mIsDestroy;
    }

    protected void showToast(Context context, String msg) {
        new ToastUtils(context).showShort(msg);
    }

    public void showLoadingDialog() {
        // The dialog is created lazily, only while not finishing, and cannot be cancelled by the
        // user; later calls reuse it and show it only if it is hidden.
        if (!isFinishing() && mLoadingDialog == null) {
            LogUtil.log("mLoadingDialog onCreate");
            mLoadingDialog = new LoadingDialog(BaseActivity.this,R.drawable.vnb_frame);
            mLoadingDialog.setCancelable(false);

        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            LogUtil.log("mLoadingDialog show");
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.dismiss();
            // Clearing the reference makes the next showLoadingDialog build a new dialog. Nothing
            // is dismissed while the activity is finishing.
            mLoadingDialog = null;
        }
    }

    public void setResultAndFinish(String result) {
        setResultAndFinish(result, "");
    }

    public void setResultAndFinish(String result, String err) {
        setResultAndFinish(result, err, "");
    }

    /**
     * Returns result code 100 with pay_result, error_msg and extra_msg; the shorter overloads pass
     * "" for the missing messages.
     */
    public void setResultAndFinish(String result, String err, String extraMsg) {
        LogUtil.log("setResultAndFinish result=" + result + " isWXPayEntryActivity");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("pay_result", result);
        resultIntent.putExtra("error_msg", err);
        resultIntent.putExtra("extra_msg", extraMsg);
        setResult(100, resultIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng's onPause and onResume are paired in each activity's lifecycle so its session time
        // is counted.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
