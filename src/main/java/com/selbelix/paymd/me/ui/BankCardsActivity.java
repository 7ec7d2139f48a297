/*
 * Lists the signed-in user's bound bank cards and drives the add and unbind flows for them.
 * BankCardsPresenterImpl receives this activity as its BankCardsView: loadBankCards is answered
 * through addBankCards(List), and queryIsTxPasswordSetted through queryRealNameAuthStatusSuccess,
 * which picks the next screen. The user field, read from AccountHelper in initData, supplies every
 * request parameter. initData must run before any click, because it creates the adapter that the
 * item listener reads. It runs again after an unbind, on BankCardChangedEvent and on a login
 * change, each time building a fresh adapter and reloading the list.
 */
package com.selbelix.paymd.me.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.BankCardChangedEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.UpdateAccountInfoEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.adapter.BankCardsAdapter;
import com.selbelix.paymd.me.presenter.BankCardsPresenter;
import com.selbelix.paymd.me.presenter.impl.BankCardsPresenterImpl;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.view.BankCardsView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SPUtil;
import com.selbelix.paymd.widget.CommonDecoration;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BankCardsActivity extends BaseActivity<BankCardsView, BankCardsPresenter<BankCardsView>>
        implements BankCardsView, View.OnClickListener {

    private static final String TAG = BankCardsActivity.class.getSimpleName();
    @Bind(R.id.me_bankcards_recycle_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_me_add_bankcard)
    TextView addBankcardTv;
    @Bind(R.id.ll_me_add_bankcard)
    LinearLayout addBankcardLl;

    /**
     * The same instance that createPresenter returns, held as a raw type so the activity can call
     * presenter methods directly.
     */
    private BankCardsPresenter bankCardsPresenter;
    private User user;
    private BankCardsAdapter adapter;
    /**
     * Created on the first response and reused afterwards: addBankCards(List) clears and refills
     * it before handing it to the adapter.
     */
    private List<BankCard> mData;
    private LinearLayoutManager mLayoutManager;

    /**
     * Tapping any card starts the unbind flow for that card; the listener has no other item
     * action.
     */
    public BankCardsAdapter.OnItemClickListener onItemClickListener = new BankCardsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            final BankCard bankCard = adapter.getItem(position);
            unBindBankCard(bankCard);

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below receive
        // events for the activity's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BankCardsPresenter<BankCardsView> createPresenter() {
        bankCardsPresenter = new BankCardsPresenterImpl(this, this);
        return bankCardsPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_bankcards;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Stores this screen's simple class name under the "from" key through SPUtil, for code
        // that later reads that key.
        SPUtil.saveString(this, "from", TAG);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        CommonDecoration commonDecoration =
                new CommonDecoration(this, mLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(commonDecoration);
        new TitleBuilder(this)
                .setTitleText("银行卡管理")
                .setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });


    }

    @Override
    protected void initData() {
        super.initData();
        // A snapshot of the cached user; the load and the click handlers read the merchant number,
        // credential number, name and verification state from it.
        this.user = AccountHelper.getUser();
        adapter = new BankCardsAdapter(this);
        adapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(adapter);
        addBankCards();
    }

    private void addBankCards() {
        LogUtil.log("===============加载银行卡列表开始================");
        // Uses the merchant customer number of the user loaded in initData, so user must be set
        // before this runs.
        bankCardsPresenter.loadBankCards(user.getMerCustNo(), "tiedCardQueryProcess");
    }

    @OnClick(R.id.ll_me_add_bankcard)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_me_add_bankcard:
                // Only a user whose verification flag equals the AUTHENTICATED code goes on to the
                // password-status query. Any other value, null included, opens
                // PersonalCertificationActivtiy with the BIND_CARD type.
                if (AuthenType.AUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                    LogUtil.log("=============查询交易密码设置状态开始==============");
                    bankCardsPresenter.queryIsTxPasswordSetted(user.getMerCustNo(),
                            user.getCredNo(), user.getName(), "queryRealNameAuthStatusProcess");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", BusType.BIND_CARD.getCode());
                    ActivityUtils.launchActivity(this, PersonalCertificationActivtiy.class,
                            bundle);
                }
                break;

        }
    }

    @Override
    public void addBankCards(List<BankCard> bankCardList) {
        LogUtil.log("============加载银行卡列表成功===========");
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        //只要商家的银行卡
        for (int i = 0; i < bankCardList.size(); i++) {
            if (bankCardList.get(i).getRealNameFlag().equals("Y")) {
                bankCardList.remove(i);
                i--;
            }
        }

        mData.addAll(bankCardList);
        if (mData != null && mData.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        adapter.setmData(mData);


    }

    @Override
    public void queryRealNameAuthStatusSuccess(RealNameResult realNameResult) {

        user.setIsVerifyTrueName(realNameResult.getVerifyFlag());
        user.setIsSettedPassword(realNameResult.getIsSettedPassword());
        if (AuthenType.AUTHENTICATED.getCode().equals(realNameResult.getVerifyFlag())) {
            //已实名
            user.setName(realNameResult.getRealName());
            user.setCredNo(realNameResult.getCredNo());
            user.setPayMobile(realNameResult.getPayMobile());
            user.setCardNo(realNameResult.getCardNo());
        }
        AccountHelper.updateUserCache(user);
        Bundle bundle = new Bundle();
        bundle.putInt("type", BusType.BIND_CARD.getCode());
        // Both targets get type BIND_CARD. With a transaction password set,
        // PasswordALLCheckActivity opens first; otherwise BindCardActivity opens directly.
        if (IsTxPasswordSetted.ISSETTED.getCode().equals(realNameResult.getIsSettedPassword())) {
            //已设交易密码
            ActivityUtils.launchActivity(this, PasswordALLCheckActivity.class, bundle);
        } else {
            //未设交易密码
            ActivityUtils.launchActivity(this, BindCardActivity.class, bundle);
        }
    }

    @Override
    public void onUnbindCardSuccess() {
        showToast(this, "解绑成功");
        initData();
    }

    private void unBindBankCard(final BankCard bankCard) {
        // Relies on the cached password flag. The code "-1" matches none of the login codes in
        // showErrorMsg, so this path only shows a toast.
        if (!user.isSetTxPassword()) {
            showErrorMsg("-1", "你还未设置交易密码");
        } else {
            DialogHelper.getDailogTextViewNOTitle(this, "是否解绑银行卡", null, new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The unbind is not done here. PasswordALLCheckActivity receives type
                    // UN_BIND_CARD and the Serializable card, and this screen reloads when
                    // onUnbindCardSuccess or a BankCardChangedEvent reaches it.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", BusType.UN_BIND_CARD.getCode());
                    bundle.putSerializable("bankCard", bankCard);
                    ActivityUtils.launchActivity(BankCardsActivity.this, PasswordALLCheckActivity
                            .class, bundle);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells other subscribers to refresh account info as this screen closes. It is posted
        // before unregistering, and this class has no handler for that event type.
        EventBus.getDefault().post(new UpdateAccountInfoEvent());
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(BankCardChangedEvent event) {
        initData();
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
        showToast(this, errorMsg);
        // These five codes send the user to login after the toast; any other code, such as "-1",
        // only shows the message. The code must be non-null, because equals is called on it.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code
                .equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        // initData replaces this value with AccountHelper.getUser() straight away, so the reload
        // uses the cached user and not this one.
        user = event.getUser();
        initData();
    }
}
