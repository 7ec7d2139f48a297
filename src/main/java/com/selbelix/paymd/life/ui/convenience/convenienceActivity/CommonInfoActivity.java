/*
 * Shows the details of one payment or top-up order, using the order kind and merchant order number
 * passed in the launching Intent. onCreate binds the views, then queryInfo fetches the order on a
 * worker thread and parses the JSON reply into this activity's String fields. It then posts a
 * message with arg1 100, and the Handler callback reads those same fields on the main thread to
 * fill the screen. The reply's "type" ("04", "05", "06" or anything else) decides both which JSON
 * keys are read and which rows, labels and status texts are shown, so the parsing and display
 * branches must be changed together. A login status event repeats the query.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonInfoActivity extends AppCompatActivity {

    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.title_text) TextView titleText;
    @Bind(R.id.commonPayType) TextView commonPayType;
    @Bind(R.id.statusText) TextView statusText;
    @Bind(R.id.status) TextView status;
    @Bind(R.id.payamtText) TextView payamtText;
    @Bind(R.id.payamt) TextView payamt;
    @Bind(R.id.groupText) TextView groupText;
    @Bind(R.id.group) TextView group;
    @Bind(R.id.houseNoText) TextView houseNoText;
    @Bind(R.id.houseNo) TextView houseNo;
    @Bind(R.id.houseNameText) TextView houseNameText;
    @Bind(R.id.houseName) TextView houseName;
    @Bind(R.id.houseAdrrText) TextView houseAdrrText;
    @Bind(R.id.houseAdrr) TextView houseAdrr;
    @Bind(R.id.rl_houseNo) RelativeLayout rlHouseNo;
    @Bind(R.id.rl_payment) RelativeLayout rlPayment;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;

    /**
     * Order kind from the Intent extra "type"; it is kept so onEvent can repeat the same query
     * together with merOrder.
     */
    private String type;
    /**
     * Value of "type" in the reply, set by the worker thread before message 100 is sent; the
     * handler calls equals on it, so it must be set whenever that message arrives.
     */
    private String typeResult;
    /**
     * Filled only for reply type "04", from the same "rechargeStatus" key as rechargeState.
     */
    private String rechargeStatus;
    private String unitName;
    private String householdName;
    private String householdNo;
    /**
     * Holds the amount for most reply types, but for type "06" it holds the reply's "goodsName",
     * which the handler shows without the currency wrapping.
     */
    private String payAmt;
    private String householdAddr;

    /**
     * Shown when queryInfo starts and dismissed only when a message reaches the handler.
     */
    protected LoadingDialog mLoadingDialog;
    private Handler mHandler;
    /**
     * Creation time as a string of epoch milliseconds, read from "createTime", or from
     * "createtime" for the default reply type.
     */
    private String createTime;
    @Bind(R.id.creatTimeText) TextView creatTimeText;
    @Bind(R.id.creatTime) TextView creatTime;
    @Bind(R.id.rlhousname) RelativeLayout rlhousname;
    @Bind(R.id.rladrr) RelativeLayout rladrr;

    /**
     * Merchant order number from the Intent extra "merOrderNo".
     */
    private String merOrder;
    /**
     * Read for every reply type; only chooses the headline label in the handler.
     */
    private String paymentType;
    /**
     * For type "06" this holds the reply's "account" rather than a "phoneNum" key.
     */
    private String phoneNum;
    private String operator;
    /**
     * Status code whose meaning depends on the reply type: type "04" uses one-digit codes, the
     * others use two-digit codes.
     */
    private String rechargeState;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpayinfo);
        ButterKnife.bind(this);
        titleText.setText("详情");
        // The close button is hidden, so the back button bound to onViewClicked is the only way
        // out of the title bar.
        titleRlClose.setVisibility(View.GONE);

        // Must exist before queryInfo runs, because queryInfo calls show on it.
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        merOrder = intent.getStringExtra("merOrderNo");


        // Handler(Callback) attaches to the calling thread's Looper, which is the main thread in
        // onCreate, so this callback may touch views even though the data was parsed on the
        // worker.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //dismiss LoadingDialog
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }

                // 100, sent by queryInfo after a successful parse, fills the screen; 101 reports a
                // failed query.
                switch (msg.arg1) {
                    case 100:
                        //判断缴费类型
                        if (paymentType.equals("10")) {
                            commonPayType.setText("缴纳电费");
                        } else if (paymentType.equals("20")) {
                            commonPayType.setText("缴纳水费");
                        } else if (paymentType.equals("30")) {
                            commonPayType.setText("缴纳燃气费");
                        } else if (paymentType.equals("50")) {
                            commonPayType.setText("流量充值");
                        } else if (paymentType.equals("60")) {
                            commonPayType.setText("视频会员充值");
                        } else {
                            commonPayType.setText("话费充值");
                        }
                        // Stays null when rechargeState matches none of the codes listed for the
                        // branch; the separate ifs never conflict because each tests a different
                        // literal.
                        String staStr = null;
                        //话费
                        if(typeResult.equals("04")){
                            groupText.setText("手机号");
                            group.setText(phoneNum);
                            rladrr.setVisibility(View.GONE);
                            rlhousname.setVisibility(View.GONE);
                            houseNoText.setText("运营商");
                            houseNo.setText(operator);
                            if ("1".equals(rechargeState)) {
                                staStr = "充值成功";
                            }
                            if ("2".equals(rechargeState)) {
                                staStr = "充值失败";
                            }
                            if ("3".equals(rechargeState)) {
                                staStr = "充值中";
                            }
                            if ("5".equals(rechargeState)) {
                                staStr = "交易异常";
                            }
                            if ("6".equals(rechargeState)) {
                                staStr = "待付款";
                            }
                            if ("7".equals(rechargeState)) {
                                staStr = "订单关闭";
                            }
                            //流量充值
                        }else if(typeResult.equals("05")){
                            groupText.setText("充值流量");
                            group.setText(unitName);
                            rladrr.setVisibility(View.GONE);
                            rlhousname.setVisibility(View.VISIBLE);
                            rlHouseNo.setVisibility(View.GONE);
                            houseNoText.setText("缴费户号");
                            houseNo.setText(householdNo);
                            houseNameText.setText("运营商");
                            houseName.setText(householdName);
                            if ("00".equals(rechargeState)) {
                                staStr = "待支付";
                            }
                            if ("01".equals(rechargeState)) {
                                staStr = "充值成功";
                            }
                            if ("02".equals(rechargeState)) {
                                staStr = "充值失败";
                            }
                            if ("04".equals(rechargeState)) {
                                staStr = "充值中";
                            }
                            if ("03".equals(rechargeState)) {
                                staStr = "已撤销";
                            }
                            if ("05".equals(rechargeState)) {
                                staStr = "订单关闭";
                            }
                            //视频会员
                        }else if(typeResult.equals("06")){
                            groupText.setText("接收短信手机号");
                            payamtText.setText("会员类型");
                            group.setText(phoneNum);
                            rladrr.setVisibility(View.GONE);
                            rlhousname.setVisibility(View.GONE);
                            rlHouseNo.setVisibility(View.GONE);
                            houseNoText.setText("缴费户号");
                            houseNo.setText(householdNo);
                            houseNameText.setText("运营商");
                            houseName.setText(householdName);
                            if ("00".equals(rechargeState)) {
                                staStr = "待支付";
                            }
                            if ("01".equals(rechargeState)) {
                                staStr = "充值成功";
                            }
                            if ("02".equals(rechargeState)) {
                                staStr = "充值失败";
                            }
                            if ("04".equals(rechargeState)) {
                                staStr = "充值中";
                            }
                            if ("03".equals(rechargeState)) {
                                staStr = "已撤销";
                            }
                            if ("05".equals(rechargeState)) {
                                staStr = "订单关闭";
                            }

                        }else{
                            groupText.setText("缴费机构");
                            group.setText(unitName);
                            // An empty or null address is replaced by fallback text, and that text
                            // is also written back into householdAddr.
                            if(TextUtils.isEmpty(householdAddr)){
                                householdAddr="未查询到";
                            }
                            houseAdrr.setText(householdAddr);
                            rladrr.setVisibility(View.VISIBLE);
                            rlhousname.setVisibility(View.VISIBLE);
                            houseNoText.setText("缴费户号");
                            houseNo.setText(householdNo);
                            houseName.setText(householdName);
                            if ("00".equals(rechargeState)) {
                                staStr = "待支付";
                            }
                            if ("01".equals(rechargeState)) {
                                staStr = "充值成功";
                            }
                            if ("02".equals(rechargeState)) {
                                staStr = "充值失败";
                            }
                            if ("04".equals(rechargeState)) {
                                staStr = "充值中";
                            }
                            if ("03".equals(rechargeState)) {
                                staStr = "已撤销";
                            }
                            if ("05".equals(rechargeState)) {
                                staStr = "订单关闭";
                            }
                        }

                        status.setText(staStr);
                        // Type "06" shows the goods name as it is; other types wrap the amount, so
                        // "12.50" becomes "¥12.50元".
                        if(typeResult.equals("06")){
                            payamt.setText(payAmt);
                        }else{
                            payamt.setText("¥" + payAmt + "元");
                        }
                        //时间戳转换时间
                        Long timeL = Long.parseLong(createTime);
                        Date d = new Date(timeL);
                        // Formats in the device's default time zone; a createTime of "0" shows
                        // 1970-01-01 00:00:00 only on a UTC device.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        creatTime.setText(sdf.format(d));
                        break;
                    case 101:
                        Toast.makeText(CommonInfoActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        // The first query starts once mHandler exists, so a fast reply finds it.
        queryInfo(type,merOrder);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library can time how long this screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Starts the order query: it shows the loading dialog on the caller's thread, which must be
     * the main thread, then makes the blocking server call and parses the reply on a new thread.
     * The parsed values go into fields, not return values, and the result is delivered only
     * through mHandler.
     */
    public void queryInfo(final String type,final String merOrder){

        mLoadingDialog.show();
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call to the server, kept off the main thread; its raw reply is parsed
                // below.
                String response  = commonServer.rechargeInfoProcess(type, merOrder);

                JSONObject jsonObject1;
                String code = null;
                try {
                    jsonObject1 = new JSONObject(response);
                    code = jsonObject1.getString("code");
                    // Only code "00" proceeds; with any other code message 101 is sent, and the
                    // fields keep their earlier values.
                    if ("00".equals(code)) {
                        JSONObject jsonObject = null;
                        //判断返回的type
                        typeResult = jsonObject1.getString("type");
                        //付款类型
                        jsonObject = jsonObject1.getJSONObject("result");
                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch, which sends message 101 instead of 100.
                        paymentType = jsonObject.getString("paymentType");

                        //话费
                        if("04".equals(typeResult)){
                            //充值状态
                            rechargeState = jsonObject.getString("rechargeStatus");
                            rechargeStatus = jsonObject.getString("rechargeStatus");
                            phoneNum = jsonObject.getString("phoneNum");
                            operator = jsonObject.getString("operator");
                            payAmt = jsonObject.getString("payFee");
                            createTime = jsonObject.getString("createTime");
                        }else if("06".equals(typeResult)){
                            rechargeState = jsonObject.getString("rechargeStatus");
                            payAmt = jsonObject.getString("goodsName");
                            phoneNum = jsonObject.getString("account");
                            createTime = jsonObject.getString("createTime");
                        }else if("05".equals(typeResult)){
                            rechargeState = jsonObject.getString("rechargeStatus");
                            payAmt = jsonObject.getString("payFee");
                            unitName = jsonObject.getString("mobileFlowFee");
                            phoneNum = jsonObject.getString("phoneNum");
                            createTime = jsonObject.getString("createTime");
                            householdName = jsonObject.getString("operator");
                        }else{
                            // The default branch reads "rechargeState" and the lowercase
                            // "createtime", unlike the other branches.
                            rechargeState = jsonObject.getString("rechargeState");
                            unitName = jsonObject.getString("unitName");
                            householdName = jsonObject.getString("householdName");
                            householdNo = jsonObject.getString("householdNo");
                            payAmt = jsonObject.getString("payAmt");
                            householdAddr = jsonObject.getString("householdAddr");
                            createTime = jsonObject.getString("createtime");

                        }
                        // Posted only after every field for the branch is assigned, so the handler
                        // sees a complete set of values.
                        Message message = new Message();
                        message.arg1 = 100;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.arg1 = 101;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // The error is logged and message 101 is sent, so the dialog is dismissed.
                    e.printStackTrace();
                    Message message = new Message();
                    message.arg1 = 101;
                    mHandler.sendMessage(message);
                }

            }
        }).start();

    }

    /**
     * Back button handler, wired by the generated view binder.
     */
    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Runs when EventBus delivers a login status change; it repeats the query with the saved type
     * and merOrder and overwrites the fields.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event){
        queryInfo(type, merOrder);
    }

}
