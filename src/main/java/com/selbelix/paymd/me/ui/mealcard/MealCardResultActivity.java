/*
 * Shows the outcome of a meal-card top-up and, on success, offers a reward coupon. onCreate reads
 * the "result" extra and sets the icon, texts and visibility for "sucess", "faild" or "timeout";
 * only success shows the amount and starts queryRedCash. The query and the later receiveCoupon
 * each run on a worker thread, parse the JSON reply and post a message code to mHandler. mHandler
 * runs on the main thread, hides the loading dialog and updates the views. Both requests share the
 * order number held in merOrderNo.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.CouponDetail;
import com.selbelix.paymd.bean.CouponResult;
import com.selbelix.paymd.bean.IntegralDetail;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.yingxiao.ComponActivity;
import com.selbelix.paymd.me.ui.yingxiao.impls.VConInterImpl;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.RedCashDialogUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealCardResultActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.im_icon)
    ImageView imIcon;
    @Bind(R.id.test)
    TextView test;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.amt)
    TextView amt;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.rlmt)
    RelativeLayout rlmt;
    @Bind(R.id.mealcard_red_cash)
    LinearLayout mMealCardCash;
    @Bind(R.id.totalPay)
    TextView mTotalPay;
    @Bind(R.id.red_next)
    TextView mRedNext;
    /**
     * Sends the coupon query and claim requests; it returns the reply text directly, so it is
     * called only from the worker threads below.
     */
    private VConInterImpl mImpl;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there and may touch views;
     * codes 100/101 carry the query result and 200/201 the claim result.
     */
    private Handler mHandler;
    /**
     * Created lazily by showLoadingDialog and set to null when hideLoadingDialog dismisses it, so
     * the next show builds a fresh dialog.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * Order number from the "orderNo" extra, passed as the last argument of both the coupon query
     * and the claim request.
     */
    private String merOrderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcardresult);
        ButterKnife.bind(this);
        mImpl = new VConInterImpl(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("智慧餐卡");
        merOrderNo = getIntent().getStringExtra("orderNo");
        String result = getIntent().getStringExtra("result");
        // The three result values are checked separately; a value matching none of them leaves the
        // layout's default views as they are.
        if (result.equals("sucess")) {
            imIcon.setImageDrawable(getResources().getDrawable(R.mipmap.success));
            amt.setText("¥"+getIntent().getStringExtra("payFee"));
            test.setText("充值成功");
            text.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);

        }
        if (result.equals("faild")) {
            imIcon.setImageDrawable(getResources().getDrawable(R.mipmap.fail));
            test.setText("充值失败");
            text.setText("餐卡系统异常,支付金额将会退款到您的支付账号");
            text.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            rlmt.setVisibility(View.GONE);
        }
        if (result.equals("timeout")) {
            imIcon.setImageDrawable(getResources().getDrawable(R.mipmap.fail));
            test.setText("网络超时");
            text.setText("支付结果可能会稍后更新,若充值失败,支付金额将会原路退还到您的支付账号");
            text.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            rlmt.setVisibility(View.GONE);
        }
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //查询红包成功
                    case 100:
                        hideLoadingDialog();
                        // msg.obj is the CouponResult built by queryRedCash; only its coupon list
                        // is read here, and the integral list is not used.
                        CouponResult couponResult = (CouponResult) msg.obj;
                        final List<CouponDetail> couponDetails = couponResult.getCouponList();
                        if (couponDetails != null && couponDetails.size() > 0) {
                            // Only the first coupon is considered, and the dialog is offered only
                            // when its effectiveStatus equals "00"; a null or empty list shows
                            // nothing.
                            if (TextUtils.equals("00", couponDetails.get(0).getEffectiveStatus())) {
                                RedCashDialogUtil.showRedCashDialog(MealCardResultActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Tapping the dialog's action reopens the loading dialog
                                        // and claims that first coupon by id; the answer comes
                                        // back as code 200 or 201.
                                        showLoadingDialog();
                                        receiveCoupon(couponDetails.get(0).getCouponId());
                                    }
                                });

                            }
                        }
                        break;
                    case 101:
                        //查询红包失败
                        hideLoadingDialog();
                        break;
                    case 200:
                        //领取红包成功
                        hideLoadingDialog();
                        // The claimed amount is the raw "couponAmt" text from the claim reply and
                        // is displayed as-is.
                        String red = (String) msg.obj;
                        addRedCashToPage(red);
                        break;
                    case 201:
                        //领取红包失败
                        hideLoadingDialog();
                        break;
                }
            }
        };
        if (result.equals("sucess")) {
            // The dialog is shown before the query starts, and each reply code handled in mHandler
            // hides it again.
            showLoadingDialog();
            queryRedCash();
        }
    }

    private void addRedCashToPage(String red) {
        // The reward row is made visible only here, after a successful claim.
        mMealCardCash.setVisibility(View.VISIBLE);
        mTotalPay.setText(red);
    }

    @OnClick({R.id.next, R.id.title_rl_back, R.id.red_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // next opens MealCardActivity without finishing this screen, while red_next opens
            // ComponActivity.
            case R.id.next:
                Intent intent = new Intent(this, MealCardActivity.class);
                startActivity(intent);
                break;
            case R.id.title_rl_back:
                finish();
                break;
            case R.id.red_next:
                Intent redIntent = new Intent(this, ComponActivity.class);
                startActivity(redIntent);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics agent records how long this screen is in the
        // foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }


    private void queryRedCash() {
        // Without a connection, only a toast is shown and no request starts, so mHandler receives
        // no message for this query.
        if (!DevicedUtil.hasInternet(this)) {
            // 网络连接失败
            Toast.makeText(MealCardResultActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first two arguments are fixed values; the other three come from the
                // logged-in user, the meal-card business code and merOrderNo.
                String response = mImpl.queryCoupondAndIntegralProcess("011", "20170523000143BE", AccountHelper.getUser().getMerCustNo(), PayOrderType.BizCode.MEALCARD.getType(), merOrderNo);
                try {
                    // The reply must hold both "couponList" and "integralList" arrays, and each
                    // entry must hold every key read below; a missing key or malformed text throws
                    // JSONException, and code 101 is posted instead of 100.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray couponArray = jsonObject.getJSONArray("couponList");
                    CouponResult result = new CouponResult();
                    List<CouponDetail> mCouponList = new ArrayList<>();
                    for (int i = 0; i < couponArray.length(); i++) {
                        JSONObject coupanObject = couponArray.getJSONObject(i);
                        CouponDetail detail = new CouponDetail();
                        detail.setCouponId(coupanObject.getString("couponId"));
                        detail.setCouponType(coupanObject.getString("couponType"));
                        detail.setPayment(coupanObject.getString("payment"));
                        detail.setScenes(coupanObject.getString("scenes"));
                        detail.setSceneId(coupanObject.getString("sceneId"));
                        detail.setEffectiveStatus(coupanObject.getString("effectiveStatus"));
                        mCouponList.add(detail);
                    }
                    result.setCouponList(mCouponList);

                    List<IntegralDetail> mIntegralDetailList = new ArrayList<>();
                    JSONArray integralArray = jsonObject.getJSONArray("integralList");
                    for (int i = 0; i < integralArray.length(); i++) {
                        JSONObject integralObject = integralArray.getJSONObject(i);
                        IntegralDetail detail = new IntegralDetail();
                        detail.setIntegralId(integralObject.getString("integralId"));
                        detail.setIntegralAmt(integralObject.getString("integralAmt"));
                        mIntegralDetailList.add(detail);
                    }
                    result.setIntegralList(mIntegralDetailList);

                    // obtainMessage takes a pooled Message already targeted at mHandler, and
                    // sendMessage hands the result over to the main thread.
                    Message message = mHandler.obtainMessage();
                    message.what = 100;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 101;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 领取红包
     */
    private void receiveCoupon(final String couponId) {
        // Argument order differs from the query: couponId comes first, the second is empty, and
        // "011" is fifth.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = mImpl.receiveCoupondAndIntegralProcess(couponId, "", AccountHelper.getUser().getMerCustNo(), PayOrderType.BizCode.MEALCARD.getType(), "011", merOrderNo);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without "couponAmt" throws and is reported as code 201, so no reward
                    // row is shown.
                    String mCouponAmt = jsonObject.getString("couponAmt");
                    Message message = mHandler.obtainMessage();
                    message.what = 200;
                    message.obj = mCouponAmt;
                    mHandler.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 201;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    public void showLoadingDialog() {
        // A dialog is built only when none exists and never while the activity is finishing; the
        // isShowing check keeps repeated calls from showing it twice.
        if (!this.isFinishing() && mLoadingDialog == null) {
            LogUtil.log("mLoadingDialog onCreate");
            mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
            mLoadingDialog.setCancelable(false);
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            LogUtil.log("mLoadingDialog show");
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            // The dialog is dismissed and dropped only while it is showing and the activity is not
            // finishing; otherwise the reference is kept.
            if (mLoadingDialog.isShowing() && !this.isFinishing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }
}
