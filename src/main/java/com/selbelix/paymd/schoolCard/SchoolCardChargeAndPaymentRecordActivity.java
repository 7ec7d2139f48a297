/*
 * Shows a school card's transaction history in one RecyclerView behind two tabs. onCreate reads
 * the school type from the intent and builds both adapters, then fetches records once. The
 * response bean is cached in schoolCardChargeBean and shared by both tabs: the recharge adapter
 * reads its recharge list and the consume adapter its consume list. Tapping a tab restyles the
 * labels and swaps which adapter the list uses, without refetching. Tapping a recharge row opens
 * SchoolCardFeeDetailActivity with that item, and onDestroy cancels the pending request.
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.SchoolCardChargeBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DateUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolCardChargeAndPaymentRecordActivity extends AppCompatActivity {

    /**
     * These five fields are filled by ButterKnife.bind in onCreate and cleared again by the
     * binder's unbind.
     */
    @Bind(R.id.school_card_charge_tv)
    TextView schoolCardChargeTv;
    @Bind(R.id.school_card_payment_tv)
    TextView schoolCardPaymentTv;
    @Bind(R.id.charge_indicate)
    View chargeIndicate;
    @Bind(R.id.payment_indicate)
    View paymentIndicate;
    @Bind(R.id.school_card_record)
    RecyclerView schoolChargeRecord;
    /**
     * Both adapters are swapped in and out of the same RecyclerView: mAdapter shows recharge
     * orders and consumeAdapter shows consume orders.
     */
    private Adapter mAdapter;
    private ConsumerAdapter consumeAdapter;
    /**
     * Chosen from the intent's "type" and later supplies the request's sceneNo; it stays null when
     * the type matches neither WF_YZ nor WF_ZX.
     */
    private SchoolType schoolType;
    private LoadingDialog mLoading;
    /**
     * Held so onDestroy can cancel the request if it is still in flight.
     */
    private Call<SchoolCardChargeBean> mRecordCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_charge_and_payment_record);
        // Must come after setContentView, since the bound ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mLoading=new LoadingDialog(this,R.drawable.vnb_frame);
        new TitleBuilder(this).setTitleText("交易记录").setLeftImage(R.mipmap.back).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The caller must supply a "bundle" extra holding an int under "type"; getInt yields 0
        // when that key is absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int type = bundle.getInt("type");
        if(type==SchoolType.WF_YZ.getSchoolType()){
                schoolType=SchoolType.WF_YZ;
        }else if(type==SchoolType.WF_ZX.getSchoolType()){
                schoolType=SchoolType.WF_ZX;
        }
        // Both adapters start with an empty bean, and mAdapter is attached first so the recharge
        // tab is what shows on entry.
        mAdapter = new Adapter();
        consumeAdapter=new ConsumerAdapter();
        schoolChargeRecord.setLayoutManager(new LinearLayoutManager(this));
        schoolChargeRecord.setAdapter(mAdapter);
        mAdapter.setListener(new OnClickListener() {
            @Override
            public void onClick(SchoolCardChargeBean.SchoolCardChargeItemBean bean) {
                // The tapped recharge item travels under key "info" inside the "bundle" extra, the
                // same nesting this activity reads its own input from.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(SchoolCardChargeAndPaymentRecordActivity.this, SchoolCardFeeDetailActivity.class);
                intent.putExtra("bundle", bundle);
                bundle.putSerializable("info", bean);
                startActivity(intent);
            }
        });
        // A single request feeds both tabs; "00" is sent as the tradeType.
        getChargeRecord("00");
    }

    /**
     * The selected tab gets white text and a visible indicator, while the other gets the
     * school_select colour and an invisible one; the list data comes from the cached bean.
     */
    @OnClick({R.id.school_card_charge_tv, R.id.school_card_payment_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.school_card_charge_tv:
                chargeIndicate.setVisibility(View.VISIBLE);
                paymentIndicate.setVisibility(View.INVISIBLE);
                schoolCardChargeTv.setTextColor(getResources().getColor(R.color.white));
                schoolCardPaymentTv.setTextColor(getResources().getColor(R.color.school_select));
                getCharge();
                break;
            case R.id.school_card_payment_tv:
                schoolCardChargeTv.setTextColor(getResources().getColor(R.color.school_select));
                schoolCardPaymentTv.setTextColor(getResources().getColor(R.color.white));
                chargeIndicate.setVisibility(View.INVISIBLE);
                paymentIndicate.setVisibility(View.VISIBLE);
                getPayment();
                break;
        }
    }

    /**
     * Reuses the bean from the last successful fetch; before it arrives the field is null and
     * the adapter keeps its empty bean.
     */
    private void getPayment() {
        schoolChargeRecord.setAdapter(consumeAdapter);
        if (schoolCardChargeBean != null) {
            consumeAdapter.setSchoolBean(schoolCardChargeBean);
        }
    }

    /**
     * Mirror of getPayment for the recharge list; it is also called after a successful fetch to
     * show the fresh data.
     */
    private void getCharge() {
        schoolChargeRecord.setAdapter(mAdapter);
        if (schoolCardChargeBean != null) {
            mAdapter.setSchoolBean(schoolCardChargeBean);
        }
    }

    /**
     * The last response whose code was "00"; it stays null until the first such response arrives,
     * and both tab switches read from it.
     */
    private SchoolCardChargeBean schoolCardChargeBean;

    /**
     * Builds the request on top of initRequestJson's base fields, adding customer number, platform
     * id, the school type's scene number and the trade type. Signing comes last because the
     * signature covers only the fields present when paraFilter runs, so a field added after "sign"
     * would go unsigned.
     */
    private void getChargeRecord(String type) {
        // The dialog is dismissed in onResponse and in any onFailure that was not caused by
        // cancellation.
        mLoading.show();
        User user = AccountHelper.getUser();
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("schoolCardRechargeRecordProcess", this);
            jsonObject.put("personalId", user.getMerCustNo());
            jsonObject.put("platformId", "PLATFORM_ID_PLACEHOLDER");
            jsonObject.put("sceneNo", schoolType.getSceneNo());
            jsonObject.put("tradeType", type);
            SignatureService signatureService = new SignatureService();
            String signature = signatureService.generateSignature(HttpUtil.paraFilter(jsonObject));
            jsonObject.put("sign", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is stored before enqueue so onDestroy can cancel it at any point.
        Call<SchoolCardChargeBean> call = ApiClient.API.schoolCardRechargeRecordProcess(CommonUtils.formatBody(jsonObject.toString()));
        mRecordCall = call;
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and show toasts directly.
        call.enqueue(new Callback<SchoolCardChargeBean>() {
            @Override
            public void onResponse(Call<SchoolCardChargeBean> call, Response<SchoolCardChargeBean> response) {
                if (mLoading !=null&& mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                // There are three outcomes. An HTTP success with code "00" caches the bean and
                // refreshes the recharge list. An HTTP success with any other code toasts the
                // server's msg. A non-success HTTP status toasts a connection message.
                if (response.isSuccessful()) {
                    if ("00".equals(response.body().getCode())) {
                         schoolCardChargeBean = response.body();
                        mAdapter.setSchoolBean(response.body());
                        // getCharge reattaches mAdapter, so after a successful fetch the recharge
                        // list is shown whichever tab label is styled as selected.
                        getCharge();
                    } else {
                        Toast.makeText(SchoolCardChargeAndPaymentRecordActivity.this, "消费记录获取失败" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(SchoolCardChargeAndPaymentRecordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<SchoolCardChargeBean> call, Throwable t) {
                // Cancellation from onDestroy arrives here; returning early keeps a toast and
                // dialog work off an activity that is already finishing.
                if (call.isCanceled()) {
                    return;
                }
                if (mLoading !=null&& mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                Toast.makeText(SchoolCardChargeAndPaymentRecordActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling routes the callback to onFailure with isCanceled true, which returns at once.
        if (mRecordCall != null) {
            mRecordCall.cancel();
        }
    }

    /**
     * Lists the bean's recharge orders with one row per item, and passes the clicked item to the
     * listener set in onCreate.
     */
    class Adapter extends RecyclerView.Adapter<VH> {
        private SchoolCardChargeBean mSchoolBean = new SchoolCardChargeBean();

        public void setSchoolBean(SchoolCardChargeBean schoolBean) {
            mSchoolBean = schoolBean;
            // A size is never negative, so notifyDataSetChanged runs whenever the recharge list is
            // non-null and is skipped when it is null.
            if (mSchoolBean.getRechargeOrders() != null && mSchoolBean.getRechargeOrders().size() >= 0) {
                notifyDataSetChanged();
            }
        }

        private OnClickListener listener;

        public void setListener(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_fee_record_item, parent, false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            // Only createtime is formatted, converted from milliseconds by DateUtils; the weekday
            // and amount are shown as received.
            holder.chargeTime.setText(DateUtils.milliSecondToStrLong(mSchoolBean.getRechargeOrders().get(position).getCreatetime()));
            holder.chargeWeekday.setText(mSchoolBean.getRechargeOrders().get(position).getWeekDate());
            // Codes "00" and "02" prefix the amount with a plus and "01" with a minus; for
            // example, "01" with amount 12.50 shows "￥-12.50". Any other code sets neither text,
            // so a recycled holder keeps what an earlier row wrote.
            if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "00")) {
                holder.chargeType.setText("充值");
                holder.chargeDetail.setText("￥+" + mSchoolBean.getRechargeOrders().get(position).getAmount());

            } else if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "01")) {
                holder.chargeType.setText("消费");
                holder.chargeDetail.setText("￥-" + mSchoolBean.getRechargeOrders().get(position).getAmount());
            } else if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "02")) {
                holder.chargeDetail.setText("￥+" + mSchoolBean.getRechargeOrders().get(position).getAmount());
                holder.chargeType.setText("缴费");
            }
            // The listener captures the position from bind time but fetches the item from the
            // current bean when the click happens.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(mSchoolBean.getRechargeOrders().get(position));
                    }
                });

            }
        }

        /**
         * The count always reflects whichever bean setSchoolBean last stored.
         */
        @Override
        public int getItemCount() {
            return mSchoolBean.getRechargeOrders().size();
        }
    }

    /**
     * Caches the four text views of one school_fee_record_item row so binding does not repeat the
     * lookups.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView chargeTime;
        private TextView chargeWeekday;
        private TextView chargeType;
        private TextView chargeDetail;

        public VH(View itemView) {
            super(itemView);
            chargeTime = (TextView) itemView.findViewById(R.id.school_card_charge_date);
            chargeWeekday = (TextView) itemView.findViewById(R.id.school_card_charge_weekday);
            chargeType = (TextView) itemView.findViewById(R.id.school_card_charge_type);
            chargeDetail = (TextView) itemView.findViewById(R.id.school_card_charge_detail);
        }
    }

    /**
     * Lists the bean's consume orders; rows have no click handling, and payTime and txAmt are
     * shown exactly as received.
     */
    class ConsumerAdapter extends RecyclerView.Adapter<ConsumerVH> {
        private SchoolCardChargeBean mSchoolBean = new SchoolCardChargeBean();

        public void setSchoolBean(SchoolCardChargeBean schoolBean) {
            mSchoolBean = schoolBean;
            // Uses the same rule as the recharge adapter: it notifies whenever the consume list is
            // non-null.
            if (mSchoolBean.getConsumeOrders() != null && mSchoolBean.getConsumeOrders().size() >= 0) {
                notifyDataSetChanged();
            }
        }

        @Override
        public ConsumerVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_fee_consume_record_item, parent, false);
            ConsumerVH vh = new ConsumerVH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ConsumerVH holder, final int position) {
            holder.chargeTime.setText(mSchoolBean.getConsumeOrders().get(position).getPayTime());
            holder.chargeWeekday.setText(mSchoolBean.getConsumeOrders().get(position).getWeekDate());
            holder.chargeOrder.setText(mSchoolBean.getConsumeOrders().get(position).getOrderNo());
            holder.chargeDetail.setText(mSchoolBean.getConsumeOrders().get(position).getTxAmt());


        }

        /**
         * Counts the consume list of the stored bean, independent of the recharge list.
         */
        @Override
        public int getItemCount() {
            return mSchoolBean.getConsumeOrders().size();
        }
    }

    /**
     * Uses the same date, weekday and detail ids as VH, plus the order-number view from
     * school_fee_consume_record_item.
     */
    class ConsumerVH extends RecyclerView.ViewHolder {
        private TextView chargeTime;
        private TextView chargeWeekday;
        private TextView chargeOrder;
        private TextView chargeDetail;

        public ConsumerVH(View itemView) {
            super(itemView);
            chargeTime = (TextView) itemView.findViewById(R.id.school_card_charge_date);
            chargeWeekday = (TextView) itemView.findViewById(R.id.school_card_charge_weekday);
            chargeOrder = (TextView) itemView.findViewById(R.id.school_card_charge_order);
            chargeDetail = (TextView) itemView.findViewById(R.id.school_card_charge_detail);
        }
    }

    /**
     * The recharge adapter uses this to hand the tapped item back to the activity.
     */
    interface OnClickListener {
        void onClick(SchoolCardChargeBean.SchoolCardChargeItemBean bean);
    }
}
