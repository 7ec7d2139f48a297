/*
 * Lists the user's saved bill-payment accounts and shows monthly prices for the video membership
 * tiles. The tiles and the history link open other screens, but only once the user is logged in.
 * onCreate shows the loading dialog and starts two background requests, one for the saved accounts
 * and one for the video prices. Each worker thread parses its reply and posts a Message whose arg1
 * code picks a branch in mHandler; that branch runs on the main thread, dismisses the dialog and
 * updates the views. Tapping a saved account starts a third request for its bill, and the reply
 * opens the payment-detail screen using fields that the click stored first.
 */
package com.selbelix.paymd.life.ui.convenience;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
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
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.VideoServerImpl;
import com.selbelix.paymd.life.ui.convenience.adapter.CommonPayAdapter;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommonPaymentInfoActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommonpayHistoryActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.MobileRechargeActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.SelectGroupActivity;
import com.selbelix.paymd.life.ui.convenience.viedoVip.VideoVIPActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConvenienceHomeActivity extends AppCompatActivity {
    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.ll_water)
    LinearLayout llWater;
    @Bind(R.id.ll_eletric)
    LinearLayout llEletric;
    @Bind(R.id.ll_gasFee)
    LinearLayout llGasFee;
    @Bind(R.id.ll_telFee)
    LinearLayout llTelFee;
    @Bind(R.id.line)
    TextView line;
    @Bind(R.id.mList)
    ListView mListView;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.ll_flux)
    LinearLayout llFlux;
    @Bind(R.id.tv_iqiyiPrice)
    TextView tvIqiyiPrice;
    @Bind(R.id.ll_iqiyi)
    LinearLayout llIqiyi;
    @Bind(R.id.tv_tencentPrice)
    TextView tvTencentPrice;
    @Bind(R.id.ll_tencent)
    LinearLayout llTencent;
    @Bind(R.id.tv_pptvPrice)
    TextView tvPptvPrice;
    @Bind(R.id.ll_pptv)
    LinearLayout llPptv;
    @Bind(R.id.tv_youkuPrice)
    TextView tvYoukuPrice;
    @Bind(R.id.ll_youku)
    LinearLayout llYouku;
    /**
     * Holds this activity; it is used as the Context for the login intents and toasts in
     * onViewClicked.
     */
    private ConvenienceHomeActivity instance;
    private CommonPayAdapter adapter;
    /**
     * 缴费列表
     */
    private List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * Scratch row written by the account-query thread; each loop pass assigns a fresh HashMap
     * before filling it, so rows already added to mList are not overwritten.
     */
    private Map<String, Object> map;
    /**
     * Chooses the adapter mode; it is toggled by the edit button and passed to every
     * CommonPayAdapter built there.
     */
    private boolean isEdit = false;
    /**
     * Written by the bill-query thread before it posts code 200; the handler's 200 branch then
     * parses it on the main thread.
     */
    private String response;
    /**
     * Built in onCreate without a Looper argument, so its callback runs on the thread that created
     * it, the main thread, which lets the worker threads update views through it.
     */
    private Handler mHandler;
    protected LoadingDialog mLoadingDialog;
    /**
     * orgId, houseNo, paymentType and orgName are copied from the tapped row and later read by the
     * 200 branch to fill the detail-screen intent.
     */
    private String orgId;
    private String houseNo;
    private String paymentType;
    private String orgName;

    //VIP视频月卡价格
    private String videoSiteId;
    /**
     * These four price strings are filled by getVideoMonthCardProcess from entries with
     * videoSiteId "00", "01", "02" and "03", and shown by the 10010 branch.
     */
    private String iqiyiPrice;
    private String tencentPrice;
    private String pptvPrice;
    private String youkuPrice;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conveniencehome);
        ButterKnife.bind(this);
        titleText.setText("便民缴费");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("缴费记录");
        titleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_15));
        titleRight.setTextColor(Color.parseColor("#f6a804"));
        titleRlClose.setVisibility(View.GONE);

        // Must be set before any click, because the login-redirect branches of onViewClicked use
        // it as the Context.
        instance = this;
        // Created before the two queries below, because both call mLoadingDialog.show() before
        // starting their threads.
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);

        // Every message dismisses the loading dialog first, even codes that no case handles (such
        // as -10), so a failed request still hides the spinner.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    // Posted by queryLifeRechargeProjectProcess after it appends rows; the edit
                    // button is shown only when there is at least one saved account.
                    case 100:
                        if (mList.size() > 0) {
                            edit.setVisibility(View.VISIBLE);
                        } else {
                            edit.setVisibility(View.GONE);
                        }

                        // The adapter is rebuilt in non-edit mode (false), whatever isEdit
                        // currently holds.
                        adapter = new CommonPayAdapter(mList, ConvenienceHomeActivity.this, false);
                        mListView.setAdapter(adapter);
                        break;
                    // Posted by delete after the server returns code "00"; obj is the row
                    // delete recorded, so the row removed is the one the server just updated.
                    case 111:
                        mList.remove(msg.obj);
                        adapter.notifyDataSetChanged();
                        break;
                    // Sent by any of the three requests when CommonUtils.isSceneClose matches the
                    // reply; arg2 10010 marks the video-price request, and in that case the four
                    // price labels are also blanked.
                    case 161021:
                        SceneCloseUtil.showErrorPage(ConvenienceHomeActivity.this);
                        if (msg.arg2 == 10010) {
                            tvIqiyiPrice.setText("");
                            tvPptvPrice.setText("");
                            tvYoukuPrice.setText("");
                            tvTencentPrice.setText("");
                        }
                        break;
                    // Rebuilds the bill details from the shared response field. The loop
                    // overwrites the four locals on each pass, so with two bills the detail screen
                    // gets the second one. With an empty list or a JSON error, the values not yet
                    // read stay null and are still sent.
                    case 200:
                        String householdName = null;
                        String householdAddr = null;
                        String payAmt = null;
                        String balance = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("lifeRechargeBillList");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jj = (JSONObject) jsonArray.get(i);
                                    householdName = jj.getString("householdName");
                                    householdAddr = jj.getString("householdAddr");
                                    payAmt = jj.getString("payAmt");
                                    balance = jj.getString("balance");
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        // The account fields come from the tapped row (set in the item-click
                        // listener), and the bill fields come from the parsed reply.
                        Intent intent = new Intent(ConvenienceHomeActivity.this, CommonPaymentInfoActivity.class);
                        intent.putExtra("orgName", orgName);
                        intent.putExtra("householdName", householdName);
                        intent.putExtra("householdNo", houseNo);
                        intent.putExtra("householdAddr", householdAddr);
                        intent.putExtra("payAmt", payAmt);
                        intent.putExtra("balance", balance);
                        intent.putExtra("paymentType", paymentType);
                        intent.putExtra("orgId", orgId);
                        startActivity(intent);
                        break;
                    // Sent when the bill query returns a code other than "00"; the server text
                    // placed in message.obj is not used here.
                    case -200:
                        Toast.makeText(ConvenienceHomeActivity.this, "缴费机构暂不支持，稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    // Example: a relFeeString of "15" for site "00" shows as （每月仅15元） in the
                    // matching label.
                    case 10010:
                        tvIqiyiPrice.setText("（每月仅" + iqiyiPrice + "元）");
                        tvPptvPrice.setText("（每月仅" + pptvPrice + "元）");
                        tvYoukuPrice.setText("（每月仅" + youkuPrice + "元）");
                        tvTencentPrice.setText("（每月仅" + tencentPrice + "元）");
                        break;
                }
                // Returning false means the Handler's own handleMessage is still called after this
                // callback.
                return false;
            }
        });
        // The two queries start once mHandler exists, so a fast reply finds it.
        //查询生活服务缴费项目
        queryLifeRechargeProjectProcess();

        //获取VIP视频月卡费用信息
        getVideoMonthCardProcess();
        // Stores the tapped row's keys in the activity fields before starting the bill query,
        // because the reply handler reads them from there rather than from the message. The keys
        // read here match the ones written in queryLifeRechargeProjectProcess.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orgId = mList.get(position).get("orgId").toString();
                orgName = mList.get(position).get("unitName").toString();
                houseNo = mList.get(position).get("householdNo").toString();
                paymentType = mList.get(position).get("paymentType").toString();
                queryLifeRechargeBillsProcess(orgId, houseNo);
            }
        });
    }

    //友盟页面统计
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
     * Every branch except back and close first checks AccountHelper.isLogin(); if the user is
     * logged out it opens LoginActivity and shows a toast instead of the target screen.
     */
    @OnClick({R.id.title_rl_back, R.id.title_rl_close, R.id.ll_water, R.id.ll_eletric, R.id.ll_gasFee, R.id.ll_telFee, R.id.ll_flux, R.id.ll_iqiyi, R.id.ll_tencent, R.id.ll_pptv, R.id.ll_youku, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_rl_close:
                finish();
                break;
            case R.id.ll_water:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, SelectGroupActivity.class);
                    // The water, electricity and gas tiles all open SelectGroupActivity and differ
                    // only in this "type" extra ("20", "10", "30").
                    intent.putExtra("type", "20");
                    startActivity(intent);
                }
                break;
            case R.id.ll_eletric:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, SelectGroupActivity.class);
                    intent.putExtra("type", "10");
                    startActivity(intent);
                }
                break;
            case R.id.ll_gasFee:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, SelectGroupActivity.class);
                    intent.putExtra("type", "30");
                    startActivity(intent);
                }

                break;
            case R.id.ll_telFee:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, MobileRechargeActivity.class);
                    // The phone-fee and data tiles share MobileRechargeActivity, and the "flag"
                    // extra tells them apart.
                    intent.putExtra("flag", "tellFee");
                    startActivity(intent);
                }
                break;
            case R.id.ll_flux:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, MobileRechargeActivity.class);
                    intent.putExtra("flag", "flux");
                    startActivity(intent);
                }
                break;
            case R.id.ll_iqiyi:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, VideoVIPActivity.class);
                    // These videoSiteId values are the same codes getVideoMonthCardProcess uses to
                    // route each price to its label.
                    intent.putExtra("videoSiteId", "00");
                    startActivity(intent);
                }
                break;
            case R.id.ll_tencent:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, VideoVIPActivity.class);
                    intent.putExtra("videoSiteId", "01");
                    startActivity(intent);
                }
                break;
            case R.id.ll_pptv:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, VideoVIPActivity.class);
                    intent.putExtra("videoSiteId", "02");
                    startActivity(intent);
                }
                break;
            case R.id.ll_youku:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, VideoVIPActivity.class);
                    intent.putExtra("videoSiteId", "03");
                    startActivity(intent);
                }
                break;
            case R.id.title_right:
                if (!AccountHelper.isLogin()) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    startActivity(intent1);
                    Toast.makeText(instance, "请先登录后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, CommonpayHistoryActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 查询生活服务缴费项目
     */
    public void queryLifeRechargeProjectProcess() {
        // The network call runs on a new thread and the result goes back through mHandler.
        // AccountHelper.getUser() is read on the calling thread and captured for the worker.
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        final User user = AccountHelper.getUser();
        mLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                String response = commonServer.queryLifeRechargeProjectProcess("YOUR_MERCHANT_ID", "YOUR_APP_ID", user.getMerCustNo());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // A reply that CommonUtils.isSceneClose matches goes to the error-page branch
                    // (161021) and is not checked for a code or list.
                    if (CommonUtils.isSceneClose(jsonObject)) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = 161021;
                        mHandler.sendMessage(message);
                    } else {
                        String code = jsonObject.getString("code");
                        // Only code "00" fills the list. Any other code, or a JSON error, posts
                        // -10, which only dismisses the dialog.
                        if ("00".equals(code)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("lifeRechargeList");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A new map is made for each entry so that every list row is
                                    // its own object.
                                    map = new HashMap<String, Object>();
                                    JSONObject jj = (JSONObject) jsonArray.get(i);
                                    String paymentType = jj.getString("paymentType");
                                    String householdNo = jj.getString("householdNo");
                                    String householdName = jj.getString("householdName");
                                    String orgId = jj.getString("orgId");
                                    String unitName = jj.getString("unitName");

                                    map.put("paymentType", paymentType);
                                    map.put("householdNo", householdNo);
                                    map.put("householdName", householdName);
                                    map.put("unitName", unitName);
                                    map.put("orgId", orgId);
                                    // mList is never cleared here, so each call appends to the
                                    // rows already present.
                                    mList.add(map);
                                }
                            }

                            // Code 100 is sent even when lifeRechargeList is empty, so the handler
                            // can hide the edit button and set an empty adapter.
                            Message message = new Message();
                            message.arg1 = 100;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.arg1 = -10;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.arg1 = -10;
                    mHandler.sendMessage(message);
                }

            }
        }).start();

    }

    /**
     * 生活缴费项目查询欠费情况
     */
    public void queryLifeRechargeBillsProcess(final String orgId, final String housNo) {
        // Shows the dialog and starts a worker that posts 161021, 200, -200 or -10; the handler
        // dismisses the dialog on any of them.
        mLoadingDialog.show();
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        final User user = AccountHelper.getUser();
        // One Message is created on the calling thread, and exactly one branch in the worker fills
        // and sends it.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply goes into the response field, not a local, because the 200 branch
                // parses it again on the main thread.
                response = commonServer.queryLifeRechargeBillsProcess("YOUR_MERCHANT_ID", "YOUR_APP_ID", user.getMerCustNo(), orgId, housNo);
                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(response);
                    if (CommonUtils.isSceneClose(jsonObject)) {
                        Message message1 = mHandler.obtainMessage();
                        message1.arg1 = 161021;
                        mHandler.sendMessage(message1);
                    } else {
                        String code = jsonObject.getString("code");

                        if ("00".equals(code)) {

                            // Code 200 carries no data, and the handler reads this.response and
                            // the stored row fields.
                            message.arg1 = 200;
                            mHandler.sendMessage(message);
                        } else {
                            // The server's "msg" text is attached as obj for the -200 branch.
                            message.arg1 = -200;
                            message.obj = jsonObject.getString("msg");
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -10;
                    mHandler.sendMessage(message);
                }
            }
        }).start();

    }

    @OnClick(R.id.edit)
    public void onViewClicked() {
        // Each tap flips the mode, and the button label shows the action the next tap will take.
        isEdit = !isEdit;
        if (!isEdit) {
            edit.setText("编辑");
        } else {
            edit.setText("取消编辑");
        }
        // A new adapter is built with the current flag, so the list redraws in the chosen mode.
        // Rows are shared through mList, not copied.
        adapter = new CommonPayAdapter(mList, ConvenienceHomeActivity.this, isEdit);
        mListView.setAdapter(adapter);
    }

    /**
     * Set to 0 by delete's worker when the server returns "00"; nothing in this class sets it to
     * any other value.
     */
    int fla = -1;

    /**
     * Asks the server on a worker thread to update the status of the
     * row's householdNo. Only a "00" reply posts 111, which removes the row; any other reply or a
     * JSON error leaves the list unchanged and posts nothing.
     */
    public int delete(final int pos) {
        final Map<String, Object> row = mList.get(pos);
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        final User user = AccountHelper.getUser();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The householdNo is read from the row taken from mList at pos when delete was
                // called.
                String response = commonServer.updateLifeRechargeStatusProcess("YOUR_MERCHANT_ID", "YOUR_APP_ID", user.getMerCustNo(),
                        row.get("householdNo").toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("00".equals(code)) {
                        fla = 0;
                        Message message = new Message();
                        message.arg1 = 111;
                        message.obj = row;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return fla;
    }

    /**
     * Fetches the month-card price list on a worker thread. If the list is non-empty, it fills the
     * four price fields and posts 10010. A scene-close reply posts 161021 with arg2 10010. A JSON
     * error posts nothing, so this request alone does not dismiss the dialog.
     */
    public void getVideoMonthCardProcess() {
        mLoadingDialog.show();
        final VideoServerImpl videoServer = new VideoServerImpl(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = videoServer.getVideoMonthCardProcess();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (CommonUtils.isSceneClose(jsonObject)) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = 161021;
                        // arg2 10010 tells the 161021 branch that the failed request was the price
                        // query, so the branch clears the four price labels.
                        message.arg2 = 10010;
                        mHandler.sendMessage(message);
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                        // An empty resultList posts no message, so the labels keep their layout
                        // text.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                // videoSiteId is an activity field overwritten on each pass, so
                                // after the loop it holds the last entry's id. Entries whose id is
                                // not one of the four codes are skipped.
                                videoSiteId = object.getString("videoSiteId");
                                if ("00".equals(videoSiteId)) {
                                    iqiyiPrice = object.getString("relFeeString");
                                }
                                if ("01".equals(videoSiteId)) {
                                    tencentPrice = object.getString("relFeeString");
                                }
                                if ("02".equals(videoSiteId)) {
                                    pptvPrice = object.getString("relFeeString");
                                }
                                if ("03".equals(videoSiteId)) {
                                    youkuPrice = object.getString("relFeeString");
                                }
                            }
                            // Sent once after the whole list is read, so the handler sets all four
                            // labels together from whatever prices were found.
                            Message ms = new Message();
                            ms.arg1 = 10010;
                            mHandler.sendMessage(ms);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
