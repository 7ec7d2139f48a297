/*
 * Shows the signed-in user's payment messages in a paged list and opens a bill detail screen when
 * an entry is tapped. initWidget sets up the RecyclerView. initData then attaches the adapter and
 * scroll listener and asks the presenter for page 1, and the presenter answers through
 * addPaymentMsg or showErrorMsg. pageNo, mData and the reused reqBean are shared by the first
 * load, the scroll listener and those callbacks, and pageNo only advances after a page arrives.
 * The adapter's footer flag also serves as the switch that allows or stops further page loads.
 */
package com.selbelix.paymd.life.ui;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.PaymentBean;
import com.selbelix.paymd.bean.PaymentMsgReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.adapter.PaymentCenterAdapter;
import com.selbelix.paymd.life.presenter.PaymentCenterPresenter;
import com.selbelix.paymd.life.presenter.impl.PaymentCenterPresenterImpl;
import com.selbelix.paymd.life.view.PaymentCenterView;
import com.selbelix.paymd.me.ui.BilldescActivity;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.CommonDecoration;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class PaymentCenterActvity extends BaseActivity<PaymentCenterView, PaymentCenterPresenter<PaymentCenterView>>
        implements PaymentCenterView, View.OnClickListener {
    @Bind(R.id.payment_center_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.payment_center_tip_ll)
    LinearLayout tipTv;

    private PaymentCenterAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Every page received is appended here. The field stays null until the first successful
     * response, and item clicks index into it by adapter position.
     */
    private List<PaymentBean> mData;
    /**
     * Number of the next page to request. It starts at 1 and is raised only in addPaymentMsg, so a
     * failed request is retried with the same number.
     */
    private int pageNo = 1;
    /**
     * Sent as a string in each request and compared with the size of each page to detect the last
     * page.
     */
    private int pageSize = 10;
    private User user;
    /**
     * Created in loadPayments and reused for every later page request, so loadPayments must run
     * before the scroll listener can use it.
     */
    private PaymentMsgReqBean reqBean;
    private PaymentCenterPresenter paymentCenterPresenter;
    //Item点击
    private PaymentCenterAdapter.OnItemClickListener onItemClickListener = new PaymentCenterAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Positions map straight into mData because the adapter was given this same list.
            PaymentBean bean = mData.get(position);
            Intent intent = new Intent(PaymentCenterActvity.this, BilldescActivity.class);
            intent.putExtra("merOrderNo",bean.getTransOrderNo());
            // Maps the operate state to the trade type sent to the detail screen: 0→01, 1→02,
            // 2→04, 3→03. For example, state 2 sends 04. Any other state sends no trade type at
            // all.
            if ("0".equals(bean.getOperateState())){
                intent.putExtra("tradeType","01");
            }else if ("1".equals(bean.getOperateState())){
                intent.putExtra("tradeType","02");
            }else if ("2".equals(bean.getOperateState())){
                intent.putExtra("tradeType","04");
            }else if ("3".equals(bean.getOperateState())){
                intent.putExtra("tradeType","03");
            }
            startActivity(intent);
        }
    };
    //上拉监听器，判断是否滑到底部后加载下一页
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Refreshed on every scroll event, so the idle check below sees the position where
        // scrolling stopped.
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //最后一个可见的itemPosition
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads only when scrolling has stopped, the last adapter position is visible and the
            // footer is on; for example, with 11 adapter items the last visible position must be
            // 10. The footer is switched off once a short page arrives, which ends paging.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                    && adapter.isShowFooter()) {
                LogUtil.log("loading more data");
                //调用获取消息列表接口
                reqBean.setMerCustNo(user.getMerCustNo());
                reqBean.setPageNo(pageNo + "");
                reqBean.setPageSize(pageSize + "");
                paymentCenterPresenter.loadPaymentMsg(reqBean, "payAssistantListProcess");

            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.payment_center_activity;
    }

    @Override
    protected PaymentCenterPresenter<PaymentCenterView> createPresenter() {
        paymentCenterPresenter=new PaymentCenterPresenterImpl(this,this);
        return paymentCenterPresenter;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this)
                .setTitleText("支付中心")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider follows the layout manager's orientation, which is vertical by default.
        mRecyclerView.addItemDecoration(new CommonDecoration(this, mLayoutManager.getOrientation()));
    }

    @Override
    protected void initData() {
        super.initData();
        // The user is read once here, and every request takes its merchant customer number from
        // it.
        user = AccountHelper.getUser();
        adapter = new PaymentCenterAdapter(this);
        adapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        loadPayments();
    }

    /**
     * 拉取支付消息列表
     */
    private void loadPayments() {
        reqBean = new PaymentMsgReqBean();
        reqBean.setMerCustNo(user.getMerCustNo());
        reqBean.setPageSize(pageSize + "");
        reqBean.setPageNo(pageNo + "");
        paymentCenterPresenter.loadPaymentMsg(reqBean, "payAssistantListProcess");

    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String code, String errorMsg) {
        // These codes send the user to the login screen, and the toast and snackbar below are
        // still shown afterwards.
        if (code.equals("161011")||code.equals("161108")
                ||code.equals("161015")||code.equals("161012")||code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this,errorMsg);
        // If nothing has loaded yet, the footer is hidden, so scrolling will not trigger another
        // request.
        if (pageNo == 1) {
            adapter.isShowFooter(false);
            adapter.notifyDataSetChanged();
        }
        Snackbar.make(mRecyclerView.getRootView(), "加载数据失败", Snackbar.LENGTH_SHORT).show();
    }

    @OnClick(R.id.vnb_titlebar_iv_left)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vnb_titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void addPaymentMsg(List<PaymentBean> paymentBeanList) {
        // The footer is switched on first and cleared below only when this page is shorter than
        // pageSize.
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.isShowFooter(true);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(paymentBeanList);
        // pageNo still holds the number of the page just received, so 1 means this is the first
        // response.
        if (pageNo == 1) {
            //首页初始化
            if (paymentBeanList.size() == 0){
                mRecyclerView.setVisibility(View.GONE);
                tipTv.setVisibility(View.VISIBLE);
            }
            // For example, a first page of 7 items is below 10, so the footer stays off and no
            // further loads happen.
            if (paymentBeanList.size() < pageSize) {
                adapter.isShowFooter(false);
            }
            // The first page hands the shared list to the adapter. Later pages only notify it,
            // because mData is that same list.
            adapter.setData(mData);
        } else {
            //加载更多
            if (paymentBeanList == null || paymentBeanList.size() < pageSize) {
                adapter.isShowFooter(false);
            }
            adapter.notifyDataSetChanged();
        }
        // Advanced after every successful page, including a short or empty one.
        pageNo++;

    }
}
