/*
 * Shows the bill-lookup screen for one utility payment organization: it reads the organization,
 * city and payment type from the launching Intent, sets the matching label, icon and hint, and
 * waits for the user's account number. Tapping the next button runs the bill query on a worker
 * thread, which stores the raw reply in response and posts a status code in Message.arg1 to
 * mHandler. The handler dismisses the loading dialog and either opens CommonPaymentInfoActivity
 * with the first bill or shows an error. Choosing another city, through the title bar, an activity
 * result or a CityEvent, reopens SelectGroupActivity with the new city and closes this screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectUserPayTypeActivity extends AppCompatActivity {

    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.typeIconImage)
    ImageView typeIconImage;
    @Bind(R.id.typeText)
    TextView typeText;
    @Bind(R.id.selectGroupName)
    TextView selectGroupName;
    @Bind(R.id.userNoText)
    TextView userNoText;
    @Bind(R.id.userNo)
    EditText userNo;
    @Bind(R.id.nextTodo)
    Button nextTodo;

    private String orgName;
    private String type;
    private String city;
    private String paymentType;
    /**
     * Raw reply text written by the query thread and parsed again by mHandler on success; only the
     * latest query's text is kept.
     */
    private String response;
    /**
     * Trimmed account number from the last next-button tap, forwarded as householdNo to the
     * payment info screen.
     */
    private String houseNo;
    /**
     * Shown before each query and dismissed by mHandler whatever the result code.
     */
    protected LoadingDialog mLoadingDialog;
    private Handler mHandler;
    private String orgId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectuserpaytype);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so onEvent receives CityEvent
        // posts for this screen's whole lifetime.
        EventBus.getDefault().register(this);

        titleText.setText("生活缴费");
        titleRlClose.setVisibility(View.GONE);
        titleRight.setVisibility(View.VISIBLE);
        orgName = getIntent().getStringExtra("orgName");
        orgId = getIntent().getStringExtra("orgId");
        city = getIntent().getStringExtra("city");
        type = getIntent().getStringExtra("type");
        // paymentType keeps the same code as type and is passed on to the payment info screen.
        paymentType = type;
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);


        /* 根据类型 设置支付类型 图片和title*/
        if ("10".equals(type)) {
            // Each type code chooses its label, icon and input hint; a code other than 10, 20 or
            // 30 leaves the layout defaults in place.
            typeText.setText("电费");
            typeIconImage.setImageResource(R.mipmap.electric);
            userNo.setHint("查看纸质账单或拨打95598");
        }
        if ("20".equals(type)) {
            typeText.setText("水费");
            typeIconImage.setImageResource(R.mipmap.water);
            userNo.setHint("查看纸质账单");
        }
        if ("30".equals(type)) {
            typeText.setText("燃气费");
            typeIconImage.setImageResource(R.mipmap.gas);
            userNo.setHint("查看纸质账单");
        }


        /*设置当前缴费城市名称*/
        titleRight.setText(city);
        /*设置当前点击缴费机构名称*/
        selectGroupName.setText(orgName);

        // Built with no Looper argument, so the callback runs on the UI thread that ran onCreate,
        // which lets it touch views and start activities for results posted from the worker
        // thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // Status 200 means the reply code was 00; only the first entry of
                // lifeRechargeBillList is used, and an empty list just closes the dialog. A
                // missing key makes getString throw, which is caught and printed, so the screen
                // stays as it is.
                if (msg.arg1 == 200) {
                    try {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("lifeRechargeBillList");
                        if (jsonArray.length() > 0) {
                            JSONObject jj = (JSONObject) jsonArray.get(0);
                            String householdName = jj.getString("householdName");
                            String householdAddr = jj.getString("householdAddr");
                            String payAmt = jj.getString("payAmt");
                            String balance = jj.getString("balance");
                            String billCycle = jj.getString("billCycle");
                            String contractNo = jj.getString("contractNo");
                            Intent intent = new Intent(SelectUserPayTypeActivity.this, CommonPaymentInfoActivity.class);
                            intent.putExtra("orgName", orgName);
                            intent.putExtra("householdName", householdName);
                            intent.putExtra("householdNo", houseNo);
                            intent.putExtra("householdAddr", householdAddr);
                            intent.putExtra("payAmt", payAmt);
                            intent.putExtra("balance", balance);
                            intent.putExtra("contractNo", contractNo);
                            intent.putExtra("billCycle", billCycle);
                            intent.putExtra("orgId", orgId);
                            intent.putExtra("paymentType", paymentType);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if (msg.arg1 == -1) {
                    Toast.makeText(SelectUserPayTypeActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();

                }
                if (msg.arg1 == -200) {
                    Toast.makeText(SelectUserPayTypeActivity.this, "缴费机构暂不支持，稍后再试", Toast.LENGTH_SHORT).show();
                }

                // This value is sent only by the scene-close branch of the query thread.
                if (msg.arg1 == 161021) {
                    SceneCloseUtil.showErrorPage(SelectUserPayTypeActivity.this);
                }
                // An arg1 of 0, from a reply code other than 00 or 01, reaches none of the
                // branches above, so only the dialog is hidden.
                return false;
            }
        });
    }


    @OnClick({R.id.nextTodo, R.id.selectGroupName, R.id.title_rl_back, R.id.title_right})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.nextTodo:
                // Whitespace-only input trims to empty and is rejected before any query starts.
                houseNo = userNo.getText().toString().trim();
                if (TextUtils.isEmpty(houseNo)) {
                    Toast.makeText(this, "请填写缴费户号", Toast.LENGTH_SHORT).show();
                } else {
                    queryLifeRechargeBillsProcess(orgId, houseNo);
                }
                break;
            case R.id.selectGroupName:
                intent = new Intent(this, SelectGroupActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("city", city);
                startActivity(intent);
                // This screen is closed, so the organization is chosen again in
                // SelectGroupActivity with the same type and city.
                finish();
                break;
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.title_right:
                intent = new Intent(this, CityListActivity.class);
                // Request code 100 is matched in onActivityResult.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Only result code 200 with a non-null Intent is acted on; any other result, including
            // cancellation, leaves the current city unchanged.
            if (resultCode == 200) {
                if (data != null) {
                    city = data.getStringExtra("city");
                    Intent intent = new Intent(this, SelectGroupActivity.class);
                    intent.putExtra("city", city);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }


    /*切换城市监听事件*/
    @Subscribe
    public void onEvent(CityEvent data) {
        // Same outcome as a city chosen through onActivityResult: the organization list is
        // reopened for the new city and this screen closes.
        city = data.getCity();
        Intent intent = new Intent(this, SelectGroupActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*生活缴费查询账单(查询缴费信息页面) */
    private void queryLifeRechargeBillsProcess(String orhId, String houseNo) {
        // The dialog is shown on the calling thread before the worker starts, and mHandler
        // dismisses it when a message arrives.
        mLoadingDialog.show();
        CommonServerImpl commonServer = new CommonServerImpl(this);
        User user = AccountHelper.getUser();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // m.arg1 stays 0 unless set below, and the handler has no branch for 0.
                Message m = new Message();
                response = commonServer.queryLifeRechargeBillsProcess("YOUR_ORG_ID", "YOUR_CUST_NO", user.getMerCustNo(),
                        orhId, houseNo);
                // An empty or null reply is reported as a network error (-1).
                if (TextUtils.isEmpty(response)) {
                    m.arg1 = -1;
                } else {
                    JSONObject jsonObject = null;
                    String code = null;
                    try {
                        jsonObject = new JSONObject(response);

                        //场景关闭
                        if (CommonUtils.isSceneClose(jsonObject)) {

                            Message message = mHandler.obtainMessage();
                            message.arg1 = 161021;

                            mHandler.sendMessage(message);
                            return;
                        }

                        // If parsing fails, arg1 becomes -1 and code stays null, so neither check
                        // below overrides it.
                        code = jsonObject.getString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        m.arg1 = -1;
                    }
                    // Code 00 maps to 200 (open the bill) and 01 to -200 (organization not
                    // supported); any other code leaves arg1 at 0.
                    if ("00".equals(code)) {
                        m.arg1 = 200;
                    }
                    if ("01".equals(code)) {
                        m.arg1 = -200;
                    }
                }
                mHandler.sendMessage(m);
            }
        }).start();

    }
}
