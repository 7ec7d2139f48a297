/*
 * Shows the list of payment organizations for one city and payment method, and opens the next step
 * when one is picked. onCreate reads city and type from the launching intent, sets up a
 * main-thread Handler and starts goTosel. goTosel queries the server on a worker thread, appends
 * parsed entries to the shared list and reports through the Handler with a code in arg1. The
 * Handler then renders the list or an empty state. A new city from the city picker, a CityEvent or
 * a new intent clears the list and runs goTosel again.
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
import android.widget.AdapterView;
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
import com.selbelix.paymd.event.CityEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.life.ui.convenience.adapter.GroupAdapter;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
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

/**
 * 缴费机构选择页
 */

public class SelectGroupActivity extends AppCompatActivity {
    /**
     * These view fields are filled by the generated view binder when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.payGroup)
    TextView payGroup;
    @Bind(R.id.payGroupList)
    ListView payGroupList;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.nogroup)
    TextView nogroup;
    //缴费方式
    private String type;
    private CommonServerImpl commonServer = new CommonServerImpl(this);
    /**
     * Holds one map per organization with keys "orgId" and "orgName". The worker thread appends to
     * it, and the adapter and item clicks read from it. Callers replace it with a fresh list
     * before re-querying so results from different cities don't mix.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private String city;
    /**
     * Created in onCreate on the main thread, so its callback runs there. It is the only path by
     * which goTosel's worker thread reaches the UI.
     */
    private Handler mHandler;
    protected LoadingDialog mLoadingDialog;
    private boolean destroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectgroup);
        // Must run before any view field below is touched.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while registered, each CityEvent triggers
        // a fresh query.
        EventBus.getDefault().register(this);
        titleText.setText("选择机构");
        titleRight.setVisibility(View.VISIBLE);
        titleRlClose.setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        city = getIntent().getStringExtra("city");
        type = getIntent().getStringExtra("type");
        // Falls back to a fixed default city when the intent has no city or an empty one.
        if (TextUtils.isEmpty(city)) {
            city = "潍坊";
        }
        titleRight.setText(city);
        // Branches on arg1: -1 shows a failure toast, 200 renders the result, and 161021 (set when
        // CommonUtils.isSceneClose matches) shows the error page. Any other value, such as the
        // default 0, only dismisses the dialog. Returning false lets the Handler's own
        // handleMessage run as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (destroyed) {
                    return true;
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                if (msg.arg1 == -1) {
                    Toast.makeText(SelectGroupActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                }
                if (msg.arg1 == 200 && msg.obj == list) {
                    // An empty result hides the list and shows the nogroup text. Otherwise a new
                    // adapter is built over the current list on every success.
                    if (list.size() <= 0) {
                        nogroup.setVisibility(View.VISIBLE);
                        payGroupList.setVisibility(View.GONE);
                    } else {
                        payGroupList.setVisibility(View.VISIBLE);
                        nogroup.setVisibility(View.GONE);
                        GroupAdapter groupAdapter = new GroupAdapter(SelectGroupActivity.this, list);
                        payGroupList.setAdapter(groupAdapter);
                    }
                }
                if (msg.arg1 == 161021) {
                    SceneCloseUtil.showErrorPage(SelectGroupActivity.this);
                }
                return false;
            }
        });
        // position indexes list directly, which works because the adapter is built from that same
        // list. The current city and type are passed on alongside the chosen organization.
        payGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectGroupActivity.this, SelectUserPayTypeActivity.class);
                intent.putExtra("orgId", list.get(position).get("orgId").toString());
                intent.putExtra("orgName", list.get(position).get("orgName").toString());
                intent.putExtra("city", city);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        goTosel(type, city);
    }

    /**
     * The right title opens the city picker with request code 100, which onActivityResult checks
     * for.
     */
    @OnClick({R.id.title_rl_back, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(this, CityListActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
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
     * Replaces the city, starts from an empty list and re-queries; the title text is updated
     * inside goTosel.
     */
    @Subscribe
    public void onEvent(CityEvent event) {
        city = event.getCity();
        list = new ArrayList<>();
        goTosel(type, city);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 200 and non-null data changes anything; any other
        // result keeps the current list and city.
        if (requestCode == 100) {
            if (resultCode == 200) {
                if (data != null) {
                    String city = data.getStringExtra("city");
                    this.city = city;
                    titleRight.setText(city);
                    list = new ArrayList<>();
                    goTosel(type, city);
                }
            }
        }
    }

    /**
     * 缴费机构列表查询
     *
     * @param payType 缴费方式
     * @param city    城市
     */
    public void goTosel(final String payType, final String city) {
        // Every message the Handler receives dismisses this dialog.
        mLoadingDialog.show();
        titleRight.setText(city);
        // Read on the calling thread before the worker starts and captured by the Runnable.
        final User user = AccountHelper.getUser();
        final List<Map<String, Object>> target = list;
        // Sent once the worker finishes. Its arg1 stays 0 unless a branch below sets it.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String queryLifeRechargeUnits = commonServer.queryLifeRechargeUnitsProcess("SERVER_ID_PLACEHOLDER", "MCHT_ID_PLACEHOLDER", user.getMerCustNo(), payType, "", city);
                JSONObject unitUpdate;
                try {
                    unitUpdate = new JSONObject(queryLifeRechargeUnits);
                    // In this case a separate message carrying 161021 is sent. The outer message
                    // still goes out afterwards with arg1 0, which only dismisses the dialog.
                    if (CommonUtils.isSceneClose(unitUpdate)) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = 161021;
                        mHandler.sendMessage(message);
                    } else {
                        String code = unitUpdate.getString("code");
                        // For example, code "00" with two orgList entries appends two maps and
                        // sends 200. An empty array sends 200 with an empty list, which shows
                        // nogroup, and any other code sends -1.
                        if ("00".equals(code)) {
                            JSONArray orgList = unitUpdate.getJSONArray("orgList");
                            if (orgList.length() > 0 && orgList != null) {
                                for (int i = 0; i < orgList.length(); i++) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    JSONObject js = (JSONObject) orgList.get(i);
                                    String orgId = js.getString("orgId");
                                    String orgName = js.getString("orgName");

                                    map.put("orgId", orgId);
                                    map.put("orgName", orgName);
                                    target.add(map);
                                }
                            }
                            message.arg1 = 200;
                            message.obj = target;
                        } else {
                            message.arg1 = -1;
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. Unlike onCreate, no default is applied
        // here, so city and type are exactly the new extras.
        setIntent(intent);
        Intent intent2 = getIntent();
        this.city = intent2.getStringExtra("city");
        this.type = intent2.getStringExtra("type");
        list = new ArrayList<>();

        goTosel(type, city);
        titleRight.setText(city);
    }
}
