/*
 * Lets a user recharge a meal card: it collects a card number and an amount, looks the card up on
 * a worker thread, and once a lookup started by the next button succeeds, hands the amount and
 * card details to VConPaymentActivity. Worker threads never touch views; each puts a status code
 * in Message.arg1 and posts it to mHandler, whose switch updates the UI or opens a result screen.
 * A PaymentSuccessEvent from the payment flow supplies the order number, which queryMerOrder
 * checks once to choose the success, failure or timeout screen. The lookup fields accountId,
 * existStatus, eatUserName and eatAmt are written on the worker thread and read later in the
 * handler and topay.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.selbelix.paymd.event.MealCardBindEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.me.ui.mealcard.servel.MealCardImpl;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MealCardPayMentActivity extends AppCompatActivity {

    /**
     * Raised by the next button so the following lookup that ends in code 200 goes on to topay;
     * the handler clears it after every lookup result, so lookups started by focus loss only
     * refresh name and balance.
     */
    boolean payAfterLookup = false;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.ed_cardNo)
    EditText edCardNo;
    @Bind(R.id.ed_amt)
    EditText edAmt;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.blance)
    TextView blance;
    @Bind(R.id.im)
    ImageView im;
    @Bind(R.id.main)
    LinearLayout main;
    /**
     * Filled by a successful lookup in query and sent on in topay's extendMap.
     */
    private String accountId;
    /**
     * Card state from the lookup; the handler treats "70" as a lost card and stops before payment.
     */
    private String existStatus;
    /**
     * Read from the launching intent; topay uses its own parameter of the same name, not this
     * field.
     */
    private String mealcardNo;
    /**
     * Prefilled card number from the launching intent; paying for exactly this number marks the
     * payment as isSelf.
     */
    private String employeeCode;
    private String eatUserName;
    /**
     * Balance text, replaced by query with memberBalance divided by 100 and kept to two decimals.
     */
    private String eatAmt;
    /**
     * Order number from the last PaymentSuccessEvent; queryMerOrder looks it up and the success
     * screen receives it.
     */
    private String merOrderNo;
    private Handler mHandler;
    /**
     * Set by queryMerOrder for recharge statuses "02", "01", "00" and "05" and passed to the
     * result screens.
     */
    private String payFee;
    protected LoadingDialog mLoadingDialog;
    /**
     * Decided in onViewClicked and sent to the payment screen by topay.
     */
    private boolean isSelf;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcardpayment);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent only receives payment results
        // while this screen exists.
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("餐卡充值");
        // Touching the background pulls focus off the card field, which fires its focus listener
        // and so starts a lookup; returning false lets the touch continue to normal handling.
        main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                main.setFocusable(true);
                main.setFocusableInTouchMode(true);
                main.requestFocus();
                return false;
            }
        });
        mealcardNo = getIntent().getStringExtra("mealcardNo");
        employeeCode = getIntent().getStringExtra("employeeCode");
        eatUserName = getIntent().getStringExtra("eatUserName");
        eatAmt = getIntent().getStringExtra("eatAmt");
        if (TextUtils.isEmpty(employeeCode)) {
            edCardNo.setHint("请输入餐卡卡号");
            im.setVisibility(View.GONE);
        } else {
            im.setVisibility(View.VISIBLE);
            // Places the cursor after the prefilled number so typing appends to it.
            edCardNo.setText(employeeCode);
            edCardNo.setSelection(employeeCode.length());
        }
        if (TextUtils.isEmpty(eatUserName)) {
            name.setText("");
            name.setVisibility(View.GONE);
            im.setVisibility(View.GONE);
        } else {
            im.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            // Masks only the first character: a name "ABC" shows as "*BC". The isEmpty check above
            // keeps substring(1) from running on an empty name.
            name.setText("*" + eatUserName.substring(1, eatUserName.length()));
        }
        if (TextUtils.isEmpty(eatAmt)) {
            blance.setText("");
        } else {
            blance.setText("余额: ¥" + eatAmt);
        }
        edAmt.setFocusable(true);
        // Leaving the card field runs a lookup; unless next was pressed, payAfterLookup is false and the
        // result only refreshes name and balance.
        edCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    query(edCardNo.getText().toString().trim());
                }
            }
        });
        edCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty card field hides the owner's name, balance and the clear icon; any text
                // shows them again.
                if (TextUtils.isEmpty(s.toString())) {
                    name.setText("");
                    im.setVisibility(View.GONE);
                    name.setVisibility(View.GONE);
                    blance.setVisibility(View.GONE);
                } else {
                    im.setVisibility(View.VISIBLE);
                    name.setVisibility(View.VISIBLE);
                    blance.setVisibility(View.VISIBLE);
                }
            }
        });
        // Next starts disabled; only the amount watcher below enables it.
        next.setBackground(getResources().getDrawable(R.drawable.btn_background_false));
        next.setClickable(false);
        edAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    next.setBackground(getResources().getDrawable(R.drawable.btn_background_false));
                    next.setClickable(false);
                } else {
                    // A leading zero clears the field at once, so "0" or "0.5" can't be kept; the
                    // clear re-enters this watcher with an empty string, which disables next.
                    if (s.toString().substring(0, 1).equals("0")) {
                        edAmt.setText("");
                    } else {
                        // Catches zero values that pass the leading-zero rule, such as ".0", which
                        // parses to 0.
                        if (s.toString().equals(".") || Double.parseDouble(s.toString()) == 0) {
                            next.setBackground(getResources().getDrawable(R.drawable.btn_background_false));
                            next.setClickable(false);
                        } else {
                            next.setClickable(true);
                            next.setBackground(getResources().getDrawable(R.drawable.btn_background_press));
                        }
                        // Amounts above 5000 are clamped: typing "5001" shows the limit toast and
                        // rewrites the field to "5000", which re-enters the watcher and enables
                        // next; the cursor then moves to the end.
                        if (!s.toString().equals(".") && Double.parseDouble(s.toString()) > 5000) {
                            Toast.makeText(MealCardPayMentActivity.this, "单笔最大限额5000元", Toast.LENGTH_SHORT).show();
                            edAmt.setText("5000");
                            edAmt.setSelection(edAmt.getText().length());
                        }
                    }
                }
            }
        });
        // Created on the UI thread without a Looper argument, so it runs on the main looper and
        // may touch views for messages posted by worker threads. Every message first dismisses the
        // loading dialog shown by query or onEvent. An arg1 of 0, left when a response code or
        // recharge status matches no branch, reaches no case.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                Intent intent = new Intent();
                switch (msg.arg1) {
                    //查询accountId的错误处理 返回 201
                    case 201:
                        payAfterLookup = false;
                        creatDialog(msg.obj.toString(), "");
                        break;
                    //查询accountId 返回200
                    case 200:
                        // Uses the name and balance the worker thread stored before posting this
                        // message.
                        name.setText("*" + eatUserName.substring(1, eatUserName.length()));
                        blance.setText("余额: ¥" + eatAmt);
                        // For a lost card the break skips topay, after clearing payAfterLookup.
                        if (existStatus.equals("70")) {
                            payAfterLookup = false;
                            creatDialog("已挂失", "请前往餐卡管理处解挂!");
                            break;
                        }
                        if (payAfterLookup) {
                            topay(edAmt.getText().toString(), edCardNo.getText().toString().trim());
                        }
                        payAfterLookup = false;
                        break;
                    //-1 报错
                    case -1:
                        payAfterLookup = false;
                        Toast.makeText(MealCardPayMentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    //充值成功
                    case 100: {
                        intent.setClass(MealCardPayMentActivity.this, MealCardResultActivity.class);
                        intent.putExtra("result", "sucess");
                        intent.putExtra("payFee", payFee);
                        intent.putExtra("orderNo", merOrderNo);
                        EventBus.getDefault().post(new MealCardBindEvent());
                        startActivity(intent);

                        break;
                    }
                    //充值失败
                    case 102:
                        intent.setClass(MealCardPayMentActivity.this, MealCardResultActivity.class);
                        intent.putExtra("result", "faild");
                        intent.putExtra("amt", payFee);
                        startActivity(intent);

                        break;
                    //超时
                    case 101:
                        // Both 101 and 103 open the timeout screen with payFee; 103 also posts
                        // MealCardBindEvent, as success does.
                        intent.setClass(MealCardPayMentActivity.this, MEalCardTimeoutActivity.class);
                        intent.putExtra("amt", payFee);
                        startActivity(intent);
                        break;
                    //查询余额失败
                    case 202:
                        // query sends 202 when the lookup answers with code "04".
                        payAfterLookup = false;
                        intent.setClass(MealCardPayMentActivity.this, MealCardNoInternetActivity.class);
                        startActivity(intent);
                        break;
                    //有疑问最终结果 返回103
                    case 103:
                        intent.setClass(MealCardPayMentActivity.this, MEalCardTimeoutActivity.class);
                        intent.putExtra("amt", payFee);
                        EventBus.getDefault().post(new MealCardBindEvent());
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics library can track this screen's time
        // in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The order number is stored before anything else so queryMerOrder can use it. Results "00"
     * and "02" show the loading dialog and post one order-status query to mHandler three seconds
     * later; any other result, including "03", leaves the screen unchanged.
     */
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        String pay_result = event.getPay_result();
        merOrderNo = event.getMerOrderNo();
        LogUtil.log("支付結果到底是個啥", pay_result);
        if (pay_result.equalsIgnoreCase("03")) {

        }

        if ("00".equalsIgnoreCase(pay_result) || "02".equals(pay_result)) {
            mLoadingDialog.show();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryMerOrder();
                }
            }, 3000);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the recharge record for merOrderNo on a new thread and maps rechargeStatus to a
     * handler code: "02" to 100, "03" to 102, and "01", "00" or "05" to 103, the non-failure cases
     * also copying payFee. A response code other than "00" or an unknown status leaves arg1 at 0,
     * and malformed JSON sends -1.
     */
    public void queryMerOrder() {
        final MealCardImpl mealCard = new MealCardImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = mealCard.queryMealCardResultProcess(merOrderNo);
                LogUtil.log("========", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if (code.equals("00")) {
                        JSONObject jo = jsonObject.getJSONObject("sceneMealcardPaymentRecord");
                        String rechargeStatus = jo.getString("rechargeStatus");

                        if ("02".equals(rechargeStatus)) {
                            //跳成功页面
                            message.arg1 = 100;
                            payFee = jo.getString("payFee");
                        }
                        if ("01".equals(rechargeStatus)) {
                            //待处理/异常
                            //超时页面
                            message.arg1 = 103;
                            payFee = jo.getString("payFee");
                        }
                        if ("03".equals(rechargeStatus)) {
                            //跳失败页面
                            message.arg1 = 102;
                        }
                        if ("05".equals(rechargeStatus) || "00".equals(rechargeStatus)) {
                            //超时页面
                            message.arg1 = 103;
                            payFee = jo.getString("payFee");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                // Sent whether parsing succeeded or not, so the handler gets the chance to dismiss
                // the loading dialog.
                mHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Looks up a card on a new thread with the fixed type "002" and reports through mHandler: "00"
     * stores balance, name, state and accountId and sends 200, "04" sends 202, any other code
     * sends 201 with the server msg for the dialog, and JSON errors send -1.
     */
    public void query(final String mealcards) {
        mLoadingDialog.show();
        final MealCardImpl mealCard = new MealCardImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = mealCard.mealCardPaymentCodeProcess(mealcards, "002");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    //code     应答码                                                           00查询成功 04查无此卡 其他失败
                    if ("00".equals(code)) {
                        eatAmt = jsonObject.getString("memberBalance");
                        Double d = Double.parseDouble(eatAmt);
                        // Example: a memberBalance of "12345" becomes "123.45".
                        eatAmt = String.format("%.2f", d / 100);
                        eatUserName = jsonObject.getString("name");
                        existStatus = jsonObject.getString("cardState");//         获取账户状态（00：正常，70：已挂失）
                        accountId = jsonObject.getString("accountId"); //        账户ID
                        message.obj = jsonObject.getString("msg"); //  附加信息
                        message.arg1 = 200;

                    } else if ("04".equals(code)) {
                        message.arg1 = 202;
                    } else {
                        message.arg1 = 201;
                        message.obj = jsonObject.getString("msg"); //  附加信息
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
     * Next checks for a card number, then an amount, then a nonzero amount, showing a toast at the
     * first failure; only a full pass reaches query, whose 200 result then calls topay because
     * payAfterLookup is set.
     */
    @OnClick({R.id.next, R.id.title_rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:

                if (TextUtils.isEmpty(edCardNo.getText().toString().trim())) {
                    Toast.makeText(MealCardPayMentActivity.this, "请输入工号", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(edAmt.getText().toString().trim())) {
                        Toast.makeText(MealCardPayMentActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Double.parseDouble(edAmt.getText().toString().trim()) == 0) {
                            Toast.makeText(MealCardPayMentActivity.this, "输入金额不能为0", Toast.LENGTH_SHORT).show();
                        } else {
                            // Compares the trimmed field, so a prefilled "1001" still counts as
                            // self when the field holds "1001 ".
                            if (!TextUtils.isEmpty(employeeCode) && edCardNo.getText().toString().trim().equals(employeeCode)) {
                                isSelf = true;
                            } else {
                                isSelf = false;
                            }

                            payAfterLookup = true;
                            query(edCardNo.getText().toString().trim());

                        }

                    }
                }
                break;
            case R.id.title_rl_back:
                finish();
                break;
        }
    }

    /**
     * The amount is reformatted to two decimals, so "12.5" is sent as "12.50" in both txAmt and
     * extendMap's payFee; the card number doubles as serialValue. The map goes through putExtra as
     * Serializable, which HashMap implements.
     */
    public void topay(String amt, String mealcardNo) {
        Intent intent = new Intent(MealCardPayMentActivity.this, VConPaymentActivity.class);
        Map<String, Object> rowEntity2 = new HashMap<>();
        rowEntity2.put("payFee", String.format(Locale.US, "%.2f", Double.valueOf(amt)));
        rowEntity2.put("name", eatUserName);
        rowEntity2.put("mealcardNo", mealcardNo);
        rowEntity2.put("accountId", accountId);
        rowEntity2.put("serialValue", mealcardNo);// 用户唯一标识值
        rowEntity2.put("serialType", "1");// 用户唯一标识类型
        intent.putExtra("bizCode", "BT0022");
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("bizStatus", "22");
        intent.putExtra("prodInfo", "餐卡充值");
        intent.putExtra("goodsName", "餐卡充值");
        intent.putExtra("goodsStatus", "8");
        intent.putExtra("txAmt", String.format(Locale.US, "%.2f", Double.valueOf(amt)));//传入金额
        intent.putExtra("prodDescName", "支付金额:");
        intent.putExtra("descName", "商品描述:");
        intent.putExtra("payCode", "P001");
        intent.putExtra("commonpay", 100100);
        intent.putExtra("extendMap", (Serializable) rowEntity2);
        startActivity(intent);
    }

    /**
     * Non-cancelable, so back presses and outside taps do nothing and a click on ll_can is the
     * only way to dismiss it; mgs fills the second line and may be empty.
     */
    public void creatDialog(String title, String mgs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_meal_warning, null);
        builder.setView(v);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();
        TextView text = (TextView) v.findViewById(R.id.text);
        TextView text2 = (TextView) v.findViewById(R.id.text2);
        LinearLayout ll_can = (LinearLayout) v.findViewById(R.id.ll_can);
        text.setText(title);
        text2.setText(mgs);
        ll_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    /**
     * Clearing the card field runs its watcher, which hides im, name and blance.
     */
    @OnClick(R.id.im)
    public void onViewClicked() {
        edCardNo.setText("");
    }
}
