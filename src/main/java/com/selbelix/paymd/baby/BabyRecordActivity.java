/*
 * Shows the current user's purchase records for the baby video service. onCreate binds the views,
 * sets up a title bar whose back button finishes the activity, and calls getRecordData once.
 * getRecordData builds and signs a JSON request on a worker thread, then enqueues a Retrofit call.
 * A reply that is HTTP-successful and has code "00" fills the RecyclerView through Adapter and
 * Holder, or shows the empty layout when it holds no records.
 */
package com.selbelix.paymd.baby;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BabyBean;
import com.selbelix.paymd.bean.BabyRecordBean;
import com.selbelix.paymd.bean.BabyRecordInfoBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyRecordActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; onResponse gives it a layout manager and adapter
     * only when records arrive.
     */
    @Bind(R.id.baby_record_rv)
    RecyclerView babyRecordRv;
    /**
     * Made visible only when a successful reply carries a null or empty record list.
     */
    @Bind(R.id.baby_record_empty)
    RelativeLayout babyRecordEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_record);
        // Must run after setContentView so the ids exist, and before getRecordData because the
        // response callback uses both bound fields.
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("交易记录").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Records load once per creation of the activity; nothing in this class reloads them.
        getRecordData();

    }

    private void getRecordData() {
        // The user is read on the calling thread and captured; it must be non-null because the
        // worker thread reads its merCustNo.
        final User user = AccountHelper.getUser();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                try {
                    // the records query sends its own txCode (it sent queryBabyBindInfosProcess)
                    jsonObject = JsonUtil.initRequestJson("queryBabyRechargeRecordsProcess", BabyRecordActivity.this);
                    jsonObject.put("merCustNo", user.getMerCustNo());

                    SignatureService signatureService = new SignatureService();
                    String encrySign = null;

                        // The string to sign is built only after merCustNo is added, so the
                        // signature covers it; "sign" is added afterwards and so is not part of
                        // its own input.
                        String signStr = HttpUtil.paraFilter(jsonObject);
                        encrySign = signatureService.generateSignature(signStr);

                    jsonObject.put("sign", encrySign);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The signed JSON text is wrapped by CommonUtils.formatBody and sent as the
                // queryBabyRechargeRecords body.
                Call<BabyRecordInfoBean> call = ApiClient.API.queryBabyRechargeRecords(CommonUtils.formatBody(jsonObject.toString()));

                call.enqueue(new Callback<BabyRecordInfoBean>() {
                    @Override
                    public void onResponse(Call<BabyRecordInfoBean> call, Response<BabyRecordInfoBean> response) {

                        LogUtil.log("=========Baby============", String.valueOf(response.body()));

                        // Both an HTTP success and the business code "00" are needed; any other
                        // code leaves the screen unchanged.
                        if (response.isSuccessful() && TextUtils.equals(response.body().getCode(), "00")) {


                            Bundle bundle = new Bundle();

                            // A null list and an empty list are handled alike: both show the empty
                            // layout.
                            if (response.body().getRecords() != null && response.body().getRecords().size() > 0) {
                                // A fresh adapter is built per reply, and setData runs before
                                // setAdapter, so the list is already in place when the
                                // RecyclerView first asks for items.
                                Adapter adapter = new Adapter();
                                adapter.setData(response.body().getRecords());
                                babyRecordRv.setLayoutManager(new LinearLayoutManager(BabyRecordActivity.this));
                                babyRecordRv.setAdapter(adapter);

                            } else {
                                babyRecordEmpty.setVisibility(View.VISIBLE);
                            }


                        }

                    }

                    @Override
                    public void onFailure(Call<BabyRecordInfoBean> call, Throwable t) {

                    }
                });


            }
        }).start();


    }

    /**
     * Looks up the five TextViews of a baby_record_item row once, so binding only sets their text.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView mName ;
        TextView mStatus ;
        TextView mTime ;
        TextView mOrder ;
        TextView mPrice ;


        public Holder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.baby_record_name);
            mStatus = (TextView) itemView.findViewById(R.id.baby_record_status);
            mTime = (TextView) itemView.findViewById(R.id.baby_record_time);
            mOrder = (TextView) itemView.findViewById(R.id.baby_record_orderno);
            mPrice = (TextView) itemView.findViewById(R.id.baby_record_price);


        }
    }

    class Adapter extends RecyclerView.Adapter<Holder> {
        private BabyBindInfoActivity.OnVideoClick clickListener;
        /**
         * Starts empty, so getItemCount is 0 until setData is called.
         */
        private List<BabyRecordBean> lists = new ArrayList<>();

        public void setOnClickListener(BabyBindInfoActivity.OnVideoClick listener) {
            this.clickListener = listener;
        }

        public void setData(List<BabyRecordBean> data) {
            // Keeps the caller's list itself and sends no change notification, so it must be
            // called before the adapter is attached; a null list would make getItemCount throw.
            this.lists = data;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout_* attributes on the root of baby_record_item are not
            // applied.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baby_record_item, null);
            Holder holder = new Holder(convertView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v, (BabyBean) v.getTag());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The title joins the day count with the service label: for example, buyDays "30"
            // gives "30天宝贝视频服务".
            holder.mName.setText(lists.get(position).getBuyDays() + "天宝贝视频服务");

            // Status codes "1" to "7" map to awaiting payment, paying, paid, payment failed,
            // refunding, refunded and refund failed; any other value sets no text.
            if (TextUtils.equals("1", lists.get(position).getStatus())) {
                holder.mStatus.setText("待支付");
            } else if (TextUtils.equals("2", lists.get(position).getStatus())) {
                holder.mStatus.setText("支付中");
            } else if (TextUtils.equals("3", lists.get(position).getStatus())) {
                holder.mStatus.setText("支付成功");
            } else if (TextUtils.equals("4", lists.get(position).getStatus())) {
                holder.mStatus.setText("支付失败");
            } else if (TextUtils.equals("5", lists.get(position).getStatus())) {
                holder.mStatus.setText("退款中");
            } else if (TextUtils.equals("6", lists.get(position).getStatus())) {
                holder.mStatus.setText("退款成功");
            } else if (TextUtils.equals("7", lists.get(position).getStatus())) {
                holder.mStatus.setText("退款失败");
            }

            holder.mTime.setText(lists.get(position).getPayTime());
            holder.mOrder.setText(lists.get(position).getOrderNo());
            // The amount is shown as received, with a yuan sign in front: for example, "9.90"
            // becomes "¥9.90".
            holder.mPrice.setText("¥" + lists.get(position).getPayAmt());


        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }


}
