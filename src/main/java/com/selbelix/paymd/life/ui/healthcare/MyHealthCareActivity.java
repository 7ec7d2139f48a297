/*
 * Shows the user's bound medical-card balance and card number, with the list of bills below it.
 * onCreate builds a Handler on the main thread and calls checkInfo, which fetches bind info on a
 * worker thread and posts a result code in arg1. The handler updates the views and calls
 * queryList, whose own worker builds the bill list and posts it with 100 so the handler can attach
 * the adapter. The fields response and allmoneyText are written by worker threads and read by the
 * handler only after the matching message arrives. Login-status and report-card events rerun
 * checkInfo,
 * and the add-card button sends the user through login, password or real-name steps first.
 */
package com.selbelix.paymd.life.ui.healthcare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.ReportMedicalCardEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.adapter.MyHealthAdapter;
import com.selbelix.paymd.life.ui.healthImpl.HealthCareImpl;
import com.selbelix.paymd.me.model.CaretVitlImpl;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.CommonDialog;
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
 * 我的医保卡界面
 */
public class MyHealthCareActivity extends AppCompatActivity {
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.blance)
    TextView blance;
    @Bind(R.id.cardNo)
    TextView cardNo;
    @Bind(R.id.rl_bindCard)
    RelativeLayout rlBindCard;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.addcartevital)
    TextView addcartevital;
    @Bind(R.id.allmoney)
    TextView allmoney;
    @Bind(R.id.llAllmoney)
    LinearLayout llAllmoney;
    /**
     * Created in onCreate on the main thread, so every view update driven by a worker result runs
     * there; the value of arg1 alone selects the branch.
     */
    private Handler mHandler;
    /**
     * Raw bind-info JSON assigned by checkInfo's worker before it sends code 10; the handler
     * parses the same string a second time.
     */
    private String response;
    private String cardNum;
    protected LoadingDialog mLoadingDialog;
    /**
     * The payAmt string from the bill query, shown as "¥" + value + "元"; for example "12.50"
     * displays as ¥12.50元.
     */
    private String allmoneyText;
    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    /**
     * Flattened bill rows, one map per entry of every month's monthList. The keys are fundsRefun,
     * merName, txAmt, creatDate and billOrderNo. The adapter and the item-click listener both read
     * this same list.
     */
    private List<Map<String,Object>> mList=new ArrayList<Map<String,Object>>();
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before checkInfo runs, because checkInfo calls show() on it without a null check.
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        setContentView(R.layout.activity_myhealthcare);
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so the two @Subscribe handlers can fire only while the
        // activity exists.
        EventBus.getDefault().register(this);
        titleText.setText("我的医疗");
        titleRlClose.setVisibility(View.GONE);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 10 means a card is bound. The stored response is parsed again for cardAmt
                // and displayCardNo, the add button is hidden, the card and total panels are
                // shown, and the bill query starts. The dialog is left open because queryList
                // follows.
                if (msg.arg1 == 10) {
                    try {
                        JSONObject object1 = new JSONObject(response);
                        JSONObject responseDto = object1.getJSONObject("responseDto");
                        JSONObject cardInfo = responseDto.getJSONObject("cardInfo");
                        String cardAmt = cardInfo.getString("cardAmt");
                        String displayCardNo = cardInfo.getString("displayCardNo");
                        blance.setText(cardAmt);
                        cardNo.setText(displayCardNo);
                        addcartevital.setVisibility(View.GONE);
                        rlBindCard.setVisibility(View.VISIBLE);
                        llAllmoney.setVisibility(View.VISIBLE);
                        queryList();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Code -10 covers any bind response code other than "00". The card panel is hidden
                // and the add button shown, but bills are still queried.
                if (msg.arg1 == -10) {
                    rlBindCard.setVisibility(View.GONE);
                    llAllmoney.setVisibility(View.GONE);
                    addcartevital.setVisibility(View.VISIBLE);
                    queryList();
                }
                // Code -100 is sent when the bill query's errorCode is not "0000".
                if (msg.arg1 == -100) {
                    if (mLoadingDialog != null) mLoadingDialog.dismiss();
                    Toast.makeText(MyHealthCareActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                }
                // Code 100 carries the new bill rows in obj, which replace mList. Each time, a new
                // MyHealthAdapter and a new click listener replace the previous ones.
                if (msg.arg1 == 100) {
                    mList = (List<Map<String, Object>>) msg.obj;
                    if (mLoadingDialog != null) mLoadingDialog.dismiss();
                    allmoney.setText("¥" + allmoneyText + "元");
                    llAllmoney.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.VISIBLE);
                    listview.setAdapter(new MyHealthAdapter(mList, MyHealthCareActivity.this));
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            Intent in=new Intent(MyHealthCareActivity.this,HealthOrderInfo.class);
                            // position indexes mList directly, so the adapter must show rows in
                            // mList order.
                            in.putExtra("billOrderNo", mList.get(position).get("billOrderNo").toString());
                            startActivity(in);
                        }
                    });
                }
                // Code -1 is a JSON parse failure from either worker thread.
                if (msg.arg1 == -1) {
                    if (mLoadingDialog != null) mLoadingDialog.dismiss();
                    Toast.makeText(MyHealthCareActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
                // Sent by checkInfo when CommonUtils.isSceneClose accepts the response; the dialog
                // is closed and an error page is shown.
                if(msg.arg1==161021){
                    if(mLoadingDialog!=null){
                        mLoadingDialog.dismiss();
                    }
                    SceneCloseUtil.showErrorPage(MyHealthCareActivity.this);
                }
                // Returning false passes the message on to Handler.handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        // the handler must exist before the query thread posts to it
        checkInfo();


    }

    /**
     * The view binder attaches this method to both ids, using debounced listeners.
     */
    @OnClick({R.id.addcartevital, R.id.title_rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addcartevital:

                // Checks run in this order: no login opens LoginActivity; a set transaction
                // password opens PasswordALLCheckActivity with type 14 and from "myhealth";
                // otherwise a dialog asks for real-name verification or a password.
                if (!AccountHelper.isLogin()) {
                    Intent intent = new Intent(MyHealthCareActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    User user = AccountHelper.getUser();
                    // equals is called on the user's stored value, so that value must not be null
                    // here.
                    if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                        Intent intent = new Intent(MyHealthCareActivity.this, PasswordALLCheckActivity.class);
                        // A shared static is set to this class's simple name just before the
                        // password screen starts.
                        Constant.WHEREFROMTOPASSWORD = MyHealthCareActivity.class.getSimpleName();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 14);
                        intent.putExtra("from", "myhealth");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Declared final so the yes-click listeners can capture it. Its type is
                        // filled in only when the user confirms.
                        final Bundle bundles = new Bundle();
                        // Because the constant's code is the receiver, a null verify state does
                        // not count as unauthenticated and leads to the password dialog instead.
                        if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                            final CommonDialog commonDialog = new CommonDialog(MyHealthCareActivity.this);
                            commonDialog.setTitle("绑定医保卡前，请先实名认证");
                            commonDialog.setLeftBtnText("实名认证");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundles.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                    ActivityUtils.launchActivity(MyHealthCareActivity.this, PersonalCertificationActivtiy.class, bundles);
                                }
                            });
                            commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                                @Override
                                public void noClick() {
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();
                        } else {
                            final CommonDialog commonDialog = new CommonDialog(MyHealthCareActivity.this);
                            commonDialog.setTitle("绑定医保卡前，请先设置交易密码");
                            commonDialog.setLeftBtnText("确定");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundles.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                    ActivityUtils.launchActivity(MyHealthCareActivity.this, RealNameVerifyActivity.class, bundles);
                                }
                            });
                            commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                                @Override
                                public void noClick() {
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();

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
     * Umeng session tracking is paired with the activity's pause and resume.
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
     * 查询绑定信息
     */
    public void checkInfo() {
        // Only the -100, 100, -1 and scene-close branches dismiss this dialog; codes 10 and -10
        // leave it open while queryList runs.
        mLoadingDialog.show();
        final CaretVitlImpl caretVitl = new CaretVitlImpl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the main thread. getUser() is dereferenced, so a user
                // must be stored even when this runs from onCreate.
                response = caretVitl.findAllBindInfoProcess(MyHealthCareActivity.this, AccountHelper.getUser().getMerCustNo(), "10");
                // A pooled Message already targeted at mHandler; each path below sends exactly
                // one.
                Message message = mHandler.obtainMessage();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(CommonUtils.isSceneClose(jsonObject)){
                        message.arg1 = 161021;
                        mHandler.sendMessage(message);
                    }else{
                        JSONObject object = jsonObject.getJSONObject("responseDto");
                        String code = object.getString("code");
                        // Only "00" guarantees a cardInfo object is present; any other code is
                        // reported as -10 without reading cardInfo.
                        if ("00".equals(code)) {
                            JSONObject jsonObject1 = object.getJSONObject("cardInfo");
                            cardNum = jsonObject1.getString("cardNo");
                            message.arg1 = 10;
                            mHandler.sendMessage(message);
                        } else {
                            message.arg1 = -10;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    // Also reached when the response is not JSON at all or lacks responseDto or
                    // code.
                    message.arg1 = -1;
                    mHandler.sendMessage(message);
                }

            }
        }).start();

    }

    /**
     * Called from the handler on the main thread after a 10 or -10 result. It starts a second
     * worker for the bill list.
     */
    public void queryList() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        final HealthCareImpl healthCare = new HealthCareImpl();
        new Thread(new Runnable() {

            @Override
            public void run() {
                String res = healthCare.queryBillOrderInfoProcess(
                        MyHealthCareActivity.this, "01", AccountHelper
                                .getUser().getMerCustNo(), "all", "", "S001");
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String resultType = jsonObject.getString("resultType");
                    // payAmt is read before resultType is checked, so a response without payAmt
                    // throws and reports -1.
                    allmoneyText = jsonObject.getString("payAmt");
                    if (!resultType.equals("E")) {
                        String errCode = jsonObject.getString("errorCode");
                        if ("0000".equals(errCode)) {
                            JSONArray arr = jsonObject.getJSONArray("billList");
                            // a repeated query replaces the previous entries
                            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                            // Rows from all months are concatenated in order. For example, two
                            // bills with 3 and 1 monthList entries give 4 rows.
                            for (int k = 0; k < arr.length(); k++) {
                                // Each array element is turned back into a string and parsed again
                                // as its own object.
                                JSONObject jsonObject2 = new JSONObject(
                                        arr.get(k).toString());
                                JSONArray array = jsonObject2
                                        .getJSONArray("monthList");
                                for (int i = 0; i < array.length(); i++) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    JSONObject j = new JSONObject(
                                            array.get(i).toString());
                                    map.put("fundsRefun", j.getString("fundsRefun"));
                                    map.put("merName", j.getString("merName"));
                                    map.put("txAmt", j.getString("txAmt"));
                                    map.put("creatDate", j.getString("creatDate"));
                                    map.put("billOrderNo", j.getString("billOrderNo"));
                                    list.add(map);
                                }
                            }
                            // A fresh Message with no target; sendMessage sets mHandler as its
                            // target.
                            Message msg = new Message();
                            msg.arg1 = 100;
                            msg.obj = list;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.arg1 = -100;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = new Message();
                        msg.arg1 = -100;
                        mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.arg1 = -1;
                    mHandler.sendMessage(msg);

                }
            }
        }).start();
    }
    /**
     * A login change reruns the whole bind-and-bill refresh.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        checkInfo();
    }
    /**
     * Reporting a card triggers the same full refresh as a login change.
     */
    @Subscribe
    public void onEvent(ReportMedicalCardEvent event) {
        checkInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the event bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
