/*
 * Shows the member-card screen. Two worker threads fetch member info and a pay code through
 * ZhongBaiInterfaceImpl and store the results in fields. Each thread then posts a Message whose
 * arg1 carries the outcome to mHandler, which updates the views or shows a toast on the main
 * thread. Both fetches run at creation and again whenever a ZhongBaiPaymentSucessEvent arrives, so
 * the EventBus register in onCreate is matched by the unregister in onDestroy. The title-bar right
 * button re-fetches the pay code at most once a minute, and the rows open detail screens.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.ZhongBaiPaymentSucessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.zhongbai.serverimpl.ZhongBaiInterfaceImpl;
import com.selbelix.paymd.me.ui.zhongbai.util.QvcodeUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//已经办理会员卡的用户
public class ZhongBaiHasCardActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.qvCode)
    ImageView qvCode;
    @Bind(R.id.codeText)
    TextView codeText;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.rl_pay)
    RelativeLayout rlPay;
    @Bind(R.id.rl_count)
    RelativeLayout rlCount;
    @Bind(R.id.rl_exchange)
    RelativeLayout rlExchange;
    @Bind(R.id.vipCode)
    TextView vipCode;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.title_right)
    TextView titleRight;
    /**
     * Balance string from the info response, kept unparsed until arg1 100 formats it for display.
     */
    private String counts;
    /**
     * Pay code written on the worker thread before arg1 200 is posted, then drawn as a barcode and
     * shown as text.
     */
    private String payCode;
    /**
     * Main-thread handler that receives every result from the worker threads; the switch on arg1
     * decides which view changes.
     */
    private Handler mHandler;
    /**
     * The three integral values are filled only by a successful info fetch; until then they are
     * null and go into the count screen's Intent as null extras.
     */
    private String jljIntegrate;
    private String dsIntegrate;
    private String gdIntegrate;
    /**
     * Logged-in user read once in onCreate; its card number is the key for both requests.
     */
    private User user;

    /**
     * Shown when each fetch starts and dismissed by any handled message, so with two fetches in
     * flight the first reply closes it.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * Gate for the refresh button: cleared on a click and set back by a sleeping thread after 60
     * seconds.
     */
    private boolean canClick=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaihascard);
        // Views must be bound before the title bar is configured below.
        ButterKnife.bind(this);
        // Registration lets onEvent receive payment-success events.
        EventBus.getDefault().register(this);
        user= AccountHelper.getUser();

        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);


        titleRlClose.setVisibility(View.GONE);
        titleText.setText("中百会员");

        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("刷新");

        //请在handleMessage进行相应的操作
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any reply, success or failure, ends the loading state.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // arg1 codes: 100 and 101 are info success and failure, 200 and 201 are pay-code
                // success and failure, -1 is an unparsable response, and 161021 is the
                // scene-closed case.
                switch (msg.arg1) {
                    case 100:
                        vipCode.setText(user.getVipZbCard());
                        // Example: counts "12.5" is shown as "¥ 12.50".
                        count.setText("¥ "+String.format("%.2f", Double.valueOf(counts)));
                        break;
                    case 101:
                        Toast.makeText(ZhongBaiHasCardActivity.this, "获取会员信息失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // Encodes payCode as a 1200 by 300 barcode through QvcodeUtil; the same
                        // string is shown below it.
                        Bitmap bitmap = QvcodeUtil.creatBarcode(ZhongBaiHasCardActivity.this, payCode, 1200, 300, false);
                        qvCode.setImageBitmap(bitmap);
                        codeText.setText(payCode);
                        break;
                    case 201:
                        Toast.makeText(ZhongBaiHasCardActivity.this, "获取付款码失败", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(ZhongBaiHasCardActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 161021:
                        SceneCloseUtil.showErrorPage(ZhongBaiHasCardActivity.this);
                        break;
                }
                // Returning false lets Handler also run its own handleMessage, which has no
                // override here.
                return false;
            }
        });
        // Both requests start once mHandler exists, so a fast reply finds it.
        getUserMess();
        getPayCode();
    }

    /**
     * Every clickable view routes here through the debouncing listeners set in the ViewBinder.
     */
    @OnClick({R.id.rl_info, R.id.rl_pay, R.id.rl_count, R.id.rl_exchange, R.id.title_rl_back,R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_info:
                Intent intent = new Intent(this, ZhongBaiPAymentInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_pay:
                Intent intent1 = new Intent(this, ZhongBaiPaymentActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_count:
                Intent intent2 = new Intent(this, ZhongBaiCountInfoActivity.class);
                // The values come from the last successful getUserMess and are passed as string
                // extras.
                intent2.putExtra("jljIntegrate", jljIntegrate);
                intent2.putExtra("gdIntegrate", gdIntegrate);
                intent2.putExtra("dsIntegrate", dsIntegrate);
                startActivity(intent2);
                break;
            case R.id.rl_exchange: // bound, but had no case
                startActivity(new Intent(this, ZhongBaiExchangeActivity.class));
                break;
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                // Allows one pay-code refresh per 60 seconds; another tap inside that window only
                // shows a toast.
                if(canClick) {
                    canClick=false;
                    getPayCode();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Sleeps 60 000 ms and then reopens the gate; if the thread is
                                // interrupted, the gate stays closed.
                                Thread.sleep(60*1000);
                                canClick=true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                }else {
                    Toast.makeText(this,"点击频繁，稍后再试",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Shows the loading dialog on the calling thread, then fetches a pay code for the user's card
     * on a new thread and reports the outcome through mHandler.
     */
    public void getPayCode() {
        mLoadingDialog.show();

        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking request, hence off the main thread; the card number comes from the
                // user read in onCreate.
                String res = zhongBaiInterface.getPayCodeProcess(user.getVipZbCard());
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    //业务场景已关闭时显示错误页
                    if(CommonUtils.isSceneClose(jsonObject)){
                        message.arg1 =161021;
                    }else {
                        String code = jsonObject.getString("code");
                        // Only code "00" counts as success and any other code gives 201; a missing
                        // field or a non-JSON body throws and gives -1.
                        if ("00".equals(code)) {
                            payCode = jsonObject.getString("payCode");
                            message.arg1 = 200;
                        } else {

                            message.arg1 = 201;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                // Sent from the worker thread; mHandler runs the switch on the main thread.
                mHandler.sendMessage(message);

            }
        }).start();
    }

    /**
     * Fetches the balance and the three integrals for the card, following the same
     * thread-and-Message pattern as getPayCode with arg1 100, 101, -1 or 161021.
     */
    public void getUserMess() {
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String res = zhongBaiInterface.getVipInfoProcess(user.getVipZbCard());
                try {
                    //业务场景已关闭时显示错误页
                    JSONObject jsonObject = new JSONObject(res);
                    if(CommonUtils.isSceneClose(jsonObject)){
                        // This branch posts its own message from obtainMessage, carrying 161021.
                        Message message = mHandler.obtainMessage();
                        message.arg1=161021;
                        mHandler.sendMessage(message);
                    }else{
                        String code = jsonObject.getString("code");
                        if ("00".equals(code)) {
                            // All four values are read as strings; a missing key throws and leads
                            // to -1.
                            counts = jsonObject.getString("count");

                            jljIntegrate = jsonObject.getString("jljIntegrate");
                            gdIntegrate = jsonObject.getString("gdIntegrate");
                            dsIntegrate = jsonObject.getString("dsIntegrate");
                            message.arg1 = 100;
                        } else {

                            message.arg1 = 101;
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
    protected void onPause() {
        super.onPause();
        // The MobclickAgent onPause and onResume calls form a pair around the visible period of
        // this page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * A payment made elsewhere changes the balance, so both the balance and the pay code are
     * reloaded.
     */
    @Subscribe
    public void onEvent(ZhongBaiPaymentSucessEvent zhongBaiPaymentSucessEvent) {
        getUserMess();
        getPayCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, EventBus no longer delivers events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
