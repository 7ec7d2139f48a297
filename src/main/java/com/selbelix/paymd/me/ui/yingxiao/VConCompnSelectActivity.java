/*
 * Lists the coupons handed in by the caller and, when the user picks a usable one, passes its
 * details to the payment screen. onCreate reads the bizCode and res extras. getData then parses
 * res on the main thread into usedList and sets a VConSelectAdapter over it. The item click
 * handler reads the chosen map and starts VConPaymentActivity with the coupon's id, deduction and
 * serial number. It posts the same values as a VConSelectEvent on the default EventBus, then
 * finishes.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.event.VConSelectEvent;
import com.selbelix.paymd.me.ui.yingxiao.adapter.VConSelectAdapter;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VConCompnSelectActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.listView)
    ListView listView;
    private Handler mHandler;
    // 加载对话框
    protected LoadingDialog mLoadingDialog;
    /**
     * One map per couponList entry with all values Strings; row positions index into it directly.
     * Coupons with couType "1" carry couponAmt, others carry totalPay and subtraction.
     */
    private List<Map<String, Object>> usedList = new ArrayList<Map<String, Object>>();
    private Map<String, Object> map;
    /**
     * res is the raw JSON text holding a couponList array; bizCode goes unchanged to the adapter.
     */
    private String res, bizCode;
    private VConSelectAdapter vConSelectAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcon_select);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("红包");
        bizCode = getIntent().getStringExtra("bizCode");
        res = getIntent().getStringExtra("res");
        // Runs after res is read, since it parses that string, and after ButterKnife.bind, since
        // it sets listView's adapter.
        getData();
        // 初始化handler
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 如果对话框还在显示，就将关闭
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    case 101:
                        Toast.makeText(VConCompnSelectActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(VConCompnSelectActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only entries whose isUsable is the string "00" react; taps on any other row do
                // nothing.
                if (usedList.get(position).get("isUsable").equals("00")) {
                    Intent intent = new Intent(VConCompnSelectActivity.this, VConPaymentActivity.class);
                    // The deduction extra comes from couponAmt when couType is "1", otherwise from
                    // subtraction; for example couType "1" with couponAmt "5" sends subtraction
                    // "5".
                    if (TextUtils.equals("1", usedList.get(position).get("couType").toString())) {
                        intent.putExtra("couponId", usedList.get(position).get("couponId").toString());
                        intent.putExtra("subtraction", usedList.get(position).get("couponAmt").toString());
                        intent.putExtra("couponSerialNo", usedList.get(position).get("couponSerialNo").toString());
                        // The same three values also go out on EventBus, so any VConSelectEvent
                        // subscriber learns of the choice besides the intent extras.
                        EventBus.getDefault().post(new VConSelectEvent(usedList.get(position).get("couponId").toString(), usedList.get(position).get("couponAmt").toString(), usedList.get(position).get("couponSerialNo").toString()));
                    } else {
                        intent.putExtra("couponId", usedList.get(position).get("couponId").toString());
                        intent.putExtra("subtraction", usedList.get(position).get("subtraction").toString());
                        intent.putExtra("couponSerialNo", usedList.get(position).get("couponSerialNo").toString());
                        EventBus.getDefault().post(new VConSelectEvent(usedList.get(position).get("couponId").toString(), usedList.get(position).get("subtraction").toString(), usedList.get(position).get("couponSerialNo").toString()));
                    }
                    // Back to the checkout already open (which keeps its amount), not a new one without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // Finishing takes this list off the back stack, so going back from the payment
                    // screen does not return here.
                    finish();
                }
            }
        });

    }

    /**
     * Runs synchronously on the main thread, unlike VConActivity.getData, and shows no loading
     * dialog.
     */
    public void getData() {
        try {
            JSONObject jsonObject = new JSONObject(res);
            JSONArray noUsedListArr = jsonObject.getJSONArray("couponList");
            if (noUsedListArr.length() > 0) {
                for (int i = 0; i < noUsedListArr.length(); i++) {
                    JSONObject couponObject = (JSONObject) noUsedListArr.get(i);
                    map = new HashMap<String, Object>();
                    map.put("isUsable", couponObject.getString("isUsable"));
                    map.put("scene", couponObject.getString("scene"));
                    map.put("couType", couponObject.getString("couType"));
                    // Parsing follows the couType split, and getString throws for a missing key.
                    // So a type "1" coupon without couponAmt, or another without totalPay or
                    // subtraction, aborts the whole parse.
                    if (TextUtils.equals("1", couponObject.getString("couType"))) {
                        map.put("couponAmt", couponObject.getString("couponAmt"));
                    } else {
                        map.put("totalPay", couponObject.getString("totalPay"));
                        map.put("subtraction", couponObject.getString("subtraction"));
                    }
                    map.put("couponId",couponObject.getString("couponId"));
                    map.put("couponSerialNo",couponObject.getString("couponSerialNo"));
                    usedList.add(map);
                }
            }
            // Reached only when every entry parsed; an empty couponList still sets an adapter with
            // no rows.
            vConSelectAdapter = new VConSelectAdapter(VConCompnSelectActivity.this, usedList, bizCode);
            listView.setAdapter(vConSelectAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.title_rl_back)
    public void onViewClicked() {
        this.finish();
    }
}
