/*
 * Lists balance bills month by month and loads earlier pages as the user scrolls to the end.
 * initData builds one request bean and sends it. Each reply reaches onSuccess, which appends its
 * months to a shared list, decides whether the footer stays and stores the date to ask for next.
 * The scroll listener reuses that same bean for the next request, so the stored date carries from
 * one reply into the following call. Tapping a row opens ChangeDetailDescActivity with the bill
 * number and trade type that screen reads.
 */
package com.selbelix.paymd.me.ui;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BillListReqBean;
import com.selbelix.paymd.bean.BillListResultBean;
import com.selbelix.paymd.bean.MonthListBean;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.adapter.PocketDetailAdapter;
import com.selbelix.paymd.me.presenter.BillListPresenter;
import com.selbelix.paymd.me.presenter.impl.BillListPresenterImpl;
import com.selbelix.paymd.me.view.BillListView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.MyDecoration;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChangeDetailsListActivity extends BaseActivity<BillListView, BillListPresenter<BillListView>> implements BillListView, PocketDetailAdapter.OnItemClickListener {

    @Bind(R.id.pocket_detail_list)
    RecyclerView rListView;
    @Bind(R.id.pocket_detail_list_tip_ll)
    LinearLayout pocketLl;
    private BillListPresenter listPresenter;
    private LinearLayoutManager mLManager;
    /**
     * pageStart equals 1 only until the first success; onSuccess and showErrorMsg test it to tell
     * the first load from later ones. After one success it is 11, after two it is 21.
     */
    private int pageStart = 1;
    private int pageEnd = 10;
    private int pageSize = 10;
    /**
     * One request bean serves the whole screen. Its creatDate is replaced after each reply and
     * sent with the next load.
     */
    private BillListReqBean bean;
    private List<MonthListBean> monthListBeanList;
    private PocketDetailAdapter adapter;

    @Override
    protected BillListPresenter<BillListView> createPresenter() {
        listPresenter = new BillListPresenterImpl(this, this);
        return listPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pocket_detail_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        new TitleBuilder(this).setTitleText("零钱明细").setLeftImage(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rListView.setHasFixedSize(true);
        mLManager = new LinearLayoutManager(this);
        rListView.setLayoutManager(mLManager);
        rListView.addItemDecoration(new MyDecoration(this, 1));
        adapter = new PocketDetailAdapter(this);
        // The adapter reports taps back to this activity through onItemClick, while
        // mOnScrollListener starts the loading of further pages.
        adapter.setOnItemClickListener(this);
        rListView.setAdapter(adapter);
        rListView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected void initData() {
        super.initData();
        bean = new BillListReqBean();
        bean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
        bean.setCapitalChannel("balance");
        listPresenter.queryBillList(bean);
    }

    @Override
    public void onSuccess(List<BillListResultBean> billList) {
        adapter.isShowFooter(true);
        int size = 0;
        if (monthListBeanList == null) {
            monthListBeanList = new ArrayList<>();
        }
        // Each bill entry carries a list of months, and size counts all of them. For example, two
        // entries with 4 and 3 months give 7.
        for (int i = 0; i < billList.size(); i++) {
            monthListBeanList.addAll(billList.get(i).getMonthList());
            size +=billList.get(i).getMonthList().size();
        }
        // On the first page, a count below pageSize hides the footer. A count of zero also swaps
        // the list for the tip layout, hiding rListView and showing pocketLl.
        if (pageStart == 1) {
            if (size < pageSize) {
                adapter.isShowFooter(false);
            }
            if (size==0) {
                rListView.setVisibility(View.GONE);
                pocketLl.setVisibility(View.VISIBLE);
            }
            adapter.setData(monthListBeanList);
        } else {
            if (billList == null || size < pageSize) {
                adapter.isShowFooter(false);
            }
            adapter.notifyDataSetChanged();
        }
        // Load more sends the earlier month the reply names as the next page; with none there is no more.
        bean.setCreatDate(billList.isEmpty() ? "" : billList.get(0).getNextDate());
        // This line makes the final footer decision, overriding the size checks above. The footer
        // stays only while a next date exists, and a showing footer is what lets the scroll
        // listener load again.
        adapter.isShowFooter(!android.text.TextUtils.isEmpty(bean.getCreatDate()));
        adapter.notifyDataSetChanged();
        pageStart += pageSize;
        pageEnd += pageSize;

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
        //这些错误码需要重新登录
        if (code.equals("161011") || code.equals("161108")
                || code.equals("161015")
                || code.equals("161012")
                || code.equals("16111")) {
            ActivityUtil.toLogin(this);
            showToast(this, errorMsg);
        } else {

            showToast(this, errorMsg);
            // A failed first load hides the footer, so scrolling to the end requests nothing more.
            // A failed later load keeps the footer, so a new scroll retries with the same bean.
            if (pageStart == 1) {
                adapter.isShowFooter(false);
                adapter.notifyDataSetChanged();
            }
            Snackbar.make(rListView.getRootView(), "加载数据失败", Snackbar.LENGTH_SHORT).show();

        }
    }


    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Updated on every scroll so that onScrollStateChanged can compare it with the item count
        // when scrolling stops.
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A load starts only when scrolling has come to rest with the last adapter position
            // visible (for example lastVisibleItem 10 with 11 items) and the footer is showing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                if (adapter.isShowFooter()){
                    LogUtil.log("loading more data");
                    bean.setMerCustNo(AccountHelper.getUser().getMerCustNo());
                    bean.setCapitalChannel("balance");
                    listPresenter.queryBillList(bean);
                }
            }
        }
    };
    @Override
    public void onItemClick(MonthListBean listItem) {
        Intent intent = new Intent(this, ChangeDetailDescActivity.class);
        intent.putExtra("billNO",listItem.getBillOrderNo());
        intent.putExtra("tradeType",listItem.getTradeType());
        startActivity(intent);
    }
}
