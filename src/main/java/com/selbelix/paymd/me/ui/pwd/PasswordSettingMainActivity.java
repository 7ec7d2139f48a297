/*
 * Shows the account's password and security settings: a masked phone number, status labels for the
 * login and transaction passwords, and entry points for changing passwords or the mobile number,
 * logging out, calling customer service and opening an about page. The presenter from
 * createPresenter does the network work. Its results come back through the
 * SettingChangPasswordStatView callbacks, which update the cached User and the labels. The user
 * field is the shared state every click handler reads. It is refreshed by initData, which runs
 * again whenever an EventBus event reports a password or login change.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.LoginOutEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.UserSetTxpasswordChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.SettingMainPresenter;
import com.selbelix.paymd.me.presenter.impl.SettingChangPasswordpresenterImpl;
import com.selbelix.paymd.me.ui.CurrentPhoneActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.ModifyNewPasswordActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.view.SettingChangPasswordStatView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.SPUtil;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own presenter view and its own EasyPermissions callback target, so both presenter
 * results and permission results land on this instance.
 */
public class PasswordSettingMainActivity extends BaseActivity<SettingChangPasswordStatView, SettingMainPresenter<SettingChangPasswordStatView>> implements SettingChangPasswordStatView, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Saved under the "from" key by every click in onClick.
     */
    private static final String TAG = PasswordSettingMainActivity.class.getSimpleName();

    @Bind(R.id.pwd_phoneNO_tv)
    TextView phoneNO_tv;
    @Bind(R.id.pas_nosetting)
    TextView pasNosetting;
    @Bind(R.id.pwd_change_stat_tv)
    TextView stat_tv;
    @Bind(R.id.tv_call_service)
    TextView callServiceTv;
    @Bind(R.id.aboutVP)
    RelativeLayout aboutVP;//关于V派


    /**
     * Holds the same object returned from createPresenter; the click handlers and initData call it
     * directly.
     */
    private SettingMainPresenter settingMainPresenter;
    /**
     * Every branch reads this cached account. initData and LoginStatusChangedEvent replace it, and
     * queryRealNameStatusSuccess overwrites its real-name fields.
     */
    private User user;

  @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without this the two @Subscribe handlers never run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected SettingMainPresenter<SettingChangPasswordStatView> createPresenter() {
        // The activity is passed both as context and as the view that receives results.
        settingMainPresenter = new SettingChangPasswordpresenterImpl(this, this);
        return settingMainPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_setting_main;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        new TitleBuilder(this)
                .setTitleText("管理设置")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


    }

    @Override
    protected void initData() {
        super.initData();
        // Reloads the user from AccountHelper on each call, so any event that triggers this method
        // picks up the latest cached account.
        user = AccountHelper.getUser();
        String mobile = user.getMobile();
        // The null-safe comparison clears the label only for the exact value "00"; any other
        // value, including null, shows the not-set text.
        if ("00".equals(user.getHavePassword())) {
            pasNosetting.setText("");
        } else {
            pasNosetting.setText("未设置");
        }
        // Masks characters 3 to 6 and needs at least 11 characters, e.g. 12345678901 is shown as
        // 123****8901.
        phoneNO_tv.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        // Asynchronous call; the result arrives later in queryRealNameStatusSuccess, or in
        // showErrorMsg on failure.
        settingMainPresenter.queryRealNameAuthStatus(user.getMerCustNo(), null, null, "queryRealNameAuthStatusProcess");
    }

    @OnClick({R.id.pwd_login_pwd_setBtn, R.id.pwd_changeMoney_btn, R.id.pwd_loginOut_btn, R.id.rl_change_mobile, R.id.tv_call_service})
    @Override
    public void onClick(View v) {
        // Runs before the branch, so it is saved for every handled click, including logout and the
        // phone call.
        SPUtil.saveString(this, "from", TAG);
        if (v.getId() == R.id.pwd_login_pwd_setBtn) {
            //点击登录密码
            if ("00".equals(user.getHavePassword())) {
                // With "00" the management screen opens; any other value goes straight to setting
                // a new password.
                Intent intent = new Intent(this, LoginPasswordManagerActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ModifyNewPasswordActivity.class);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.pwd_changeMoney_btn) {
            setTxPassword();
        } else if (v.getId() == R.id.pwd_loginOut_btn) {
            // The left button confirms. Its yesClick sends logout with the session id, and success
            // comes back through loginOutSuccess.
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle("请确认是否退出登录");
            commonDialog.setRightBtnText("取消");
            commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                @Override
                public void noClick() {
                    commonDialog.dismiss();
                }
            });

            commonDialog.setLeftBtnText("确定");
            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                @Override
                public void yesClick() {
                    settingMainPresenter.loginOut(user.getMerCustNo(), user.getSessionId(), "loginOutProcess");
                    commonDialog.dismiss();
                }
            });
            commonDialog.show();
        } else if (v.getId() == R.id.rl_change_mobile) {
            // Changing the mobile number requires "00" here; otherwise a dialog offers to set the
            // login password first.
            if ("00".equals(user.getHavePassword())) {

                Intent intent = new Intent(this, CurrentPhoneActivity.class);
                startActivity(intent);
            } else {
                creatDialog("提示", "您还未设置登录密码");
            }
        } else if (v.getId() == R.id.tv_call_service) {
            //拨打客户电话
            checkPermissions();
        }
    }

    /**
     * EasyPermissions calls this method again once request 102 is granted, so the call proceeds
     * without a second tap. The code must match the one passed to requestPermissions below.
     */
    @AfterPermissionGranted(CALL_PHONE_PERM)
    private void checkPermissions() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-0000000"));
            // Repeats the permission check through ActivityCompat; if it fails, the intent is
            // dropped without any message.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                //拨打电话权限被允许
                startActivity(intent);
            }

        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "请允许读写手机相关信息权限", CALL_PHONE_PERM, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a denied CALL_PHONE shows the dialog, and its button opens the system application
        // settings list.
        for (String s : perms) {
            if (s.equals(Manifest.permission.CALL_PHONE)) {
                DialogHelper.getDailogTextViewForLeft(this, "温馨提示", "需要开启云支付对您手机的读取权限才能使用，是否现在开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到系统权限界面
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
                    }
                });
            }
        }
    }

    /**
     * This forwarding is what makes EasyPermissions call onPermissionsGranted, onPermissionsDenied
     * and the annotated checkPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Picks one of three routes from the cached user's flags: the manager screen if already set, a
     * real-name prompt if unauthenticated, otherwise a verification prompt. The flags come from
     * the last queryRealNameStatusSuccess or from the cached account.
     */
    private void setTxPassword() {
        // One bundle serves whichever screen is finally launched; only the chosen dialog button
        // writes a key into it.
        final Bundle bundle = new Bundle();
        if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
            //已经设置过支付密码，进入支付密码管理页面
            ActivityUtils.launchActivity(this, TxPasswordManagerActivity.class, bundle);
        } else {
            if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                //未进行实名认证
                final CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitle("设置交易密码前，请先实名认证");
                commonDialog.setLeftBtnText("实名认证");
                commonDialog.setRightBtnText("取消");
                commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                    @Override
                    public void yesClick() {
                        commonDialog.dismiss();
                        bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                        ActivityUtils.launchActivity(PasswordSettingMainActivity.this, PersonalCertificationActivtiy.class, bundle);
                    }
                });
                commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                    @Override
                    public void noClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();
            } else {

                //已经进行了实名认证，但未进行设置支付密码
                final CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitle("设置交易密码前，请先校验实名认证信息");
                commonDialog.setLeftBtnText("确定");
                commonDialog.setRightBtnText("取消");
                commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                    @Override
                    public void yesClick() {
                        commonDialog.dismiss();
                        // When getIsThirdAuth is "01" and isRealName() is false,
                        // RealNameVerifyActivity opens with the SETTING_TX_PASSWORD type. Every
                        // other case opens PasswordForgetMainActivity with key "set".
                        if (user.getIsThirdAuth().equals("01") && !user.isRealName()) {
                            bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                            ActivityUtils.launchActivity(PasswordSettingMainActivity.this, RealNameVerifyActivity.class, bundle);
                        } else {
                            bundle.putString("key", "set");
                            ActivityUtils.launchActivity(PasswordSettingMainActivity.this, PasswordForgetMainActivity.class, bundle);
                        }
                    }
                });
                commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                    @Override
                    public void noClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();
            }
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
        // Hides the loading dialog first so a failed request never leaves it on screen.
        hideProgress();
        showToast(this,errorMsg);
        // Only these five codes also send the user to login. Any other code, such as the "-1" from
        // loginOutSuccess, just shows the toast.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
    }

    @Override
    public void queryRealNameStatusSuccess(RealNameResult result) {
        // Writes the fresh flags into the user and the cache, so the next tap in setTxPassword
        // sees them.
        user.setIsSettedPassword(result.getIsSettedPassword());
        user.setIsVerifyTrueName(result.getVerifyFlag());
        user.setAuthId(result.getAuthId());
        AccountHelper.updateUserCache(user);
        if (IsTxPasswordSetted.UNSETTED.getCode().equals(result.getIsSettedPassword())) {
            SpannableString sp1 = new SpannableString("未设置");
            // The span from 0 to 3 covers all three characters of the text.
            sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stat_tv.setText(sp1);
        } else {
            stat_tv.setText("");
        }

    }

    @Override
    public void loginOutSuccess() {
        //清除缓存
        AccountHelper.logout();
        // The cache is already cleared at this point. Then come the toast, the login screen and
        // the LoginOutEvent, and finally this screen closes.
        showErrorMsg("-1", "该账户退出成功");
        ActivityUtils.launchActivity(this, LoginActivity.class);
        EventBus.getDefault().post(new LoginOutEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UserSetTxpasswordChangedEvent event) {
        // Re-reads the user and re-runs the real-name query, so both status labels update.
        initData();
    }

    @OnClick(R.id.aboutVP)
    public void onViewClicked() {
        Intent intent = new Intent(this, AboutVPaiActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // initData then reloads the user from AccountHelper before refreshing the labels.
        user = event.getUser();
        initData();
    }
    /**
     * Shows a non-cancelable prompt built from dialog_meal, with title and content filling its two
     * text views. The cancel text only closes it; the OK button is relabelled and opens
     * ModifyNewPasswordActivity.
     */
    public void creatDialog(String title , String content){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        // The dialog is shown before its views are wired. The lookups use the inflated view
        // directly, so they still find them.
        dialog.show();
        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button  dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);

        tit.setText(title);
        tit.setTextSize(18);
        te.setText(content);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_btn_OK.setText("设置密码");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(PasswordSettingMainActivity.this, ModifyNewPasswordActivity.class);
                        startActivity(intent);
            }
        });

    }
}
