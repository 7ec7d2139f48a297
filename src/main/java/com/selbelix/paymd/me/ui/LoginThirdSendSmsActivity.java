/*
 * Runs a phone-binding step after a third-party login: the user requests an SMS code, submits it
 * for validation, and on success the phone is registered against the third-party id from the
 * launching intent. Each network call runs on its own new thread, fills a single Message with a
 * status in arg1 (and sometimes a User or text in obj) and sends it to mHandler. The handler's
 * callback runs on the main thread, dismisses the loading dialog and then shows a toast, starts
 * the resend countdown, chains the next call, or logs the user in. The chain is checkSms, then
 * register, then unbind if the phone is already bound and the user confirms. A successful register
 * or unbind caches the User, sets the API cookie, broadcasts a login event and opens MainActivity.
 */
package com.selbelix.paymd.me.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.model.loginThird.LoginThirdImpl;
import com.selbelix.paymd.me.ui.loginthird.UserUtils;
import com.selbelix.paymd.me.ui.zhongbai.serverimpl.ZhongBaiInterfaceImpl;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginThirdSendSmsActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.edt_phoneNo)
    EditText edtPhoneNo;
    @Bind(R.id.edt_sms)
    EditText edtSms;
    @Bind(R.id.getsms)
    Button getsms;
    @Bind(R.id.btn_me_login)
    Button btnMeLogin;
    @Bind(R.id.xieyi)
    TextView xieyi;
    /**
     * Resend countdown. It is started only when a send reports arg1 200, and it keeps the get-code
     * button unclickable while it runs.
     */
    private CountDownTimer timer;
    /**
     * Created in onCreate, which runs on the main thread, so its callback runs there; worker
     * threads never touch views and only send one message each to this handler.
     */
    private Handler mHandler;
    /**
     * Shown by every network method and dismissed by the handler whatever status comes back.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * Raw "isvv" intent extra; it is read only to derive isWeiV.
     */
    private String isvv;
    /**
     * True only when the extra equals the literal "isvv". It picks the type code "01" or "00" for
     * register and unbind, and the wording of the already-bound dialog.
     */
    private boolean isWeiV;
    /**
     * Third-party id from the intent, passed to register unchanged.
     */
    private String id;
    /**
     * Set only when the login button is clicked, so register and unbind later use the number that
     * was validated, not whatever the field holds by then.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginthirdsendsms);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("绑定手机号");
        mLoadingDialog = new LoadingDialog(this,R.drawable.vnb_frame);
        id = getIntent().getStringExtra("id");
        isvv = getIntent().getStringExtra("isvv");
        // Calling equals on the literal means a missing extra (null) just leaves isWeiV false.
        if ("isvv".equals(isvv)){
            isWeiV =true;
        }else {
            isWeiV = false;
        }
        // Sixty-second countdown that ticks once a second.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                getsms.setClickable(false);
                // Integer division drops the milliseconds, e.g. 45300 ms left shows "45s".
                getsms.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label once the 60 seconds are up.
                getsms.setClickable(true);
                getsms.setText("获取短信验证码");
            }
        };
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Dismissed before any branch, because each worker sends exactly one message per
                // call.
                if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
                // Status codes: -1 for an unparseable reply or an error result, 200/201 from
                // sendSms, 300/301 from checkSms, 100/101/102/103 from register, and 400/101 from
                // unbind. A 100/102/400 whose User setUserInfo could not parse (null) counts as -1.
                if ((msg.arg1==100||msg.arg1==102||msg.arg1==400)&&msg.obj==null){
                    msg.arg1 = -1;
                }
                switch (msg.arg1){
                    case -1:
                        Toast.makeText(LoginThirdSendSmsActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        Toast.makeText(LoginThirdSendSmsActivity.this,"验证码发送成功",Toast.LENGTH_SHORT).show();
                        timer.start();
                        break;
                    case 201:
                        Toast.makeText(LoginThirdSendSmsActivity.this,"验证码发送失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 300:
                        // The code was validated, so registration continues with the stored phone
                        // and id and a type chosen by isWeiV.
                        if (isWeiV){
                            register(phone,id,"01");
                        }else {
                            register(phone,id,"00");
                        }
                        break;
                    case 301:
                        Toast.makeText(LoginThirdSendSmsActivity.this,"验证码校验失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 100:
                        // Cases 100, 102 and 400 are handled identically. obj is a User parsed
                        // from LoginRespDto; it is cached, its token id becomes the shared
                        // ApiClient cookie and LoginStatusChangedEvent is posted before
                        // MainActivity opens and this screen finishes.
                        User users = (User) msg.obj;
                        AccountHelper.updateUserCache(users);
                        ApiClient.sCookie = users.getTokenId();
                        EventBus.getDefault().post(new LoginStatusChangedEvent(users));
                        Intent intent = new Intent(LoginThirdSendSmsActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 101:
                        // obj carries the server's message text, which is shown as is.
                        Toast.makeText(LoginThirdSendSmsActivity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                        break;
                    case 102:
                        User userss = (User) msg.obj;
                        AccountHelper.updateUserCache(userss);
                        ApiClient.sCookie = userss.getTokenId();
                        EventBus.getDefault().post(new LoginStatusChangedEvent(userss));
                        Intent intents = new Intent(LoginThirdSendSmsActivity.this,MainActivity.class);
                        startActivity(intents);
                        finish();
                        break;
                    case 103:
                        // The phone is already bound (bindStatus "00"). The confirm dialog's OK
                        // button leads to unbind.
                        if (isWeiV){
                            creatDialog("提示","该手机号已绑定过潍V账号，继续绑定将从原账号解绑，来绑定至当前账号");
                        }else {
                            creatDialog("提示","该手机号已绑定过微信账号，继续绑定将从原账号解绑，来绑定至当前账号");
                        }
                        break;
                    case 400:
                        User user = (User) msg.obj;
                        AccountHelper.updateUserCache(user);
                        ApiClient.sCookie = user.getTokenId();
                        EventBus.getDefault().post(new LoginStatusChangedEvent(user));
                        Intent intent1 = new Intent(LoginThirdSendSmsActivity.this,MainActivity.class);
                        startActivity(intent1);
                        finish();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }


    @OnClick({R.id.title_rl_back, R.id.getsms, R.id.btn_me_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.getsms:
                // Only the trimmed length is checked, not the digits, so any entry of 11 or more
                // characters is sent and a 10-character one is rejected.
                if (!TextUtils.isEmpty(edtPhoneNo.getText().toString().trim())&&edtPhoneNo.getText().toString().trim().length()>=11){
                    sendSms(edtPhoneNo.getText().toString().trim());
                }else{
                    Toast.makeText(this,"手机号不正确",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_me_login:
                // Stored in the field rather than a local, because register and unbind read it
                // after the asynchronous validation returns.
                phone = edtPhoneNo.getText().toString().trim();
                String sms = edtSms.getText().toString().trim();
                // Checks run in order and the first failure shows its toast and stops. The phone
                // needs at least 11 characters and the code at least 6.
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else if (phone.length()<11){
                    Toast.makeText(this,"手机号不正确",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(sms)){
                    Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                }else if (sms.length()<6){
                    Toast.makeText(this,"验证码不正确",Toast.LENGTH_SHORT).show();
                }else {
                    checkSms(phone,sms);
                }
                break;
        }
    }
    /**
     * Calls sendSmsActionProcess off the main thread with the number and the fixed argument "12".
     * It reports 200 when txStatus is "00", 201 for any other status, and -1 if the reply is not
     * JSON or lacks txStatus.
     */
    public void sendSms(final String phoneNo){
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
        // One Message per call, filled on the worker thread and sent once at the end; arg1 stays
        // unset only if no branch runs.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = zhongBaiInterface.sendSmsActionProcess(phoneNo,"12");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code  = jsonObject.getString("txStatus");
                    if ("00".equals(code)){
                        message.arg1 = 200;
                    }else {
                        message.arg1 = 201;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Mirrors sendSms but calls validSmsCodeProcess with the same fixed "12" and the entered code.
     * It reports 300 on txStatus "00", 301 otherwise, and -1 on a parse failure.
     */
    public void checkSms(final String phone,final String sms){
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = zhongBaiInterface.validSmsCodeProcess(phone,"12",sms);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code  = jsonObject.getString("txStatus");
                    if ("00".equals(code)){
                        message.arg1 = 300;
                    }else {
                        message.arg1 = 301;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Decides the outcome in stages. resultType "E" gives -1. Otherwise a code other than "00"
     * gives 101 with msg. With code "00", bindStatus "00" gives 103. Failing that, registerStatus
     * "00" gives 102, and anything else gives 100, both carrying a User parsed from the
     * LoginRespDto string.
     */
    public void register(final String userPhone,final String id,final String thirdPartyType){
        mLoadingDialog.show();
        final LoginThirdImpl third = new LoginThirdImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Device id and OS info are collected on the worker thread and sent with the
                // phone, type and id; the final argument is always 0 here.
                String s = third.registerByThirdPartyProcess(userPhone,thirdPartyType,id,DevicedUtil.getDevicedId(LoginThirdSendSmsActivity.this)
                        ,DevicedUtil.getOsInfo(LoginThirdSendSmsActivity.this),0);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String resultType = jsonObject.getString("resultType");
                    if ("E".equals(resultType)){
                        message.arg1 = -1;
                    } else {
                        String code = jsonObject.getString("code");
                        if ("00".equals(code)){
                            String bindStatus = jsonObject.getString("bindStatus");
                            if ("00".equals(bindStatus)){
                                message.arg1 = 103;
                                message.obj = jsonObject.getString("msg");
                            }else {
                                String registerStatus = jsonObject.getString("registerStatus");
                                if ("00".equals(registerStatus)) {
                                    message.arg1 = 102;
                                    UserUtils userUtils = new UserUtils();
                                    User user = userUtils.setUserInfo(jsonObject.getString("LoginRespDto"));
                                    message.obj = user;
                                }else {
                                    message.arg1 = 100;
                                    UserUtils userUtils = new UserUtils();
                                    User user = userUtils.setUserInfo(jsonObject.getString("LoginRespDto"));
                                    message.obj = user;
                                }
                            }
                        }else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Shows a dialog that back-press cannot close. Its cancel link only dismisses it, and its
     * other link opens LoginActivity and finishes this screen.
     */
    public void creatDialog(){
        final Dialog dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_thirdlogin,null);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        TextView cancle = (TextView) v.findViewById(R.id.cancle);
        TextView goLogin = (TextView) v.findViewById(R.id.gologin);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        goLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginThirdSendSmsActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Builds the already-bound confirmation from the dialog_meal layout, showing the given title
     * and content in the red text colour. Back-press cannot close it.
     */
    public void creatDialog(String title,String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();
        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);
        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        te.setText(content);
        te.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_OK.setText("继续绑定");
        // OK is relabelled to continue binding. It dismisses the dialog and unbinds the stored
        // phone with type "01" or "00" according to isWeiV.
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isWeiV){
                    unbind(phone,"01");
                }else {
                    unbind(phone,"00");
                }
            }
        });
    }
    /**
     * "E" as resultType gives 101 with errorMsg, so the server text is shown rather than the
     * network toast that register uses. Code "00" gives 400 with a User parsed from LoginRespDto,
     * any other code gives 101 with msg, and a parse failure gives -1.
     */
    public void unbind(final String userPhone, final String identifyType){
        mLoadingDialog.show();
        final LoginThirdImpl third = new LoginThirdImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = third.unbundProcess(userPhone,identifyType);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("resultType").equals("E")){
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("errorMsg");
                    } else {
                        String code = jsonObject.getString("code");
                        if ("00".equals(code)){
                            message.arg1 = 400;
                            String LoginRespDto = jsonObject.getString("LoginRespDto");
                            UserUtils userUtils = new UserUtils();
                            User user = userUtils.setUserInfo(LoginRespDto);
                            message.obj = user;
                        }else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Opens AgreementActivity. The binder routes the xieyi click to this no-argument overload, not
     * to onViewClicked(View).
     */
    @OnClick(R.id.xieyi)
    public void onViewClicked() {
        Intent intent = new Intent(this,AgreementActivity.class);
        startActivity(intent);
    }
}
