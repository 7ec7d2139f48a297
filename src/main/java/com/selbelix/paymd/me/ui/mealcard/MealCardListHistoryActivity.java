/*
 * Shows a paged list of meal card records for the account id passed in the launching intent,
 * fetched on a background thread through MealCardImpl. getListData parses each JSON page into maps,
 * advances page, sets isGet, then sends a Message whose arg1 code the Handler built in onCreate
 * turns into view changes on the main thread, where new maps are appended to mList. Calls come from onCreate,
 * scrolling to the last row while isGet is true, the retry view, and a LoginStatusChangedEvent.
 * Tapping a row passes that row's time, payAmt and type to MealCardHistoryInfoActivity.
 */
package com.selbelix.paymd.me.ui.mealcard;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.mealcard.adapter.MealCardAdapter;
import com.selbelix.paymd.me.ui.mealcard.servel.MealCardImpl;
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

public class MealCardListHistoryActivity extends AppCompatActivity {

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
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.xiao)
    TextView xiao;
    @Bind(R.id.noInter)
    ImageView noInter;
    @Bind(R.id.reTry)
    TextView reTry;
    @Bind(R.id.ll_nowifi)
    LinearLayout llNowifi;
    /**
     * 接口返回的数据集合
     */
    private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
    /**
     * Scratch reference to the map being filled for the current record, replaced on every loop
     * pass in getListData.
     */
    private Map<String, Object> mMap;
    /**
     * 页数
     */
    private int page;
    /**
     * 是否加载下一页的变量
     */
    private boolean isGet = false;

    /**
     * Shown at the start of every getListData call and dismissed either by the Handler, whatever
     * the result code, or directly when no account id is set.
     */
    protected LoadingDialog mLoadingDialog;

    /**
     * Read once from the "accountId" extra; when it is empty, getListData shows a toast and sends
     * no request.
     */
    private String accountId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcardhistory);
        ButterKnife.bind(this);
        // Registration lets onEvent receive login changes; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleText.setText("交易记录");
        titleRlClose.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        titleRight.setText("筛选");
        titleRight.setTextColor(getResources().getColor(R.color.aa));
        titleRight.setTextSize(15);

        accountId = getIntent().getStringExtra("accountId");

        // page starts at 1 and only a response whose code is "00" increments it, so the first call
        // asks for page 1 with 10 rows.
        page = 1;
        //判断listView是否滑到下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last row visible; with 10 rows
                // loaded, getLastVisiblePosition() must be 9.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // isGet is true only when the previous page returned a full 10 records, so a
                    // shorter page ends paging.
                    if (isGet) {
                        //加载更多数据
                        getListData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MealCardListHistoryActivity.this, MealCardHistoryInfoActivity.class);
                // position indexes mList directly because the adapter is built over that same
                // list.
                intent.putExtra("time", mList.get(position).get("time").toString());
                intent.putExtra("payAmt", mList.get(position).get("payAmt").toString());
                intent.putExtra("type", mList.get(position).get("type").toString());
                startActivity(intent);
            }
        });
        // Runs on the main thread and maps arg1 codes from getListData's worker: 100 rows found,
        // 101 empty page, 102 server message in obj, 202 for code "04", -1 JSON parse failure, -10
        // empty response.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    case 100:
                        // Rows parsed by the worker are appended here on the main thread.
                        mList.addAll((List<Map<String, Object>>) msg.obj);
                        // years holds the first four characters of the last record's time.
                        year.setText(years + "年");
                        year.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // A new adapter is set for each page, built over the whole accumulated
                        // mList; the scroll position is kept across the swap.
                        int firstPos = listView.getFirstVisiblePosition();
                        View firstView = listView.getChildAt(0);
                        int firstTop = firstView == null ? 0 : firstView.getTop();
                        MealCardAdapter mealCardAdapter = new MealCardAdapter(MealCardListHistoryActivity.this, mList);
                        listView.setAdapter(mealCardAdapter);
                        listView.setSelectionFromTop(firstPos, firstTop);
                        noHistory.setVisibility(View.GONE);
                        xiao.setVisibility(View.GONE);
                        llNowifi.setVisibility(View.GONE);
                        break;
                    case 101:
                        llNowifi.setVisibility(View.GONE);
                        if (mList.isEmpty()) {
                            year.setVisibility(View.GONE);
                            noHistory.setVisibility(View.VISIBLE);
                            xiao.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 102:
                        llNowifi.setVisibility(View.GONE);
                        String str=msg.obj.toString();
                        Toast.makeText(MealCardListHistoryActivity.this,str,Toast.LENGTH_SHORT).show();
                        break;
                    case 202:
                        Intent in =new Intent(MealCardListHistoryActivity.this, MealCardNoInternetActivity.class);
                        startActivity(in);
                        break;
                    case -1:
                        llNowifi.setVisibility(View.GONE);
                        Toast.makeText(MealCardListHistoryActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                        break;
                    case -10:
                        llNowifi.setVisibility(View.VISIBLE);
                        // The retry view calls getListData with the current page, which was not
                        // advanced by the empty response.
                        reTry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getListData();
                            }
                        });
                        Toast.makeText(MealCardListHistoryActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which for a
                // plain Handler does nothing.
                return false;
            }
        });
        // Asked once mHandler exists (it was asked before, and a fast reply found no handler).
        getListData();
    }

    @OnClick({R.id.title_rl_back, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            // The right title view is hidden in onCreate and its case does nothing.
            case R.id.title_right:
                break;
        }
    }

    /**
     * Written on the worker thread while parsing and read by the Handler for code 100.
     */
    private String years;

    /**
     * Requests one page on a new thread and reports the outcome only through a Message to
     * mHandler; no views are touched off the main thread.
     */
    public void getListData() {
        mLoadingDialog.show();
        final User user = AccountHelper.getUser();
        final MealCardImpl mealCard = new MealCardImpl(this);
        // One Message per call, filled by the worker and sent exactly once at the end of run.
        final Message message = new Message();

        if (!TextUtils.isEmpty(accountId)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Asks for page number page with a page size of 10 for accountId; the
                    // empty-string arguments are passed as given.
                    String responseMsg = mealCard.getMealCardRecordProcess(user.getMerCustNo(), "", "", page, 10,accountId,"");
                    if (!TextUtils.isEmpty(responseMsg)) {
                        try {
                            JSONObject object = new JSONObject(responseMsg);
                            String code = object.getString("code");
                            if (code.equals("00")) {
                                // page advances as soon as code is "00", before the records are
                                // parsed.
                                page++;//页数增加
                                JSONArray array = object.getJSONArray("recordlist");
                                // Fewer than 10 records marks the last page: 7 records sets isGet
                                // false, exactly 10 keeps paging.
                                if (array.length() < 10) {
                                    isGet = false;
                                } else {
                                    isGet = true;
                                }
                                if (array.length() > 0) {
                                    final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                                    for (int i = 0; i < array.length(); i++) {
                                        mMap = new HashMap<>();
                                        JSONObject jsonObject = (JSONObject) array.get(i);
                                        String type = jsonObject.getString("type");
                                        String payAmt = jsonObject.getString("payAmt");
                                        String time = jsonObject.getString("time");
                                        // Overwritten for every record, so after the loop years
                                        // comes from the last row.
                                        years = time.substring(0, 4);
                                        String dayOfWeek = jsonObject.getString("dayOfWeek");
                                        mMap.put("type", type);
                                        mMap.put("payAmt", payAmt);
                                        mMap.put("time", time);
                                        mMap.put("dayOfWeek", dayOfWeek);
                                        rows.add(mMap);
                                    }
                                    message.obj = rows;
                                    message.arg1 = 100;
                                } else {
                                    // An empty recordlist shows the no-history views only when
                                    // no rows are listed yet.
                                    message.arg1 = 101;
                                }
                            } else if ("04".equals(code)){
                                message.arg1= 202;
                            }else{
                                message.arg1 = 102;
                                // obj carries the server's msg text, which the Handler shows as a
                                // toast.
                                message.obj=object.getString("msg");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any JSON failure reports -1, and rows parsed so far from this page
                            // are not added to mList.
                            message.arg1 = -1;
                        }

                    } else {
                        // An empty response reports -10, which shows the llNowifi panel and its
                        // retry view.
                        message.arg1 = -10;
                    }
                    // The Handler was created on the main thread, so sending from this worker
                    // moves handling there.
                    mHandler.sendMessage(message);
                }
            }).start();
        } else {
            // No request runs here, so the dialog shown above must be closed directly.
            mLoadingDialog.dismiss();
            Toast.makeText(MealCardListHistoryActivity.this, "请先绑定餐卡", Toast.LENGTH_SHORT).show();
        }
    }

    private Handler mHandler;

    /**
     * Reloads the next page whenever the login state changes while the activity is registered.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        getListData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking, paired with onResume.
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
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        mLoadingDialog.dismiss();
    }
}
