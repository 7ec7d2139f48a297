/*
 * Shows a paged list of bus card transactions for the signed-in user, fetching up to ten records
 * per request through a signed HTTP call on a background thread. getListData builds and signs the
 * request, parses the reply and hands one Message to mHandler. The message's arg1 code (-10, -1,
 * 100, 101, 102 or 202) picks how the main thread updates the list, the empty-state views and the
 * no-network panel. The page counter and isGet flag are shared between the worker and the UI: page
 * advances after each successful reply, and isGet lets a scroll to the end fetch more only when
 * the last page was full. Tapping a row opens BusCardRecordActivity with that row's identifiers.
 */
package com.selbelix.paymd.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bus.adapter.BusCardAdapter;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.mealcard.MealCardNoInternetActivity;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscardRecordsActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.noHistory)
    TextView noHistory;
    @Bind(R.id.xiao)
    TextView xiao;
    /**
     * Rows shown by the list, accumulated across pages. Each map holds the String values type,
     * payAmt, time, trade_num and out_trade_num written by getListData.
     */
    private List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * Scratch reference for the record being parsed; a new HashMap is assigned per record, so rows
     * never share a map.
     */
    private Map<String, Object> mMap;
    private String accountId;
    /**
     * Number of the next page to request; incremented on the worker thread after each reply whose
     * code is "00".
     */
    private int page;
    protected LoadingDialog mLoadingDialog;
    private Handler mHandler;
    @Bind(R.id.reTry)
    TextView reTry;
    @Bind(R.id.ll_nowifi)
    LinearLayout llNowifi;
    /**
     * True only when the latest successful page held ten or more records, which is the condition
     * the scroll listener checks before loading more.
     */
    private boolean isGet = false;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscardrecords);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so login changes trigger a refetch only
        // while this activity exists.
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(this,
                R.drawable.vnb_frame);
        titleText.setText("交易记录");
        titleRlClose.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        accountId = getIntent().getStringExtra("accountId");
        // Requests start at page 1 rather than at the field's default of 0.
        page = 1;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrollState 0 is the idle state, so a fetch starts only once scrolling stops
                // with the final row visible and the previous page full. For example, with 10 rows
                // loaded and row 9 visible, getCount()-1 is 9, so page 2 is requested.
                if (scrollState==0 && view.getLastVisiblePosition() == view.getCount()-1&&isGet) {
                    getListData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BuscardRecordsActivity.this,BusCardRecordActivity.class);
                // position indexes mList directly because the adapter is built over that same
                // list; each value read here was stored as a String by getListData.
                intent.putExtra("trade_num",mList.get(position).get("trade_num").toString());
                intent.putExtra("type",mList.get(position).get("type").toString());
                intent.putExtra("out_trade_num",mList.get(position).get("out_trade_num").toString());
                startActivity(intent);
            }
        });
        // Created on the main thread without an explicit Looper, so messages sent from the worker
        // thread are handled on the UI thread, where views may be changed.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every outcome ends the loading state started by getListData, so the dialog is
                // dismissed before arg1 is examined.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    // Empty reply: shows the no-network panel and wires retry to getListData. page
                    // was not advanced, so the same page is requested again.
                    case -10:
                        llNowifi.setVisibility(View.VISIBLE);
                        reTry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getListData();
                            }
                        });
                        Toast.makeText(BuscardRecordsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    // The reply was not valid JSON or lacked one of the expected fields.
                    case -1:
                        llNowifi.setVisibility(View.GONE);
                        Toast.makeText(BuscardRecordsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    // New rows are appended to mList and a fresh adapter is set. Saving and
                    // restoring the first visible position keeps the list from jumping back to the
                    // top after each page.
                    case 100:
                        listView.setVisibility(View.VISIBLE);
                        mList.addAll((List<Map<String, Object>>) msg.obj);
                        int firstVisible = listView.getFirstVisiblePosition();
                        BusCardAdapter busCardAdapter = new BusCardAdapter(BuscardRecordsActivity.this, mList);
                        listView.setAdapter(busCardAdapter);
                        listView.setSelection(firstVisible);
                        noHistory.setVisibility(View.GONE);
                        xiao.setVisibility(View.GONE);
                        llNowifi.setVisibility(View.GONE);
                        break;
                    // A successful reply with no groups shows the no-history views and keeps any
                    // rows already loaded.
                    case 101:
                        llNowifi.setVisibility(View.GONE);
                        noHistory.setVisibility(View.VISIBLE);
                        xiao.setVisibility(View.VISIBLE);
                        break;
                    // Any other server code shows the reply's msg text.
                    case 102:
                        llNowifi.setVisibility(View.GONE);
                        Toast.makeText(BuscardRecordsActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    // Code "04" opens MealCardNoInternetActivity instead of updating this screen.
                    case 202:
                        Intent intent = new Intent(BuscardRecordsActivity.this, MealCardNoInternetActivity.class);
                        startActivity(intent);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        getListData();

    }

    @OnClick({R.id.title_rl_back, R.id.title_right})
    public void onViewClicked(View view) {
        // Only the back view has a case, and it closes the screen; title_right is hidden in
        // onCreate.
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the next page. Without connectivity it shows a toast and closes the activity rather
     * than showing the retry panel. Otherwise it shows the loading dialog if it is not already up
     * and runs the blocking network call on a new thread, since the main thread must not block on
     * I/O.
     */
    public void getListData() {
        if (!DevicedUtil.hasInternet(this)) {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (mLoadingDialog != null) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
            // The worker fills this one Message and sends it; newItems collects only this page's
            // rows.
            final Message message = new Message();
            final List<Map<String, Object>> newItems = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SignatureService signatureService = new SignatureService();
                    // The map starts from the common parameters JsonUtil.addParams supplies for
                    // this method name; the paging fields ask for page number page with ten
                    // records per page.
                    final Map<String, Object> map = JsonUtil.addParams("busCardTradeListProcess", BuscardRecordsActivity.this);
                    map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                    map.put("page_num", "" + page);
                    map.put("page_count", "10");
                    // The signature is computed over the map before the sign entry is added, so
                    // the sign value itself is not part of what is signed.
                    String sign = signatureService.generateSignature(map);
                    map.put("sign", sign);
                    Gson gson = new Gson();
                    final String jsonObject = gson.toJson(map);
                    String result = new OkHttpUtil().postDataString("https://api.example:9081/citizencard-web/busCardTradeListProcess.api", jsonObject);
                    ActivityUtil.getErroeCode(result, BuscardRecordsActivity.this);
                    // An empty or null reply is treated as a network failure (code -10).
                    if (TextUtils.isEmpty(result)) {
                        message.arg1 = -10;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonO = new JSONObject(result);
                            String code = jsonO.getString("code");
                            if (code.equals("00")) {
                                // Advancing page before parsing means the next getListData call
                                // asks for the following page.
                                page++;
                                JSONArray listArray = jsonO.getJSONArray("list");
                                if (listArray.length() > 0) {
                                    int x = 0;
                                    // Each element of list groups records under trade_detail. x
                                    // counts records across all groups, so a page with groups of 4
                                    // and 6 records gives x = 10 and isGet becomes true.
                                    for (int i = 0; i < listArray.length(); i++) {
                                        JSONObject o = (JSONObject) listArray.get(i);
                                        JSONArray list = o.getJSONArray("trade_detail");
                                        for (int j = 0; j < list.length(); j++) {
                                            mMap = new HashMap<>();
                                            JSONObject object = list.getJSONObject(j);
                                            String type = object.getString("trade_type");
                                            LogUtil.log("BUSCARD---","type is "+object.toString());
                                            String payAmt = object.getString("pay_amt");
                                            String time = object.getString("pay_time");
                                            mMap.put("type", type);
                                            mMap.put("payAmt", payAmt);
                                            mMap.put("time", time);
                                            mMap.put("trade_num", object.getString("trade_num"));
                                            mMap.put("out_trade_num",object.getString("out_trade_num"));
                                            newItems.add(mMap);
                                            x++;
                                        }
                                    }
                                    // fewer records than a full page means there is nothing more to load
                                    if (x < 10) {
                                        isGet = false;
                                    } else {
                                        isGet = true;
                                    }
                                    // newItems is handed over instead of mList, so only the UI
                                    // thread appends to the list the adapter shows.
                                    message.arg1 = 100;
                                    message.obj = newItems;
                                } else {
                                    // A "00" reply whose list is empty maps to code 101.
                                    message.arg1 = 101;
                                }
                            } else if ("04".equals(code)) {
                                message.arg1 = 202;
                            } else {

                                message.arg1 = 102;
                                message.obj = jsonO.getString("msg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message.arg1 = -1;
                        }
                        // Sent for every non-empty reply, including after a JSON parse failure, so
                        // the dialog is dismissed in those cases too.
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        getListData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent; onResume reports the matching resume.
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
        // Unregistering lets EventBus drop its reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
