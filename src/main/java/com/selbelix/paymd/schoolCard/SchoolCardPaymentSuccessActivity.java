/*
 * Shows the result of a school-card fee payment and returns to the matching card screen when its
 * button is pressed. onCreate fills the summary from the "type" string extra, then resolves the
 * school from the bundle and the bind status from "bindstatus". onViewClicked uses both to open
 * SchoolCardActivity for a bound card or SchoolCardUnbindActivity for an unbound one, and simply
 * closes when the status is unknown.
 */
package com.selbelix.paymd.schoolCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.SchoolCardBindStatus;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.widget.TitleBuilder;

public class SchoolCardPaymentSuccessActivity extends AppCompatActivity {

    @Bind(R.id.school_card_pay_summary)
    TextView schoolCardPaySummary;
    @Bind(R.id.button3)
    Button button3;
    @Bind(R.id.school_care_pay_detail)
    TextView schoolCarePayDetail;
    private SchoolCardBindStatus bindStatus;
    private SchoolType schoolType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_card_payment);
        ButterKnife.bind(this);
        new TitleBuilder(this).setTitleText("缴费结果").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only "00" counts as paid, and then the detail line is hidden while keeping its space
        // (INVISIBLE). Any other value, including a missing extra, shows the in-progress text and
        // points the user to the records list.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type,"00")) {
            schoolCardPaySummary.setText("缴费成功");
            schoolCarePayDetail.setVisibility(View.INVISIBLE);
        } else {
            schoolCardPaySummary.setText("缴费中");
            schoolCarePayDetail.setText("缴费结果请到缴费记录中查看");
        }
        // This "type" is an int inside the "bundle" extra and is separate from the "type" string
        // read directly from the intent above.
        int school = getIntent().getBundleExtra("bundle").getInt("type");
        if(school == SchoolType.WF_YZ.getSchoolType()) {
            schoolType = SchoolType.WF_YZ;
        } else if(school == SchoolType.WF_ZX.getSchoolType()) {
            schoolType = SchoolType.WF_ZX;
        }
        // Defaults to 0 when the extra is absent, and a value matching neither BIND nor UNBIND
        // leaves bindStatus null.
        int binds = getIntent().getIntExtra("bindstatus",0);
        if (binds == SchoolCardBindStatus.BIND.getStatus()) {
            bindStatus = SchoolCardBindStatus.BIND;
        } else if (binds == SchoolCardBindStatus.UNBIND.getStatus()) {
            bindStatus = SchoolCardBindStatus.UNBIND;
        }
    }


    /**
     * The bound and unbound branches also read schoolType, so they depend on the bundle type
     * having matched a school. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
     * instance of the target in the task, including this one, instead of stacking a new copy on
     * top.
     */
    @OnClick(R.id.button3)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        if (bindStatus == null) {
            finish();
        } else if (bindStatus == SchoolCardBindStatus.BIND) {
            Intent intent = new Intent(this, SchoolCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle.putInt("type", schoolType.getSchoolType());
            intent.putExtra("bundle",bundle);
            startActivity(intent);
        } else if (bindStatus == SchoolCardBindStatus.UNBIND) {
            Intent intent = new Intent(this, SchoolCardUnbindActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle.putInt("type", schoolType.getSchoolType());
            intent.putExtra("bundle",bundle);
            startActivity(intent);
        }
    }
}
