/*
 * Shows the details of one bill. initData takes the bill number, trade type and merchant order
 * number from the launching Intent, packs them into a BillDetailReqBean and hands it to the
 * presenter that createPresenter stored in descPresenter. The presenter answers through the
 * BillDescView callbacks: onSuccess fills the text views and showErrorMsg reports failures. The
 * refund trade type switches on the descLl block and the payment amount, time and route fields,
 * while other types show only the common fields. descPresenter must be set by createPresenter
 * before initData sends the request.
 */
package com.selbelix.paymd.me.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BillDescResult;
import com.selbelix.paymd.bean.BillDetailReqBean;
import com.selbelix.paymd.constant.TradeType;
import com.selbelix.paymd.me.presenter.BillDescPresenter;
import com.selbelix.paymd.me.presenter.impl.BillDescPresenterImpl;
import com.selbelix.paymd.me.view.BillDescView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.widget.TitleBuilder;

/**
 * Description: 账单详情
 */
public class BilldescActivity extends BaseActivity<BillDescView, BillDescPresenter<BillDescView>>
        implements BillDescView{
    /**
     * Saved from the Intent so onSuccess can choose between the refund and non-refund layouts
     * after the response arrives.
     */
    private String tradeType;
    @Bind(R.id.taxmat)
    TextView taxmat;
    @Bind(R.id.offer)
    TextView offer;
    @Bind(R.id.ll_offer)
    LinearLayout llOffer;
    private String merOrderNo;
    /**
     * Raw-typed handle on the same instance createPresenter returns, used by initData to issue the
     * request.
     */
    private BillDescPresenter descPresenter;
    @Bind(R.id.bill_desc_title)
    TextView tvdTitle;
    @Bind(R.id.bill_desc_cost)
    TextView tvCost;
    @Bind(R.id.bill_desc_payType_tv)
    TextView tvPType;
    @Bind(R.id.bill_desc_desc_tv)
    TextView tvDDesc;
    @Bind(R.id.bill_desc_orderNo_tv)
    TextView tvOrdderNO;
    @Bind(R.id.bill_desc_data_tv)
    TextView tvDate;
    @Bind(R.id.bill_desc_ll)
    LinearLayout descLl;
    @Bind(R.id.bill_desc_payAmount_tv)
    TextView payAmountTv;
    @Bind(R.id.bill_desc_payTime_tv)
    TextView payTimeTv;
    @Bind(R.id.bill_desc_payRoute_tv)
    TextView payRouteTv;
    @Override
    protected BillDescPresenter<BillDescView> createPresenter() {
        descPresenter=new BillDescPresenterImpl(this,this);
        return descPresenter;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setLeftImage(R.mipmap.back).setTitleText("账单详情")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        String billNO=getIntent().getStringExtra("billNO");
        tradeType=getIntent().getStringExtra("tradeType");
        merOrderNo=getIntent().getStringExtra("merOrderNo");
        // Calling equals on the constant's value means a missing tradeType extra (null) just falls
        // to the GONE branch.
        if(TradeType.REFUND.getType().equals(tradeType)){
            descLl.setVisibility(View.VISIBLE);
        }else {
            descLl.setVisibility(View.GONE);
        }
        BillDetailReqBean reqBean=new BillDetailReqBean();
        reqBean.setBillOrderNo(billNO);
        reqBean.setMerOrderNo(merOrderNo);
        reqBean.setTradeType(tradeType);
        descPresenter.request(reqBean);

    }

    @Override
    protected int getContentView() {
        return R.layout.activtity_bil_details;
    }

    @Override
    public void showProgress() {
          showLoadingDialog();
    }

    @Override
    public void hideProgress() {
           hideLoadingDialog();
    }

    /**
     * Toasts the message first in every case. The five listed codes then send the user to login,
     * and any other code also opens a dialog whose button only dismisses it.
     */
    @Override
    public void showErrorMsg(String code, String errorMsg) {
        showToast(this, errorMsg);
        if (code.equals("161011")
                || code.equals("161108")
                || code.equals("161015")
                || code.equals("161012")
                || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        } else {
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
        tvdTitle.setText(bean.getMerName());
        tvPType.setText(bean.getFundsRefun());
        tvDDesc.setText(bean.getProductInfo());
        tvDate.setText(bean.getTxTime());
        tvOrdderNO.setText(bean.getMerOrderNo());
        taxmat.setText(bean.getTxAmt());
        // An empty or null offer leaves llOffer's visibility as the layout set it. Otherwise the
        // last character is cut off before parsing, so a value such as "2.50x" is read as 2.5 and
        // shows the row, while "0.00x" hides it.
        if (!TextUtils.isEmpty(bean.getOfferAmount())) {
            if (Double.parseDouble(bean.getOfferAmount().substring(0, bean.getOfferAmount().length() - 1)) > 0) {
                llOffer.setVisibility(View.VISIBLE);
                offer.setText(bean.getOfferAmount());
            } else {
                llOffer.setVisibility(View.GONE);
            }
        }
        // Refunds show the transaction amount as the cost plus the payment details; other types
        // show the actual amount instead.
        if(TradeType.REFUND.getType().equals(tradeType)){
            tvCost.setText(bean.getTxAmt());
            payAmountTv.setText(bean.getPayAmt());
            payTimeTv.setText(bean.getPayTime());
             // Three known pay-type codes get Chinese display labels; any other value is passed to
             // the view unchanged.
             if("TENCENT".equals(bean.getPayType())){
                 payRouteTv.setText("微信");
             }else if("ALIPAY".equals(bean.getPayType())){
                 payRouteTv.setText("支付宝");
             }else if("BALANCE".equals(bean.getPayType())){
                 payRouteTv.setText("零钱");
             }else {
                 payRouteTv.setText(bean.getPayType());
             }
        }else {
        tvCost.setText(bean.getActAmt());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through BilldescActivity$$ViewBinder; they stay null until this
        // call.
        ButterKnife.bind(this);
    }
}
