/*
 * Shows the ways a user can recover or set the transaction password: a real-name bank card, other
 * bound cards, and an identity comparison. Initialization asks the presenter for bound cards, and
 * addBankCard moves the real-name card into its own row and lists the rest. Tapping a listed card
 * stores it and requests its card BIN info; loadBankBinInfoSuccess then opens
 * TxPasswordCardInfoActivity with both. The identity comparison runs a status query on a worker
 * thread and reports back through mHandler, which either opens TxPasswordSettingActivity with the
 * returned authId or shows a failure toast.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatro.verifiedsdk.VerifiedSDK;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.RealNameFlag;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.me.adapter.BankCardItemListAdater;
import com.selbelix.paymd.me.presenter.PasswordForgetMainPresenter;
import com.selbelix.paymd.me.presenter.impl.PasswordForgetMainPresenterImpl;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.view.PasswordForgetMainview;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.MyDecoration;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordForgetMainActivity extends BaseActivity<PasswordForgetMainview, PasswordForgetMainPresenter<PasswordForgetMainview>>
        implements PasswordForgetMainview, View.OnClickListener {

    /**
     * Same object that createPresenter returns, kept with its own type so the item listener and
     * initData can call it directly.
     */
    private PasswordForgetMainPresenter forgetMainPresenter;
    /**
     * Created on the first addBankCard call and handed to the adapter; later calls append to it
     * rather than replace it.
     */
    private List<BankCard> mData;
    /**
     * Set from the last card flagged as real-name in addBankCard; it stays null if no card is
     * flagged, and the real-name row click then sends null in its bundle.
     */
    private BankCard realNameBankCard;
    private BankCardItemListAdater adapter;
    /**
     * The card tapped last; loadBankBinInfoSuccess reads it, so it has to be set before the BIN
     * query returns.
     */
    private BankCard displayBankCard;
    /**
     * Written by the worker thread in onViewClicked and read by mHandler for arg1 100; sending the
     * Message after the write makes the value visible when the handler runs.
     */
    private String authId;
    @Bind(R.id.forgetpassword_recycleview)
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    @Bind(R.id.tv_authen_bank_card)
    TextView authenBankCardTv;
    @Bind(R.id.authen_find_ll)
    LinearLayout authenLl;
    @Bind(R.id.tv_authen_bank_card_tip)
    TextView tipsTv;
    @Bind(R.id.tv_forget_tip)
    TextView tipTv;
    @Bind(R.id.thrid)
    TextView thrid;
    @Bind(R.id.textView5)
    TextView textView5;
    @Bind(R.id.rl_authen_bank_card)
    RelativeLayout rlAuthenBankCard;
    @Bind(R.id.ll_bind_card)
    LinearLayout llBindCard;
    private Handler mHandler;
    private User user;

    BankCardItemListAdater.OnItemClickListener onItemClickListener = new BankCardItemListAdater.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // The card is recorded before the query starts because the BIN callback receives only
            // CardBinInfo and takes the card from displayBankCard.
            displayBankCard = adapter.getItem(position);
            forgetMainPresenter.queryCardBin(displayBankCard.getCardNo(), "bankingCardInfoProcess");
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.password_forget_select;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String tit;
        // Title and prompt depend on whether a transaction password already exists: recovering a
        // forgotten one or setting it for the first time.
        if (AccountHelper.getUser().isSetTxPassword()) {
             tit = "忘记交易密码";
            textView5.setText("通过以下方式找回密码:");
        } else{
             tit = "设置交易密码";
            textView5.setText("通过以下方式设置密码:");
        }
        new TitleBuilder(this).setTitleText(tit).setLeftImage(R.mipmap.back).setLeftOnClickListener(this);
        // RecyclerView 尺寸固定
        mRecyclerView.setHasFixedSize(true);

        // 使用一个线性布局管理器
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new MyDecoration(this, 1));

    }

    @Override
    protected void initData() {
        super.initData();
        // The Handler uses the looper of the thread running initData, so the worker thread in
        // onViewClicked can hand results back for UI work. arg1 100 opens the password setting
        // screen, -100 shows a failure toast, and any other value is ignored.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.arg1) {
                    case 100:
                        Bundle bundle = new Bundle();
                        // The same isSetTxPassword check as in initWidget decides which flow type
                        // the setting screen receives.
                        if (AccountHelper.getUser().isSetTxPassword()) {
                            bundle.putInt("type", BusType.THIRDFORGET.getCode());
                        } else {
                            bundle.putInt("type", BusType.SETTHRIDPASSWOR.getCode());
                        }
                        bundle.putString("authID", authId);
                        ActivityUtils.launchActivity(PasswordForgetMainActivity.this, TxPasswordSettingActivity.class, bundle);
                        break;
                    case -100:
                        Toast.makeText(PasswordForgetMainActivity.this, "实名认证失败", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        user = AccountHelper.getUser();
        LogUtil.log("==================Runtime" + user.getAuthId());
        // The identity-comparison entry is hidden only when getIsThirdAuth equals "01"; any other
        // value shows it.
        if (user.getIsThirdAuth().equals("01")) {
            thrid.setVisibility(View.GONE);
        } else {
            thrid.setVisibility(View.VISIBLE);
        }
        adapter = new BankCardItemListAdater(this);
        adapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(adapter);
        // Uses the current user's customer number; the list fills in when the presenter calls
        // addBankCard.
        forgetMainPresenter.loadBankCards(AccountHelper.getUser().getMerCustNo(), "tiedCardQueryProcess");
    }

    @Override
    protected PasswordForgetMainPresenter<PasswordForgetMainview> createPresenter() {
        // Assigned to the field as well as returned, because initData and the item listener call
        // forgetMainPresenter and depend on this step having run first.
        forgetMainPresenter = new PasswordForgetMainPresenterImpl(this, this);
        return forgetMainPresenter;
    }

    @Override
    public void addBankCard(List<BankCard> bankCards) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Hidden first so the real-name row appears only when this batch contains a flagged card.
        authenLl.setVisibility(View.GONE);
        for (int i = 0; i < bankCards.size(); i++) {
            // Each card whose flag equals the real-name code becomes realNameBankCard; if several
            // are flagged, the last one wins.
            if (RealNameFlag.REAL_NAME_CARD.getCode().equals(bankCards.get(i).getRealNameFlag())) {
                realNameBankCard = bankCards.get(i);
                authenLl.setVisibility(View.VISIBLE);
                authenBankCardTv.setText("银行卡");
                // The tip text is cleared only when the real-name card has a bind card id;
                // otherwise the text from the layout stays.
                if (!TextUtils.isEmpty(realNameBankCard.getBindCardId())) {
                    tipsTv.setText("");
                }
                // Removes the card from the caller's list and steps i back so the shifted element
                // is not skipped: with [A, R, B] and R flagged, removal at i=1 leaves [A, B], and
                // i-- followed by the loop's i++ brings i back to 1, which now holds B.
                bankCards.remove(i--);
            }
        }
        // Visibility depends only on this batch once the real-name card is removed, even though
        // mData may still hold cards from earlier calls.
        if (bankCards.size() == 0) {
            tipTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);

        }
        mData.addAll(bankCards);
        adapter.setmData(mData);
    }

    @Override
    public void loadBankBinInfoSuccess(CardBinInfo cardBinInfo) {
        // Passes the tapped card and its BIN info to the card-info screen as Serializable extras.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bankCard", displayBankCard);
        bundle.putSerializable("cardBinInfo", cardBinInfo);
        ActivityUtils.launchActivity(PasswordForgetMainActivity.this, TxPasswordCardInfoActivity.class, bundle);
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
        // These codes send the user to the login screen; the toast with errorMsg is shown in every
        // case, including after that redirect.
        if (code.equals("161011") || code.equals("161108")
                || code.equals("161015")
                || code.equals("161012")
                || code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        showToast(PasswordForgetMainActivity.this, errorMsg);
    }


    @Override
    @OnClick({R.id.vnb_titlebar_iv_left, R.id.rl_authen_bank_card})
    public void onClick(View view) {
        // The title-bar back button and the real-name row share this handler and are told apart by
        // view id; any other view does nothing.
        if (view.getId() == R.id.rl_authen_bank_card) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bankCard", realNameBankCard);
            // The flow type depends on the password state, as it does in initWidget and mHandler.
            if (AccountHelper.getUser().isSetTxPassword()) {
                bundle.putInt("type", BusType.FORGET_TX_PASSWORD.getCode());
            } else {
                bundle.putInt("type", BusType.VERIFY_REAL_NAME_AUTHEN.getCode());
            }
            ActivityUtils.launchActivity(this, RealNameVerifyActivity.class, bundle);
        } else if(view.getId() == R.id.vnb_titlebar_iv_left){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding right after super.onCreate fills the @Bind fields and wires the @OnClick methods
        // through the ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.thrid)
    public void onViewClicked() {
        LogUtil.log("==================Runtime" + user.getAuthId());
        // The comparison uses the authId stored on user when initData ran, not the authId field
        // that this flow sets later.
        VerifiedSDK.getInstance().identityCompare(PasswordForgetMainActivity.this, user.getAuthId(), new VerifiedSDK.IdentityCompareCallback() {
            @Override
            public void getCompareResult(int resultCode, String resultMsg) {
                // 4097: 比对成功, 4098: 比对失败
                if (resultCode == 4097) {
                    final CommonServerImpl caretVitl = new CommonServerImpl(PasswordForgetMainActivity.this);
                    // The status query waits for its response, so it runs on a new thread, and its
                    // outcome reaches the UI only through mHandler messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Requests real-name status with an empty first argument plus the
                            // user's credential number, customer number and name.
                            String Json = caretVitl.queryRealNameAuthStatusProcess("", user.getCredNo(), user.getMerCustNo(), user.getName());
                            try {
                                JSONObject jsonObject = new JSONObject(Json);
                                String code = jsonObject.getString("errorCode");
                                Message message = new Message();
                                // Only errorCode "0000" counts as success and records the returned
                                // authId; any other code, or a response that fails to parse or
                                // lacks a key, ends as arg1 -100.
                                if (code.equals("0000")) {
                                    authId = jsonObject.getString("authId");
                                    message.arg1 = 100;
                                } else message.arg1 = -100;
                                mHandler.sendMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message errorMessage = new Message();
                                errorMessage.arg1 = -100;
                                mHandler.sendMessage(errorMessage);
                            }
                        }
                    }).start();
                }
                else if(4098 == resultCode){
                    // On a failed comparison the result message is shown; result codes other than
                    // the two handled here give no feedback.
                    Toast.makeText(PasswordForgetMainActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
