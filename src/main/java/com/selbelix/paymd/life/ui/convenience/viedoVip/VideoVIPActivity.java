/*
 * Lets the user buy a video membership for the site id passed in the intent: it shows that site's
 * logo, fetches the price list on a worker thread and fills a grid with it. A tapped entry goes to
 * the payment screen with the phone number typed in or picked from contacts. The worker thread
 * sends outcome codes that mHandler applies on the main thread. The chosen phone, title and fee
 * wait in fields until a PaymentSuccessEvent opens the success screen; a LoginStatusChangedEvent
 * reloads the list.
 */
package com.selbelix.paymd.life.ui.convenience.viedoVip;

import android.Manifest;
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
import android.text.TextUtils;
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
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.VideoServerImpl;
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

public class VideoVIPActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_model)
    ImageView tvModel;
    @Bind(R.id.im_headphoto)
    ImageView imHeadphoto;
    @Bind(R.id.p)
    TextView p;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.gridVIew)
    GridView gridVIew;
    @Bind(R.id.tc1)
    TextView tc1;
    @Bind(R.id.howtochange)
    TextView howtochange;
    @Bind(R.id.nosuport)
    TextView nosuport;
    /**
     * Created on the main thread in onCreate, so handleMessage runs there and may touch views; the
     * fetch thread only posts messages to it.
     */
    private Handler mHandler;
    private User user;
    protected LoadingDialog mLoadingDialog;
    private String videoSiteId;
    private Map<String, Object> map;
    /**
     * Backs the grid adapter; positions from the item listener index into it, and each entry holds
     * monthCount, relFee, seqNo, title and hasGoods as strings.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * phoneNo, targetFee and goodsName are captured on each grid tap and read back only when a
     * payment success event arrives.
     */
    private String phoneNo;
    private String targetFee;
    private String goodsName;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videovip);
        // Registered before any fetch, so events posted while this screen lives reach both onEvent
        // handlers until onDestroy unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("娱乐充值");
        user = AccountHelper.getUser();
        // An empty mobile leaves the field for the user to type or fill from a picked contact.
        if (!TextUtils.isEmpty(user.getMobile()))
            editPhone.setText(user.getMobile());
        videoSiteId = getIntent().getStringExtra("videoSiteId");
        // An empty or missing site id keeps the layout's image and skips the fetch at the end of
        // onCreate; a value outside 00 to 03 also keeps that image but still fetches.
        if (!TextUtils.isEmpty(videoSiteId)) {

            if ("00".equals(videoSiteId)) {
                tvModel.setImageResource(R.mipmap.iqiyi_img);
            } else if ("01".equals(videoSiteId)) {
                tvModel.setImageResource(R.mipmap.tecent_img);
            } else if ("02".equals(videoSiteId)) {
                tvModel.setImageResource(R.mipmap.pptv_img);
            } else if ("03".equals(videoSiteId)) {
                tvModel.setImageResource(R.mipmap.youku_img);
            }
        }
        gridVIew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mob = editPhone.getText().toString().trim();
                // Entries whose hasGoods is 00 or 01 ignore taps; any other value proceeds to the
                // phone check.
                if (!"01".equals(list.get(position).get("hasGoods")) && !"00".equals(list.get(position).get("hasGoods"))) {
                    if (TextUtils.isEmpty(mob)) {
                        Toast.makeText(VideoVIPActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored before leaving for payment so onEvent(PaymentSuccessEvent) can
                        // pass them to the success screen; a later tap overwrites them.
                        phoneNo = mob;
                        goodsName = list.get(position).get("title").toString();
                        targetFee = list.get(position).get("relFee").toString();

                        toPay(list.get(position).get("relFee").toString(), list.get(position).get("seqNo").toString(), mob);
                    }
                }
            }
        });
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every reply, failures included, first dismisses the loading dialog that
                // getVideoFee showed.
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
                // arg1 carries the outcome code set by getVideoFee; obj is read only for code 100.
                switch (msg.arg1) {

                    case 161021:
                        SceneCloseUtil.showErrorPage(VideoVIPActivity.this);
                        break;
                    case 100:
                        // Replaces rather than appends, so a reload after a login change shows
                        // only the new entries; a fresh adapter is built over the same list.
                        list.clear();
                        list.addAll((List<Map<String, Object>>) msg.obj);
                        gridVIew.setVisibility(View.VISIBLE);
                        nosuport.setVisibility(View.GONE);

                        GrideViewAdapter grideViewAdapter = new GrideViewAdapter(VideoVIPActivity.this, list,"video");
                        gridVIew.setAdapter(grideViewAdapter);

                        break;
                    // Both -1 and -100 show the unsupported notice but leave the grid's visibility
                    // and any earlier entries as they were.
                    case -1:
                        //接口访问失败
                        nosuport.setVisibility(View.VISIBLE);
                        break;
                    case -100:
                        nosuport.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
        // The first query starts once mHandler exists, so a fast reply finds it.
        if (!TextUtils.isEmpty(videoSiteId)) {
            getVideoFee(videoSiteId);
        }
    }

    @OnClick({R.id.title_rl_back, R.id.im_headphoto})
    public void onViewClicked(View view) {
        // One handler serves both ids bound in the annotation; any other id does nothing.
        switch (view.getId()) {
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.im_headphoto:
                selectPerson();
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
     * 选择手机联系人
     */
    public void selectPerson() {
        // Without contacts permission this call only requests it with request code 1 and returns,
        // without opening the picker.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS}, 1);
            return;
        }
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // Request code 0 is the value onActivityResult matches to read the picked contact.
        startActivityForResult(intent, 0);
    }

    // 处理返回的号码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to this activity's lifecycle, so it is not
                    // closed here; the first row is the picked contact.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    // Spaces are removed after getContactPhone trims the ends, e.g. " 555 123
                    // 4567" becomes "5551234567"; a contact without a number yields an empty
                    // field.
                    String num = this.getContactPhone(cursor).replace(" ", "");// 获取手机号
                    editPhone.setText(num);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 得到手机通讯录联系人信息
     *
     * @param cursor
     */
    private String getContactPhone(Cursor cursor) {
        // A has_phone_number of zero skips the phone query and returns an empty string.
        int phoneColumn = cursor.getColumnIndex("has_phone_number");
        int phoneNum = cursor.getInt(phoneColumn);
        String primaryPhone = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex("_id");
            String contactId = cursor.getString(idColumn);
            // 获得联系人的电话号码的cursor;
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "contact_id=?", new String[]{String.valueOf(contactId)},
                    null);
            if (phones.moveToFirst()) {
                // 遍历所有的电话号码
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones.getColumnIndex(
                            "data1");
                    int typeindex = phones.getColumnIndex(
                            "data2");
                    phones.getInt(typeindex);
                    primaryPhone = phones.getString(index);
                }

            }
            // The phone cursor is opened in this method, so it is closed here whether or not it
            // had rows.
            if (!phones.isClosed()) {
                phones.close();
            }

        }


        return primaryPhone.trim();
    }


//获取元素
    public void getVideoFee(String videoSiteId) {
        // Shown before the thread starts; mHandler dismisses it whichever outcome code arrives.
        mLoadingDialog.show();
        final VideoServerImpl videoServer = new VideoServerImpl(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // VideoServerImpl is called on this worker thread and its string result is parsed
                // here; views are reached only through mHandler.
                String getVideoFeeProcess = videoServer.getVideoFeeProcess(videoSiteId);

                try {
                    JSONObject jsonObject = new JSONObject(getVideoFeeProcess);
                    if (CommonUtils.isSceneClose(jsonObject)) {//碎片化关闭则渲染loading加载失败页面
                        Message message = mHandler.obtainMessage();
                        message.arg1 = 161021;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        // getJSONArray throws JSONException when list is missing or not an array,
                        // so that case ends in the catch with code -1 rather than -100.
                        JSONArray dataArray = jsonObject.getJSONArray("list");
                        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) dataArray.get(i);
                                // getString also throws if any of the five keys is absent, so one
                                // incomplete entry discards the whole reply as code -1.
                                String monthCount = jsonObject1.getString("monthCount");
                                String relFee = jsonObject1.getString("relFee");
                                String seqNo = jsonObject1.getString("seqNo");
                                String title = jsonObject1.getString("title");
                                String hasGoods = jsonObject1.getString("hasGoods");
                                map = new HashMap<String, Object>();
                                map.put("monthCount", monthCount);
                                map.put("relFee", relFee);
                                map.put("seqNo", seqNo);
                                map.put("title", title);
                                map.put("hasGoods", hasGoods);
                                items.add(map);
                            }


                            // For example, a reply with two entries sends code 100 with a two-map
                            // list, while an empty list sends -100 and no object.
                            message.arg1 = 100;
                            message.obj = items;
                        } else {
                            message.arg1 = -100;
                        }
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure still sends a message so the loading dialog is dismissed.
                    Message message = new Message();
                    message.arg1 = -1;
                    mHandler.sendMessage(message);
                }


            }
        }).start();


    }

    /**
     * Builds the payment request for VConPaymentActivity: the recipient phone and the entry's
     * seqNo travel in extendMap, and the fixed codes in the other extras are passed through
     * unchanged.
     */
    public void toPay(String realpay, String seqNo, String mob) {
        Intent intent = new Intent(this, VConPaymentActivity.class);
        Map<String, Object> extendMap = new HashMap<String, Object>();
        extendMap.put("mobileNo", mob);
        extendMap.put("videoListId", seqNo);

        intent.putExtra("bizCode", "BT0020");
        intent.putExtra("bizStatus", "20");
        intent.putExtra("prodInfo", "视频充值");
        intent.putExtra("goodsName", "视频充值");
        intent.putExtra("goodsStatus", "6");
        // Locale.US keeps a dot as the decimal separator; relFee "15" becomes "15.00" and "9.9"
        // becomes "9.90".
        intent.putExtra("txAmt", String.format(Locale.US, "%.2f", Double.valueOf(realpay)));
        intent.putExtra("prodDescName", "支付金额:");
        intent.putExtra("descName",  "商品描述:");
        intent.putExtra("payCode", "P001");
        intent.putExtra("commonpay", 100100);
        // The cast is needed because putExtra has no Map overload; HashMap itself implements
        // Serializable.
        intent.putExtra("extendMap", (Serializable) extendMap);
        startActivity(intent);
    }
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        String pay_result = event.getPay_result();
        LogUtil.log("支付結果到底是個啥", pay_result);
        if (pay_result.equalsIgnoreCase("03")) {

        }
        // Result 00 in any case, or exactly 02, opens the success screen with the fields saved on
        // the last grid tap; any other result does nothing here.
        if ("00".equalsIgnoreCase(pay_result) || "02".equals(pay_result)) {
            //交易成功

            Intent intent = new Intent(this, VideoVIPSucess.class);
            intent.putExtra("targetFee", targetFee);
            intent.putExtra("mobileNo", phoneNo);
            intent.putExtra("title", goodsName);
            intent.putExtra("type",videoSiteId);
            startActivity(intent);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.howtochange)
    public void onViewClicked() {
        Intent intent=new Intent(this,HowtoChangeActivity.class);
        // HowtoChangeActivity picks its help page from this type; a null site id opens it with no
        // page loaded.
        intent.putExtra("type",videoSiteId);
        startActivity(intent);
    }
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Reloads the price list for the same site id after a login change; the handler then
        // replaces the grid's entries.
        getVideoFee(videoSiteId);
    }
}
