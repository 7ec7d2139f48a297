/*
 * Shows the signed-in user's V币 balance and transaction history, and a dialog with the usage
 * rules. onCreate binds the views and calls getData. getData shows the loading dialog and queries
 * the server on a worker thread. It parses the JSON reply into blance and mapList, then reports
 * the outcome as one Message whose arg1 is 100, 101 or -1. The main-thread handler dismisses the
 * loading dialog and either fills the text and list or shows a toast, while the back view finishes
 * the activity and config opens the rules dialog.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.yingxiao.adapter.VConMoneyAdapter;
import com.selbelix.paymd.me.ui.yingxiao.impls.VConInterImpl;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VConActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.config)
    TextView config;
    /**
     * Created in onCreate without a Looper argument, so it is tied to the main thread and its
     * callback may touch views; getData's worker thread reaches the UI only through it.
     */
    private Handler mHandler;
    // 加载对话框
    protected LoadingDialog mLoadingDialog;
    /**
     * One map per history entry, with keys tradeType, amount and createtime and all values
     * Strings; the worker thread fills it and it goes to VConMoneyAdapter when arg1 is 100.
     * Entries are only appended; nothing in this class clears the list.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
    private Map<String, Object> map;
    /**
     * Balance string from the reply, written by the worker thread before the 100 message is sent
     * and shown in text when that message arrives.
     */
    private String blance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcon);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleText.setText("V币");
        titileClose.setVisibility(View.GONE);
        // 初始化handler
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 如果对话框还在显示，就将关闭
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    // Success path: for example a reply with code "200", balance "12" and two
                    // detail entries shows "12" and a two-row list.
                    case 100:
                        text.setText(blance);
                        VConMoneyAdapter vConMoneyAdapter = new VConMoneyAdapter(VConActivity.this, mapList);
                        listView.setAdapter(vConMoneyAdapter);
                        break;
                    case 101:
                        // On this path msg.obj carries the server's msg field.
                        Toast.makeText(VConActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        // Reached when the reply isn't valid JSON or lacks a required key, since
                        // getString and getJSONArray throw JSONException for a missing key.
                        Toast.makeText(VConActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing here.
                return false;
            }
        });
        getData(); // once the handler its worker answers through exists

    }

    /**
     * Both views share this listener, so the view id decides which action runs.
     */
    @OnClick({R.id.title_rl_back, R.id.config})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.title_rl_back) {
            this.finish();
        }
        if (view.getId() == R.id.config) {
            creatDialog();
        }
    }

    /**
     * Must run after mLoadingDialog is created, since it shows the dialog straight away.
     */
    public void getData() {
        mLoadingDialog.show();
        final VConInterImpl vConInter = new VConInterImpl(this);
        // One Message is filled on the worker thread and sent once at the end, so exactly one
        // handler case runs per call.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking network call, which is why it runs off the main thread; the literal
                // arguments are passed through as they stand.
                String result = vConInter.queryIntegralDetailListProcess(AccountHelper.getUser().getMerCustNo(), "B018747A", "1", "9999");
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // Only the string "200" counts as success; any other code takes the error
                    // branch with the server's msg.
                    if ("200".equals(code)) {
                        blance = object.getString("balance");
                        JSONArray noUsedListArr = object.getJSONArray("integralDetailList");
                        // An empty list still ends with arg1 100, so the balance is shown above an
                        // empty list.
                        if (noUsedListArr.length() > 0) {
                            for (int i = 0; i < noUsedListArr.length(); i++) {
                                JSONObject couponObject = (JSONObject) noUsedListArr.get(i);
                                String tradeType = couponObject.getString("tradeType");
                                String amount = couponObject.getString("amount");
                                String createtime = couponObject.getString("createtime");
                                // A new HashMap per entry keeps earlier rows from being
                                // overwritten through the shared map field.
                                map = new HashMap<String, Object>();
                                map.put("tradeType", tradeType);
                                map.put("amount", amount);
                                map.put("createtime", createtime);
                                mapList.add(map);
                            }
                        }
                        message.arg1 = 100;
                    } else {
                        message.arg1 = 101;
                        message.obj = object.getString("msg");
                    }
                } catch (JSONException e) {
                    message.arg1 = -1;
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Builds a fresh title-less dialog on every call; the rule text is fixed in code and the view
     * with id o closes it.
     */
    public void creatDialog() {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_healthcare, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(v);
        TextView m = (TextView) v.findViewById(R.id.m);
        TextView can = (TextView) v.findViewById(R.id.o);
        TextView t = (TextView) v.findViewById(R.id.t);
        t.setText("V币使用规则");
        m.setText("1.任意订单金额可用\n2.任意V币数量可用 \n3.每枚V币可抵扣0.01元\n4.下单时使用V币，后来取消订单，V币会自动返还到用户的账户中。\n");
        can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
