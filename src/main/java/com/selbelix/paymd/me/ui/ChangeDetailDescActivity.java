/*
 * Shows the details of one balance bill. initData takes the bill number from the launching intent
 * and asks the presenter for it. The presenter answers through onSuccess, which fills the bound
 * text views, or through showErrorMsg, which either sends the user to login or opens a dialog.
 * createPresenter must have run before initData, because the request goes through the
 * descPresenter field that createPresenter sets. The trade type label comes from a second intent
 * extra rather than from the reply.
 */
package com.selbelix.paymd.me.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BillDescResult;
import com.selbelix.paymd.bean.BillDetailReqBean;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.me.presenter.BillDescPresenter;
import com.selbelix.paymd.me.presenter.impl.BillDescPresenterImpl;
import com.selbelix.paymd.me.view.BillDescView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.widget.TitleBuilder;

public class ChangeDetailDescActivity extends BaseActivity<BillDescView, BillDescPresenter<BillDescView>> implements BillDescView {

    /**
     * Same object as the presenter returned to BaseActivity; initData sends the request through
     * it.
     */
    private BillDescPresenter descPresenter;

    @Bind(R.id.desc_tv)
    TextView desc_tv;

    @Bind(R.id.type_desc_tv)
    TextView type_desc_tv;

    @Bind(R.id.txAmt_tv)
    TextView txAmt_tv;

    @Bind(R.id.time_Tv)
    TextView time_Tv;

    @Bind(R.id.txNO_tv)
    TextView txNO_tv;

    @Bind(R.id.SY_TV)
    TextView SY_TV;

    @Bind(R.id.last_descTV)
    TextView last_descTV;

    @Bind(R.id.change_rl)
    RelativeLayout changeRl;
    @Override
    protected BillDescPresenter<BillDescView> createPresenter() {
        descPresenter = new BillDescPresenterImpl(this,this);
        return descPresenter;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("零钱明细").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String billNO = getIntent().getStringExtra("billNO");
        // An absent or empty billNO sends no request through descPresenter, so the views keep what
        // the layout shows.
        if (!TextUtils.isEmpty(billNO)) {
            BillDetailReqBean reqBean = new BillDetailReqBean();
            reqBean.setBillOrderNo(billNO);
            descPresenter.request(reqBean);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.pocket_list_desc;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        //这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108")
                || code.equals("161015")
                || code.equals("161012")
                || code.equals("16111")) {
            ActivityUtil.toLogin(this);
            showToast(this, errorMsg);
        } else {
            // Any other code opens a dialog built with a new TextView and the message. Its button
            // only dismisses the dialog, and the screen stays open.
            DialogHelper.getSelectDialog(this, new TextView(this), errorMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onSuccess(BillDescResult bean) {
        desc_tv.setText(bean.getProductInfo());
        txAmt_tv.setText(bean.getTxAmt());
        // The type label is derived from the tradeType extra that ChangeDetailsListActivity puts
        // in its intent, not from the reply.
        type_desc_tv.setText(PayOrderType.TranType.typeDesc(getIntent().getStringExtra("tradeType")));
        time_Tv.setText(bean.getTxTime());
        txNO_tv.setText(bean.getBillOrderNo());

        // changeRl is hidden whatever the result holds.
        changeRl.setVisibility(View.GONE);
        last_descTV.setText(PayOrderType.BillStatsType.getTypeStats(bean.getStatus()));
        // When the status equals the REFUND trade type's code, the amount and time set above are
        // overwritten with the pay amount and pay time.
        if (PayOrderType.TranType.REFUND.getType().equals(bean.getStatus())) {
            txAmt_tv.setText(bean.getPayAmt());
            time_Tv.setText(bean.getPayTime());
        }
    }
}
