/*
 * Lets the user top up a mobile number in one of two modes chosen by the "flag" extra: "flux" buys
 * data packages, and any other value buys phone credit. Worker threads call CommonServerImpl,
 * parse the JSON into the shared list field or phoneAtrbute, and then post a Message whose arg1
 * code tells mHandler which views to update on the main thread. Tapping a grid item records the
 * chosen fee fields and opens VConPaymentActivity through toPay. The payment result comes back as
 * a PaymentSuccessEvent over EventBus, which opens the success screen. A LoginStatusChangedEvent
 * repeats the initial loading for the new account's number.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.life.ui.convenience.adapter.GrideViewAdapter;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileRechargeActivity extends AppCompatActivity{
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.im_headphoto)
    ImageView imHeadphoto;
    @Bind(R.id.clearPhone)
    ImageView clearPhone;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.phoneAdr)
    TextView phoneAdr;
    @Bind(R.id.gridVIew)
    GridView gridVIew;
    @Bind(R.id.nosuportText)
    TextView nosuportText;
    /**
     * Province plus operator text, written by phoneInfoProcess's worker thread and shown by
     * handler code 100.
     */
    private String phoneAtrbute;
    /**
     * Set to false whenever the trimmed input is exactly 11 characters, and to true otherwise.
     */
    private boolean isGreay;
    /**
     * Fee options behind the grid, one map per option with id, relFee and hasGoods, plus targetFee
     * in credit mode or mobileflowFee in flux mode. Item clicks index it by grid position, so the
     * adapter must be built from the same list.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Scratch map, replaced by a new HashMap for each parsed fee row.
     */
    private Map<String, Object> map;
    private GrideViewAdapter adapter;
    /**
     * Id of the last accepted grid option; toPay sends it in extendMap.
     */
    private String feeId;
    private Handler mHandler;
    /**
     * Credit face value of the last accepted option, passed to the success screen.
     */
    private String targetFee;
    /**
     * Trimmed number read from editPhone at tap time. Payment, the recharge notice and the success
     * screen all read it later.
     */
    private String mobileNo;
    /**
     * Order number copied from the latest PaymentSuccessEvent and sent by phoneRechargeProcess.
     */
    private String merOrderNo;
    /**
     * Value of the "flag" extra. Only "flux" selects data mode; null or any other value selects
     * credit mode.
     */
    private String falg;
    private String mobileflowFee;
    /**
     * relFee of the last tapped option, forwarded to the success screen in flux mode.
     */
    private String relFee;
    protected LoadingDialog mLoadingDialog;
    /**
     * Binds views, registers with EventBus and loads data for the account's number. It then wires
     * the input watcher, the message handler and the grid click listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobilerecharge);
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; both @Subscribe methods below depend on it.
        EventBus.getDefault().register(this);
        falg = getIntent().getStringExtra("flag");
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        // The text is set before the watcher is added, so filling in the account number does not
        // trigger the same requests a second time.
        editPhone.setText(AccountHelper.getUser().getMobile());
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves exactly 11 trimmed characters fetches the location and the
                // fee list again. For example, typing the eleventh digit sends both requests, and
                // deleting back to ten only clears the location text.
                String phoneNo = s.toString().trim();
                if (phoneNo.length() == 11) {
                    isGreay=false;
                    phoneInfoProcess(phoneNo);
                    if ("flux".equals(falg)) {
                        getMobileFlowListProcess(phoneNo);
                    } else {
                        rechargeMoneyProcess();
                    }
                    // This runs synchronously before any reply is posted, so the old location is
                    // cleared and handler code 100 then fills in the new one.
                    phoneAdr.setText("");
                } else {
                    if(!isGreay){
                    }
                    isGreay=true;
                    phoneAdr.setText("");
                }

            }
        });
        // The handler is created on the main thread, so worker-thread results are applied to views
        // here. The arg1 code picks the case.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: 161021 means the scene is closed; 100 means the location is ready; 200
                // means the credit list is loaded; 400 means the flux list is non-empty; -100
                // means the flux list is empty; -400 means the flux status was not "00"; 300 means
                // the recharge notice returned "00" or "02".
                switch (msg.arg1) {
                    case 161021:
                        SceneCloseUtil.showErrorPage(MobileRechargeActivity.this);
                        break;
                    case 100:
                        phoneAdr.setText(phoneAtrbute);
                        break;
                    case 200:
                        if (msg.obj != null) {
                            list = (List<Map<String, Object>>) msg.obj;
                        }
                        // An empty list shows nosuportText in place of the grid. Otherwise a fresh
                        // adapter in "phone" mode wraps the current list.
                        if (!(list.size() > 0 && list != null)) {
                            gridVIew.setVisibility(View.GONE);
                            nosuportText.setVisibility(View.VISIBLE);
                        } else {
                            gridVIew.setVisibility(View.VISIBLE);
                            nosuportText.setVisibility(View.GONE);
                            adapter = new GrideViewAdapter(MobileRechargeActivity.this, list, "phone");
                            gridVIew.setAdapter(adapter);
                        }
                        break;
                    // Reached when the flux status is not "00". The list still holds the last
                    // result, so a non-empty earlier list stays on screen with a "flux" adapter.
                    case -400:
                        if (!(list.size() > 0 && list != null)) {
                            gridVIew.setVisibility(View.GONE);
                            nosuportText.setVisibility(View.VISIBLE);
                        } else {
                            gridVIew.setVisibility(View.VISIBLE);
                            nosuportText.setVisibility(View.GONE);
                            adapter = new GrideViewAdapter(MobileRechargeActivity.this, list, "flux");
                            gridVIew.setAdapter(adapter);
                        }
                        break;
                    case -100:
                        list = (List<Map<String, Object>>) msg.obj;
                        gridVIew.setVisibility(View.GONE);
                        nosuportText.setVisibility(View.VISIBLE);
                        Toast.makeText(MobileRechargeActivity.this, "未查询到数据源", Toast.LENGTH_SHORT).show();
                        break;
                    // Opens the success screen with the credit amount and number captured at tap
                    // time.
                    case 300:
                        Intent intent = new Intent(MobileRechargeActivity.this, MobileRechargeSucessActivity.class);
                        intent.putExtra("targetFee", targetFee);
                        intent.putExtra("mobileNo", mobileNo);
                        startActivity(intent);
                        break;
                    // Sent only after at least one flux row was parsed, so the grid is shown
                    // without checking the list size.
                    case 400:
                        list = (List<Map<String, Object>>) msg.obj;
                        gridVIew.setVisibility(View.VISIBLE);
                        nosuportText.setVisibility(View.GONE);
                        adapter = new GrideViewAdapter(MobileRechargeActivity.this, list, "flux");
                        gridVIew.setAdapter(adapter);
                        break;
                    default:
                        break;
                }

                // Every message, including codes with no case, dismisses the loading dialog,
                // whichever request posted it.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // Returning false lets Handler run its own handleMessage as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        // The first queries start once mHandler exists, so a fast reply finds it.
        // The location lookup runs only when the stored number is exactly 11 characters long.
        if (AccountHelper.getUser().getMobile().length() == 11) {
            phoneInfoProcess(AccountHelper.getUser().getMobile());
        }
        if ("flux".equals(falg)) {
            titleText.setText("流量充值");
            // The flux list is fetched for a specific number, while the credit list request takes
            // no number.
            getMobileFlowListProcess(AccountHelper.getUser().getMobile());
        } else {
            titleText.setText("话费充值");
            rechargeMoneyProcess();
        }
        gridVIew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // relFee becomes the payment amount passed to toPay.
                String pay = list.get(position).get("relFee").toString();
                relFee=pay;
                // hasGoods is read in opposite ways per mode. In flux mode only "01" options
                // proceed; in credit mode "01" options are ignored and every other value proceeds.
                if ("flux".equals(falg)) {
                    if (!"01".equals(list.get(position).get("hasGoods"))) {
                        return;
                    }else {
                        mobileflowFee = list.get(position).get("mobileflowFee").toString();
                    }
                } else {
                    if ("01".equals(list.get(position).get("hasGoods"))) {
                        return;
                    }
                    targetFee = list.get(position).get("targetFee").toString();
                }
                // feeId and mobileNo are captured here; later steps read these fields rather than
                // the grid.
                feeId = list.get(position).get("id").toString();
                mobileNo = editPhone.getText().toString().trim();
                // A number shorter than 11 characters stops the payment with a "please enter a
                // correct number" toast. Longer input passes this check.
                if (TextUtils.isEmpty(mobileNo)||mobileNo.length()<11){
                    Toast.makeText(MobileRechargeActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                toPay(pay);
            }
        });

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
     * Handles the back button and the contact picker. clearPhone reaches this method with no
     * matching case; the no-argument overload below clears the field.
     */
    @OnClick({R.id.title_rl_back, R.id.im_headphoto,R.id.clearPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.im_headphoto:
                selectPerson();
                break;
            default:break;
        }
    }
    //获取话费列表
    public void rechargeMoneyProcess() {
        // Shows the loading dialog, then fetches the credit fee list on a worker thread and posts
        // code 200 (or 161021 if the scene is closed).
        mLoadingDialog.show();
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                // Blocking network call, which is why it runs off the main thread.
                String serverResponse = commonServer.rechargeMoneyProcess();
                try {
                    jsonObject=new JSONObject(serverResponse);
                    if(CommonUtils.isSceneClose(jsonObject)){
                        //场景关闭
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = 161021;
                        mHandler.sendMessage(msg);
                    }else{
                        String resultType = jsonObject.getString("resultType");
                        // Only a resultType of "N" refreshes the list and posts code 200; any
                        // other value posts nothing.
                        if ("N".equals(resultType)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("feeLists");
                            // An empty array leaves the earlier list untouched. Code 200 then
                            // shows that list, or the no-support text if it is empty.
                            List<Map<String, Object>> feeList = null;
                            if (jsonArray.length() > 0) {
                                // A new list is filled and handed to the handler, which assigns
                                // it on the main thread, as the flux path does.
                                feeList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    map = new HashMap<>();
                                    JSONObject object = (JSONObject) jsonArray.get(i);

                                    // Stored as a Double, so for example 50 becomes "50.0" when
                                    // onItemClick calls toString.
                                    double targetFee = object.getDouble("targetFee");
                                    String relFee = object.getString("relFee");
                                    String id = object.getString("id");
                                    String hasGoods = object.getString("hasGoods");
                                    map.put("id", id);
                                    map.put("targetFee", targetFee);
                                    map.put("relFee", relFee);
                                    map.put("hasGoods", hasGoods);
                                    feeList.add(map);
                                }
                            }
                            Message message = new Message();
                            message.arg1 = 200;
                            message.obj = feeList;
                            mHandler.sendMessage(message);
                        }

                    }
                } catch (JSONException e) {
                    // A parse failure is printed and an empty message is posted, which only
                    // dismisses the loading dialog.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }

            }
        }).start();
    }
    //查询手机的归属地
    public void phoneInfoProcess(final String phoneNo) {
        // Looks up the number's location on a worker thread. On status "00" it joins province and
        // operator, so province "A" and operator "B" give "AB".
        mLoadingDialog.show();
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String serverResponse = commonServer.phoneInfoProcess(phoneNo, "");
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    String status = jsonObject.getString("status");
                    if ("00".equals(status)) {
                        String city = jsonObject.getString("province");
                        String operator = jsonObject.getString("operator");
                        // Written on the worker thread before sendMessage; the handler reads it
                        // after the message arrives.
                        phoneAtrbute = city + operator;
                        Message message = new Message();
                        message.arg1 = 100;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // A parse failure is printed and an empty message is posted, which only
                    // dismisses the loading dialog.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
    //支付
    public void toPay(String realpay) {
        Intent intent = new Intent(this, VConPaymentActivity.class);
        // Both modes put the same two keys here, mobileNo and feeId; the map reaches the payment
        // screen as a Serializable HashMap.
        Map<String, Object> extendMap = new HashMap<String, Object>();
        extendMap.put("mobileNo", mobileNo);
        // The mode selects the business codes and labels; the values are passed through unchanged.
        if("flux".equals(falg)){
            extendMap.put("feeId", feeId);
            intent.putExtra("bizCode", "BT0021");
            intent.putExtra("bizStatus", "21");
            intent.putExtra("prodInfo", "流量充值");
            intent.putExtra("goodsName", "流量充值");
            intent.putExtra("goodsStatus", "7");
        }else{
            extendMap.put("feeId", feeId);
            intent.putExtra("bizCode", "BT0004");
            intent.putExtra("bizStatus", "16");
            intent.putExtra("prodInfo", "话费充值");
            intent.putExtra("goodsName", "话费充值");
            intent.putExtra("goodsStatus", "5");
        }
        // The amount is reformatted to two decimals, so "49.8" becomes "49.80". Double.valueOf
        // throws NumberFormatException on non-numeric text.
        intent.putExtra("txAmt", String.format(Locale.US, "%.2f", Double.valueOf(realpay)));
        intent.putExtra("prodDescName", "支付金额:");//title
        intent.putExtra("descName", "商品描述:");
        intent.putExtra("payCode", "P001");//下单请求参数
        intent.putExtra("commonpay", 100100);
        intent.putExtra("extendMap", (Serializable) extendMap);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    //通讯录选择联系人
    public void selectPerson() {
        // 判断是否有权限读通讯录
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Without access only the permission is requested and the picker is not started; a
            // later tap opens it. Request code 1 has no handler in this class.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            return;
        }
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // Request code 0 is the one onActivityResult matches.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // 获得联系人的Uri
                    Uri uri = data.getData();
                    // The cursor points at the picked contact; moveToFirst positions it before
                    // getContactPhone reads columns.
                    Cursor cursor = managedQuery(uri, null, null, null, null);
                    cursor.moveToFirst();
                    // 取得电话号码
                    String num = getContactPhone(cursor).replace(" ","");
                    editPhone.setText(num);
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * 获取联系人电话
    * */
    private String getContactPhone(Cursor cursor) {

        // 手机
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        // A HAS_PHONE_NUMBER value of 0 skips the phone query and returns an empty string.
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            try {
                if (phone.moveToFirst()) {
                    // Each row overwrites result, so when a contact has several numbers the last row's
                    // number is returned.
                    for (; !phone.isAfterLast(); phone.moveToNext()) {
                        int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                        phone.getInt(typeindex);
                        result = phone.getString(index);
                    }
                }
            } finally {
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        // Trimmed result; empty when no number was found.
        return result.trim();
    }

    /*
    *
    * 通知手机号充值
    * */
    public void phoneRechargeProcess() {
        // Sends the recharge notice on a worker thread with mobileNo, feeId and merOrderNo. These
        // must already be set by a tap and a PaymentSuccessEvent.
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        new Thread(new Runnable() {
            @Override
            public void run() {

                String serverResponse = commonServer.phoneRechargeProcess(mobileNo, feeId, merOrderNo);
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);

                    if(CommonUtils.isSceneClose(jsonObject)){
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = 161021;
                        mHandler.sendMessage(msg);
                    }else {
                        //status 00成功
                        String status = jsonObject.getString("status");
                        // arg1 defaults to 0, so any status other than "00" or "02" falls into the
                        // handler's default case and only dismisses the dialog.
                        Message message = new Message();
                        if ("00".equals(status)) {
                            message.arg1 = 300;
                        }
                        if ("01".equals(status)) {
                        }
                        if ("02".equals(status)) {
                            message.arg1 = 300;
                        }
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
    /*
    * 清零输入框
    * */
    @OnClick(R.id.clearPhone)
    public void onViewClicked() {
        // Emptying the field fires the watcher, which clears the location text and sets isGreay.
        String s = editPhone.getText().toString();
        if(!TextUtils.isEmpty(s)){
            editPhone.setText("");
        }
    }
    /*
      * 获取移动流量充值面值列表
      * */
    public void getMobileFlowListProcess(final String phoneNO) {
        // Fetches the flux fee list for the given number on a worker thread and posts 400, -100,
        // -400 or 161021.
        mLoadingDialog.show();
        final CommonServerImpl commonServer = new CommonServerImpl(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String serverResponse = commonServer.getMobileFlowListProcess(phoneNO);
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    //场景关闭
                    if(CommonUtils.isSceneClose(jsonObject)){
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = 161021;
                        mHandler.sendMessage(msg);
                    }else{
                        Message message = new Message();
                        String code = jsonObject.getString("status");
                        if ("00".equals(code)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("feeLists");
                            // A new list is built on each "00" reply and handed to the handler,
                            // which assigns it on the main thread. Code 400 builds a fresh adapter
                            // around it and -100 hides the grid, so the grid never keeps the old
                            // instance.
                            List<Map<String, Object>> feeList = new ArrayList<Map<String, Object>>();
                            message.obj = feeList;
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    String id = object.getString("id");
                                    String mobileflowFee = object.getString("mobileflowFee");
                                    String relFee = object.getString("relFee");
                                    String hasGoods = object.getString("hasGoods");
                                    map = new HashMap<String, Object>();
                                    map.put("id", id);
                                    map.put("mobileflowFee", mobileflowFee);
                                    map.put("relFee", relFee);
                                    map.put("hasGoods", hasGoods);
                                    feeList.add(map);
                                }
                                // Code 400 is set only when at least one row was parsed; an empty
                                // or null array gives -100.
                                message.arg1 = 400;
                            } else {
                                message.arg1 = -100;
                            }

                        } else {
                            // Any status other than "00" gives -400, and the list stays as it was.
                            message.arg1 = -400;
                        }
                        mHandler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    // A parse failure is printed and an empty message is posted, which only
                    // dismisses the loading dialog.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
    /**
     * Stores the order number first, then opens the success screen when the result is "00" (any
     * case) or "02". Extras follow the mode: flux sends relFee, mobileNo, the "flux" flag and
     * mobileflowFee, while credit sends targetFee and mobileNo.
     */
    @Subscribe
    public void onEvent(PaymentSuccessEvent paymentSuccessEvent) {
        String pay_result = paymentSuccessEvent.getPay_result();
        merOrderNo = paymentSuccessEvent.getMerOrderNo();
        LogUtil.log("支付結果到底是個啥",pay_result);
        if (pay_result.equalsIgnoreCase("03")) {
        }
        if ("00".equalsIgnoreCase(pay_result) || "02".equals(pay_result)) {
            Intent intent = new Intent(this, MobileRechargeSucessActivity.class);
            if("flux".equals(falg)) {
                intent.putExtra("relFee", relFee);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("flag", "flux");
                intent.putExtra("mobileflowFee", mobileflowFee);
            }else{
                intent.putExtra("targetFee", targetFee);
                intent.putExtra("mobileNo", mobileNo);
            }
            startActivity(intent);
        }
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        if (AccountHelper.getUser().getMobile().length() == 11) {
            phoneInfoProcess(AccountHelper.getUser().getMobile());
        }
        if ("flux".equals(falg)) {
            titleText.setText("流量充值");
            getMobileFlowListProcess(AccountHelper.getUser().getMobile());
        } else {
            titleText.setText("话费充值");
            rechargeMoneyProcess();
        }
    }
}
