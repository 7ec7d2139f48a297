/*
 * Shows the signed-in user's card transaction records in a list, with a title-bar filter for all
 * records, the last month or the last three months. onCreate binds the views, reads the user and
 * builds a Handler on the main thread, then loads every record. Each filter choice calls getInfo
 * again with a start date. getInfo fetches and parses on a worker thread into the shared list,
 * then posts one Message whose arg1 tells the Handler to show the list, report a failed query or
 * report a parse error. The Handler also dismisses the loading dialog that getInfo showed, so each
 * load shows it and hides it once.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.zhongbai.adapter.ZhongBaiInfoAdapter;
import com.selbelix.paymd.me.ui.zhongbai.serverimpl.ZhongBaiInterfaceImpl;
import com.selbelix.paymd.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongBaiPAymentInfoActivity extends AppCompatActivity {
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
     * Rows for the adapter, each a map with the keys place, rechargeCount, timestamp and
     * consumeCount. The Handler replaces it with the list that a finished load built on its worker
     * thread, and only then hands it to a new adapter.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private Handler mHandler;
    /**
     * Set in onCreate from AccountHelper before the first getInfo call, which reads its card
     * number on the worker thread.
     */
    private User user;
    /**
     * Created in onCreate before the first getInfo call, which shows it; the Handler dismisses it
     * when the result arrives.
     */
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaipaymentinfo);
        // Must come before the title setup below, because it fills the bound view fields that
        // those lines use.
        ButterKnife.bind(this);
        titleRight.setText("筛选");
        titleRight.setVisibility(View.VISIBLE);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("虚拟卡明细");
        user = AccountHelper.getUser();
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String enddate = sdf.format(d);
        Calendar now = Calendar.getInstance();
        int D = now.get(Calendar.DAY_OF_MONTH) + 1;
        int Y = now.get(Calendar.YEAR);
        int M = now.get(Calendar.MONTH) + 1;
        String startDate = Y + "-" + M + "-" + D;
        // Created here on the main thread, so handleMessage runs on the UI thread and may set the
        // adapter and show toasts, which the worker thread must not do.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Codes are set in getInfo. 100 follows a "00" reply, even one with an empty
                // recordlist, which gives an empty list. 101 is any other code. -1 means the reply
                // could not be read as the expected JSON.
                switch (msg.arg1) {
                    case 100:
                        // A new adapter is built per load over the list that the worker filled and
                        // sent with the message.
                        list = (List<Map<String, Object>>) msg.obj;
                        ZhongBaiInfoAdapter zhongBaiInfoAdapter = new ZhongBaiInfoAdapter(ZhongBaiPAymentInfoActivity.this, list);
                        listView.setAdapter(zhongBaiInfoAdapter);
                        break;
                    case 101:
                        Toast.makeText(ZhongBaiPAymentInfoActivity.this, "获取明细失败", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(ZhongBaiPAymentInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;
            }
        });
        // Empty begin and end times request the unfiltered record set, the same call that the 全部
        // filter makes.
        getInfo("", "");

    }

    /**
     * Back closes the screen; the right title text opens a one-column picker of filter ranges.
     */
    @OnClick({R.id.title_rl_back, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                final ArrayList<String> strings = new ArrayList<>();
                strings.add("全部");
                strings.add("近一个月");
                strings.add("近三个月");
                OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(ZhongBaiPAymentInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The picker index follows the order in which the strings were added
                        // above: 0 is 全部, 1 is one month, 2 is three months.
                        if (options1 == 0) {
                           getInfo("","");
                        }else if (options1 == 1) {
                            String endDate;
                            Date d = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            endDate = sdf.format(d);
                            Calendar now = Calendar.getInstance();
                            // The start day is today's day of month plus one, so day 15 gives 16;
                            // the three-month branch uses the same rule.
                            int D = now.get(Calendar.DAY_OF_MONTH) + 1;
                            int Y = now.get(Calendar.YEAR);
                            // zero-based current month is the previous month in one-based form
                            int M = now.get(Calendar.MONTH);
                            // In January Calendar.MONTH is 0, so the year steps back and the month
                            // becomes 12. In May it is 4, which reads directly as April.
                            if (M == 0) {
                                Y = Y-1;
                                M = 12;
                            }
                            // Fields are joined without zero padding, so year Y, month 4, day 16
                            // becomes "Y-4-16". Only the start bound is sent; the end is left
                            // empty.
                            // The lenient calendar rolls a day past the month's end into the next month.
                            now.set(Y, M - 1, D);
                            String startDate = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
                            getInfo(startDate,"");
                        } else if (options1 == 2) {
                            String endDate;
                            Date d = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            endDate = sdf.format(d);
                            Calendar now = Calendar.getInstance();
                            int D = now.get(Calendar.DAY_OF_MONTH) + 1;
                            int Y = now.get(Calendar.YEAR);
                            int M = now.get(Calendar.MONTH) + 1;
                            // Steps back three months and wraps the year. Month 2 gives
                            // 12-(3-2)=11 of the previous year, month 3 gives 12, and month 7
                            // gives 4 of the same year.
                            if (M<=3) {
                                Y = Y-1;
                                M = 12-(3-M);
                            } else {
                                M = M-3;
                            }
                            now.set(Y, M - 1, D);
                            String startDate = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
                            getInfo(startDate,"");
                        }

                    }
                })
                        .setContentTextSize(20)
                        .setDividerColor(Color.GREEN)
                        .setSelectOptions(0, 1)
                        .build();
                // The picker has one column built from strings and opens on index 0 through
                // setSelectOptions above.
                optionsPickerView.setPicker(strings);
                optionsPickerView.show();
                break;
            default:
                break;
        }
    }


    /**
     * Paired with the call in onResume so the analytics agent can time each visit to this screen.
     */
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
     * Runs on the UI thread, then moves the network call and the parsing to a new thread. It needs
     * mHandler, user and mLoadingDialog, which onCreate has already set. An empty string leaves
     * that side of the range unbounded.
     */
    private void getInfo(final String begTime,final String endTime) {
        final List<Map<String, Object>> rows = new ArrayList<>();
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(this);
        // One Message per load, filled by the worker and sent at its end; each branch of the try
        // below sets arg1 before the send.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String res = zhongBaiInterface.getRecordProcess(user.getVipZbCard(), begTime, endTime);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String code = jsonObject.getString("code");
                    // Only code "00" counts as success. Each record must then have all four keys;
                    // a missing key throws JSONException, which takes the -1 path.
                    if ("00".equals(code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("recordlist");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                String rechargeCount = object.getString("rechargeCount");
                                String place = object.getString("place");
                                String timestamp = object.getString("timestamp");
                                String consumeCount = object.getString("consumeCount");
                                Map<String, Object> map = new HashMap<>();
                                map.put("place", place);
                                map.put("rechargeCount", rechargeCount);
                                map.put("timestamp", timestamp);
                                map.put("consumeCount", consumeCount);
                                rows.add(map);
                            }
                        }
                        message.arg1 = 100;
                        message.obj = rows;

                    } else {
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


    /**
     * Callback shape that carries a clicked view and a position.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }
}
