/*
 * Shows the signed-in user's application history. getInf runs a status query on a worker thread,
 * reads an authId from its JSON reply and passes it to an asynchronous Retrofit call. Each result
 * then reaches the main thread, either through mHandler as message 1, 2 or 3 or directly in the
 * Retrofit callback, where the loading dialog is dismissed and the list is filled, the empty
 * layout shown or a toast raised. Tapping a row opens VJingRecordItemActivity with that record's
 * ewm value, and the right title button opens WebActivity on processUrl.
 */
package com.selbelix.paymd.vjing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VJingRecord;
import com.selbelix.paymd.bean.VJingRecordBean;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.WebActivity;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VJingRecordActivity extends AppCompatActivity {
    @Bind(R.id.vjing_rv)
    RecyclerView vjingRv;
    @Bind(R.id.vjing_record_empty)
    ConstraintLayout vjingRecordEmpty;
    private Adapter adapter;
    /**
     * Page loaded by WebActivity when the right title text is tapped.
     */
    private String processUrl = "https://crj.zhiji.gov.cn/splcweb/zhiji/html/jdcx.html";
    /**
     * Shown in getInf and dismissed by whichever outcome ends the request; every dismiss checks
     * isShowing first, so a second dismiss does nothing.
     */
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_record);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("申请记录").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VJingRecordActivity.this.finish();
                    }
                }).setRightText("进度查询").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VJingRecordActivity.this, WebActivity.class);
                i.putExtra("url", processUrl);
                i.putExtra("title", "进度查询");
                startActivity(i);
            }
        });
        // Must be built before getInf runs at the end of onCreate, otherwise getInf skips showing
        // it and the outcomes find no dialog to close.
        dialog = new LoadingDialog(this, R.drawable.vnb_frame);
        adapter = new Adapter();
        vjingRv.setAdapter(adapter);
        vjingRv.setLayoutManager(new LinearLayoutManager(this));
        // Set before any data arrives, because onBindViewHolder only attaches a click handler when
        // a listener is present at bind time.
        adapter.setListener(new OnClickListener() {
            @Override
            public void onClick(VJingRecordBean bean) {
                Intent i = new Intent(VJingRecordActivity.this, VJingRecordItemActivity.class);
                i.putExtra("code", bean.getEwm());
                startActivity(i);
            }
        });
        getInf();
    }

    /**
     * Shows the loading dialog and starts the lookup. Every outcome dismisses the dialog. On a
     * JSONException message 1 is sent.
     */
    public void getInf() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // user must be non-null here, since the worker calls its getters without a check.
        final User user = AccountHelper.getUser();
        // One Message is taken from mHandler's pool up front; the worker sends it at most once and
        // only on the failure paths, since success goes through getApplyHistoryForSdk, which
        // obtains its own messages.
        final Message message = mHandler.obtainMessage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonServerImpl commonServer = new CommonServerImpl(VJingRecordActivity.this);
                // Returns the reply synchronously, so the call is kept on this worker thread
                // instead of the main thread.
                String content = commonServer.queryRealNameAuthStatusProcess("", user.getCredNo(), user.getMerCustNo(), user.getName());
                try {
                    JSONObject jo = new JSONObject(content);
                    String result = jo.getString("errorCode");
                    // "0000" is the only success code; any other value ends as message 1, and so
                    // does a missing authId, because getString then throws JSONException.
                    if ("0000".equals(result)) {
                        String authId = jo.getString("authId");
                        // Enqueued from the worker thread, but Retrofit on Android delivers
                        // callbacks on the main thread, so they may touch the dialog and views
                        // directly.
                        getApplyHistoryForSdk(authId);
                    } else {
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and handleMessage runs where views may be changed. Codes: 1, no authId; 2, obj holds the
     * VJingRecord; 3, obj holds the server's MSG text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://获取authid为空
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(VJingRecordActivity.this, "获取authid为空", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A null or empty list shows the empty-state layout instead of touching the
                    // adapter; nothing in this class hides that layout again.
                    if (((VJingRecord) msg.obj).getList() != null && ((VJingRecord) msg.obj).getList().size() > 0) {
                        adapter.setList(((VJingRecord) msg.obj).getList());
                    } else {
                        vjingRecordEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The server message is appended as is; a null MSG prints as "null".
                    Toast.makeText(VJingRecordActivity.this, "获取办理历史失败" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void getApplyHistoryForSdk(String authid) {
        Call<VJingRecord> call = ApiClient.API.getApplyHistoryForSdk(authid);
        call.enqueue(new retrofit2.Callback<VJingRecord>() {
            @Override
            public void onResponse(Call<VJingRecord> call, Response<VJingRecord> response) {
                // isSuccessful covers HTTP 2xx only; within it, RESULT must be the string "true",
                // compared with TextUtils.equals so a null RESULT goes to message 3 rather than
                // throwing.
                if (response.isSuccessful()) {
                    if (TextUtils.equals(response.body().getRESULT(), "true")) {
                        Message message = mHandler.obtainMessage();
                        message.obj = response.body();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        message.obj = response.body().getMSG();
                        mHandler.sendMessage(message);
                    }
                } else {
                    // Non-2xx replies are handled here directly instead of through mHandler, which
                    // works because this callback already runs on the main thread.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(VJingRecordActivity.this, "请求办理历史错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VJingRecord> call, Throwable t) {
                // Reached on network errors or when the reply cannot be converted into a
                // VJingRecord.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(VJingRecordActivity.this, "请求办理历史失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the list handed to setList by reference rather than copying it, and redraws every row
     * on each change.
     */
    private class Adapter extends RecyclerView.Adapter<VH> {
        private List<VJingRecordBean> list = new ArrayList<>();

        public void setList(List<VJingRecordBean> list) {
            // A null list is ignored, keeping the current rows.
            if (list != null) {
                this.list = list;
                notifyDataSetChanged();
            }
        }

        private OnClickListener listener;

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vjing_record_item, parent, false);
            VH mVH = new VH(view);
            return mVH;
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            holder.date.setText(list.get(position).getCreateTimeStr());
            holder.name.setText(list.get(position).getName());
            // The type line joins the chosen documents with "、". Example: hasForeign "0", hasHK
            // "1", hasTW "1" builds "、港澳通行证、台湾通行证", and the leading separator is stripped below to
            // give "港澳通行证、台湾通行证"; with hasForeign "1" nothing is stripped.
            StringBuilder sb = new StringBuilder();
            if (TextUtils.equals("1", list.get(position).getHasForeign())) {//是否申请出国护照，1表示是
                sb.append("出国护照");
            }
            if (TextUtils.equals("1", list.get(position).getHasHK())) {//是否港澳通行证，1表示是
                sb.append("、港澳通行证");
            }
            if (TextUtils.equals("1", list.get(position).getHasTW())) {//是否台湾通行证，1表示是
                sb.append("、台湾通行证");
            }
            String s = sb.toString();
            if (s.startsWith("、")) {
                s = s.replaceFirst("、", "");
            }
            holder.type.setText(s);
            // position is captured at bind time, so a click reads whatever the list holds at that
            // index when tapped.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(list.get(position));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Callback from the adapter to the activity carrying the tapped record.
     */
    interface OnClickListener {
        void onClick(VJingRecordBean bean);
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView type;
        private TextView date;
        private TextView button;
        private TextView name;

        public VH(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.vjing_type);
            date = (TextView) itemView.findViewById(R.id.vjing_date);
            button = (TextView) itemView.findViewById(R.id.vjing_button);
            name = (TextView) itemView.findViewById(R.id.vjing_name);
        }
    }
}
