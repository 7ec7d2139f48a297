/*
 * Shows a school card's fee items and starts payment of their total. onCreate reads the card
 * details, school type and bind status from the intent's "bundle" extra, masks the holder's name
 * and ID number, and fetches the item list from the server. A successful response fills the
 * adapter and the total, and it is kept for the pay button. The button sends the card data and the
 * total to the payment screen. A successful PaymentSuccessEvent, after a short wait, triggers an
 * order-status query whose answer opens the success screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.SchoolCardDetailBean;
import com.selbelix.paymd.bean.SchoolCardPayResultBean;
import com.selbelix.paymd.bean.SchoolCardPaymentBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.SchoolCardBindStatus;
import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolFeeActivity extends AppCompatActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they can be used only after that
     * call.
     */
    @Bind(R.id.school_fee_schoolname)
    TextView schoolFeeSchoolname;
    @Bind(R.id.school_card_owner)
    TextView schoolCardOwner;
    @Bind(R.id.school_fee_id)
    TextView schoolFeeId;
    @Bind(R.id.schoolcard_sum_amt)
    TextView sumAmt;
    @Bind(R.id.schoolcard_go_pay)
    Button goPay;
    @Bind(R.id.school_fee_school_icon)
    ImageView schoolFeeSchoolIcon;
    @Bind(R.id.school_fee_rv)
    RecyclerView schoolFeeRv;
    /**
     * The school type and bind status are chosen once in onCreate from ints in the intent, and the
     * network requests and follow-up screens reuse them.
     */
    private SchoolType schoolType;
    private Adapter adapter;
    private LoadingDialog mLoading;
    private SchoolCardBindStatus bindStatus;
    private SchoolCardDetailBean mSchoolCardDetail;
    /**
     * This holds the last fee response with code "00". It is null until one arrives, and
     * onViewClicked checks for that.
     */
    private SchoolCardPaymentBean currentSchoolCardPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_fee);
        ButterKnife.bind(this);
        // The register call here is paired with the unregister call in onDestroy, so payment
        // events reach this screen only while it exists.
        EventBus.getDefault().register(this);
        mLoading = new LoadingDialog(this, R.drawable.vnb_frame);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        int school = bundle.getInt("type");
        int binds = bundle.getInt("bindstatus");
        // If the int matches neither constant, bindStatus stays null. queryOrderStatus reads its
        // status later.
        if (binds == SchoolCardBindStatus.BIND.getStatus()) {
            bindStatus = SchoolCardBindStatus.BIND;
        } else if (binds == SchoolCardBindStatus.UNBIND.getStatus()) {
            bindStatus = SchoolCardBindStatus.UNBIND;
        }
        mSchoolCardDetail = (SchoolCardDetailBean) bundle.getSerializable("info");
        // schoolType is set only for these two values, and the setText call below and both
        // requests need it to be set.
        if (SchoolType.WF_YZ.getSchoolType() == school) {
            schoolType = SchoolType.WF_YZ;
            schoolFeeSchoolIcon.setBackgroundResource(R.mipmap.wf_yz_icon);
        } else if (SchoolType.WF_ZX.getSchoolType() == school) {
            schoolType = SchoolType.WF_ZX;
            schoolFeeSchoolIcon.setBackgroundResource(R.mipmap.wf_zx_icon);
        }
        schoolFeeSchoolname.setText(schoolType.getSchoolName());
        // The back image closes this screen. The right text opens the fee record screen and passes
        // the school type in a "bundle" extra under "type", the same key this screen reads.
        new TitleBuilder(this).setTitleText("校园缴费").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setRightText("缴费记录").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(SchoolFeeActivity.this, SchoolCardFeeRecordActivity.class);
                intent.putExtra("bundle", bundle);
                bundle.putInt("type", schoolType.getSchoolType());
                startActivity(intent);
            }
        });
        // Mask the card owner's name and ID card number, keeping only the outer characters
        schoolCardOwner.setText("持卡人：*" + mSchoolCardDetail.getUserName().substring(1, mSchoolCardDetail.getUserName().length()));
        // The number of stars is fixed at sixteen whatever the length of the ID, and only the
        // first and last characters show. For a name "ABC" the owner line ends in "*BC". An empty
        // name or ID makes substring throw.
        schoolFeeId.setText("身份证号：" + mSchoolCardDetail.getUserIdCardNo().substring(0, 1) + "****************" +
                mSchoolCardDetail.getUserIdCardNo().substring(mSchoolCardDetail.getUserIdCardNo().length() - 1, mSchoolCardDetail.getUserIdCardNo().length()));

        // The adapter is attached empty, and getFeeDetail fills it when the response arrives.
        adapter = new Adapter();
        schoolFeeRv.setLayoutManager(new LinearLayoutManager(this));
        schoolFeeRv.setAdapter(adapter);
        getFeeDetail();
    }

    /**
     * Posts a signed request for this card's fee items and fills the list and the total from the
     * reply. The loader is shown here, and each callback branch dismisses it.
     */
    private void getFeeDetail() {
        mLoading.show();
        AccountHelper.getUser();

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("getSchoolCardPaymentItemProcess", this);
            jsonObject.put("idCard", mSchoolCardDetail.getUserIdCardNo());
            jsonObject.put("platformId", "PLATFORM_ID_PLACEHOLDER");
            jsonObject.put("sceneNo", schoolType.getSceneNo());
            // The signature is computed over the fields already in the object. It must therefore
            // be put last, or any later field would not be covered by it.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<SchoolCardPaymentBean> call
                = ApiClient.API.getSchoolCardPaymentItemProcess(CommonUtils.formatBody(jsonObject.toString()));

        // enqueue returns at once, and the result comes back through the callbacks below.
        call.
                enqueue(new Callback<SchoolCardPaymentBean>() {
                            @Override
                            public void onResponse(Call<SchoolCardPaymentBean> call, Response<SchoolCardPaymentBean> response) {
                                if (mLoading != null && mLoading.isShowing()) {
                                    mLoading.dismiss();
                                }
                                if (response.isSuccessful()) {
                                    // A non-"00" code is a server-side refusal, and the server's
                                    // message is appended to the toast.
                                    if (TextUtils.equals(response.body().getCode(), "00")) {
                                        // currentSchoolCardPayment is set only here, so a refused
                                        // or failed request leaves the previous value, or null, in
                                        // place.
                                        adapter.setSchoolBean(response.body().getList());
                                        currentSchoolCardPayment = response.body();
                                        // A total of "0" or null disables the pay button and
                                        // leaves the total text as it was. TextUtils.equals
                                        // accepts null, so the order of the two checks is
                                        // harmless.
                                        if (TextUtils.equals(currentSchoolCardPayment.getAmtSum(), "0") || currentSchoolCardPayment.getAmtSum() == null) {
                                            goPay.setEnabled(false);
                                        } else {
                                            sumAmt.setText(currentSchoolCardPayment.getAmtSum());

                                        }


                                    } else {
                                        Toast.makeText(SchoolFeeActivity.this, "消费记录获取失败" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(SchoolFeeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<SchoolCardPaymentBean> call, Throwable t) {
                                if (mLoading != null && mLoading.isShowing()) {
                                    mLoading.dismiss();
                                }
                                Toast.makeText(SchoolFeeActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }


    @OnClick(R.id.schoolcard_go_pay)
    public void onViewClicked() {
        // A tap before any successful fee response shows a toast instead of opening payment.
        if (currentSchoolCardPayment != null) {
            goPay(currentSchoolCardPayment.getAmtSum());
        } else {
            Toast.makeText(SchoolFeeActivity.this, "获取缴费列表失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the payment screen for the given total. The card's account number, card number, ID
     * number and the school's scene number travel in a serialized map under "extendMap", together
     * with fixed business and product codes.
     */
    private void goPay(String charge_amt) {
        Intent intent = new Intent(SchoolFeeActivity.this, VConPaymentActivity.class);

        // HashMap is Serializable, so the cast at putExtra is enough for the map to go into the
        // intent.
        Map<String, Object> extendMap=new HashMap<>();
        extendMap.put("accountNo",mSchoolCardDetail.getAccountNo());
        extendMap.put("schoolCardNo",mSchoolCardDetail.getSchoolCardNo());
        extendMap.put("idCardNo",mSchoolCardDetail.getUserIdCardNo());
        extendMap.put("sceneNo",schoolType.getSceneNo());

        intent.putExtra("extendMap",(Serializable)extendMap);
        intent.putExtra("bizCode","BT0030");
        intent.putExtra("bizStatus","28");
        intent.putExtra("prodInfo","校园卡缴费");
        intent.putExtra("goodsName","校园卡缴费");
        intent.putExtra("goodsStatus","15");
        // libCode carries the same scene number that is in the extend map.
        intent.putExtra("libCode",schoolType.getSceneNo());
        // The amount is reformatted to two decimals, e.g. "12.5" becomes "12.50". Double.valueOf
        // throws on a null or non-numeric charge_amt. String.format uses Locale.US, so the decimal
        // separator is always a dot.
        intent.putExtra("txAmt",String.format(Locale.US, "%.2f", Double.valueOf(charge_amt)));
        intent.putExtra("payCode","P001");
        startActivity(intent);

    }

    /**
     * This method receives payment results posted through EventBus while this activity is
     * registered. It does nothing unless the result equals PaymentType.SUCCESS's code.
     */
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        String pay_result = event.getPay_result();
        LogUtil.log("支付結果到底是個啥", pay_result);
        final String merOrderNo = event.getMerOrderNo();
        // only a paid order is queried
        if (!PaymentType.SUCCESS.getCode().equals(pay_result)) {
            return;
        }
        // The loader shown here is dismissed by the callbacks in queryOrderStatus.
        mLoading.show();
        // Give the backend time to settle the order before querying its status
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With the 3000 ms sleep, the status query starts about three seconds after
                    // the success event. The worker thread only sleeps and sends, because enqueue
                    // does not block.
                    TimeUnit.MILLISECONDS.sleep(3000);
                    queryOrderStatus(merOrderNo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister call, EventBus would keep a reference to the destroyed activity
        // and could still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for the status of the given order for the current user and opens the success
     * screen with that status. It runs on the thread started in onEvent, and its results come back
     * through the callbacks.
     */
    private void queryOrderStatus(String merOrderNo) {
        User user = AccountHelper.getUser();

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("getSchoolCardRechargeRecordStatusProcess", this);
            // personalId comes from the logged-in user's customer number, not from the card
            // details.
            jsonObject.put("personalId", user.getMerCustNo());
            jsonObject.put("platformId", "PLATFORM_ID_PLACEHOLDER");
            jsonObject.put("orderNo", merOrderNo);
            // As in getFeeDetail, the sign field is put after every field it must cover.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<SchoolCardPayResultBean> call =
                ApiClient.API.getSchoolCardRechargeRecordStatusProcess(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<SchoolCardPayResultBean>() {
                         @Override
                         public void onResponse(Call<SchoolCardPayResultBean> call, Response<SchoolCardPayResultBean> response) {
                             if (mLoading != null && mLoading.isShowing()) {
                                 mLoading.dismiss();
                             }
                             if (response.isSuccessful()) {
                                 if (TextUtils.equals(response.body().getCode(), "00")) {
                                     LogUtil.log("----response body not null");
                                     String type;
                                     // When the reply has no rechargeOrders, type stays null and
                                     // the success screen receives a null "type".
                                     type = response.body().getRechargeOrders() != null ? response.body().getRechargeOrders().getOrderStatus() : null; // null when there is no order

                                     Intent intent = new Intent(SchoolFeeActivity.this, SchoolCardPaymentSuccessActivity.class);
                                     if (response.body().getRechargeOrders() != null) {
                                         LogUtil.log("----response body orders not null");
                                         intent.putExtra("type", type); // the order's own status ("00" paid)
                                     } else {
                                         intent.putExtra("type", type);
                                     }
                                     // The success screen gets the bind status as a top-level int
                                     // extra and the school type inside a "bundle" extra, the same
                                     // layout this screen reads from its own intent.
                                     intent.putExtra("bindstatus", bindStatus.getStatus());
                                     Bundle bundle = new Bundle();
                                     bundle.putInt("type", schoolType.getSchoolType());
                                     intent.putExtra("bundle", bundle);
                                     startActivity(intent);
                                 } else {
                                     Toast.makeText(SchoolFeeActivity.this, "查询订单结果失败", Toast.LENGTH_SHORT).show();
                                     LogUtil.log("----response body null");
                                 }
                             } else {
                                 Toast.makeText(SchoolFeeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                                 LogUtil.log("----response fail");
                             }
                         }

                         @Override
                         public void onFailure(Call<SchoolCardPayResultBean> call, Throwable t) {
                             if (mLoading != null && mLoading.isShowing()) {
                                 mLoading.dismiss();
                             }
                             LogUtil.log("----response fail" + t.getMessage());
                             Toast.makeText(SchoolFeeActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                         }
                     }
        );

    }

    /**
     * Holds one row's four text views. They are looked up once when the row is inflated, so
     * binding a recycled row needs no further searches.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView type;
        private TextView end;
        private TextView amt;
        private TextView mark;

        public VH(View itemView) {
            super(itemView);
            amt = (TextView) itemView.findViewById(R.id.SchoolCardPaymentAmt);
            type = (TextView) itemView.findViewById(R.id.SchoolCardPaymentType);
            end = (TextView) itemView.findViewById(R.id.SchoolCardPaymentEnd);
            mark = (TextView) itemView.findViewById(R.id.SchoolCardPaymentMark);

        }
    }

    /**
     * Shows one row per fee item from the last successful response. The list is empty until
     * setSchoolBean is called, so the list view starts with zero rows.
     */
    class Adapter extends RecyclerView.Adapter<VH> {
        private List<SchoolCardPaymentBean.SchoolCardPaymentItem> mSchoolBean = new ArrayList<>();

        public void setSchoolBean(List<SchoolCardPaymentBean.SchoolCardPaymentItem> mSchoolBean) {
            // The list is replaced even when it is null or empty. A null list is stored as an
            // empty list. An empty list skips notifyDataSetChanged, so old rows stay
            // visible until the next layout.
            this.mSchoolBean = mSchoolBean != null ? mSchoolBean : new ArrayList<SchoolCardPaymentBean.SchoolCardPaymentItem>();
            if (mSchoolBean != null && mSchoolBean.size() > 0) {
                notifyDataSetChanged();
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself. The
            // parent is still passed so the row's layout parameters apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_fee_item, parent, false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            // Each row shows the item name, the remark, an end-date line and the amount. For
            // example, an amount "100" shows as "￥100" with no reformatting.
            holder.type.setText(mSchoolBean.get(position).getPaymentName());
            holder.mark.setText(mSchoolBean.get(position).getRemark());
            holder.end.setText("截止日期 " + mSchoolBean.get(position).getEndDate() + " 24:00 之前");
            holder.amt.setText("￥" + mSchoolBean.get(position).getAmt());

        }

        @Override
        public int getItemCount() {
            // The count always matches the stored list, so onBindViewHolder's get(position) stays
            // in range.
            return mSchoolBean.size();
        }
    }
}
