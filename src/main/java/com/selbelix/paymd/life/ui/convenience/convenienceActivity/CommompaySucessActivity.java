/*
 * Shows a payment-success screen. onCreate inflates the layout and binds the views, then initData
 * reads the organisation, amount, household number and household name from the launching Intent's
 * extras and writes them into the bound text views. The back area finishes the screen, and the
 * next button opens ConvenienceHomeActivity. onPause and onResume report page visits to analytics.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.life.ui.convenience.ConvenienceHomeActivity;
import com.selbelix.paymd.widget.LoadingDialog;

//缴费成功
public class CommompaySucessActivity extends AppCompatActivity {
    /**
     * The view fields are package-visible because the binder class assigns them directly. They
     * stay null until ButterKnife.bind runs.
     */
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.nextTodo)
    Button nextTodo;
    @Bind(R.id.payment)
    TextView payment;
    @Bind(R.id.orgName)
    TextView orgName;
    @Bind(R.id.houseNo)
    TextView houseNo;
    @Bind(R.id.houseName)
    TextView houseName;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpaysucess);
        // Must come after setContentView so the ids exist in the inflated layout, and before
        // initData, which writes to the bound views.
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        initData();
    }


    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onResume(this);
    }


    private void initData() {
        String orgName_t = getIntent().getStringExtra("orgName");
        String payamt_t = getIntent().getStringExtra("payamt");
        String householdNo_t = getIntent().getStringExtra("householdNo");
        String householdName_t = getIntent().getStringExtra("householdName");
        //补位字符串
        if (!payamt_t.contains(".")){
            payamt_t=payamt_t+".00";
        }else{
            String[] arr = payamt_t.split("\\.");
            if(arr[1].length()<2){
                payamt_t=arr[0]+"."+arr[1]+"0";
            }
        }
        orgName.setText(orgName_t);
        // Displayed with a yuan sign in front and the yuan character after, e.g. "¥12.50元".
        payment.setText("¥"+payamt_t+"元");
        houseName.setText(householdName_t);
        houseNo.setText(householdNo_t);
    }


    @OnClick({R.id.title_rl_back, R.id.nextTodo})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // The back area and the next button share this handler and are told apart by view id.
            // The close area has no listener, so it never reaches here.
            case R.id.title_rl_back://返回
                finish();
                break;
            case R.id.nextTodo://返回首页
                // This activity is not finished here, unlike the back case.
                intent = new Intent(this, ConvenienceHomeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
