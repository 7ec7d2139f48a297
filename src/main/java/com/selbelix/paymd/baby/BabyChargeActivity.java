/*
 * Lets the user pick a video service plan for a baby and hands the chosen plan to a payment
 * screen. onCreate reads the baby's name, sex and mobile from the launching intent, fills the
 * labels and preselects the 180-day plan. onViewClicked keeps one plan selected at a time by
 * repainting all five rows and updating the amount and day count that the Next button later sends.
 * When a PaymentSuccessEvent arrives through EventBus, it shows a loading dialog and, after a
 * delay, opens the result screen. onDestroy unregisters from EventBus and drops the pending
 * delayed step.
 */
package com.selbelix.paymd.baby;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BabyChargeActivity extends AppCompatActivity {
    /**
     * The bound views are package-private so the generated binder can assign them, and they stay
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.baby_charge_name_value)
    TextView babyChargeNameValue;
    @Bind(R.id.baby_charge_sex_value)
    TextView babyChargeSexValue;
    @Bind(R.id.baby_charge_mobile_value)
    TextView babyChargeMobileValue;
    @Bind(R.id.baby_charge_30_container)
    RelativeLayout babyCharge30Container;
    @Bind(R.id.baby_charge_60_container)
    RelativeLayout babyCharge60Container;
    @Bind(R.id.baby_charge_90_container)
    RelativeLayout babyCharge90Container;
    @Bind(R.id.baby_charge_180_container)
    RelativeLayout babyCharge180Container;
    @Bind(R.id.baby_charge_next_amt)
    TextView babyChargeNextAmt;
    @Bind(R.id.baby_charge_next_container)
    RelativeLayout babyChargeNextContainer;
    @Bind(R.id.baby_charge_365_container)
    RelativeLayout babyCharge365Container;
    @Bind(R.id.baby_charge_30_check)
    ImageView babyCharge30Check;
    @Bind(R.id.baby_charge_60_check)
    ImageView babyCharge60Check;
    @Bind(R.id.baby_charge_90_check)
    ImageView babyCharge90Check;
    @Bind(R.id.baby_charge_180_check)
    ImageView babyCharge180Check;
    @Bind(R.id.baby_charge_365_check)
    ImageView babyCharge365Check;
    /**
     * Name, sex and mobile are read once from the intent and passed on unchanged in the payment's
     * extension map.
     */
    private String mName;
    private String mSex;
    private String mMobile;
    /**
     * mAmt and mDay always change together and describe the selected plan as strings: mAmt is sent
     * as the payment amount as is, and mDay is both the prefix of the product text and the buyDays
     * value.
     */
    private String mAmt;
    private String mDay;
    private LoadingDialog mLoading;
    /**
     * The handler is created while the activity is being constructed on the main thread, so the
     * delayed step posted in onEvent runs on the main looper; handleMessage adds nothing beyond
     * the base behaviour.
     */
    private Handler mH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_charge);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        //注册接收事件
        EventBus.getDefault().register(this);
        mLoading = new LoadingDialog(this, R.drawable.vnb_frame);
        new TitleBuilder(this).setTitleText("开通宝贝视频").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // The launching screen must put a bundle under "data" with the keys name, sex and mobile;
        // a missing key gives a null string, which the TextView shows as empty text.
        Bundle datas = getIntent().getBundleExtra("data");
        // the name and sex the bind screen passes are read and sent with the order (they were left blank)
        mName = datas.getString("name");
        mSex = datas.getString("sex");
        mMobile = datas.getString("mobile");

        babyChargeNameValue.setText(mName);
        // TextUtils.equals also accepts null, so a sex value other than "0" or "1" leaves the sex
        // label with its layout default text.
        if (TextUtils.equals(mSex, "0"))
        {
            babyChargeSexValue.setText("男");
        } else if (TextUtils.equals(mSex, "1"))
        {
            babyChargeSexValue.setText("女");
        }
        babyChargeMobileValue.setText(mMobile);

        // This starting state matches the 180-day branch of onViewClicked: that row is
        // highlighted, mAmt is "100", mDay is "180" and only its check mark shows, so a change to
        // the default has to touch both places.
        babyCharge30Container.setBackgroundColor(getResources().getColor(R.color.white));
        babyCharge60Container.setBackgroundColor(getResources().getColor(R.color.white));
        babyCharge90Container.setBackgroundColor(getResources().getColor(R.color.white));
        babyCharge180Container.setBackgroundColor(getResources().getColor(R.color.baby_item));
        babyCharge365Container.setBackgroundColor(getResources().getColor(R.color.white));
        mAmt = "100";
        mDay = "180";
        babyChargeNextAmt.setText("应付金额：￥100.00");

        babyCharge30Check.setVisibility(View.GONE);
        babyCharge60Check.setVisibility(View.GONE);
        babyCharge90Check.setVisibility(View.GONE);
        babyCharge180Check.setVisibility(View.VISIBLE);
        babyCharge365Check.setVisibility(View.GONE);

	}

    /**
     * Each plan branch repaints all five rows, with the chosen one in baby_item and the rest
     * white, shows only that row's check mark and updates mAmt, mDay and the amount text. The
     * amount inside the label is a separate literal from mAmt, so a price change has to edit both.
     * For example, tapping the 90 row sets mAmt "60", mDay "90" and the label to the 60.00 amount.
     */
    @OnClick({R.id.baby_charge_30_container, R.id.baby_charge_60_container, R.id.baby_charge_90_container, R.id.baby_charge_180_container, R.id.baby_charge_365_container, R.id.baby_charge_next_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baby_charge_30_container:
                babyCharge30Container.setBackgroundColor(getResources().getColor(R.color.baby_item));
                babyCharge60Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge90Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge180Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge365Container.setBackgroundColor(getResources().getColor(R.color.white));
                mAmt = "20";
                mDay = "30";
                babyChargeNextAmt.setText("应付金额：￥20.00");

                babyCharge30Check.setVisibility(View.VISIBLE);
                babyCharge60Check.setVisibility(View.GONE);
                babyCharge90Check.setVisibility(View.GONE);
                babyCharge180Check.setVisibility(View.GONE);
                babyCharge365Check.setVisibility(View.GONE);
                break;
            case R.id.baby_charge_60_container:
                babyCharge30Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge60Container.setBackgroundColor(getResources().getColor(R.color.baby_item));
                babyCharge90Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge180Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge365Container.setBackgroundColor(getResources().getColor(R.color.white));
                mAmt = "40";
                mDay = "60";
                babyChargeNextAmt.setText("应付金额：￥40.00");

                babyCharge30Check.setVisibility(View.GONE);
                babyCharge60Check.setVisibility(View.VISIBLE);
                babyCharge90Check.setVisibility(View.GONE);
                babyCharge180Check.setVisibility(View.GONE);
                babyCharge365Check.setVisibility(View.GONE);
                break;
            case R.id.baby_charge_90_container:
                babyCharge90Container.setBackgroundColor(getResources().getColor(R.color.baby_item));
                babyCharge60Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge30Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge180Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge365Container.setBackgroundColor(getResources().getColor(R.color.white));
                mAmt = "60";
                mDay = "90";
                babyChargeNextAmt.setText("应付金额：￥60.00");

                babyCharge30Check.setVisibility(View.GONE);
                babyCharge60Check.setVisibility(View.GONE);
                babyCharge90Check.setVisibility(View.VISIBLE);
                babyCharge180Check.setVisibility(View.GONE);
                babyCharge365Check.setVisibility(View.GONE);
                break;
            case R.id.baby_charge_180_container:
                babyCharge30Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge180Container.setBackgroundColor(getResources().getColor(R.color.baby_item));
                babyCharge90Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge60Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge365Container.setBackgroundColor(getResources().getColor(R.color.white));
                mAmt = "100";
                mDay = "180";
                babyChargeNextAmt.setText("应付金额：￥100.00");

                babyCharge30Check.setVisibility(View.GONE);
                babyCharge60Check.setVisibility(View.GONE);
                babyCharge90Check.setVisibility(View.GONE);
                babyCharge180Check.setVisibility(View.VISIBLE);
                babyCharge365Check.setVisibility(View.GONE);
                break;
            case R.id.baby_charge_365_container:
                babyCharge365Container.setBackgroundColor(getResources().getColor(R.color.baby_item));
                babyCharge60Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge90Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge180Container.setBackgroundColor(getResources().getColor(R.color.white));
                babyCharge30Container.setBackgroundColor(getResources().getColor(R.color.white));
                mAmt = "200";
                mDay = "365";
                babyChargeNextAmt.setText("应付金额：￥200.00");

                babyCharge30Check.setVisibility(View.GONE);
                babyCharge60Check.setVisibility(View.GONE);
                babyCharge90Check.setVisibility(View.GONE);
                babyCharge180Check.setVisibility(View.GONE);
                babyCharge365Check.setVisibility(View.VISIBLE);
                break;
            // With the default plan left unchanged, this sends prodInfo and goodsName as
            // "180天宝贝视频服务", txAmt "100" and buyDays "180", along with the name, sex and mobile
            // that onCreate read.
            case R.id.baby_charge_next_container:
                Intent intent = new Intent(BabyChargeActivity.this, VConPaymentActivity.class);
                intent.putExtra("bizCode", "BT0028");//创建订单业务流程编码
                intent.putExtra("bizStatus", "27");//创建订单业务状态
                intent.putExtra("prodInfo", mDay + "天宝贝视频服务");//商品信息
                intent.putExtra("goodsName", mDay + "天宝贝视频服务");//商品名称
                intent.putExtra("goodsStatus", "14");//商品状态
                intent.putExtra("txAmt", mAmt);//金额
                intent.putExtra("prodDescName", "支付金额:");//商品模块名称
                intent.putExtra("descName", "商品描述:");//商品描述模块名称
                intent.putExtra("payCode", "P001");//支付方式
                //业务相关的扩展字段
                HashMap<String, String> extendMap = new HashMap<>();
                extendMap.put("babyName", mName);//宝贝姓名
                extendMap.put("babySex", mSex);//宝贝性别
                extendMap.put("bindPhone", mMobile);//绑定手机号
                extendMap.put("buyDays", mDay);//购买天数
                intent.putExtra("extendMap", extendMap);//其他字段

                //启动支付activity
                startActivity(intent);
                break;
        }
    }

    /**
     * The activity stays registered until onDestroy, so a success event posted while the payment
     * screen is on top still reaches it. No thread mode is given, so EventBus's default runs this
     * method on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(PaymentSuccessEvent event) {
        //支付成功
        mLoading.show();
        Toast.makeText(this, "正在充值中，请稍后", Toast.LENGTH_SHORT).show();
        // After 2500 ms the result screen opens only if the dialog is still showing; if it was
        // dismissed earlier, the runnable does nothing.
        mH.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoading!=null && mLoading.isShowing()) {
                    mLoading.dismiss();
                    Intent intent = new Intent(BabyChargeActivity.this, BabyChargeResultActivity.class);
                    startActivity(intent);
                }
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件接收器
        EventBus.getDefault().unregister(this);
        // Removing every pending callback stops the delayed step from starting the result screen
        // after this activity is gone, and dismissing a still-showing dialog keeps its window from
        // outliving the activity.
        mH.removeCallbacksAndMessages(null);
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
