/*
 * Shows the signed-in user's payment history as a paged list, optionally narrowed to one year and
 * month. getRechargeItemProcess fetches a page on a worker thread, parses each row into a map
 * and posts the rows to mHandler. On the UI thread, mHandler hides the loading dialog, appends
 * the rows to mapList, rebuilds the adapter over the whole list and advances pageNo. Scrolling to the
 * last row asks for the next page until a short page sets islast. Picking a month from the title
 * button clears the list, resets pageNo and switches later loads to that month, and tapping a row
 * opens CommonInfoActivity with that row's type and merOrderNo.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.life.ui.convenience.adapter.CommonPayHistoryAdapter;
import com.selbelix.paymd.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费记录
 */
public class CommonpayHistoryActivity extends AppCompatActivity {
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
    /**
     * Rows gathered across pages, one map per response item holding its nine string fields; list
     * positions match ListView positions, which item clicks rely on.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    private int localYear;
    private int localMonth;
    /**
     * Month filter in yyyy-MM form, set by the picker and reused for every later page while
     * isShuai is true.
     */
    private String nextTime;
    /**
     * Next page to request; starts at 1, grows by one after each non-empty page and resets to 1
     * when a month is picked.
     */
    private int pageNo;
    private int pageSize;
    private Map<String, Object> map;
    private Handler mHandler;
    private String tt;
    protected LoadingDialog mLoadingDialog;
    /**
     * Set once a month has been picked and never cleared, so from then on scroll loads always pass
     * nextTime instead of an empty time.
     */
    private boolean isShuai = false;
    /**
     * True when the last response held fewer than pageSize rows, which stops the scroll listener
     * from requesting more.
     */
    private boolean islast = false;
    private boolean ischangeMonth = false;
    @Bind(R.id.noHistory)
    TextView noHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpayhistory);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleText.setText("缴费记录");
        titleRlClose.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("筛选");
        titleRight.setTextColor(Color.parseColor("#f6a800"));
        Calendar c = Calendar.getInstance();
        localYear = c.get(Calendar.YEAR);
        localMonth = c.get(Calendar.MONTH) + 1;
        pageNo = 1;
        // pageSize is also the threshold for islast: a page of 12 rows allows another load, while
        // 11 or fewer ends paging.
        pageSize = 12;
        // The first load passes an empty time, as every unfiltered path in this class does.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Fires only when scrolling stops with the final item visible, so one fling to the
            // bottom triggers at most one request.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                        /* 判断是否滚到最后一行 */
                if (i == SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() ==
                        (listView.getCount() - 1)) {
// 当滑到底部的时候处理事件
                    if (islast) {

                    } else {
                        // Continues with the picked month if one was chosen, otherwise unfiltered;
                        // both use pageNo as already advanced by the handler after the previous
                        // page.
                        if (isShuai) {
                            getRechargeItemProcess(nextTime, pageSize, pageNo);
                        } else {
                            getRechargeItemProcess("", pageSize, pageNo);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(CommonpayHistoryActivity.this, CommonInfoActivity.class);
                // Position i indexes mapList directly, which holds because the adapter is built
                // over this same list and no header rows are added.
                String type = mapList.get(i).get("type").toString();
                String merOrderNo = mapList.get(i).get("merOrderNo").toString();
                intent.putExtra("type", type);
                intent.putExtra("merOrderNo", merOrderNo);
                startActivity(intent);

            }
        });
        // Built on the UI thread, so handleMessage runs there even though messages come from the
        // worker thread; arg1 100 means rows were returned, 101 means an empty page.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                switch (message.arg1) {
                    case 100:
                        noHistory.setVisibility(View.GONE);
                        mapList.addAll((List<Map<String, Object>>) message.obj);
                        // Incrementing only after a non-empty page is what makes the next scroll
                        // request the following page; an empty page leaves pageNo unchanged.
                        pageNo++;
                        // A new adapter over the whole mapList is set each time, so the list shows
                        // every page loaded so far.
                        CommonPayHistoryAdapter adapter = new CommonPayHistoryAdapter(CommonpayHistoryActivity.this, mapList);
                        listView.setAdapter(adapter);

                        break;
                    case 101:
                        // Shown when a page comes back empty and no rows are loaded; the adapter is
                        // still reset so a list cleared by picking a month shows no old rows.
                        noHistory.setVisibility(mapList.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter = new CommonPayHistoryAdapter(CommonpayHistoryActivity.this, mapList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        // The first query starts once mHandler exists, so a fast reply finds it.
        getRechargeItemProcess("", pageSize, pageNo);

    }

    @OnClick({R.id.title_rl_back, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                creatPoupwindow();
                break;
        }
    }

    /**
     * 时间转换
     */
    public String getTime(Date date) {
        // Yields a four-digit year, 年, a two-digit month and 月: an eight-character string that
        // onTimeSelect slices apart.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月");//设置格式
        return dateTimeFormat.format(date);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 时间插件
     */
    private void creatPoupwindow() {
        // The selectable range runs from January of the year set below (Date.setYear takes the
        // year minus 1900) to the current moment, and the picker opens on the current month.
        Calendar startCalendar = Calendar.getInstance();
        Date d = new Date();
        d.setMonth(0);
        d.setYear(117);
        Date d2 = new Date();
        startCalendar.setTime(d);
        Calendar endCalender = Calendar.getInstance();
        endCalender.setTime(d2);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                isShuai = true;
                pageNo = 1;
                // For the eight-character string from getTime, substring(0, 4) is the year and
                // substring(5, 7) (length 8 minus 3, and minus 1) is the two month digits, giving
                // yyyy-MM.
                nextTime = time.substring(0, 4) + "-" + time.substring(time.length() - 3, time.length() - 1);
                // A fresh list replaces the old rows so the chosen month starts from page 1
                // instead of appending to earlier results.
                mapList=new ArrayList<>();
                getRechargeItemProcess(nextTime, pageSize, pageNo);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setTitleText("请选择时间")
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setRangDate(startCalendar, endCalender)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 获取缴费记录
     */
    public void getRechargeItemProcess(String time, int pagesize, int pageNo) {

        final CommonServerImpl commonServer = new CommonServerImpl(this);
        final User user = AccountHelper.getUser();

        // The dialog shown here is dismissed in mHandler, which is sent a message for every
        // response, including failed or unreadable ones.
        mLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the Runnable captures time, pagesize and pageNo, and
                // the customer number comes from the user read before the thread started.
                String results = commonServer.getRechargeItemProcess(user.getMerCustNo(), time, pagesize + "", pageNo + "");
                final List<Map<String, Object>> rows = new ArrayList<>();
                JSONObject obj;
                try {
                    obj = new JSONObject(results);
                    String code = obj.getString("code");

                    if ("00".equals(code)) {
                        Message msg = new Message();
                        JSONArray promotionList = (JSONArray) obj.getJSONArray("rspList");
                        //是否为最后一页
                        if (promotionList.length() < pagesize) {
                            // A page shorter than pagesize is taken as the last one: with 12, a
                            // page of 12 rows keeps paging on and a page of 7 rows stops it.
                            islast = true;
                        } else {
                            islast = false;
                        }
                        if (promotionList.length() > 0) {
                            for (int i = 0; i < promotionList.length(); i++) {
                                // A new map per row is needed because each one is added to
                                // mapList; a shared map would leave every row holding the last
                                // item's values.
                                map = new HashMap<String, Object>();
                                // Each item must carry all nine keys; getString throws
                                // JSONException on a missing key, which abandons the rest of this
                                // response and only dismisses the dialog.
                                JSONObject jsonObject = (JSONObject) promotionList.get(i);

                                String createMonth = jsonObject.getString("createMonth");
                                String createWeek = jsonObject.getString("createWeek");

                                String rechargeType = jsonObject.getString("rechargeType");

                                String payMoney = jsonObject.getString("payMoney");

                                String mobile = jsonObject.getString("mobile");
                                String status = jsonObject.getString("status");
                                String merOrderNo = jsonObject.getString("merOrderNo");
                                String createYear = jsonObject.getString("createYear");
                                String type = jsonObject.getString("type");
                                map.put("createMonth", createMonth);
                                map.put("createWeek", createWeek);
                                map.put("rechargeType", rechargeType);
                                map.put("payMoney", payMoney);
                                map.put("mobile", mobile);
                                map.put("status", status);
                                map.put("merOrderNo", merOrderNo);
                                map.put("createYear", createYear);
                                map.put("type", type);
                                rows.add(map);
                            }
                            msg.arg1 = 100;
                            msg.obj = rows;
                        }else {
                            msg.arg1=101;
                        }
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    // Parse failures are logged and only dismiss the dialog, so the list and pageNo stay as they were.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // On a login status change, reloads without a month filter at the current pageNo,
        // appending to the existing mapList.
        getRechargeItemProcess("", pageSize, pageNo);
    }
}
