/*
 * Shows the outcome of a school card recharge and sends the user back to the right card screen.
 * onCreate sets the summary text from a string "type" extra, then reads the school and the card's
 * bind state from separate extras. onViewClicked uses those two values to pick the screen to
 * return to.
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.SchoolCardBindStatus;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.widget.TitleBuilder;

public class SchoolCardChargeSuccessActivity extends AppCompatActivity {

    @Bind(R.id.school_card_pay_summary)
    TextView schoolCardPaySummary;
    @Bind(R.id.school_care_pay_detail)
    TextView schoolCarePayDetail;
    private SchoolType schoolType;
    private SchoolCardBindStatus bindStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_charge_success);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("充值结果").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();

                    }
                });
        // Only "00" counts as finished; any other value, null included, shows the in-progress text
        // and points the user to the record list.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, "00")) {
            schoolCardPaySummary.setText("充值成功");
        } else {
            schoolCardPaySummary.setText("充值中");
            schoolCarePayDetail.setText("充值结果请到充值记录中查看");
        }
        Intent intent1 = getIntent();
        Bundle bundle1 = intent1.getBundleExtra("bundle");
        // This int "type" inside the "bundle" extra is a separate value from the string "type"
        // read above.
        int type1 = bundle1.getInt("type");

        if (type1 == SchoolType.WF_YZ.getSchoolType()) {
            schoolType = SchoolType.WF_YZ;
        } else if (type1 == SchoolType.WF_ZX.getSchoolType()) {
            schoolType = SchoolType.WF_ZX;
        }
        // A missing "bindstatus" extra reads as 0; when the value matches neither status,
        // bindStatus stays null.
        int bindtype = getIntent().getIntExtra("bindstatus", 0);
        if (bindtype == SchoolCardBindStatus.BIND.getStatus()) {
            bindStatus = SchoolCardBindStatus.BIND;
        } else if (bindtype == SchoolCardBindStatus.UNBIND.getStatus()) {
            bindStatus = SchoolCardBindStatus.UNBIND;
        }


    }

    @OnClick(R.id.button3)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Without a bind state the screen simply closes; otherwise FLAG_ACTIVITY_CLEAR_TOP brings
        // back an already running card screen, closes the activities above it and passes the
        // school type on.
        if (bindStatus == null) {
            finish();
        } else if (bindStatus == SchoolCardBindStatus.BIND) {
            Intent intent = new Intent(SchoolCardChargeSuccessActivity.this, SchoolCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle.putInt("type", schoolType.getSchoolType());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else if (bindStatus == SchoolCardBindStatus.UNBIND) {
            Intent intent = new Intent(SchoolCardChargeSuccessActivity.this, SchoolCardUnbindActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle.putInt("type", schoolType.getSchoolType());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

    }
}
