/*
 * Runs the online card application screen. It shows the logged-in user's name, credNo and mobile,
 * asks for an SMS code and an address, and requires the agreement checkbox. Tapping getsms starts
 * a 60-second countdown and requests a code. Tapping nextTodo validates the code, and only a 300
 * result in the handler calls onlineAddCard with the address saved in adress. Every server call
 * runs on its own thread and reports an arg1 outcome code to mHandler; on success the handler
 * marks the user, posts EventBus events and moves to VConGetActivity.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.ZhongBaiPaymentSucessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.yingxiao.VConGetActivity;
import com.selbelix.paymd.me.ui.zhongbai.serverimpl.ZhongBaiInterfaceImpl;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中百会员卡在线办理
 */
public class ZhongBaiAddCardActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.phoneTV)
    TextView phoneTV;
    @Bind(R.id.sysMessage)
    EditText sysMessage;
    @Bind(R.id.merName)
    TextView merName;
    @Bind(R.id.idCard)
    TextView idCard;
    @Bind(R.id.addRess)
    EditText addRess;
    @Bind(R.id.nextTodo)
    TextView nextTodo;
    @Bind(R.id.getsms)
    TextView getsms;
    @Bind(R.id.notiy)
    TextView notiy;
    @Bind(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Set in initData and read by the worker threads for name, credNo, mobile and merCustNo, so a
     * logged-in user is required.
     */
    private User user ;
    protected LoadingDialog mLoadingDialog;
    private Handler mHandler;
    private CountDownTimer timer ;
    /**
     * Address saved by the nextTodo case and read later by the handler's 300 case. It may be
     * empty, because only the code and the checkbox are checked.
     */
    private String adress;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaiadd);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("在线办理");
        mLoadingDialog = new LoadingDialog(this,R.drawable.vnb_frame);
        // Runs before any click can arrive, so timer and user are set by the time getsms or
        // nextTodo uses them.
        initData();
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
                // arg1 codes: 200 or 201 for SMS sent or not, 300 or 301 for code valid or not,
                // 100 or 101 for the application accepted or refused (with the server's msg in
                // obj), -1 for an unparsable reply, and 161021 when isSceneClose matches.
                switch (msg.arg1){
                    case 200:
                        Toast.makeText(ZhongBaiAddCardActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 201:
                        Toast.makeText(ZhongBaiAddCardActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        break;
                    // The code check succeeded, so the second request starts here on the main
                    // thread, using the address saved when nextTodo was tapped.
                    case 300:
                        //校验成功
                        onlineAddCard(adress);
                        break;
                    case 301:
                        Toast.makeText(ZhongBaiAddCardActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 100:
                        //申请成功
                        Intent intent = new Intent(ZhongBaiAddCardActivity.this, VConGetActivity.class);
                        intent.putExtra("incidentId","009");
                        intent.putExtra("willGo","zhongbai");
                        // This local shadows the field. The user now returned by AccountHelper
                        // gets isActivitied "3" before LoginStatusChangedEvent carries it to
                        // subscribers.
                        User user = AccountHelper.getUser();
                        user.setIsActivitied("3");
                        AccountHelper.updateUserCache(user); // keep the card number and state, not only in memory
                        EventBus.getDefault().post(new LoginStatusChangedEvent(user));
                        EventBus.getDefault().post(new ZhongBaiPaymentSucessEvent());
                        startActivity(intent);
                        // Closes the form, so going back from VConGetActivity does not return to
                        // it.
                        finish();
                        break;
                    case 101:
                        Toast.makeText(ZhongBaiAddCardActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(ZhongBaiAddCardActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 161021:
                        SceneCloseUtil.showErrorPage(ZhongBaiAddCardActivity.this);
                        break;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.title_rl_back, R.id.nextTodo,R.id.getsms,R.id.notiy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.nextTodo:
                //开始校验
                String address = addRess.getText().toString().trim();
                // Both inputs are trimmed, so a code of only spaces counts as empty.
                String sms = sysMessage.getText().toString().trim();
                if(TextUtils.isEmpty(sms)){
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }else if(!checkbox.isChecked()){
                    Toast.makeText(this, "请先阅读同意办卡须知", Toast.LENGTH_SHORT).show();
                }else {
                    // checkSms only starts a thread and returns, so adress is set before the
                    // handler can run the 300 case on this same main thread.
                    checkSms(sms);
                    adress = address;
                }
                break;
            // The countdown starts before the request and whatever its outcome. The label changes
            // but the view keeps its click listener, so a tap during the countdown sends another
            // request.
            case R.id.getsms:
                //获取验证码
                timer.start();
                mLoadingDialog.show();
                final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(ZhongBaiAddCardActivity.this);
                final Message message = new Message();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This reply is judged by txStatus rather than code: "00" gives 200,
                        // anything else gives 201.
                        String response = zhongBaiInterface.sendSmsActionProcess(user.getMobile(), "6");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("txStatus");
                            if ("00".equals(code)) {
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
                break;
            case R.id.notiy:
                //办卡须知
                Intent intent = new Intent(ZhongBaiAddCardActivity.this,ZhongBaiNotiyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fills the read-only fields from the current user and builds the countdown without starting
     * it.
     */
    private void initData(){
        user = AccountHelper.getUser();
        merName.setText(user.getName());
        idCard.setText(user.getCredNo());
        phoneTV.setText(user.getMobile());

        //验证码倒计时
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Shows whole seconds left by integer division; for example, 59999 ms gives 59s.
                // onFinish restores the label after 60000 ms.
                getsms.setText((l / 1000) + "s");
            }

            @Override
            public void onFinish() {
                getsms.setText("获取验证码");
            }
        };

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ZhongBaiAddCardActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ZhongBaiAddCardActivity.this);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Second step, reached only from the handler's 300 case; it sends name, credNo, address,
     * mobile and merCustNo.
     */
    private void onlineAddCard(final String address){
        //在线申请接口
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(ZhongBaiAddCardActivity.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mes  = new Message();
                String response = zhongBaiInterface.applyCardOnlineProcess(user.getName(), user.getCredNo(), address, user.getMobile(), user.getMerCustNo());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On a match only the 161021 message is sent; the return skips the final send
                    // of mes.
                    if(CommonUtils.isSceneClose(jsonObject)){
                        Message message = mHandler.obtainMessage();
                        message.arg1=161021;
                        mHandler.sendMessage(message);
                        return;
                    }
                    String code = jsonObject.getString("code");
                    if("00".equals(code)){
                        // Success also needs member.memberNo in the reply; without it the
                        // JSONException is caught and the outcome becomes -1.
                        String memberNo = jsonObject.getJSONObject("member").getString("memberNo");
                        // Stored on this screen's user object on the worker thread, before the
                        // handler posts the events.
                        user.setVipZbCard(memberNo);
                        mes.arg1 = 100;
                    }else {
                        String msgs = jsonObject.getString("msg");
                        mes.obj = msgs;
                        mes.arg1 = 101;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mes.arg1=-1;
                }
                mHandler.sendMessage(mes);
            }
        }).start();
    }
    /**
     * First step of nextTodo: validates the code for the user's mobile, passing the same "6" as
     * the send request. Only a 300 result leads on to onlineAddCard.
     */
    public void  checkSms(final  String sms){
        //校验短信验证码
        mLoadingDialog.show();
        final  ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(ZhongBaiAddCardActivity.this);
        final  Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = zhongBaiInterface.validSmsCodeProcess(user.getMobile(), "6", sms);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("txStatus");
                    if("00".equals(code)){
                        message.arg1=300;
                    }else {

                        message.arg1=301;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1=-1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
}
