/*
 * Drives a login screen with two tabs selected by isVpaiLogin. In one tab the login button sends a
 * LoginReqBean through LoginPresenterImpl, and results return through the LoginView callbacks
 * showLoginSuccess, showImageCodeSuccess and showErrorMsg. In the other tab loginByVvProcess calls
 * LoginThirdImpl on a worker thread. WeChat login sends an OAuth request through BaseApp.mWxApi;
 * the authorization code comes back as a LoginThirdEvent on EventBus, and weichatLogin exchanges
 * it on another worker thread. Both worker paths turn the JSON reply into a Message whose arg1
 * picks a branch of mHandler: open the SMS screen, show an error, or store the user and close. The
 * login paths in this class that store a user set ApiClient.sCookie and post
 * LoginStatusChangedEvent before finishing.
 */
package com.selbelix.paymd.me.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.selbelix.paymd.R;
import com.selbelix.paymd.app.BaseApp;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.LoginReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.IsNeedImgCodeType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.LoginThirdEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.model.loginThird.LoginThirdImpl;
import com.selbelix.paymd.me.presenter.LoginPresenter;
import com.selbelix.paymd.me.presenter.impl.LoginPresenterImpl;
import com.selbelix.paymd.me.ui.loginthird.UserUtils;
import com.selbelix.paymd.me.view.LoginView;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.BitmapUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.DisplayUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter<LoginView>> implements LoginView,
        View.OnClickListener {

    @Bind(R.id.et_me_login_phone)
    EditText mobileEt;

    @Bind(R.id.et_me_login_password)
    EditText pwdEt;

    @Bind(R.id.tv_me_login_forget_password)
    TextView forgetPwdTv;

    @Bind(R.id.et_me_imgcode)
    EditText imgCodeEt;

    @Bind(R.id.iv_me_imgcode)
    ImageView imgCodeIv;

    @Bind(R.id.ll_me_imgcode)
    LinearLayout imgCodeLl;
    @Bind(R.id.thidlogin_weichat)
    TextView thidloginWeichat;
    /**
     * Holds the trimmed phone text, refreshed at the start of every onClick. showLoginSuccess
     * reuses it to request an image code, so it holds the value from the last click, not
     * necessarily the current field text.
     */
    private String mobile;
    private String password;

    private String imgCode;
    /**
     * This is the same instance that createPresenter returns. It is kept with its concrete type so
     * onClick and showLoginSuccess can call login and createMobImgCode on it directly.
     */
    private LoginPresenterImpl loginPresenter;
    @Bind(R.id.vpai_login)
    TextView vpaiLogin;
    @Bind(R.id.weiv_login)
    TextView weivLogin;
    @Bind(R.id.rl_re)
    RelativeLayout rlRe;
    /**
     * Decides which path the login button takes. initData sets it to true, and onViewClicked flips
     * it when the user switches tabs.
     */
    private boolean isVpaiLogin = false;

    @Override
    protected LoginPresenter<LoginView> createPresenter() {
        // The presenter is stored here before being returned, so the field and the presenter held
        // by BaseActivity are one object.
        loginPresenter = new LoginPresenterImpl(this, this);
        return loginPresenter;
    }


    /**
     * Created in initData without an explicit Looper, so it runs its callback on the looper of the
     * thread that ran initData. The worker threads in loginByVvProcess and weichatLogin post here
     * so that Toasts and startActivity do not run on the worker.
     */
    private Handler mHandler;

    @Override
    protected int getContentView() {
        return R.layout.activity_me_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }



    @Override
    protected void initData() {
        super.initData();
        // The right title text goes to this activity's onClick, which finishes the screen for
        // vnb_titlebar_tv_right.
        new TitleBuilder(this).setTitleText("V派").setRightText("关闭").setRightOnClickListener(this);
        // 设置忘记密码下划线
        forgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Reads back the mobile number that holdAccount stored after the last successful login.
        // When the key is missing the value is null, and setText(null) leaves the field empty.
        SharedPreferences sharedPreferences = getSharedPreferences("hold_account", MODE_PRIVATE);
        String holdUsername = sharedPreferences.getString("holdUsernameKey", null);
        pwdEt.setLongClickable(false);//禁止复制粘贴
        pwdEt.setTextIsSelectable(false);//禁止选择
        mobileEt.setText(holdUsername);//回填上次保存的账号

        // Sets up the same initial tab state that the vpai branch of onViewClicked produces:
        // underline drawable and bold text on vpaiLogin, nothing on weivLogin.
        isVpaiLogin = true;
        Drawable dra = getResources().getDrawable(R.mipmap.thirdlogin_line);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first. Without this step the underline would have empty bounds.
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        vpaiLogin.setCompoundDrawables(null, null, null, dra);
        weivLogin.setCompoundDrawables(null, null, null, null);
        vpaiLogin.getPaint().setFakeBoldText(true);
        weivLogin.getPaint().setFakeBoldText(false);

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // arg1 codes come from the two worker threads. 100 (WeChat reply) and 200
                // (loginByVvProcess) both mean status "00" and open LoginThirdSendSmsActivity with
                // the returned id; only 200 adds the "isvv" extra. 101 shows a server message, 102
                // carries the LoginRespDto JSON, and -1 marks a parse failure. A reply with flag
                // "1" and any other status leaves arg1 at 0 and falls to default.
                switch (msg.arg1) {
                    case 100://微信登录需要获取手机号码
                        Intent intent = new Intent(LoginActivity.this, LoginThirdSendSmsActivity.class);
                        intent.putExtra("id", msg.obj.toString());
                        startActivity(intent);
                        break;
                    case 200://V派登录需要获取手机号码
                        Intent intentvv = new Intent(LoginActivity.this, LoginThirdSendSmsActivity.class);
                        intentvv.putExtra("id", msg.obj.toString());
                        intentvv.putExtra("isvv", "isvv");
                        startActivity(intentvv);
                        break;
                    case 101://登录之后返回的错误信息  只展示
                        Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    case 102://登录之后返回的正确信息
                        // For a reply with status "01", msg.obj holds the LoginRespDto string,
                        // which UserUtils.setUserInfo turns into a User.
                        String userstr = (String) msg.obj;
                        UserUtils userUtils = new UserUtils();
                        User user = userUtils.setUserInfo(userstr);
                        // A null result from setUserInfo shows a toast and stops here, before the
                        // lines below dereference user.
                        if (user == null) {
                            Toast.makeText(LoginActivity.this, "user是null", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Unlike showLoginSuccess, holdAccount runs here without checking
                        // AccountHelper.isLogin(user).
                        AccountHelper.updateUserCache(user);//保存本地用户信息
                        holdAccount(user);
                        // 保存session
                        ApiClient.sCookie = user.getTokenId();
                        // 发送登录成功通知
                        EventBus.getDefault().post(new LoginStatusChangedEvent(user));

                        LoginActivity.this.finish();
                        break;
                    case -1:
                        Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which a plain
                // Handler leaves empty.
                return false;
            }
        });
    }


    @Override
    @OnClick({R.id.btn_me_login, R.id.tv_me_login_register, R.id.tv_me_login_forget_password,
            R.id.vnb_titlebar_tv_right, R.id.iv_me_imgcode})
    public void onClick(View v) {
        // The phone number is read for every click, including close and register, because the
        // image-code branch also needs it.
        mobile = mobileEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_me_login:
                password = pwdEt.getText().toString().trim();
                // In this tab, phone and password are not checked locally. The image code is
                // required only while imgCodeLl is visible, which happens once
                // showImageCodeSuccess has shown it; while the row is hidden, an empty code is
                // sent as is.
                if (isVpaiLogin) {
                    imgCode = imgCodeEt.getText().toString().trim();
                    if (imgCodeLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(imgCode)) {
                        // "-1" is not one of the codes that redirect in showErrorMsg, so this only
                        // shows a toast.
                        this.showErrorMsg("-1", "请输入图形验证码");
                        return;
                    }
                    LoginReqBean loginReqBean = new LoginReqBean();
                    loginReqBean.setMobile(mobile);
                    loginReqBean.setPassword(password);
                    loginReqBean.setImgCode(imgCode);
                    // The answer arrives later through showLoginSuccess or showErrorMsg.
                    loginPresenter.login(loginReqBean, "loginProcess");
                } else {
                    // Checks phone first, then password, and only with both non-empty starts the
                    // worker thread.
                    if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(password)) {
                        Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        loginByVvProcess(mobile, password);
                    }
                }
                break;
            case R.id.iv_me_imgcode:
                // Tapping the image requests a fresh code for the current phone; the bitmap
                // arrives in showImageCodeSuccess.
                loginPresenter.createMobImgCode(mobile, "createMobImgCodeProcess");
                break;
            case R.id.tv_me_login_register:
                // Without READ_PHONE_STATE this requests it with request code 1 and does not open
                // RegisterPhoneActivity. A later grant does not open it either, so the user has to
                // tap again.
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                } else {
                    ActivityUtils.launchActivity(LoginActivity.this, RegisterPhoneActivity.class);
                }
                break;
            case R.id.tv_me_login_forget_password:
                ActivityUtils.launchActivity(LoginActivity.this, ForgetPasswordActivty.class);
                break;
            case R.id.vnb_titlebar_tv_right:
                this.finish();
                break;
        }
    }




    /**
     * Calls LoginThirdImpl.loginByVvProcess off the main thread with device id, OS info and "0",
     * then maps the JSON reply onto a Message for mHandler. For example,
     * {"resultType":"S","flag":"1","status":"01","LoginRespDto":"…"} gives arg1 102, and flag "0"
     * gives arg1 101 with the "msg" text.
     */
    public void loginByVvProcess(final String usephone, final String pass) {
        // A new Message per call is filled by the worker and sent once, so two overlapping logins
        // never share one.
        final Message message = new Message();
        final LoginThirdImpl third = new LoginThirdImpl(LoginActivity.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backjson = third.loginByVvProcess(usephone, pass, DevicedUtil.getDevicedId(LoginActivity.this), DevicedUtil.getOsInfo(LoginActivity.this), "0");
                try {
                    // A malformed reply, or any key read here but absent (getString throws for
                    // missing keys), ends in the catch and sends arg1 -1 with no obj.
                    JSONObject jsonObject = new JSONObject(backjson);
                    if ("E".equals(jsonObject.getString("resultType"))) {
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("errorMsg");
                    } else {
                        // flag and status are read only when resultType is not "E"; status "00"
                        // and "01" are checked separately, and at most one of them can match.
                        if (jsonObject.getString("flag").equals("1")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("00")) {
                                message.arg1 = 200;
                                message.obj = jsonObject.getString("id");
                            }
                            if (status.equals("01")) {
                                message.arg1 = 102;
                                message.obj = jsonObject.getString("LoginRespDto");
                            }
                        } else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                // Sending from the worker hands the Message to the Handler's thread, where
                // handleMessage acts on it.
                mHandler.sendMessage(message);
            }
        }).start();
    }






    @Override
    public void showProgress() {
        this.showLoadingDialog();
    }

    /**
     * A failed user shows its error, and when getIsNeedImgCode matches IsNeedImgCodeType.NEED,
     * requests an image code. That reveals imgCodeLl, so the next login press demands a code. A
     * successful user saves the account only if AccountHelper.isLogin(user) is true; in either
     * case it sets the cookie, posts the event and finishes.
     */
    @Override
    public void showLoginSuccess(User user) {
        if (user.isSuccessful()) {
            if (AccountHelper.isLogin(user)) {
                logSuccess(user);
            }
            // 添加session到httpRequest
            ApiClient.sCookie = user.getTokenId();
            // 发送登录成功通知
            EventBus.getDefault().post(new LoginStatusChangedEvent(user));
            finish();
        } else {
            // 显示错误信息
            showErrorMsg("-1", user.getErrorMsg());
            // 标记是否需要登录图形验证码
            if (IsNeedImgCodeType.NEED.getType().equals(user.getIsNeedImgCode())) {
                // Uses mobile from the last onClick, not a fresh read of mobileEt.
                loginPresenter.createMobImgCode(mobile, "createMobImgCodeProcess");
            }
        }
    }

    @Override
    public void showImageCodeSuccess(ImageCodeResult imageCodeResult) {
        // A null byte array leaves the image row unchanged. Otherwise the decoded bitmap is scaled
        // to 150 by 60 dp, converted to pixels by DisplayUtil.dip2px.
        if (imageCodeResult.getImgCode() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageCodeResult.getImgCode(), 0, imageCodeResult.getImgCode().length);
            imgCodeIv.setImageBitmap(BitmapUtil.zoomBitmap(bitmap,
                    DisplayUtil.dip2px(this, 150),
                    DisplayUtil.dip2px(this, 60)));
            // Making this row visible is what turns on the image-code check in onClick.
            imgCodeLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录成功
     *
     * @param user 登录对象
     */
    private void logSuccess(User user) {
        holdAccount(user);
    }

    /**
     * 登录成功后将用户信息保存到sharedpreference
     *
     * @param user 登录对象
     */
    private void holdAccount(User user) {
        // Stores the mobile, session id and MerCustNo under three keys in "hold_account". In this
        // class only holdUsernameKey is read back, by initData.
        SharedPreferences sharedPreferences = getSharedPreferences("hold_account", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("holdUsernameKey", user.getMobile());
        editor.putString("holdUserSessionIdKey", user.getSessionId());
        editor.putString("holdUserMerCustNoKey", user.getMerCustNo());
        // The compat editor applies the edit, so the values are visible in memory at once while
        // the disk write may finish later.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        initJpush(user);
    }

    @Override
    public void hideProgress() {
        this.hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        // Five specific codes send the user to ActivityUtil.toLogin before the toast. Every other
        // code, including the "-1" used throughout this class, only shows the toast.
        if (errorCode.equals("161011") || errorCode.equals("161108") || errorCode.equals("161015")
                || errorCode.equals("161012") || errorCode.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the one onClick uses for READ_PHONE_STATE. A denial shows a toast, a
        // grant does nothing further, and an empty grantResults array is ignored.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    this.showErrorMsg("-1", "没有权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields and click listeners through
        // LoginActivity$$ViewBinder. The EventBus registration is what lets onEvent receive
        // LoginThirdEvent, and onDestroy removes it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.vpai_login, R.id.weiv_login, R.id.thidlogin_weichat})
    public void onViewClicked(View view) {
        // The vpai tab shows rlRe; the weiv tab makes it INVISIBLE, so it keeps its layout space.
        // The isVpaiLogin checks skip restyling when the tapped tab is already active.
        switch (view.getId()) {
            case R.id.vpai_login:
                rlRe.setVisibility(View.VISIBLE);
                if (!isVpaiLogin) {
                    isVpaiLogin = true;
                    Drawable dra = getResources().getDrawable(R.mipmap.thirdlogin_line);
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    vpaiLogin.setCompoundDrawables(null, null, null, dra);
                    weivLogin.setCompoundDrawables(null, null, null, null);
                    vpaiLogin.getPaint().setFakeBoldText(true);
                    weivLogin.getPaint().setFakeBoldText(false);
                }

                break;
            case R.id.weiv_login:
                rlRe.setVisibility(View.INVISIBLE);
                if (isVpaiLogin) {
                    isVpaiLogin = false;
                    Drawable dra = getResources().getDrawable(R.mipmap.thirdlogin_line);
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    weivLogin.setCompoundDrawables(null, null, null, dra);
                    vpaiLogin.setCompoundDrawables(null, null, null, null);
                    weivLogin.getPaint().setFakeBoldText(true);
                    vpaiLogin.getPaint().setFakeBoldText(false);

                }
                break;
            case R.id.thidlogin_weichat:
                // WeChat login starts only when its client package is found; otherwise a toast
                // explains why nothing happens.
                if (isWeixinAvilible(getApplicationContext())) {
                    wxLogin();
                } else {
                    Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public void wxLogin() {
// send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        // The scope "snsapi_userinfo" asks for user information authorization; the resulting code
        // arrives later as a LoginThirdEvent.
        req.scope = "snsapi_userinfo";
        req.state = "";
        BaseApp.mWxApi.sendReq(req);
    }

    /**
     * Walks the installed package list looking for "com.tencent.mm". It returns false when the
     * list is null or the name is absent, and the cost grows with the number of installed
     * packages.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, balancing the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Handles the LoginThirdEvent carrying the authorization code. weichatLogin starts its own
     * thread, so the network work does not stay on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(LoginThirdEvent Event) {
        // Logs a masked string, not the code itself.
        LogUtil.log("收到微信授权code", "******");
        final String code = Event.getCode();
        weichatLogin(code);
    }

    /**
     * Parses the reply like loginByVvProcess but passes an int 0 and maps status "00" to arg1 100
     * instead of 200. The SMS screen therefore opens without the "isvv" extra.
     */
    public void weichatLogin(final String code) {

        final LoginThirdImpl loginThird = new LoginThirdImpl(LoginActivity.this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String backjson = loginThird.queryWxInfoProcess(code, DevicedUtil.getDevicedId(LoginActivity.this), DevicedUtil.getOsInfo(LoginActivity.this), 0);
                try {
                    JSONObject jsonObject = new JSONObject(backjson);
                    if ("E".equals(jsonObject.getString("resultType"))) {
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("errorMsg");
                    } else {
                        if (jsonObject.getString("flag").equals("1")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("00")) {
                                message.arg1 = 100;
                                message.obj = jsonObject.getString("id");
                            }
                            if (status.equals("01")) {
                                message.arg1 = 102;
                                message.obj = jsonObject.getString("LoginRespDto");
                            }
                        } else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                // As in loginByVvProcess, this Message is created per call and sent once to
                // mHandler, including the arg1 -1 case after a parse error.
                mHandler.sendMessage(message);
            }
        }).start();
    }
}
