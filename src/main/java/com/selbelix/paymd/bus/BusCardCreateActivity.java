/*
 * Shows the bus card opening notice and lets the user reach BusCardCreateInfoActivity only after
 * login, real-name verification and agreement consent. The confirm button sends users who are not
 * logged in to login, and unverified users to a dialog that opens personal certification; everyone
 * else goes into next(). next() checks the agreement box before moving on. The EventBus
 * registration lasts from onCreate to onDestroy, so a real-name change event re-enters next() when
 * certification finishes.
 */
package com.selbelix.paymd.bus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.AgreementActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 开通公交卡 温馨提示
 */
public class BusCardCreateActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.bt_ok)
    Button bt_ok;
    @Bind(R.id.cb_agreement)
    CheckBox cb_agreement;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.tv_scope)
    TextView tv_scope;

    protected LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscard_create);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; while registered, onEvent receives
        // UserRealNameChangeEvent even when another screen, such as certification, is in front.
        EventBus.getDefault().register(this);
        titleText.setText("公交开卡");
        // setFlags replaces every existing paint flag with the underline flag alone, rather than
        // adding to them.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below, so the analytics page session covers only the
        // time this screen is in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.title_rl_back, R.id.title_rl_close, R.id.tv_agreement, R.id.tv_scope})
    public void onViewClicked(View view) {
        // Back and close share one branch and both finish. The agreement link opens the agreement
        // screen without closing this one, so returning keeps the checkbox state.
        switch (view.getId()) {
            case R.id.title_rl_back:
            case R.id.title_rl_close:
                finish();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this,AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_scope:
                break;
            default:
                break;
        }
    }

    //弹出窗口选择
    public void creatDia(String title,String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        final Dialog dialog1 = dialog.create();
        if (dialog1.isShowing()) {
            dialog1.dismiss();
        }
        dialog1.show();

        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);

        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        te.setText(message);
        te.setTextColor(getResources().getColor(R.color.color_999999));
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog_btn_OK.setText("去认证");
        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                Bundle bundle = new Bundle();
                // Tags the launch with BusType.REAL_NAME_AUTHEN's code. This activity stays open,
                // and onEvent continues the flow once a real-name change event arrives.
                bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                ActivityUtils.launchActivity(BusCardCreateActivity.this, PersonalCertificationActivtiy.class,bundle);
            }
        });
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // The user is fetched first, but it is dereferenced only after isLogin confirms a login.
        // The status compares against UNAUTHENTICATED's code, so any other value, null included,
        // falls through to next().
        User user = AccountHelper.getUser();
        if(!AccountHelper.isLogin()){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else if(AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())){
            creatDia("提示","开通公交卡前，请先进行实名认证");
        }else {
            next();
        }
    }

    private void next() {
        // Consent is checked here rather than on the button, so the event path through onEvent
        // follows the same rule. On success this screen finishes and the info screen takes its
        // place.
        if (!cb_agreement.isChecked()) {
            Toast.makeText(this, "请同意《用户协议》", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, BusCardCreateInfoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    //实名认证状态变更事件
    @Subscribe
    public void onEvent(UserRealNameChangeEvent event){
        // Any UserRealNameChangeEvent, whatever it holds, goes straight to the agreement check, so
        // a user who certifies without ticking the box sees only the toast.
        next();
    }
}
