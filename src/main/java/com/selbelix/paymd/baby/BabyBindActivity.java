/*
 * Collects a child's name, sex and a contact mobile number, confirms the mobile with an SMS code,
 * then opens BabyChargeActivity with the entered data. The SMS button requests a code through
 * MeModel with business type 13. The next button verifies the entered code with the same type
 * before handing over. Sex is held in mSex as "0" or "1" and is updated by the radio group, and
 * ButterKnife fills the layout fields in onCreate before any listener is set.
 */
package com.selbelix.paymd.baby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.me.model.MeModel;
import com.selbelix.paymd.me.model.MeModelImpl;
import com.selbelix.paymd.utils.AMUtils;
import com.selbelix.paymd.widget.CountDownButton;
import com.selbelix.paymd.widget.TitleBuilder;

public class BabyBindActivity extends AppCompatActivity {

    @Bind(R.id.baby_name_value)
    EditText babyNameValue;
    @Bind(R.id.baby_sex_group)
    RadioGroup babySexGroup;
    @Bind(R.id.baby_mobile_value)
    EditText babyMobileValue;
    @Bind(R.id.baby_sms_value)
    EditText babySmsValue;
    @Bind(R.id.baby_sms_button)
    CountDownButton babySmsButton;
    @Bind(R.id.baby_next)
    Button babyNext;

    private MeModel mMeModel;
    /**
     * Starts as "0", the value the male button sets, so a form whose sex is never changed submits
     * "0".
     */
    private String mSex = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_bind);
        // Must run right after setContentView, because the listeners below dereference the bound
        // fields.
        ButterKnife.bind(this);

        mMeModel = new MeModelImpl();

        new TitleBuilder(this).setTitleText("宝贝信息绑定").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        babySmsButton.setOnSMSClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(babyMobileValue.getText().toString())) {
                    Toast.makeText(BabyBindActivity.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                    // Every path that sends no request, and the send failure below, calls reset on
                    // the button. A successful send leaves it untouched.
                    babySmsButton.reset();
                } else if (AMUtils.isMobile(babyMobileValue.getText().toString())) {

                    SmsCodeReqBean smsCodeReqBean = new SmsCodeReqBean();
                    // The same type 13 is passed to veitySmsCode below, and the two must stay
                    // equal.
                    smsCodeReqBean.setBusType(13);
                    smsCodeReqBean.setMobile(babyMobileValue.getText().toString());

                    mMeModel.sendSmsCode(BabyBindActivity.this, smsCodeReqBean, new OnSuccessWithoutResultListener() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(BabyBindActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(String code, String errorMsg) {
                            Toast.makeText(BabyBindActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                            babySmsButton.reset();
                        }
                    });
                } else {
                    babySmsButton.reset();
                    Toast.makeText(BabyBindActivity.this, "请输入合法的联系电话", Toast.LENGTH_SHORT).show();
                }
            }
        });

        babySexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two sex buttons leave mSex unchanged.
                switch (checkedId) {
                    case R.id.baby_sex_male:
                        mSex = "0";
                        break;
                    case R.id.baby_sex_female:
                        mSex = "1";
                        break;
                }
            }
        });

        babyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and only the first empty field is reported. The mobile
                // format is checked only when a code is requested, not here.
                if (TextUtils.isEmpty(babyNameValue.getText().toString())) {
                    Toast.makeText(BabyBindActivity.this, "宝贝姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mSex)) {
                    Toast.makeText(BabyBindActivity.this, "宝贝性别不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(babyMobileValue.getText().toString())) {
                    Toast.makeText(BabyBindActivity.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(babySmsValue.getText().toString())) {
                    Toast.makeText(BabyBindActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The number and code are read at click time, so any edits made after the code
                    // was sent are what get verified.
                    mMeModel.veitySmsCode(BabyBindActivity.this, babyMobileValue.getText().toString(), 13, babySmsValue.getText().toString(), new OnSuccessWithoutResultListener() {
                        @Override
                        public void onSuccess() {

                            // Text is read from the fields again here, when verification succeeds,
                            // rather than reusing the values read at click time.
                            Bundle bundle = new Bundle();
                            bundle.putString("name", babyNameValue.getText().toString());
                            bundle.putString("sex", mSex);
                            bundle.putString("mobile", babyMobileValue.getText().toString());
                            Intent intent = new Intent(BabyBindActivity.this, BabyChargeActivity.class);
                            // BabyChargeActivity receives the three values as a Bundle under the
                            // extra key data. This activity is not finished, so going back returns
                            // to the form.
                            intent.putExtra("data", bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(String code, String errorMsg) {
                            Toast.makeText(BabyBindActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
