/*
 * Shows the user's coupons in three tabs: to be used, used and expired. onCreate binds the views,
 * builds a Handler on the main thread and calls getData. getData shows the loading dialog, runs
 * queryCouponStatusProcess on a worker thread, parses the reply's three arrays into tobeUsedList,
 * usedList and alreadyFaildList, and posts one Message whose arg1 reports the outcome. On success
 * the handler fills mList with the to-be-used entries and creates the adapter. After that,
 * onViewClicked swaps mList's contents between the three lists to switch tabs. The worker thread
 * and the handler share the three lists and the map field.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.yingxiao.adapter.VConHistoryAdapter;
import com.selbelix.paymd.me.ui.yingxiao.impls.VConInterImpl;
import com.selbelix.paymd.me.ui.yingxiao.utils.VConUtils;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponActivity extends AppCompatActivity
{
    /**
     * tobeused:未使用
     */
    @Bind(R.id.tobeused)
    TextView tobeused;
    /**
     * alreadyUsed:已使用
     */
    @Bind(R.id.alreadyUsed)
    TextView alreadyUsed;
    /**
     * alreadyFailed:已失效
     */
    @Bind(R.id.alreadyFailed)
    TextView alreadyFailed;
    /**
     * 返回
     */
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    /**
     * 关闭(隐藏)
     */
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    /**
     * 标题
     */
    @Bind(R.id.title_text)
    TextView titleText;
    /**
     * 显示在listView里的数据
     */
    private List<Map<String, Object>> mList = new ArrayList<>();
    /**
     * 已使用的
     */
    private List<Map<String, Object>> usedList = new ArrayList<>();
    /**
     * 未使用的
     */
    private List<Map<String, Object>> tobeUsedList=new ArrayList<>();
    /**
     * 提醒进度条
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * listView
     */
    @Bind(R.id.listView)
    ListView listView;

    /**
     * listView的apdater
     */
    private VConHistoryAdapter vConHistoryAdapter;
    /**
     * handler用来处理异步操作
     */
    private Handler mHandler;
    /**
     * 红包列表的Map
     */
    private Map<String, Object> map;
    /**
     * 已失效的
     */
    private List<Map<String,Object>> alreadyFaildList=new ArrayList<>();
    /**
     * 下划线
     */
    @Bind(R.id.line_tobeUsed)
    TextView lineTobeUsed;
    /**
     * onViewClicked shows this underline and hides the other two when the used tab is chosen.
     */
    @Bind(R.id.line_alreadyUsed)
    TextView lineAlreadyUsed;
    @Bind(R.id.line_alreadyFailed)
    TextView lineAlreadyFailed;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compon);
        ButterKnife.bind(this);
        // Created before getData runs, because getData shows it at once.
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("红包");
        ///异步加入数据
        mHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // The dialog is dismissed first for every outcome, including an arg1 that matches
                // no case.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // 100 is a parsed success, 101 a server reply whose code was not "200", and -1 a
                // reply that failed to parse.
                switch (msg.arg1) {
                    case 100:
                        // mList starts empty, so this sets the first tab's initial content. The
                        // adapter is created only here, which is why the tab handlers check it for
                        // null.
                        mList.addAll(tobeUsedList);
                        vConHistoryAdapter = new VConHistoryAdapter(mList, ComponActivity.this);
                        listView.setAdapter(vConHistoryAdapter);
                        break;
                    case 101:
                        // msg.obj holds the reply's msg field, set by getData.
                        Toast.makeText(ComponActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case -1:
                        Toast.makeText(ComponActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which adds
                // nothing for a plain Handler.
                return false;
            }
        });
        ///获取网络数据
        getData();
    }

    @OnClick({R.id.tobeused, R.id.alreadyUsed,R.id.alreadyFailed,R.id.title_rl_back})
    public void onViewClicked(View view)
    {
        /**
         * 未使用
         */
        switch (view.getId())
        {
            case R.id.tobeused:
                // mList is refilled in place rather than reassigned, so it stays the same list
                // object that was handed to the adapter.
                mList.clear();
                mList.addAll(tobeUsedList);
                // The adapter is null until the first successful load, for example when a tab is
                // tapped while the request is still running or after an error. In that case the
                // list contents change but nothing is redrawn.
                if (vConHistoryAdapter != null) {
                    vConHistoryAdapter.notifyDataSetChanged();
                    vConHistoryAdapter.notifyDataSetInvalidated();
                }
                lineTobeUsed.setVisibility(View.VISIBLE);
                lineAlreadyFailed.setVisibility(View.GONE);
                lineAlreadyUsed.setVisibility(View.GONE);
                break;
            /**
             * 已使用
             */
            case R.id.alreadyUsed:
                mList.clear();
                mList.addAll(usedList);
                if (vConHistoryAdapter != null) {
                    vConHistoryAdapter.notifyDataSetChanged();
                    vConHistoryAdapter.notifyDataSetInvalidated();
                }
                lineTobeUsed.setVisibility(View.GONE);
                lineAlreadyFailed.setVisibility(View.GONE);
                lineAlreadyUsed.setVisibility(View.VISIBLE);
                break;
            case R.id.alreadyFailed:
                mList.clear();
                mList.addAll(alreadyFaildList);
                if (vConHistoryAdapter != null) {
                    vConHistoryAdapter.notifyDataSetChanged();
                    vConHistoryAdapter.notifyDataSetInvalidated();
                }
                lineTobeUsed.setVisibility(View.GONE);
                lineAlreadyFailed.setVisibility(View.VISIBLE);
                lineAlreadyUsed.setVisibility(View.GONE);
                break;
            // Back closes the screen; the three list tabs are the only other targets.
            case R.id.title_rl_back:
                this.finish();
                break;
        }
    }

    /**
     * 从网络上获取数据
     */
    public void getData()
    {
        // The three result lists are never cleared, so calling this again would append every entry
        // a second time.
        mLoadingDialog.show();
        final VConInterImpl vConInter = new VConInterImpl(this);
        // One Message is filled on the worker thread and sent once at the end, whichever branch
        // ran.
        final Message message = new Message();
        new Thread(new Runnable() {
          public void run() {
          // This runs on the worker thread. The second argument is a fixed code passed as is.
          String result = vConInter.queryCouponStatusProcess(AccountHelper.getUser().getMerCustNo(),"B018747A");
              try {
                  // An empty or non-JSON reply throws JSONException here and ends with arg1 -1,
                  // the network-error toast.
                  JSONObject jsonObject = new JSONObject(result);
                  String code = jsonObject.getString("code");
                  // code is compared as the string "200"; any other value takes the 101 path and
                  // shows the reply's msg.
                  if ("200".equals(code)) {
//                  已使用
                      JSONArray usedListArr=jsonObject.getJSONArray("usedList");
//                      未使用
                      JSONArray noUsedListArr=jsonObject.getJSONArray("noUsedList");
//                      已失效
                      JSONArray overDateListArr=jsonObject.getJSONArray("overDateList");
                      // The same parsing is repeated for each array, differing only in the flag
                      // written, the target list, and the status field.
                      JSONObject usedjson = null;
                      if (usedListArr.length() > 0) {
                          for (int i = 0; i < usedListArr.length(); i++) {
                              usedjson = (JSONObject) usedListArr.get(i);
                              // A fresh HashMap per entry keeps every row a separate object. The
                              // map field ends up pointing at the last entry parsed.
                              map=new HashMap<>();
                              map.put("flag","used");
                              map.put("incCode", usedjson.getString("incCode"));
                              // endDate and startDate from the reply are stored under endTime and
                              // startTime; flag records which list the entry came from.
                              map.put("endTime", usedjson.getString("endDate"));
                              map.put("startTime", usedjson.getString("startDate"));
                              map.put("sceneId", usedjson.getString("sceneId"));
                              map.put("scene", usedjson.getString("scene"));
                              map.put("couType", usedjson.getString("couType"));
                              // A couType of "1" carries couponAmt, while any other couType
                              // carries totalPay and subtraction. A missing key throws, which
                              // turns the whole load into the -1 toast.
                              if(TextUtils.equals("1", usedjson.getString("couType"))){
                                  map.put("couponAmt",usedjson.getString("couponAmt"));
                              }else{
                                  map.put("totalPay",usedjson.getString("totalPay"));
                                  map.put("subtraction",usedjson.getString("subtraction"));
                              }
                              usedList.add(map);
                          }
                      }
                       JSONObject noUsedjson = null;
                      if (noUsedListArr.length() > 0) {
                          for (int i = 0; i < noUsedListArr.length(); i++) {
                              noUsedjson = (JSONObject) noUsedListArr.get(i);
                              map=new HashMap<>();
                              map.put("flag","tobeUsed");
                              map.put("incCode", noUsedjson.getString("incCode"));
                              map.put("endTime", noUsedjson.getString("endDate"));
                              map.put("startTime", noUsedjson.getString("startDate"));
                              map.put("sceneId", noUsedjson.getString("sceneId"));
                              map.put("scene", noUsedjson.getString("scene"));
                              // Only to-be-used entries keep a status field.
                              map.put("status", noUsedjson.getString("status"));
                              map.put("couType", noUsedjson.getString("couType"));
                              if(TextUtils.equals("1", noUsedjson.getString("couType"))){
                                  map.put("couponAmt",noUsedjson.getString("couponAmt"));
                              }else{
                                  map.put("totalPay",noUsedjson.getString("totalPay"));
                                  map.put("subtraction",noUsedjson.getString("subtraction"));
                              }
                              tobeUsedList.add(map);
                          }
                      }
                      JSONObject overDatajson = null;
                      if (overDateListArr.length() > 0) {
                          for (int i = 0; i < overDateListArr.length(); i++) {
                              overDatajson = (JSONObject) overDateListArr.get(i);
                              map=new HashMap<>();
                              map.put("flag","alreadyFaild");
                              map.put("incCode", overDatajson.getString("incCode"));
                              map.put("endTime", overDatajson.getString("endDate"));
                              map.put("startTime", overDatajson.getString("startDate"));
                              map.put("sceneId", overDatajson.getString("sceneId"));
                              map.put("scene", overDatajson.getString("scene"));
                              map.put("couType", overDatajson.getString("couType"));
                              if(TextUtils.equals("1", overDatajson.getString("couType"))){
                                  map.put("couponAmt",overDatajson.getString("couponAmt"));
                              }else{
                                  map.put("totalPay",overDatajson.getString("totalPay"));
                                  map.put("subtraction",overDatajson.getString("subtraction"));
                              }
                              alreadyFaildList.add(map);
                          }
                      }
                      // This is set only after all three arrays parse. A failure partway leaves
                      // the lists partly filled but shows the error toast.
                      message.arg1 = 100;
                  } else {
                      message.arg1 = 101;
                      message.obj = jsonObject.getString("msg");
                  }
              } catch (JSONException e)
              {
                  e.printStackTrace();
                  message.arg1 = -1;
              }
              // The message goes to the Handler made in onCreate, which dismisses the dialog and
              // updates the list on the main thread.
              mHandler.sendMessage(message);
          }
      }).start();
    }
    /*
    * 立即使用
    * **/
    public void toUsed(String vConCode){
        // Hands the coupon code to VConUtils.toUseVcon with this activity as the context.
        VConUtils.toUseVcon(this,vConCode);
    }
}
