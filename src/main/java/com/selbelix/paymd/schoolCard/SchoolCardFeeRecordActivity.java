/*
 * Lists a user's school-card fee payment records and opens a detail screen for a tapped record.
 * onCreate binds the RecyclerView, resolves the school from the intent's "type" extra, wires an
 * Adapter whose item clicks start SchoolCardFeeDetailActivity, and then calls getCharge. getCharge
 * builds a signed JSON request, shows a loading dialog and sends the request asynchronously
 * through Retrofit; when the response carries a success code, it replaces the adapter's data. The
 * pending call is kept in mRecordCall so onDestroy can cancel it, and the failure callback of a
 * cancelled call returns without touching the UI.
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
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolCardFeeRecordActivity extends AppCompatActivity {
    @Bind(R.id.school_charge_record)
    RecyclerView schoolChargeRecord;
    /**
     * Shown when the request starts and dismissed by whichever callback runs, except when the call
     * was cancelled.
     */
    private LoadingDialog mLoading;
    /**
     * Set only when the intent type matches WF_YZ or WF_ZX. getCharge reads its scene number, so
     * it must be set before that call.
     */
    private SchoolType schoolType;
    private Adapter mAdapter;
    /**
     * Kept so that onDestroy can cancel the request if it is still in flight.
     */
    private Call<SchoolCardChargeBean> mRecordCall;
    /**
     * Holds the five TextViews of one school_amt_record_item row, looked up once in the
     * constructor so that onBindViewHolder does not search the row on every bind.
     */
    class VH extends RecyclerView.ViewHolder {

        private TextView chargeTime;
        private TextView chargeWeekday;
        private TextView chargeType;
        private TextView chargeDetail;
        private TextView chargeStatus;
        public VH(View itemView) {
            super(itemView);

            chargeTime = (TextView) itemView.findViewById(R.id.school_card_charge_date);
            chargeWeekday = (TextView) itemView.findViewById(R.id.school_card_charge_weekday);
            chargeType = (TextView) itemView.findViewById(R.id.school_card_charge_type);
            chargeDetail = (TextView) itemView.findViewById(R.id.school_card_charge_detail);
            chargeStatus = (TextView) itemView.findViewById(R.id.school_card_charge_status);
        }
    }
    /**
     * Lets Adapter hand the tapped record item back to the activity.
     */
    interface OnClickListener{
        void onClick(SchoolCardChargeBean.SchoolCardChargeItemBean bean);
    }

    /**
     * Shows the rechargeOrders list of the current SchoolCardChargeBean, one row per item, in list
     * order.
     */
    class Adapter extends RecyclerView.Adapter<VH> {

        /**
         * Starts as a new bean and is replaced as a whole by setSchoolBean.
         */
        private SchoolCardChargeBean mSchoolBean = new SchoolCardChargeBean();
        /**
         * Replaces the whole data set, but tells the RecyclerView to redraw only when the new list
         * has at least one entry.
         */
        public void setSchoolBean(SchoolCardChargeBean mSchoolBean){
            this.mSchoolBean = mSchoolBean;
            if(mSchoolBean.getRechargeOrders().size() >0){
                notifyDataSetChanged();
            }
        }
        /**
         * Read in onBindViewHolder, so it must be set before rows are bound for them to be
         * clickable; onCreate sets it before any data is loaded.
         */
        private OnClickListener listener;
        public void setListener(OnClickListener listener){
            this.listener = listener;
        }
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_amt_record_item,parent,false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // Each row looks up its item by adapter position. The date comes from createtime
            // through DateUtils, and the weekday text is shown as the item supplies it.
            holder.chargeTime.setText(DateUtils.milliSecondToStrLong(mSchoolBean.getRechargeOrders().get(position).getCreatetime()));
            holder.chargeWeekday.setText(mSchoolBean.getRechargeOrders().get(position).getWeekDate());

            // Trade type "00" is shown as a recharge with a plus sign, so an amount "50" gives
            // "￥+50". Types "01" (consumption) and "02" (fee payment) give "￥50" with no sign, and
            // any other code sets neither view.
            if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "00")) {
                holder.chargeType.setText("充值");
                holder.chargeDetail.setText("￥+" + mSchoolBean.getRechargeOrders().get(position).getAmount());
            } else if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(),"01")) {
                holder.chargeType.setText("消费");
                holder.chargeDetail.setText("￥" + mSchoolBean.getRechargeOrders().get(position).getAmount());
            } else if (TextUtils.equals(mSchoolBean.getRechargeOrders().get(position).getTradeType(), "02")) {
                holder.chargeDetail.setText("￥" + mSchoolBean.getRechargeOrders().get(position).getAmount());
                holder.chargeType.setText("缴费");
            }
            // Status "00" is drawn in colorPrimary and "01" to "05" in black. Each branch sets
            // both text and colour because rows are reused for other items, and an unknown code
            // sets neither.
            if (TextUtils.equals("00" , mSchoolBean.getRechargeOrders().get(position).getOrderStatus())) {
                holder.chargeStatus.setText("缴费成功");
                holder.chargeStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (TextUtils.equals("01" , mSchoolBean.getRechargeOrders().get(position).getOrderStatus())) {
                holder.chargeStatus.setText("缴费失败");
                holder.chargeStatus.setTextColor(getResources().getColor(R.color.black));
            } else if (TextUtils.equals("02", mSchoolBean.getRechargeOrders().get(position).getOrderStatus())) {
                holder.chargeStatus.setText("待付款");
                holder.chargeStatus.setTextColor(getResources().getColor(R.color.black));
            } else if (TextUtils.equals("03", mSchoolBean.getRechargeOrders().get(position).getOrderStatus())) {
                holder.chargeStatus.setText("缴费中");
                holder.chargeStatus.setTextColor(getResources().getColor(R.color.black));
            } else if (TextUtils.equals("04", mSchoolBean.getRechargeOrders().get(position).getOrderStatus())) {
                holder.chargeStatus.setText("交易关闭");
                holder.chargeStatus.setTextColor(getResources().getColor(R.color.black));
            } else if (TextUtils.equals("05", mSchoolBean.getRechargeOrders().get(position).getOrderStatus())) {
                holder.chargeStatus.setText("订单异常");
                holder.chargeStatus.setTextColor(getResources().getColor(R.color.black));
            }
            // The click handler captures this bind's position and looks the item up again only
            // when the row is tapped.
            if(listener !=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(mSchoolBean.getRechargeOrders().get(position));
                    }
                });
            }

        }

        @Override
        public int getItemCount()
        {
            // The row count follows the size of the current bean's list.
            return mSchoolBean.getRechargeOrders().size();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_charge_record);
        ButterKnife.bind(this);
        mLoading = new LoadingDialog(this, R.drawable.vnb_frame);
        new TitleBuilder(this).setTitleText("缴费记录").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "type" int inside the "bundle" extra chooses the school, and a value matching
        // neither WF_YZ nor WF_ZX leaves schoolType unset.
        int type = getIntent().getBundleExtra("bundle").getInt("type");
        if(type == SchoolType.WF_YZ.getSchoolType()) {
            schoolType = SchoolType.WF_YZ;
        } else if(type == SchoolType.WF_ZX.getSchoolType()) {
            schoolType = SchoolType.WF_ZX;
        }
        // The adapter and its listener are in place before getCharge runs, so the response can be
        // shown at once and its rows respond to taps.
        mAdapter = new Adapter();

        schoolChargeRecord.setLayoutManager(new LinearLayoutManager(this));
        schoolChargeRecord.setAdapter(mAdapter);
        mAdapter.setListener(new OnClickListener() {
            @Override
            public void onClick(SchoolCardChargeBean.SchoolCardChargeItemBean bean) {
                // Passes the tapped item as a Serializable under "info" inside the "bundle" extra,
                // which are the keys SchoolCardFeeDetailActivity reads.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(SchoolCardFeeRecordActivity.this,SchoolCardFeeDetailActivity.class);
                intent.putExtra("bundle",bundle);
                bundle.putSerializable("info",bean);
                startActivity(intent);
            }
        });
        getCharge();
    }
    /**
     * Requests the user's fee records. The JSON body carries the request header from JsonUtil, the
     * user's merCustNo as personalId, the platform id, the school's scene number and trade type
     * "02", followed by a signature over those fields.
     */
    private void getCharge() {
        mLoading.show();
        User user = AccountHelper.getUser();
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("schoolCardRechargeRecordProcess",SchoolCardFeeRecordActivity.this);
            jsonObject.put("personalId",user.getMerCustNo());
            jsonObject.put("platformId", "YOUR_PLATFORM_ID");
            jsonObject.put("sceneNo", schoolType.getSceneNo());
            jsonObject.put("tradeType", "02");
            // The signature is computed last because it covers only the fields present in
            // jsonObject at this moment, so a field added after this line would not be signed.
            jsonObject.put("sign",new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is wrapped by CommonUtils.formatBody, and the call is stored before enqueue so
        // that it can be cancelled.
        Call<SchoolCardChargeBean> call = ApiClient.API.schoolCardRechargeRecordProcess(CommonUtils.formatBody(jsonObject.toString()));
        mRecordCall = call;
        call.enqueue(new Callback<SchoolCardChargeBean>() {
            @Override
            public void onResponse(Call<SchoolCardChargeBean> call, Response<SchoolCardChargeBean> response) {
                // The dialog is dismissed first, so it closes whether the data is shown or an
                // error toast appears.
                if(mLoading !=null && mLoading.isShowing()){
                    mLoading.dismiss();
                }
                if(response.isSuccessful()){
                    // A body code of "00" means success, and its records replace the adapter data.
                    // Any other code shows the server's msg after the failure text.
                    if ("00".equals(response.body().getCode())){
                        mAdapter.setSchoolBean(response.body());
                    }else {
                        Toast.makeText(SchoolCardFeeRecordActivity.this, "消费记录获取失败"+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // An HTTP status outside the 2xx range is reported to the user as a network
                    // connection failure.
                    Toast.makeText(SchoolCardFeeRecordActivity.this, "网络连接失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SchoolCardChargeBean> call, Throwable t) {
                // A call cancelled by onDestroy also arrives here, and returning early avoids
                // touching the dialog or showing a Toast for a screen that is closing.
                if(call.isCanceled()){
                    return;
                }
                if(mLoading !=null && mLoading.isShowing()){
                    mLoading.dismiss();
                }
                Toast.makeText(SchoolCardFeeRecordActivity.this, "网络连接错误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the kept call stops its response from reaching the adapter of a destroyed
        // activity.
        if(mRecordCall !=null){
            mRecordCall.cancel();
        }
    }
}
