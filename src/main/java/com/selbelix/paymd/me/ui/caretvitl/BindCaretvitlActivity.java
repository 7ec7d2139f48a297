/*
 * Runs a two-step card binding: getSms reads the card number, phone and name from the form and
 * asks CaretVitlImpl, on a worker thread, to start binding, keeping the tracNo from the reply; a
 * dialog then collects the SMS code, which commit sends back with that tracNo. Worker threads
 * never touch views but post messages to the one Handler built in onCreate, whose arg1 value picks
 * the branch to run. A shared Timer counts the resend button down from 60, and each path that ends
 * an exchange cancels it. A passed check posts ReportMedicalCardEvent and opens VConGetActivity,
 * handing on the incoming "from" extra.
 */
package com.selbelix.paymd.me.ui.caretvitl;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.ReportMedicalCardEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.model.CaretVitlImpl;
import com.selbelix.paymd.me.model.CaretVitlModeI;
import com.selbelix.paymd.me.ui.yingxiao.VConGetActivity;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.MyToast;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCaretvitlActivity extends AppCompatActivity {

    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ed_phone)
    EditText edPhone;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_caretvitl)
    TextView tvCaretvitl;
    @Bind(R.id.ed_caretvitl)
    EditText edCaretvitl;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    /**
     * Built in onCreate on the main thread, so its callback runs there; both worker threads and
     * the countdown report through it with an arg1 code.
     */
    private Handler mHandler;
    protected LoadingDialog mLoadingDialog;
    /**
     * The SMS code dialog, kept so the handler can close it on success or refusal and avoid
     * opening a second one while it is showing.
     */
    Dialog dialog;
    /**
     * Set only by creatDialog; codes 100 and 101 write to it, so those messages assume the dialog
     * has been built.
     */
    Button reGetSms;
    /**
     * tracNo comes from a successful bindCardWithSmsProcess reply and goes out with the code;
     * cardPhone is read from edPhone in getSms and sent in both requests.
     */
    private String tracNo, cardPhone;
    /**
     * cutDown replaces this with a new Timer each time, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left on the resend countdown: cutDown resets it, the timer thread decrements it and
     * the handler reads it.
     */
    private int time = 60;
    /**
     * Forwarded unchanged to VConGetActivity as "willGo" after a successful binding.
     */
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcaretvitl);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        titleText.setText("绑定医保卡");
        titleRlClose.setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        User user = AccountHelper.getUser();
        edName.setText(user.getName());
        edPhone.setText(user.getMobile());

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A blank reply or one that could not be parsed as JSON.
                if (msg.arg1 == -1) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    Toast.makeText(BindCaretvitlActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
                // The start-binding request was accepted; creatDialog already starts a countdown,
                // and the cutDown call below cancels it and starts again, so the count still
                // begins at 60.
                if (msg.arg1 == 10) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (dialog == null || !dialog.isShowing())
                        creatDialog();
                    cutDown();
                }
                // The server refused to start binding; obj carries the reply's "msg" text, shown
                // as the toast.
                if (msg.arg1 == -10) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    Toast.makeText(BindCaretvitlActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                // The code check failed; the dialog stays open so the user can enter the code
                // again.
                if (msg.arg1 == -2) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    reGetSms.setText("重新获取验证码");
                    reGetSms.setClickable(true);
                    reGetSms.setBackgroundResource(R.drawable.btn_background_press);
                    Toast.makeText(BindCaretvitlActivity.this, "验证码验证失败", Toast.LENGTH_SHORT).show();
                }
                if (msg.arg1 == 20) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (timer != null)
                        timer.cancel();
                    MyToast.makeText(BindCaretvitlActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ReportMedicalCardEvent());
                    Intent intent=new Intent(BindCaretvitlActivity.this, VConGetActivity.class);
                    intent.putExtra("incidentId", "005");
                    intent.putExtra("willGo",from);
                    startActivity(intent);
                    finish();
                }
                // Timer tick. Because the task decrements before sending, the first tick shows 59;
                // a value of 9 shows as "09s…" and 10 as "10s…".
                if (msg.arg1 == 100) {
                    if (time < 10) {
                        reGetSms.setText("0" + time + "s后重新获取");
                    } else
                        reGetSms.setText(time + "s后重新获取");
                    reGetSms.setClickable(false);
                    reGetSms.setBackgroundColor(Color.parseColor("#AAAAAA"));
                }
                // The countdown reached zero, so resending is enabled again.
                if (msg.arg1 == 101) {
                    if (timer != null)
                        timer.cancel();
                    reGetSms.setText("重新获取验证码");
                    reGetSms.setClickable(true);
                    reGetSms.setBackgroundResource(R.drawable.btn_background_press);
                }
                // Sent by getSms when CommonUtils.isSceneClose matches the reply.
                if (msg.arg1 == 161021) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    SceneCloseUtil.showErrorPage(BindCaretvitlActivity.this);
                }
                // Returning false lets the Handler's own handleMessage run as well, which a plain
                // Handler leaves empty.
                return false;
            }
        });

    }

    /**
     * Reached through the debounced listeners set up in the view binder; btn_next starts the first
     * request.
     */
    @OnClick({R.id.title_rl_back, R.id.imageView, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.imageView:
                creatWarningDIalog();
                break;
            case R.id.btn_next:
                getSms();
                break;
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch, so ll_can, a success or a
     * refusal are the only ways it closes.
     */
    public void creatDialog() {
        dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_bindcaretvitl, null);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        final EditText etSms = (EditText) v.findViewById(R.id.ed_sms);
        // Shows the last four digits of the account mobile, for example substring(7, 11) on an
        // 11-digit number.
        etSms.setHint("手机尾号" + AccountHelper.getUser().getMobile().substring(AccountHelper.getUser().getMobile().length() - 4, AccountHelper.getUser().getMobile().length()));
        reGetSms = (Button) v.findViewById(R.id.btn_reGetsms);
        Button commit = (Button) v.findViewById(R.id.btn_commit);
        LinearLayout im_cancle = (LinearLayout) v.findViewById(R.id.ll_can);
        cutDown();
        // Resending reruns getSms with the current form values; a new success replaces tracNo and
        // restarts the countdown in the dialog already showing.
        reGetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSms();
            }
        });
        // Closing stops the countdown, but tracNo is kept until the next getSms succeeds.
        im_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null)
                    timer.cancel();
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String sms = etSms.getText().toString().trim();
                if (TextUtils.isEmpty(sms)) {
                    Toast.makeText(BindCaretvitlActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                } else {
                    mLoadingDialog.show();
                    final CaretVitlModeI modeI = new CaretVitlImpl();
                    final User user = AccountHelper.getUser();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the tracNo from the last accepted start request with the
                            // entered code; the reply's responseDto.code "00" maps to 20 and any
                            // other code to -2.
                            String response = modeI.bindCardCheckSmsProcess(BindCaretvitlActivity.this, null, user.getMerCustNo(), "10", tracNo, sms, cardPhone);
                            String code = null;
                            Message message = new Message();
                            if (TextUtils.isEmpty(response)) {
                                message.arg1 = -1;
                                mHandler.sendMessage(message);
                            } else {
                                try {
                                    code = new JSONObject(response).getJSONObject("responseDto").getString("code");
                                } catch (JSONException e) {
                                    message.arg1 = -1;
                                    mHandler.sendMessage(message);
                                    return;
                                }
                                if ("00".equals(code)) {
                                    message.arg1 = 20;
                                    mHandler.sendMessage(message);
                                } else {
                                    message.arg1 = -2;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }).start();
                    // Stops the countdown as soon as the check is sent, so no tick messages arrive
                    // while the reply is awaited.
                    if (timer != null)
                        timer.cancel();
                }

            }
        });
        dialog.show();
    }

    /**
     * Uses its own local dialog, separate from the dialog field, so it never disturbs the SMS code
     * dialog.
     */
    public void creatWarningDIalog() {
        final Dialog dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_phonewarning, null);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        TextView close = (TextView) v.findViewById(R.id.tv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void getSms() {
        // The loading dialog is shown before validation, so the empty-card branch has to dismiss
        // it again.
        mLoadingDialog.show();
        // Spaces are removed anywhere in the number, so "1234 5678" is sent as "12345678"; only
        // this field is checked for emptiness.
        final String cardNo = edCaretvitl.getText().toString().trim().replace(" ", "");
        cardPhone = edPhone.getText().toString().trim();
        final String userName = edName.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
            Toast.makeText(BindCaretvitlActivity.this, "请输入正确社保卡号", Toast.LENGTH_SHORT).show();
        } else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CaretVitlModeI modeI = new CaretVitlImpl();
                    User user = AccountHelper.getUser();
                    String response = modeI.bindCardWithSmsProcess(BindCaretvitlActivity.this, null, user.getMerCustNo(), "10", cardNo, cardPhone, userName);
                    // Every reply case sends exactly one message, so the loading dialog is always
                    // dismissed by one of the handler branches.
                    Message message = mHandler.obtainMessage();
                    if (TextUtils.isEmpty(response)) {
                        message.arg1 = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Checked before responseDto is read, so a reply that matches
                            // isSceneClose leads to the error page and not to a parse failure.
                            if (CommonUtils.isSceneClose(jsonObject)) {
                                message.arg1 = 161021;
                                mHandler.sendMessage(message);
                            } else {
                                JSONObject object = jsonObject.getJSONObject("responseDto");
                                if (object.getString("code").equals("00")) {
                                    // Written on the worker thread before message 10 is sent, so
                                    // it is in place before the dialog's commit can read it.
                                    tracNo = object.getString("tracNo");
                                    message.arg1 = 10;
                                    mHandler.sendMessage(message);
                                } else {
                                    message.arg1 = -10;
                                    // obj is only set on this path, which is the only one whose
                                    // handler branch calls msg.obj.toString().
                                    message.obj = object.getString("msg");
                                    mHandler.sendMessage(message);
                                }
                            }
                        } catch (JSONException e) {
                            message.arg1 = -1;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }).start();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the MobclickAgent session in step with this activity being paused and resumed.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always cancels any running countdown first, so there is never more than one timer sending
     * ticks.
     */
    public void cutDown() {
        if (timer != null)
            timer.cancel();
        time = 60;
        timer = new Timer();
        // First tick after 1000 ms, then one every 1000 ms: 60 ticks send 100 (showing 59 down to
        // 00), and the 61st, at about 61 seconds, sends 101.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message ms = new Message();
                if (time == 0) {
                    // Cancels from inside the task so that no tick follows the 101 message.
                    timer.cancel();
                    ms.arg1 = 101;
                } else {
                    ms.arg1 = 100;
                    time--;
                }
                mHandler.sendMessage(ms);
            }
        }, 1000, 1000);
    }
}
