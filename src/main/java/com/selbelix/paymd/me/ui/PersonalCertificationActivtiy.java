/*
 * Runs a real-name check screen in one of three flows chosen by the "type" extra. The third-party
 * flow hides the form and starts at once; the real-name and bind-card flows wait for the next
 * button. Each flow passes the name and ID (stored profile values, else typed ones) to
 * queryRealNameAuthStatus. onPresoncalResult then opens a password check, bank card binding or
 * real-name screen, restarts SDK verification, or shows a dialog that leads to a phone call. After
 * a successful SDK verification, a worker thread submits the result to the server and hands the
 * outcome to mHandler, which updates the cached User and posts change events.
 */
package com.selbelix.paymd.me.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorvatro.verifiedsdk.VerifiedSDK;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.ThridRealNameEvent;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.event.UserUpdateSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.model.CaretVitlImpl;
import com.selbelix.paymd.me.presenter.PersoncalcertfitionPresenter;
import com.selbelix.paymd.me.presenter.impl.PersoncalcertfitionPresenterImpl;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.ui.pwd.TxPasswordSettingActivity;
import com.selbelix.paymd.me.view.PersonalCertificationView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own view for the presenter, its own click listener for the title bar and
 * button, and the receiver of the permission callbacks.
 */
public class PersonalCertificationActivtiy extends BaseActivity<PersonalCertificationView, PersoncalcertfitionPresenter<PersonalCertificationView>> implements PersonalCertificationView, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.et_me_authen_username)
    EditText userNameEt;
    @Bind(R.id.et_me_authen_id_card)
    EditText idCardEt;
    @Bind(R.id.ll_me_unanthen)
    LinearLayout mBody;
    /**
     * Written by onPresoncalResult with the ID it resolved.
     */
    String idCard;
    private User user;
    private int type;
    private boolean isSceneClose;
    /**
     * Same instance that createPresenter returns, kept as a raw type; initData and goNext call
     * through it, so it stays null until createPresenter has run.
     */
    private PersoncalcertfitionPresenter presoncalPresenter;
    /**
     * name, idcard, authID, isActivitied and errorMsg carry values from the SDK callback and the
     * worker thread to mHandler, which reads them on messages 100 and -100.
     */
    private String name;
    private String idcard;
    private String authID;
    private String isActivitied;
    private String errorMsg;
    /**
     * Created in initData; the worker thread in verify and showErrorMsg both send to it, so
     * neither may run before initData.
     */
    private Handler mHandler;

    @Override
    protected PersoncalcertfitionPresenter<PersonalCertificationView> createPresenter() {
        presoncalPresenter = new PersoncalcertfitionPresenterImpl(this, this);
        return presoncalPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_certification;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        user = AccountHelper.getUser();
        // getExtras() must be non-null here; a missing "type" key yields 0.
        type = getIntent().getExtras().getInt("type");
        isSceneClose = getIntent().getBooleanExtra("close", false);
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Replaces the profile and re-runs initData, which builds a new mHandler and, in the
        // third-party flow, starts verify or the status query again.
        this.user = event.getUser();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();


        if (!TextUtils.isEmpty(user.getName())) {
            // Masks every character but the first, e.g. "Alice" becomes "*lice"; a one-letter name
            // shows just "*".
            userNameEt.setText("*" + user.getName().substring(1, user.getName().length()));
            userNameEt.setEnabled(false);
        }

        if (!TextUtils.isEmpty(user.getCredNo())) {
            // Shows the first and last characters around 16 asterisks, e.g. "110101199001011234"
            // becomes "1****************4", whatever the real length.
            idCardEt.setText(user.getCredNo().substring(0, 1) + "****************"
                    + user.getCredNo().substring(user.getCredNo().length() - 1, user.getCredNo().length()));
            idCardEt.setEnabled(false);
        }

        // Handler(Callback) binds to the looper of the thread running initData, so messages sent
        // by the worker thread are handled there and may touch views.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 100 and -100 come from the worker thread in verify; 161021 comes from
                // showErrorMsg.
                switch (msg.arg1) {
                    case 100:
                        // Copies the values that the SDK callback and the server reply stored in
                        // fields into the profile.
                        user.setName(name);
                        user.setCredNo(idcard);
                        user.setIsActivitied(isActivitied);
                        user.setAuthId(authID);
                        // With a payment password already set the screen closes; otherwise
                        // password setup opens with the new authID and this screen stays open
                        // underneath.
                        if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                            finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", BusType.SETTHRIDPASSWOR.getCode());
                            bundle.putString("authID", authID);
                            ActivityUtils.launchActivity(PersonalCertificationActivtiy.this, TxPasswordSettingActivity.class, bundle);
                        }

                        //事件发送通知实名认证完成
                        user.setIsThirdAuth("00");
                        // Runs after either branch, so the cache is updated and the three events
                        // are posted whether the screen finished or opened password setup.
                        user.setIsVerifyTrueName("00");
                        AccountHelper.updateUserCache(user);
                        EventBus.getDefault().post(new UserRealNameChangeEvent());
                        EventBus.getDefault().post(new UserUpdateSuccessEvent());
                        EventBus.getDefault().post(new ThridRealNameEvent());
                        break;
                    case -100:
                        // errorMsg was set by the worker thread before it sent this message.
                        Toast.makeText(PersonalCertificationActivtiy.this, errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case 161021:
                        SceneCloseUtil.showErrorPage(PersonalCertificationActivtiy.this);
                        break;
                    default:

                }
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        });

        if (type == BusType.REALNAME_THRID.getCode()) {
            new TitleBuilder(this)
                    .setTitleText("实名认证")
                    .setLeftImage(R.mipmap.back)
                    .setLeftOnClickListener(this);
            // The third-party flow takes no typed input, so the form is hidden.
            mBody.setVisibility(View.GONE);
            if (TextUtils.isEmpty(user.getCredNo()) || TextUtils.isEmpty(user.getName())) {
                // Without a stored name or ID, SDK verification starts directly; with both, the
                // status is queried using the profile values.
                verify();
            } else {
                presoncalPresenter.queryRealNameAuthStatus(user.getMerCustNo(), user.getCredNo(), user.getName(), "queryRealNameAuthStatusProcess", isSceneClose);
            }
        } else if (type == BusType.REAL_NAME_AUTHEN.getCode()) {
            // The real-name and bind-card flows only set a title; the visible form and the next
            // button drive them.
            new TitleBuilder(this)
                    .setTitleText("实名认证")
                    .setLeftImage(R.mipmap.back)
                    .setLeftOnClickListener(this);
        } else if (type == BusType.BIND_CARD.getCode()) {
            new TitleBuilder(this)
                    .setTitleText("绑定银行卡")
                    .setLeftImage(R.mipmap.back)
                    .setLeftOnClickListener(this);
        }
    }


    @OnClick({R.id.btn_me_authen_next, R.id.vnb_titlebar_iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_me_authen_next:
                // The name is checked as typed, while the ID is trimmed first, so goNext always
                // gets a non-blank ID field.
                if (TextUtils.isEmpty(userNameEt.getText().toString())) {
                    Toast.makeText(PersonalCertificationActivtiy.this, "请先输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(idCardEt.getText().toString().trim())) {
                    Toast.makeText(PersonalCertificationActivtiy.this, "请先输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                goNext();
                break;
        }
    }

    private void goNext() {

        String realName;
        String idCard;
        // Typed input is used only for a value the stored profile lacks. A trailing
        // lowercase x is uppercased, so "…123x" becomes "…123X". substring(length-1) cannot fail
        // here because onClick already rejected an empty or whitespace-only ID field.
        if (TextUtils.isEmpty(user.getCredNo()) || TextUtils.isEmpty(user.getName())) {
            realName = TextUtils.isEmpty(user.getName()) ? userNameEt.getText().toString().trim() : user.getName();
            idCard = TextUtils.isEmpty(user.getCredNo()) ? idCardEt.getText().toString().trim() : user.getCredNo();
            if (idCard.substring(idCard.length() - 1).equals("x")) {
                idCard = idCard.substring(0, idCard.length() - 1) + "X";
            }
        } else {
            realName = user.getName();
            idCard = user.getCredNo();
        }
        // The flow label and isSceneClose pass to the presenter unchanged.
        presoncalPresenter.queryRealNameAuthStatus(user.getMerCustNo(), idCard, realName, "queryRealNameAuthStatusProcess", isSceneClose);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishing does not consume the key; super.onKeyDown still receives it.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPresoncalResult(RealNameResult realNameResult) {

        // The verify flag, password flag and authId from the result are cached before any branch,
        // so every outcome below sees them.
        user.setIsVerifyTrueName(realNameResult.getVerifyFlag());
        user.setIsSettedPassword(realNameResult.getIsSettedPassword());
        user.setAuthId(realNameResult.getAuthId());
        AccountHelper.updateUserCache(user);
        String realName;
        // When either profile value is missing, both values come from the input fields; goNext
        // instead takes a typed value only for the missing one.
        if (TextUtils.isEmpty(user.getCredNo()) || TextUtils.isEmpty(user.getName())) {
            realName = userNameEt.getText().toString().trim();
            // The trailing x becomes X here as in goNext, e.g. "…123x" becomes "…123X".
            idCard = idCardEt.getText().toString().trim();
            if (idCard.substring(idCard.length() - 1).equals("x")) {
                idCard = idCard.substring(0, idCard.length() - 1) + "X";
            }
        } else {
            realName = user.getName();
            idCard = user.getCredNo();
        }


        // Third-party flow: both values must be present, and the result must show no authId and no
        // other payment mobile, before password check or verification.
        if (type == BusType.REALNAME_THRID.getCode()) {
            if (TextUtils.isEmpty(realName)) {
                Toast.makeText(PersonalCertificationActivtiy.this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(PersonalCertificationActivtiy.this, "请输入您的证件号", Toast.LENGTH_SHORT).show();
                return;
            }
            // A non-empty authId in the result means a dialog; its button goes to checkPermissions
            // instead of continuing.
            if (!TextUtils.isEmpty(realNameResult.getAuthId())) {
                DialogHelper.getDailogTextViewNoTitleOne(PersonalCertificationActivtiy.this,
                        "提示",
                        "您已在其它账号进行过实名认证，若有疑问请联系客服",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermissions();
                            }
                        });
                return;
            }

            // A payment mobile that differs from the profile's mobile also stops the flow;
            // getMobile() must be non-null for this comparison.
            if (!TextUtils.isEmpty(realNameResult.getPayMobile()) && !user.getMobile().equals(realNameResult.getPayMobile())) {
                DialogHelper.getDailogTextViewNoTitleOne(PersonalCertificationActivtiy.this,
                        "提示",
                        "您已在其它账号进行过实名认证，若有疑问请联系客服",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermissions();
                            }
                        });
                return;
            }

            // This reads the password flag that was copied from the result a few lines above.
            if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                //已经设置支付密码 跳转到支付密码验证页面
                Bundle b = new Bundle();
                b.putInt("type", BusType.REALNAME_THRID.getCode());
                b.putString("idCard", idCard);
                b.putString("realName", realName);
                ActivityUtils.launchActivity(this, PasswordALLCheckActivity.class, b);
                // This screen closes once the password check opens.
                finish();
            } else {
                //需要完成实名认证 跳转到实名认证
                verify();
            }
        } else {
            // Real-name and bind-card flows: an AUTHENTICATED verify flag stops at the dialog, and
            // any other flag leads to a next screen.
            if (AuthenType.AUTHENTICATED.getCode().equals(realNameResult.getVerifyFlag())) {
                DialogHelper.getDailogTextViewNoTitleOne(PersonalCertificationActivtiy.this,
                        "提示",
                        "您已在其它账号进行过实名认证，若有疑问请联系客服",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermissions();
                            }
                        });
            } else {

                // The next screen always receives "type", "idCard" and "realName".
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                //如果是需要输入身份证信息的资料则不需要在重新获取了直接把输入框的内容传入
                if (!TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getCredNo())) {
                    bundle.putString("idCard", user.getCredNo());
                    bundle.putString("realName", user.getName());
                } else {
                    // The typed ID is used only when the profile lacks one, with x to X applied,
                    // e.g. "…5x" becomes "…5X".
                    String idCards = TextUtils.isEmpty(user.getCredNo()) ? idCardEt.getText().toString().trim() : user.getCredNo();
                    if (idCards.substring(idCards.length() - 1).equals("x")) {
                        idCards = idCards.substring(0, idCards.length() - 1) + "X";
                    }
                    bundle.putString("idCard", idCards);
                    bundle.putString("realName", TextUtils.isEmpty(user.getName()) ? userNameEt.getText().toString().trim() : user.getName());
                }

                // With a payment password the password check opens for either flow; the bundle's
                // type lets that screen tell the flows apart.
                if (IsTxPasswordSetted.ISSETTED.getCode().equals(realNameResult.getIsSettedPassword())) {
                    //已经设置过支付密码
                    ActivityUtils.launchActivity(PersonalCertificationActivtiy.this, PasswordALLCheckActivity.class, bundle);
                } else {
                    // Bind-card writes the same two keys again with the same values, and also
                    // keeps the resolved ID in the idcard field.
                    if (BusType.BIND_CARD.getCode() == type) {
                        //如果是需要输入身份证信息的资料则不需要在重新获取了直接把输入框的内容传入
                        if (!TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getCredNo())) {
                            bundle.putString("idCard", user.getCredNo());
                            bundle.putString("realName", user.getName());
                        } else {
                            idcard = TextUtils.isEmpty(user.getCredNo()) ? idCardEt.getText().toString().trim() : user.getCredNo();
                            if (idcard.substring(idcard.length() - 1).equals("x")) {
                                idcard = idcard.substring(0, idcard.length() - 1) + "X";
                            }
                            bundle.putString("idCard", idcard);
                            bundle.putString("realName", TextUtils.isEmpty(user.getName()) ? userNameEt.getText().toString().trim() : user.getName());
                        }
                        ActivityUtils.launchActivity(PersonalCertificationActivtiy.this, BindCardActivity.class, bundle);
                    } else if (BusType.REAL_NAME_AUTHEN.getCode() == type) {
                        // Only the bind-card and real-name types open a screen here; any other
                        // type leaves this screen as it is.
                        ActivityUtils.launchActivity(PersonalCertificationActivtiy.this, RealNameMainActivity.class, bundle);
                    }
                }
            }
        }
    }

    private void verify() {
        // The profile's name and ID are passed as they are, even when empty, because verify runs
        // precisely when one of them is missing.
        VerifiedSDK.getInstance().startVerify(this, user.getMerCustNo(), user.getMobile(), user.getName(), user.getCredNo(),
                new VerifiedSDK.StartVerifyCallback() {
                    @Override
                    public void getVerifyResult(int resultCode, String realName, String credNo, final String authId, String errorMsg) {
                        // Only result codes 4097, 4098 and 4099 are handled; any other code does
                        // nothing.
                        if (resultCode == 4097) {
                            // These fields must be set before the thread starts; the handler reads
                            // them when the server accepts the data.
                            name = realName;
                            idcard = credNo;
                            authID = authId;
                            final CaretVitlImpl caretVitl = new CaretVitlImpl();
                            // The server call runs on its own thread, so it is kept off the main
                            // thread. A JSONException is printed and reported through the
                            // handler as a server error.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // The merchant customer number goes in both the first and the
                                    // last position; the reply is read as a JSON string.
                                    String JSONString = caretVitl.tTrealAuthentificationProcess(PersonalCertificationActivtiy.this, user.getMerCustNo(), name, "0", idcard, authId, "01", user.getMerCustNo());
                                    try {
                                        JSONObject jsonObject = new JSONObject(JSONString);
                                        String code = jsonObject.getString("errorCode");
                                        Message message = new Message();
                                        // Only errorCode "0000" counts as success; any other code
                                        // sends -100 with the server's errorMsg.
                                        if (code.equals("0000")) {
                                            isActivitied = jsonObject.getString("isActivitied");
                                            message.arg1 = 100;
                                        } else {
                                            message.arg1 = -100;
                                            PersonalCertificationActivtiy.this.errorMsg = jsonObject.getString("errorMsg");
                                        }

                                        // isActivitied or errorMsg is written before this send, so
                                        // the handler finds it set.
                                        mHandler.sendMessage(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        PersonalCertificationActivtiy.this.errorMsg = "实名认证失败";
                                        Message message = new Message();
                                        message.arg1 = -100;
                                        mHandler.sendMessage(message);
                                    }
                                }
                            }).start();
                        } else if (resultCode == 4098) {
                            // This errorMsg is the callback's own argument, not the field, and the
                            // screen closes after the toast.
                            Toast.makeText(PersonalCertificationActivtiy.this, errorMsg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (resultCode == 4099) {
                            finish();
                        }
                    }
                });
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
    public void showErrorMsg(String errorCode, String msg) {
        // Code 161021 goes through mHandler so the error page opens on the handler's thread.
        if (TextUtils.equals(errorCode, "161021")) {
            Message message = mHandler.obtainMessage();
            message.arg1 = 161021;
            mHandler.sendMessage(message);
        } else {
            //这些错误码需要跳转到登陆界面
            if (errorCode.equals("161011") || errorCode.equals("161108") ||
                    errorCode.equals("161015") || errorCode.equals("161012")
                    || errorCode.equals("16111")) {
                ActivityUtil.toLogin(PersonalCertificationActivtiy.this);
            }

            // The toast appears even after a redirect to login for the listed codes.
            showToast(PersonalCertificationActivtiy.this, msg);
        }
    }

    /**
     * EasyPermissions calls this method again once the CALL_PHONE_PERM request is granted, so the
     * call starts on that second pass.
     */
    @AfterPermissionGranted(CALL_PHONE_PERM)
    private void checkPermissions() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-0000000"));
            // The permission is checked again with ActivityCompat before the call intent is
            // started.
            if (ActivityCompat.checkSelfPermission(PersonalCertificationActivtiy.this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                startActivity(intentPhone);
            }
        } else {
            // Without the permission only a request is made; the call happens later through the
            // annotation or onPermissionsGranted.
            EasyPermissions.requestPermissions(this, "请允许读写手机相关信息权限",
                    CALL_PHONE_PERM, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // For request code 102 the @AfterPermissionGranted method starts the call, so it is not
        // started again here.
        for (String per : perms) {
            if (per.equals(Manifest.permission.CALL_PHONE)) {
                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-0000000"));
                if (ActivityCompat.checkSelfPermission(PersonalCertificationActivtiy.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // A failed check ends the whole loop, not just this entry.
                    break;
                }
                if (requestCode != CALL_PHONE_PERM) {
                    startActivity(intentPhone);
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (String per : perms) {
            if (per.equals(Manifest.permission.CALL_PHONE)) {
                // The dialog's button opens the system application settings screen, where the
                // permission can be turned on by hand.
                DialogHelper.getDailogTextViewForLeft(PersonalCertificationActivtiy.this, "温馨提示", "需要开启云支付对您手机的读取权限才能使用，是否现在开启", new View.OnClickListener() {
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
        // Results are forwarded to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
