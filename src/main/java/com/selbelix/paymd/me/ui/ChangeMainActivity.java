package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.presenter.ChangePresenter;
import com.selbelix.paymd.me.presenter.impl.ChangePresenterImpl;
import com.selbelix.paymd.me.view.ChangeView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * 零钱：余额（accountInfoProcess），提现、零钱明细和银行卡入口。
 */
public class ChangeMainActivity extends BaseActivity<ChangeView, ChangePresenter<ChangeView>> implements ChangeView, View.OnClickListener {
    private TextView balanceTv;
    private ChangePresenter<ChangeView> changePresenter;

    @Override
    protected ChangePresenter<ChangeView> createPresenter() {
        changePresenter = new ChangePresenterImpl(this, this);
        return changePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_change_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("零钱").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        balanceTv = (TextView) findViewById(R.id.tv_change_balance);
        findViewById(R.id.btn_change_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_change_details).setOnClickListener(this);
        findViewById(R.id.tv_change_bankcards).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都刷新余额（充值、提现之后）
        changePresenter.queryAccountInfo(AccountHelper.getUser().getMerCustNo());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            case R.id.btn_change_withdraw:
                intent = new Intent(this, ChangeWithdrawActivity.class);
                intent.putExtra("type", BusType.WITHDRAW.getCode());
                startActivity(intent);
                break;
            case R.id.tv_change_details:
                startActivity(new Intent(this, ChangeDetailsListActivity.class));
                break;
            case R.id.tv_change_bankcards:
                startActivity(new Intent(this, BankCardsActivity.class));
                break;
        }
    }

    @Override
    public void success(AccountInfo accountInfo) {
        balanceTv.setText(accountInfo.getBalance());
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // 这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }
}
