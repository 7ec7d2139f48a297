/*
 * Shows the signed-in user's messages in a paged list, fetched through a presenter and appended
 * page by page as the user scrolls to the end. initData creates the adapter and the scroll
 * listener, then requests page pageNo. The presenter reports back through addMessage or
 * showErrorMsg, and addMessage appends to mData and advances pageNo. The adapter's footer flag
 * records whether another page may exist, and the scroll listener requests more only while it is
 * set. A login status change event reloads with the new user.
 */
package com.selbelix.paymd.life.ui;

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
import com.selbelix.paymd.bean.MessageBean;
import com.selbelix.paymd.bean.MessageReqBean;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.adapter.MessageAdapter;
import com.selbelix.paymd.life.presenter.MessagePresenter;
import com.selbelix.paymd.life.presenter.impl.MessagePresenterImpl;
import com.selbelix.paymd.life.view.MessageView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.CommonDecoration;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MessageListActivity extends BaseActivity<MessageView, MessagePresenter<MessageView>>
        implements MessageView, View.OnClickListener {
    /**
     * Holds the same object createPresenter returns, so loadMessages and the scroll listener can
     * call loadMessage on it.
     */
    private MessagePresenter messagePresenter;


    @Bind(R.id.payment_center_recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.payment_center_tip_ll)
    LinearLayout tipTv;

    private LinearLayoutManager mLayoutManager;

    /**
     * Accumulates every page received. It is created on the first addMessage and handed to the
     * adapter on page 1; later pages are added here and the adapter is only notified.
     */
    private List<MessageBean> mData;

    private MessageAdapter adapter;

    private User user;

    private MessageReqBean reqBean;

    /**
     * Next page to request, starting at 1. It is incremented only in addMessage after a page
     * arrives, so a failed request leaves the same page to be asked for next.
     */
    private int pageNo = 1;

    /**
     * Sent with each request and used to spot the last page: a page with fewer than 10 items turns
     * the footer off.
     */
    private int pageSize = 10;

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
        // The listed codes send the user to the login screen; the toast and snackbar below are
        // still shown for every error, these included.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(this, errorMsg);
        // On a first-page failure the footer is hidden, so the list shows no loading row and
        // scrolling cannot trigger a load, since the scroll listener checks isShowFooter.
        if (pageNo == 1) {
            adapter.isShowFooter(false);
            adapter.notifyDataSetChanged();
        }
        Snackbar.make(mRecyclerView.getRootView(),"加载数据失败",Snackbar.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // Takes the user from the event and runs initData again, which sets up a new adapter and
        // requests page pageNo for that user.
        user = event.getUser();
        initData();
    }

    @Override
    public void addMessage(List<MessageBean> messageBeanList) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The footer is shown by default and turned off below only when the returned page is
        // short.
        adapter.isShowFooter(true);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(messageBeanList);
        // With pageSize 10, a first page of 10 keeps the footer so scrolling to the end loads page
        // 2, and a first page of 4 hides it. An empty first page also hides the list and shows the
        // tip layout.
        if (pageNo == 1) {
            if(messageBeanList.size() == 0){
                mRecyclerView.setVisibility(View.GONE);
                tipTv.setVisibility(View.VISIBLE);
            }
            if (messageBeanList.size() < pageSize) {   //只有一页数据
                adapter.isShowFooter(false);
            }
            adapter.setData(mData);
        } else {
            // Later pages only notify the adapter, after their items were added to mData above.
            if (messageBeanList == null || messageBeanList.size() < pageSize) {
                adapter.isShowFooter(false);
            }
            adapter.notifyDataSetChanged();
        }


        // Advances only on success, so after page 2 arrives the next scroll requests page 3.
        pageNo++;
    }

    @Override
    protected MessagePresenter<MessageView> createPresenter() {
        messagePresenter= new MessagePresenterImpl(this,this);
        return messagePresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.payment_center_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The title bar's left icon finishes the activity through onClick.
        new TitleBuilder(this).setTitleText("我的消息").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(this);
        // Item changes do not alter the RecyclerView's own size, so it can skip re-measuring
        // itself on adapter updates.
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
        user = AccountHelper.getUser();
        adapter = new MessageAdapter(this);
        adapter.setOnItemClickListener(onItemClickListener);
        // Replaces any earlier adapter, as when initData runs again after a login change. Passing
        // false leaves the existing item views in place instead of recycling them all first.
        mRecyclerView.swapAdapter(adapter, false);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        loadMessages();
    }

    private void loadMessages() {
        // Builds a new request each time. The scroll listener later reuses this same reqBean, so
        // loadMessages must run before any load-more request.
        reqBean = new MessageReqBean();
        reqBean.setMerCustNo(user.getMerCustNo());
        // Page number and size go into the request as strings, for example "1" and "10".
        reqBean.setPageNo("" + pageNo);
        reqBean.setPageSize("" + pageSize);
        messagePresenter.loadMessage(reqBean,"scenesMsgListProcess");
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Updated on every scroll, so it holds the last visible adapter position when scrolling
        // stops.
        int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling has stopped, the last visible item is the adapter's
            // final item and the footer is shown. For example, if getItemCount() is 11,
            // lastVisibleItem must be 10.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == adapter.getItemCount() && adapter.isShowFooter()) {
                LogUtil.log("loading more data");

                // Reuses the request built by loadMessages and refreshes its user and paging
                // fields with the current pageNo.
                reqBean.setMerCustNo(user.getMerCustNo());
                reqBean.setPageNo("" + pageNo);
                reqBean.setPageSize("" + pageSize);
                messagePresenter.loadMessage(reqBean,"scenesMsgListProcess");
            }
        }
    };


    private MessageAdapter.OnItemClickListener onItemClickListener = new MessageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }
    };


    @OnClick(R.id.vnb_titlebar_iv_left)
    @Override
    public void onClick(View v) {
        // Only the left title icon is handled, and it closes the screen.
        switch(v.getId()){
            case R.id.vnb_titlebar_iv_left:
                //返回
                finish();
                break;
        }
    }
}
