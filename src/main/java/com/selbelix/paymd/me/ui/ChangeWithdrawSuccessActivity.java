/*
 * Shows the withdrawn amount and the target card passed in by the withdraw screen. Every way out,
 * whether the done button, the title back button or the system back key, posts a
 * WithdrawSuccessEvent before closing.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.event.WithdrawSuccessEvent;
import com.selbelix.paymd.me.presenter.PasswordCheckPresenter;
import com.selbelix.paymd.me.view.PasswordCheckView;
import com.selbelix.paymd.widget.TitleBuilder;

import org.greenrobot.eventbus.EventBus;

public class ChangeWithdrawSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.change_reflects_money_tv)
    TextView moneyTv;
    @Bind(R.id.change_reflects_bankCard_tv)
    TextView cardNameTv;

    /**
     * Returns null because the screen sends no requests.
     */
    @Override
    protected PasswordCheckPresenter<PasswordCheckView> createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_reflects_success_mian;
    }

    @Override
    protected void initData() {
        new TitleBuilder(this).setTitleText("提现详情").setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        // Both extras come from ChangeWithdrawActivity.withdrawOnSuccess; the amount is its raw
        // typed text, not a reformatted value.
        String withdrawAmount = getIntent().getStringExtra("withdrawAmount");
        BankCard bankCard = (BankCard) getIntent().getSerializableExtra("bankcard");
        moneyTv.setText(withdrawAmount);
        // Displays as "银行卡: bankName 尾号(bindCardId)".
        cardNameTv.setText("银行卡: " + bankCard.getBankName() + " 尾号(" + bankCard.getBindCardId() + ")");
    }

    @OnClick(R.id.change_reflects_success_btn)
    @Override
    public void onClick(View v) {
        // The back branch is reached through the TitleBuilder listener set in initData, since the
        // binder wires only the done button.
        if (v.getId() == R.id.change_reflects_success_btn) {
            EventBus.getDefault().post(new WithdrawSuccessEvent());
            finish();
        } else if (v.getId() == R.id.vnb_titlebar_iv_left) {
            EventBus.getDefault().post(new WithdrawSuccessEvent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted before the activity finishes.
        EventBus.getDefault().post(new WithdrawSuccessEvent());
        super.onBackPressed();
    }
}
