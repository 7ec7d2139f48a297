/*
 * Runs a code-redemption flow. Tapping the SMS button starts a 60-second countdown and requests a
 * verification code. Tapping next checks the local inputs, verifies the SMS code, and only after
 * that succeeds submits the exchange code. Each network call runs on a new thread, puts a result
 * code in Message.arg1, and posts it to one main-thread Handler. That Handler dismisses the
 * loading dialog, shows a toast, or starts the next step.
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
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.zhongbai.serverimpl.ZhongBaiInterfaceImpl;
import com.selbelix.paymd.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhongBaiExchangeActivity extends AppCompatActivity {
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
    @Bind(R.id.getsms)
    TextView getsms;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.exchangeCode)
    EditText exchangeCode;
    @Bind(R.id.nextTodo)
    TextView nextTodo;
    private User user;
    /**
     * This is captured when next is tapped, before verification starts, and read when the success
     * result arrives. The submitted code is therefore the text as it was at tap time.
     */
    private String exchangeCodeText;
    private CountDownTimer timer;
    private Handler mHandler;
    protected LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaiexchange);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("兑换码");
        // The user is read once here. The background requests later take the mobile number,
        // credential number and customer number from this same instance.
        user = AccountHelper.getUser();
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        // This Handler is built on the UI thread without a Looper argument, so it uses the main
        // looper. Worker threads post here instead of touching views directly.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A result that comes back after the user has left the screen shows nothing and
                // starts no exchange.
                if (isFinishing()) {
                    return false;
                }
                // Every request shows the dialog before it starts, so each result dismisses it
                // regardless of outcome.
                if (mLoadingDialog != null && mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
                // Result codes: -1 is a parse failure, 200/201 are SMS sent or not, 300/301 are
                // code verified or not, and 100/101 are exchange success or failure.
                switch (msg.arg1) {
                    case -1:
                        Toast.makeText(ZhongBaiExchangeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 200://发送成功
                        Toast.makeText(ZhongBaiExchangeActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 201://发送失败
                        Toast.makeText(ZhongBaiExchangeActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 300://验证码校验成功
                        // Verification success chains straight into the exchange request, which
                        // shows the dialog again right after it was dismissed.
                        exchangeCode(exchangeCodeText);
                        break;
                    case 301://验证码校验失败
                        Toast.makeText(ZhongBaiExchangeActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 100: {//兑换成功
                        Intent intent = new Intent(ZhongBaiExchangeActivity.this, ZhongbaiSucessActivity.class);
                        intent.putExtra("title", "兑换码");
                        intent.putExtra("text", "兑换成功");
                        startActivity(intent);
                    }
                    break;
                    case 101://兑换失败
                        Toast.makeText(ZhongBaiExchangeActivity.this, "兑换失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false passes the message on to Handler.handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        // The countdown runs 60,000 ms with one tick per second. Integer division truncates, so
        // 59,400 ms left shows "59s". When it finishes, the label is restored.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getsms.setText((millisUntilFinished / 1000)+"s");
            }

            @Override
            public void onFinish() {
                getsms.setText("获取验证码");
            }
        };
    }

    @OnClick({R.id.title_rl_back, R.id.getsms, R.id.nextTodo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.getsms:
                // The countdown starts before the request and runs whatever the send result turns
                // out to be.
                timer.start();
                mLoadingDialog.show();
                final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
                // Each tap gets a fresh Message, because a Message can be sent only once.
                final Message message = new Message();
                new Thread(new Runnable() {
                    public void run() {
                        // This is a blocking network call, which is why it runs on a separate
                        // thread.
                        String jsonStr = zhongBaiInterface.sendSmsActionProcess(user.getMobile(), "7");
                        JSONObject jObject = null;
                        try {
                            // A malformed body or a missing "txStatus" throws JSONException, which
                            // is shown as a network error. Only "00" counts as success.
                            jObject = new JSONObject(jsonStr);
                            String result = jObject.getString("txStatus");
                            if ("00".equals(result)) {//发送成功
                                message.arg1 = 200;
                            } else {//发送失败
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
            case R.id.nextTodo:
                // Checks run in a fixed order: SMS code, exchange code, then the agreement
                // checkbox. The first failure shows a toast and returns without any network call.
                String string = sysMessage.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    Toast.makeText(ZhongBaiExchangeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                exchangeCodeText = exchangeCode.getText().toString().trim();
                if (TextUtils.isEmpty(exchangeCodeText)) {
                    Toast.makeText(ZhongBaiExchangeActivity.this, "请输入兑换码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkbox.isChecked()) {
                    Toast.makeText(ZhongBaiExchangeActivity.this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkSms(string);
                break;
        }

    }

    /**
     * Verifies the SMS code for the user's mobile off the UI thread. Status "00" posts 300, which
     * triggers exchangeCode; any other status posts 301.
     */
    public void checkSms(final String sms) {
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            public void run() {
                String jsonStr = zhongBaiInterface.validSmsCodeProcess(user.getMobile(), "7", sms);
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(jsonStr);
                    String result = jObject.getString("txStatus");
                    if ("00".equals(result)) {//校验成功
                        message.arg1 = 300;
                    } else {//校验失败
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
     * Submits the code with the user's credential and customer numbers. Unlike the SMS calls,
     * success is read from the "code" field. "00" posts 100, which opens the success screen with a
     * title and text extra; anything else posts 101.
     */
    public void exchangeCode(final String code) {
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            public void run() {
                String jsonStr = zhongBaiInterface.exchangeProcess(code, user.getCredNo(), user.getMerCustNo());
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(jsonStr);
                    String result = jObject.getString("code");
                    if ("00".equals(result)) {//兑换成功
                        message.arg1 = 100;
                    } else {//失败
                        message.arg1 = 101;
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
    protected void onPause() {
        super.onPause();
        // Paired with onResume for analytics session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
