/*
 * Shows a list of school card transactions fetched from the server for one school. onCreate reads
 * the school type from the launching intent, attaches the adapter and its row-tap handler, then
 * calls getCharge, which posts a signed request and hands the parsed result to the inner Adapter.
 * The Adapter holds the current result and renders each order through VH rows. The pending call is
 * kept so onDestroy can cancel it, and the failure callback stays silent for a cancelled call.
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
import retrofit2.Response;

public class SchoolCardChargeRecordActivity extends AppCompatActivity {

    private Adapter mAdapter;
    @Bind(R.id.school_charge_record)
    RecyclerView schoolChargeRecord;
    private LoadingDialog mLoading;
    private SchoolType schoolType;
    /**
     * Kept only so onDestroy can cancel a request that is still in flight.
     */
    private Call<SchoolCardChargeBean> mRecordCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_charge_record);
        ButterKnife.bind(this);
        mLoading = new LoadingDialog(this, R.drawable.vnb_frame);
        new TitleBuilder(this).setTitleText("充值记录").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();

                    }
                });

        Intent intent1 = getIntent();
        Bundle bundle1 = intent1.getBundleExtra("bundle");
        // The launcher must pass a bundle under "bundle" holding an int "type"; a type matching
        // neither school leaves schoolType null, and getCharge reads its scene number.
        int type = bundle1.getInt("type");
        if (type == SchoolType.WF_YZ.getSchoolType()) {
            schoolType = SchoolType.WF_YZ;
        } else if (type == SchoolType.WF_ZX.getSchoolType()) {
            schoolType = SchoolType.WF_ZX;
        }
        mAdapter = new Adapter();
        schoolChargeRecord.setLayoutManager(new LinearLayoutManager(this));
        schoolChargeRecord.setAdapter(mAdapter);
        // Tapping a row sends that order to the fee detail screen as the serializable "info" entry
        // inside the "bundle" extra.
        mAdapter.setListener(new OnClickListener() {
            @Override
            public void onClick(SchoolCardChargeBean.SchoolCardChargeItemBean bean) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(SchoolCardChargeRecordActivity.this, SchoolCardFeeDetailActivity.class);
                intent.putExtra("bundle", bundle);
                bundle.putSerializable("info", bean);
                startActivity(intent);
            }
        });
        getCharge();
    }

    /**
     * Shows the loading dialog, builds the request JSON with the user's customer number, the
     * school's scene number and trade type "00", signs it and sends it asynchronously; the
     * callbacks dismiss the dialog and then either fill the adapter or show a toast.
     */
    private void getCharge() {
        mLoading.show();
        User user = AccountHelper.getUser();
        JSONObject jsonObject=null;
        try {
            jsonObject = JsonUtil.initRequestJson("schoolCardRechargeRecordProcess", SchoolCardChargeRecordActivity.this);
            jsonObject.put("personalId", user.getMerCustNo());
            jsonObject.put("platformId", "YOUR_PLATFORM_ID");
            jsonObject.put("sceneNo", schoolType.getSceneNo());
            jsonObject.put("tradeType", "00");
            // The signature is computed from the object as it stands here, so every field it
            // should cover must be put before this line.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<SchoolCardChargeBean> call = ApiClient.API.schoolCardRechargeRecordProcess(CommonUtils.formatBody(jsonObject.toString()));
        // Stored before enqueue so onDestroy can cancel it even while the response is pending.
        mRecordCall = call;
        call.enqueue(new retrofit2.Callback<SchoolCardChargeBean>() {
            @Override
            public void onResponse(Call<SchoolCardChargeBean> call, Response<SchoolCardChargeBean> response) {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                // There are two failure levels: an HTTP error shows a network toast, while an HTTP
                // success whose code is not "00" shows the server's own message after the failure
                // text.
                if (response.isSuccessful()) {
                    if ("00".equals(response.body().getCode())) {
                        mAdapter.setSchoolBean(response.body());
                    } else {
                        Toast.makeText(SchoolCardChargeRecordActivity.this, "消费记录获取失败" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SchoolCardChargeRecordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SchoolCardChargeBean> call, Throwable t) {
                // Cancellation comes from onDestroy, so no toast is shown for a screen that is
                // closing.
                if (call.isCanceled()) {
                    return;
                }
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                Toast.makeText(SchoolCardChargeRecordActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Retrofit then reports the cancellation through onFailure, which returns early because
        // the call is marked cancelled.
        if (mRecordCall != null) {
            mRecordCall.cancel();
        }
    }


    /**
     * Holds one result bean at a time; the row count and every row are read from its recharge
     * order list, so each new response replaces the whole list.
     */
    class Adapter extends RecyclerView.Adapter<VH> {
        /**
         * Starts as a default bean so getItemCount has an object to read before the first response
         * arrives.
         */
        private SchoolCardChargeBean mSchoolBean = new SchoolCardChargeBean();
        private OnClickListener listener;

        public void setSchoolBean(SchoolCardChargeBean schoolBean) {
            mSchoolBean = schoolBean;
            // The list is only redrawn when the new result holds at least one order.
            if (mSchoolBean.getRechargeOrders().size() > 0) {
                notifyDataSetChanged();
            }

        }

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
            holder.chargeTime.setText(DateUtils.milliSecondToStrLong(mSchoolBean.getRechargeOrders().get(position).getCreatetime()));
            holder.chargeWeekday.setText(mSchoolBean.getRechargeOrders().get(position).getWeekDate());

            // 交易类型 00-充值 01-消费 02-缴费
            if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "00")) {
                // Amounts get a sign by trade type: an order of type "01" with amount "50" reads
                // "￥-50", while types "00" and "02" get a plus sign.
                holder.chargeType.setText("充值");
                holder.chargeDetail.setText("￥+" + mSchoolBean.getRechargeOrders().get(position).getAmount());
            } else if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "01")) {
                holder.chargeType.setText("消费");
                holder.chargeDetail.setText("￥-" + mSchoolBean.getRechargeOrders().get(position).getAmount());
            } else if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "02")) {
                holder.chargeDetail.setText("￥+" + mSchoolBean.getRechargeOrders().get(position).getAmount());
                holder.chargeType.setText("缴费");
            }

            // The handler captures the position at bind time, and it is attached only when a
            // listener was set before this row was bound.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        listener.onClick(mSchoolBean.getRechargeOrders().get(position));
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return mSchoolBean.getRechargeOrders().size();
        }


    }

    /**
     * Lets the activity decide what a row tap does; the adapter only passes on the tapped order.
     */
    interface OnClickListener {
        void onClick(SchoolCardChargeBean.SchoolCardChargeItemBean bean);
    }

    /**
     * Looks up the four text views once per inflated row, so rebinding a recycled row only sets
     * text.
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
}
