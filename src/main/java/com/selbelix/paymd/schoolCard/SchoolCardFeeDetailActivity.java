/*
 * Shows one school-card order passed in by the record list: its amount, order number, sequence
 * number, trade type, creation time and status. onCreate inflates the layout, binds the views
 * through ButterKnife and sets up the back-arrow title bar. It then reads a serialized
 * SchoolCardChargeItemBean from the intent and fills the views, turning the two-digit type and
 * status codes into Chinese labels.
 */
package com.selbelix.paymd.schoolCard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.SchoolCardChargeBean;
import com.selbelix.paymd.utils.DateUtils;
import com.selbelix.paymd.widget.TitleBuilder;

public class SchoolCardFeeDetailActivity extends AppCompatActivity {

    @Bind(R.id.school_fee_charge_money)
    TextView schoolFeeChargeMoney;
    @Bind(R.id.school_card_orderno)
    TextView schoolCardOrderno;
    @Bind(R.id.school_card_money)
    TextView schoolCardMoney;
    @Bind(R.id.school_card_charge_type)
    TextView schoolCardChargeType;
    @Bind(R.id.school_card_time)
    TextView schoolCardTime;
    @Bind(R.id.school_card_order_status)
    TextView schoolCardOrderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_fee_detail);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("充值详情").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Expects a Bundle extra named "bundle" that holds the item as a Serializable under
        // "info", which is how SchoolCardFeeRecordActivity sends it. If the extra is missing, this
        // line throws before any view is filled.
        SchoolCardChargeBean.SchoolCardChargeItemBean bean = (SchoolCardChargeBean.SchoolCardChargeItemBean) getIntent().getBundleExtra("bundle").getSerializable("info");
        schoolFeeChargeMoney.setText(bean.getAmount());
        schoolCardMoney.setText(bean.getSeqNo());
        // Trade type codes map as "00" recharge, "01" consumption and "02" fee payment. Any other
        // code leaves this view's text unset by this method.
        if (TextUtils.equals("00",bean.getTradeType())) {
            schoolCardChargeType.setText("校园卡充值");
        } else if (TextUtils.equals("01",bean.getTradeType())) {
            schoolCardChargeType.setText("校园卡消费");
        } else if (TextUtils.equals("02",bean.getTradeType())) {
            schoolCardChargeType.setText("校园卡缴费");
        }
        schoolCardOrderno.setText(bean.getOrderNo());

        // createtime goes through DateUtils.milliSecondToStrLong to produce the displayed date
        // string.
        schoolCardTime.setText(DateUtils.milliSecondToStrLong(bean.getCreatetime()));
        // Status codes "00" to "05" map to success, failure, awaiting payment, recharging, closed
        // and abnormal order, and an unknown code sets no text. The list screen uses slightly
        // different words for "00", "01" and "03", such as payment success instead of plain
        // success.
        if (TextUtils.equals(bean.getOrderStatus() , "00")) {
            schoolCardOrderStatus.setText("成功");
        } else if (TextUtils.equals(bean.getOrderStatus(),"01")) {
            schoolCardOrderStatus.setText("失败");
        } else if (TextUtils.equals(bean.getOrderStatus(),"02")) {
            schoolCardOrderStatus.setText("待付款");
        } else if (TextUtils.equals(bean.getOrderStatus(),"03")) {
            schoolCardOrderStatus.setText("充值中");
        } else if (TextUtils.equals(bean.getOrderStatus(),"04")) {
            schoolCardOrderStatus.setText("交易关闭");
        } else if (TextUtils.equals(bean.getOrderStatus(),"05")) {
            schoolCardOrderStatus.setText("订单异常");
        }

    }
}
