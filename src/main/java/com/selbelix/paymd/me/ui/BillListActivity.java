/*
 * Shows the merchant's bill records page by page, filtered by trade type and month. Every request
 * goes through the single BillListReqBean field, and initData, the filter dialog, the month picker
 * and the scroll listener each rewrite it before calling queryBillList. Results arrive in
 * onSuccess, which appends them to mData and remembers nextDate. When the list is scrolled to its
 * last row and nextDate is non-empty, that date becomes the next request's creatDate. The isShow
 * flag turns scroll paging off after a filter and back on when initData runs.
 */
package com.selbelix.paymd.me.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BillListReqBean;
import com.selbelix.paymd.bean.BillListResultBean;
import com.selbelix.paymd.bean.MonthListBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.TradeType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.adapter.BillListAdapter;
import com.selbelix.paymd.me.presenter.BillListPresenter;
import com.selbelix.paymd.me.presenter.impl.BillListPresenterImpl;
import com.selbelix.paymd.me.view.BillListView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DateUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.MyDecoration;
import com.selbelix.paymd.widget.TitleBuilder;
import com.selbelix.paymd.widget.billwidge.FilterFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillListActivity extends BaseActivity<BillListView,BillListPresenter<BillListView>> implements BillListView {

    /**
     * The same instance that createPresenter returns, used for every query.
     */
    private BillListPresenter listPresenter;

    @Bind(R.id.bill_list_rLview)
    RecyclerView rListView;

    private BillListAdapter adapter;
    private LinearLayoutManager mLManager;
    private FilterFragment filterFragment;
    private List<BillListResultBean> mData;
    /**
     * Month cursor for paging, taken from the first result of the latest non-empty response; an
     * empty value means no more pages.
     */
    private String nextDate;
    /**
     * True only after initData's load. The filter sets it to false, so scroll paging stops on
     * filtered results.
     */
    private boolean isShow;

    @Bind(R.id.bill_list_tip_ll)
    LinearLayout billListTipLl;

    /**
     * Shared request state: a field set by one path, such as tradeType from the filter, stays in
     * place for later scroll loads.
     */
    BillListReqBean bean = new BillListReqBean();
    private User user;
    private TitleBuilder titleBuilder;

    @Override
    protected BillListPresenter<BillListView> createPresenter() {
        listPresenter = new BillListPresenterImpl(this, this);
        return listPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_list;
    }


    private FilterFragment.OnFilterListener filterListener = new FilterFragment.OnFilterListener() {
        @Override
        public void filter(String type, String date) {
            // Clearing first makes the filtered response replace the list instead of being
            // appended to it in onSuccess.
            if (mData != null) {
                mData.clear();
            }
            isShow=false;
            // The footer shows only when no month was picked; onSuccess hides it again once data
            // arrives.
            if (date==null){
                adapter.isShowFooter(true);
            }else{
            adapter.isShowFooter(false);
            }
            requstType(type,date);
            filterFragment.dismiss();
        }
    };


    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void initWidget() {
        super.initWidget();


        titleBuilder = new TitleBuilder(this)
                .setTitleText("账单")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightText("筛选").setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹出选择类型
                        showSelBill();
                    }
                });
        rListView.setHasFixedSize(true);
        mLManager = new LinearLayoutManager(this);
        rListView.setLayoutManager(mLManager);
        rListView.addItemDecoration(new MyDecoration(this, 1));
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void initData() {
        super.initData();

        adapter = new BillListAdapter(this);
        adapter.setOnItemClickListener(onItemClickListener);
        rListView.setAdapter(adapter);

        rListView.removeOnScrollListener(mOnScrollListener);
        rListView.addOnScrollListener(mOnScrollListener);
        if (mData != null) {
            mData.clear();
        }
        // The first load uses the cached user's merchant number and an empty creatDate.
        bean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
        bean.setCreatDate("");

        BillListPresenterImpl.setBillStat(BillListPresenterImpl.BILL);
        loadBillList(bean);
        // Set after the request is issued, which turns on scroll paging for this unfiltered list.
        isShow=true;

    }

    private void showSelBill() {
        filterFragment = new FilterFragment();
        filterFragment.setOnFilterListener(filterListener);
        filterFragment.show(getSupportFragmentManager(), "filter");
    }


    private void loadBillList(BillListReqBean reqBean) {
        listPresenter.queryBillList(reqBean);
    }

    private void requstSelTime(String time) {
        if (DateUtils.isValidDate(time, "yyyy-MM")) {
            bean.setCreatDate(time);
        }
        loadBillList(bean);
    }

    private void requstType(String type, String date) {
        bean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
        //校验一下
        if (!type.equals(TradeType.ALL.getType())) {
            bean.setTradeType(type);
        } else {
            bean.setTradeType("");
            bean.setCreatDate(DateUtils.toStringFormat(new Date(), "yyyy-MM"));
        }

        // The date sets creatDate last: a valid yyyy-MM value is used, and anything else, null
        // included, leaves it empty, whatever the branch above set. Example: type ALL with date
        // null ends with both tradeType and creatDate empty.
        if (date != null && DateUtils.isValidDate(date, "yyyy-MM")) {
            bean.setCreatDate(date);
        } else {
            bean.setCreatDate("");
        }
        loadBillList(bean);
    }

    private void showDateSel() {
            //选择日期
        DialogHelper.showSelDateBill(this, new DialogHelper.OnDialogEdTextListenter() {
            @Override
            public void callBackEdtext(String time) {
                if (mData != null) {
                    mData.clear();
                }
                requstType("",time);
            }
        });
    }


    public BillListAdapter.OnItemClickListener onItemClickListener = new BillListAdapter
            .OnItemClickListener() {
        @Override
        public void onItemClick(MonthListBean listItem) {
            Intent intent = new Intent(BillListActivity.this, BilldescActivity.class);
            intent.putExtra("billNO", listItem.getBillOrderNo());
            intent.putExtra("tradeType", listItem.getTradeType());
            startActivity(intent);
        }

        @Override
        public void selectDate() {
            showDateSel();
        }
    };

    @Override
    public void onSuccess(List<BillListResultBean> billList) {
        List<BillListResultBean> billListResultBeanList = new ArrayList<>();
        billListResultBeanList.addAll(billList);
        //当显示数据的时候隐藏掉加载
            adapter.isShowFooter(false);

        if (mData == null) {
            mData = new ArrayList<>();
        }

        mData.addAll(billList);
        if (billList.get(0).getMonthList().size() > 0) {
            rListView.setVisibility(View.VISIBLE);
            // nextDate changes only here, so an empty page leaves the previous cursor in place.
            nextDate = billList.get(0).getNextDate();
            adapter.setData(mData);
            billListTipLl.setVisibility(View.GONE);
        } else if (mData.size() == billList.size()) {
            rListView.setVisibility(View.GONE);
            billListTipLl.setVisibility(View.VISIBLE);
            adapter.isShowFooter(false);
        }

        // No further month means no more pages, so the loading footer stays hidden.
        if(TextUtils.isEmpty(nextDate)){
            adapter.isShowFooter(false);
        };
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only Back, closes an open filter and is consumed; otherwise the key gets
        // normal handling.
        if (filterFragment != null && filterFragment.isVisible()) {
            filterFragment.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItem;
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Example: with 11 adapter items, a last visible position of 10 gives 10+1 == 11,
                // so the bottom row is on screen and the next month loads.
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    // An empty nextDate means there is nothing more to fetch; isShow is false
                    // while the list is filtered.
                    if (TextUtils.isEmpty(nextDate)) {
                        return;
                    }
                    if (isShow){
                        LogUtil.log("loading more data");
                        bean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
                        // Moving creatDate to the cursor month asks for the next page, while
                        // tradeType keeps whatever the last filter set.
                        bean.setCreatDate(nextDate);
                        listPresenter.queryBillList(bean);
                    }

                }
            }
        }
    };

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        LogUtil.log("你有没有进来啊", "我的爱人");
        user = event.getUser();
        // Reruns the full setup; there the request's merchant number is read from AccountHelper,
        // not from the event's user.
        initData();
    }


    @Override
    public void showErrorMsg(String code, String errorMsg) {
        showToast(this, errorMsg);
        // These five codes send the user to login after the toast; any other code only shows the
        // message.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code
                .equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives login changes while
        // the activity exists.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
