/*
 * Shows a reward screen after an account event. The incidentId extra picks the success headline,
 * and a background thread asks VConInterImpl for the coupons and points tied to that event. A
 * Handler on the main thread then turns the result code in Message.arg1 into UI changes. Coupons
 * live as maps in mList, which the adapter displays; claiming one runs a second background call
 * and, on success, marks the stored entry and redraws the list. The willGo extra decides which
 * screen jump opens when the user leaves by back, the cancle icon or the next button.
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
import android.widget.Button;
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
import com.selbelix.paymd.life.ui.LibraryWebActivity;
import com.selbelix.paymd.life.ui.healthcare.HealthCareActivity;
import com.selbelix.paymd.life.ui.healthcare.MyHealthCareActivity;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.caretvitl.NocaretvitlActivity;
import com.selbelix.paymd.me.ui.mealcard.MealCardActivity;
import com.selbelix.paymd.me.ui.yingxiao.adapter.VconAdapter;
import com.selbelix.paymd.me.ui.yingxiao.impls.VConInterImpl;
import com.selbelix.paymd.me.ui.yingxiao.utils.VConUtils;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiHasCardActivity;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VConGetActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.giveText)
    TextView giveText;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.cancle)
    ImageView cancle;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.next)
    Button next;
    /**
     * Shown before each network call and dismissed by the handler before any result case runs.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * Built in onCreate on the main thread, so its callback runs there and can touch views that
     * the worker threads must not.
     */
    private Handler mHandler;
    /**
     * Event code from the launching Intent; it selects the headline text and is sent with both the
     * query and the claim requests.
     */
    private String incidentId;
    /**
     * One map per coupon holding string values copied from the server JSON plus a "flag" entry
     * that is "1" when loaded and "0" after a successful claim; the adapter reads the same list
     * object.
     */
    private List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * Replaced with a new map on each pass of the coupon loop, so it always refers to the last
     * coupon parsed.
     */
    private Map<String, Object> map;
    private VconAdapter vconAdapter;
    /**
     * List position of the coupon being claimed, so case 200 can find the entry to mark.
     */
    private int deleteInt;
    private String sceneId;
    /**
     * Whole-number points total as a string; it is set only when the server returns a non-empty
     * integralList and otherwise stays null, which keeps text3 hidden.
     */
    private String integralAmt;
    /**
     * Destination key read by jump; a null or unmatched key makes jump start nothing.
     */
    private String willGo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getvcon);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleText.setText("红包");
        titleRlClose.setVisibility(View.GONE);

        incidentId = getIntent().getStringExtra("incidentId");
        willGo = getIntent().getStringExtra("willGo");

        // A code outside "001" to "009" leaves text1 with its layout text.
        switch (incidentId){
            case "001" :
                text1.setText("注册成功");
                break;
            case "002":
                text1.setText("实名认证成功");
                break;
            case "003" :
                text1.setText("签到成功");
                break;
            case "004" :
                text1.setText("开通电子身份证成功");
                break;
            case "005" :
                text1.setText("绑定医保卡成功");
                break;
            case "006" :
                text1.setText("添加读者证成功");
                break;
            case "007" :
                text1.setText("添加餐卡成功");
                break;
            case "008" :
                text1.setText("添加就诊人成功");
                break;
            case "009" :
                text1.setText("办理中百会员卡成功");
                break;
        }

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // -1 means the response failed to parse, 100 a successful query, 101 a server
                // error with its msg, and 200 a successful claim.
                switch (msg.arg1) {
                    case -1:
                        Toast.makeText(VConGetActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 100:
                        // With coupons, the list replaces the next button and giveText shows the
                        // count, so three coupons display 奖励您3个红包. With none, setTitle moves the
                        // headline into the title bar and only the next button remains.
                        if (mList.size() > 0) {
                            giveText.setText("奖励您" + mList.size() + "个红包");
                            giveText.setVisibility(View.VISIBLE);
                            cancle.setVisibility(View.VISIBLE);
                            vconAdapter = new VconAdapter(mList, VConGetActivity.this);
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(vconAdapter);
                            next.setVisibility(View.GONE);


                        } else {
                            setTitle();
                            next.setVisibility(View.VISIBLE);
                            giveText.setVisibility(View.GONE);
                            cancle.setVisibility(View.GONE);
                        }

                        // Points show in either branch whenever the query produced a total.
                        if (!TextUtils.isEmpty(integralAmt)){
                            text3.setText("获得"+integralAmt+"积分");
                            text3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 101:
                        Toast.makeText(VConGetActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // The claimed entry stays in mList; only its flag changes to "0" before
                        // the adapter is redrawn.
                        VConUtils.toastShow(VConGetActivity.this);
                        Map<String, Object> maps = new HashMap<>();
                        Map<String, Object> map = mList.get(deleteInt);
                        map.put("flag", "0");
                        vconAdapter.notifyDataSetChanged();
                        break;

                }
                // Returning false lets the Handler also run its own handleMessage, which a plain
                // Handler leaves empty.
                return false;
            }
        });
        // Starts the query; its outcome arrives later as a Message to mHandler.
        queryCoupondAndIntegralProcess(); // once the handler its worker answers through exists
    }


    @OnClick({R.id.title_rl_back, R.id.cancle})
    public void onViewClicked(View view) {
        // Back and cancle both open the willGo destination and then finish this screen.
        switch (view.getId()) {
            case R.id.cancle:
                jump(willGo);
                finish();
                break;
            case R.id.title_rl_back:
                jump(willGo);
                finish();
                break;
        }
    }

    /**
     * Each key is tested on its own with equals, so at most one destination starts. For "login"
     * jump does not finish this screen itself, unlike every other key.
     */
    public void jump(String willGo){
        Intent intent = new Intent();
        if ("login".equals(willGo)){
            intent.setClass(this, MainActivity.class);
            startActivity(intent);

        }

        if ("medical".equals(willGo)){
            Intent intent1 = new Intent(this, HealthCareActivity.class);
            startActivity(intent1);
            finish();
        }
        if ("myhealth".equals(willGo)){
            Intent intent1 = new Intent(this, MyHealthCareActivity.class);
            startActivity(intent1);
            finish();
        }

        if ("cardBags".equals(willGo)){
            Intent intent1 = new Intent(this, NocaretvitlActivity.class);
            startActivity(intent1);
            finish();
        }


        if ("libr".equals(willGo)){
            Intent intent1 = new Intent(this, LibraryWebActivity.class);
            startActivity(intent1);
            finish();
        }

        if ("meal".equals(willGo)){
            Intent intent1 = new Intent(this, MealCardActivity.class);
            startActivity(intent1);
            finish();
        }

        if ("zhongbai".equals(willGo)) {
            Intent intent1 = new Intent(this, ZhongBaiHasCardActivity.class);
            startActivity(intent1);
            finish();
        }

    }

    /**
     * 优惠券和积分查询
     */
    public void queryCoupondAndIntegralProcess() {
        // The dialog is shown on the calling thread before the worker starts.
        mLoadingDialog.show();
        final VConInterImpl vConInter = new VConInterImpl(this);
        // One Message is filled in by the worker and sent once at the end of run, so each query
        // yields a single handler case.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking request made off the main thread, carrying the event code and the
                // current user's merchant customer number.
                String result = vConInter.queryCoupondAndIntegralProcess(incidentId, "20170523000143BE", AccountHelper.getUser().getMerCustNo(), "B018747A", null);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only code "200" parses the lists; any other code forwards the server's msg
                    // as case 101.
                    if ("200".equals(code)) {
                        JSONArray couponList = jsonObject.getJSONArray("couponList");
                        JSONArray integralList = jsonObject.getJSONArray("integralList");

                        // Amounts arrive as strings, are summed as doubles and then truncated, so
                        // "10.5" and "20" sum to 30.5 and display as "30".
                        if (integralList.length()>0){
                            double all = 0;
                            for (int i=0;i<integralList.length();i++){
                                JSONObject jsonObject1 = (JSONObject) integralList.get(i);
                                double integralAmt = Double.parseDouble(jsonObject1.getString("integralAmt"));
                                all +=integralAmt;
                            }
                            integralAmt = (int)all +"";
                        }




                        // Each coupon keeps its seven server fields unchanged and starts with flag
                        // "1"; entries are appended to mList without clearing it first.
                        if (couponList.length() > 0) {
                            for (int i = 0; i < couponList.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) couponList.get(i);
                                map = new HashMap<>();
                                map.put("totalPay", jsonObject1.getString("totalPay"));
                                map.put("valdateTime", jsonObject1.getString("valdateTime"));
                                map.put("scenes", jsonObject1.getString("scenes"));
                                map.put("subtraction", jsonObject1.getString("subtraction"));
                                map.put("couponId", jsonObject1.getString("couponId"));
                                map.put("payment", jsonObject1.getString("payment"));
                                map.put("sceneId", jsonObject1.getString("sceneId"));
                                map.put("flag", "1");
                                mList.add(map);
                            }
                        }
                        message.arg1 = 100;
                    } else {
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                // Hands the result to the main thread, where the UI changes are made.
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 领取
     */
    public void receiveCoupondAndIntegralProcess(final String couponId, int pos) {
        mLoadingDialog.show();
        // Stored before the worker starts so the 200 case knows which mList entry to mark.
        deleteInt = pos;
        final VConInterImpl vConInter = new VConInterImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the coupon id with the user's merchant customer number and the incident
                // code. The reply uses the same code and msg shape as the query.
                String result = vConInter.receiveCoupondAndIntegralProcess(couponId, "", AccountHelper.getUser().getMerCustNo(), "B018747A", incidentId, "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        // Success carries no data; the handler relies on deleteInt instead.
                        message.arg1 = 200;

                    } else {
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("msg");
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
     * Opens ComponActivity and leaves this screen on the back stack.
     */
    public void toCompon() {
        Intent intent = new Intent(this, ComponActivity.class);
        startActivity(intent);
    }

    /**
     * 立即使用
     */
    public void toUsed(String sceneId) {
        // Uses the sceneId passed by the caller, not the field of the same name.
        VConUtils.toUseVcon(this, sceneId);
    }

    /**
     * Unlike back and cancle, the next button does not finish this screen here; only keys other
     * than "login" finish it inside jump.
     */
    @OnClick(R.id.next)
    public void onViewClicked() {
        jump(willGo);
    }

    /**
     * Same code-to-text table as text1 in onCreate, written to the title bar instead; it is called
     * only when no coupons were returned.
     */
    public void setTitle() {
        switch (incidentId) {
            case "001":
                titleText.setText("注册成功");
                break;
            case "002":
                titleText.setText("实名认证成功");
                break;
            case "003":
                titleText.setText("签到成功");
                break;
            case "004":
                titleText.setText("开通电子身份证成功");
                break;
            case "005":
                titleText.setText("绑定医保卡成功");
                break;
            case "006":
                titleText.setText("添加读者证成功");
                break;
            case "007":
                titleText.setText("添加餐卡成功");
                break;
            case "008":
                titleText.setText("添加就诊人成功");
                break;
            case "009":
                titleText.setText("办理中百会员卡成功");
                break;
        }
    }

}
