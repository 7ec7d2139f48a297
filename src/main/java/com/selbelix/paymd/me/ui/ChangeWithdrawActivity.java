/*
 * Runs a screen that either withdraws balance to a bound bank card or refunds an amount passed in
 * the intent, with the mode taken from the "type" extra. initWidget sets up the mode, initData
 * asks the presenter for bound cards, and showBankCard makes the first eligible card the one
 * shown. Tapping continue checks the amount and opens a PayFragment for the transaction password.
 * onInputFinish then encrypts the password and calls applyWithdraw or checkTxPassword, and the
 * presenter answers through withdrawOnSuccess, checkTxPasswordSuccess or showErrorMsg. Between
 * onCreate and onDestroy the activity listens on the default EventBus, so a login or card change
 * reloads the card list.
 */
package com.selbelix.paymd.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dormevex.library.app.keyboardmodle.view.PayFragment;
import com.dormevex.library.app.keyboardmodle.view.PayPwdView;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.bean.WithdrawReqBean;
import com.selbelix.paymd.bean.WithdrawResult;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.WithdrawType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.RefundsSuccessEvent;
import com.selbelix.paymd.event.WithdrawBankCardChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.adapter.DialogBankListAdapter;
import com.selbelix.paymd.me.presenter.ChangeWithdrawPresenter;
import com.selbelix.paymd.me.presenter.impl.ChangeWithdrawPresenterImpl;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.view.ChangeWithdrawView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.SPUtil;
import com.selbelix.paymd.widget.TitleBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own presenter view, click handler and PayFragment password callback, so all three
 * routes come back into this one instance.
 */
public class ChangeWithdrawActivity extends BaseActivity<ChangeWithdrawView, ChangeWithdrawPresenter<ChangeWithdrawView>>
        implements ChangeWithdrawView, View.OnClickListener, PayPwdView.InputCallBack {

    /**
     * Also saved under the key "from" in SPUtil before the bind-card flow starts.
     */
    private static final String TAG = ChangeWithdrawActivity.class.getSimpleName();
    
    /**
     * BusType code from the "type" extra, or 0 when the extra is absent; it picks the labels, the
     * editing rules and which request onInputFinish sends.
     */
    private int type;
    /**
     * Raw trimmed text of the amount field, captured in toWithdraw; this value goes into the
     * withdraw request and to the success screen, not the two-decimal text shown in the field.
     */
    private String withdrawAmount; //提现金额
    /**
     * Same instance that createPresenter returns, kept here so later calls can use it directly.
     */
    private ChangeWithdrawPresenter mChangePresenter;

    /**
     * Cards left after showBankCard removes those with realNameFlag "Y"; null until the first card
     * response arrives.
     */
    private List<BankCard> bankCards; // 默认显示银行卡列表
    /**
     * Card used in every request; null means no card has been chosen yet, which toWithdraw
     * rejects.
     */
    private BankCard displayBankCard; // 要显示的银行卡
    /**
     * Read for the transaction password flag and for the request fields; initData reloads it from
     * AccountHelper.
     */
    private User user;

    /**
     * Password dialog opened by toWithdraw and dismissed as the first step of onInputFinish.
     */
    private PayFragment fragment;
    /**
     * Refund amount from the "money" extra, set only in refund mode.
     */
    private String money;


    @Bind(R.id.change_reflects_bankInfo)
    TextView bankInfoTv;

    @Bind(R.id.change_reflects_money_edt)
    EditText money_edt;

    @Bind(R.id.change_continue_btn)
    Button nextBtn;

    @Bind(R.id.refund_tv)
    TextView refundTv;

    @Bind(R.id.textView2)
    TextView textView2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the two @Subscribe handlers; onDestroy unregisters, so events stop once the
        // screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected ChangeWithdrawPresenter<ChangeWithdrawView> createPresenter() {
        // The activity is passed both as the context and as the view the presenter reports to.
        mChangePresenter = new ChangeWithdrawPresenterImpl(this,this);
        return mChangePresenter;
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event){
        // initData then replaces this user with AccountHelper.getUser() and requests the card list
        // again.
        user = event.getUser();
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.pocket_change_reflects_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        type = getIntent().getIntExtra("type",0);
        // Withdraw mode: the amount is typed by hand, so the field is enabled and filtered as the
        // user types.
        if (BusType.WITHDRAW.getCode() == type) {
            new TitleBuilder(this).setLeftImage(R.mipmap.back)
                    .setTitleText("零钱提现").setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            money_edt.setEnabled(true);
            money_edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            money_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each branch that calls setText fires this watcher again with the corrected
                    // text, so the rules settle one pass at a time.
                    if (s.toString().contains(".")) {
                        // For "12.345": length 6, dot at index 2, 6 - 1 - 2 = 3 digits after the
                        // dot, so the text is cut to index 2 + 3 = 5 characters, "12.34", with the
                        // cursor at the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            money_edt.setText(s);
                            money_edt.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0.", with the cursor placed after the dot at index 2.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        money_edt.setText(s);
                        money_edt.setSelection(2);
                    }
                    // A leading zero may be followed only by a dot: "05" has '5' at index 1, so
                    // the field resets to "0" with the cursor at 1, while "0.5" passes.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            money_edt.setText(s.subSequence(0, 1));
                            money_edt.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else if (BusType.REFUNDS.getCode() == type) {
            // Refund mode: the amount is fixed from the intent, the field is disabled and the
            // labels switch to refund wording.
            money = getIntent().getStringExtra("money");
            new TitleBuilder(this).setLeftImage(R.mipmap.back)
                    .setTitleText("退办读者证").setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            money_edt.setEnabled(false);
            money_edt.setText(money);
            textView2.setText("退款至银行卡");
            refundTv.setText("退款金额");
            nextBtn.setText("退款");
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The user is read again on every call, so a login change takes effect before the cards
        // are queried under the "tiedCardQueryProcess" process name.
        user = AccountHelper.getUser();
        mChangePresenter.loadBankCards(user.getMerCustNo() , "tiedCardQueryProcess");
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
        // A code equal to one of these listed values also sends the user to login; the message is
        // toasted in every case, and the local "-1" errors raised here only toast.
        if (code.equals("161011") ||
                code.equals("161108") ||
                code.equals("161015") ||
                code.equals("161012") ||
                code.equals("16111")) {
            ActivityUtil.toLogin(this);
        }
        Toast.makeText(this,errorMsg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever requestCode and resultCode arrive, this opens the success screen with no extras
        // and closes this one.
        Intent intent = new Intent(this,ChangeWithdrawSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.change_reflects_changeBank_tvBtn,R.id.change_continue_btn,R.id.vnb_titlebar_iv_left})
    @Override
    public void onClick(View v) {
        // The three ids handled here are the ones listed in @OnClick.
        if (v.getId() == R.id.change_reflects_changeBank_tvBtn) {
            toDisplayBankCardList();
        } else if (v.getId() == R.id.change_continue_btn) {
            // Continue goes on only when the user has a transaction password set; otherwise it
            // shows a toast and nothing else happens.
            if (!user.isSetTxPassword()){
                showToast(this, "您还未设置交易密码，请先设置交易密码");
            } else {
                toWithdraw();
            }
        } else if (v.getId() == R.id.vnb_titlebar_iv_left) {
            finish();
        }
    }

    /**
     * 打开列表银行卡显示Dialog
     */
    private void toDisplayBankCardList() {
        // Shows bankCards in a dialog; choosing one replaces displayBankCard and shows it as
        // "bankName (bindCardId)".
        DialogHelper.showBankList(this, bankCards, new DialogBankListAdapter.OnDialogListItemClickListener() {
            // item的点击回调事件
            @Override
            public void onItemClick(BankCard card) {
                displayBankCard = card;
                bankInfoTv.setText(displayBankCard.getBankName() + " (" + displayBankCard.getBindCardId() + ")");
            }

            @Override
            public void AddBtn() {
                // Stores TAG under "from" before the bind-card flow starts.
                SPUtil.saveString(ChangeWithdrawActivity.this, "from", TAG);
                Bundle bundle=new Bundle();
                bundle.putInt("type", BusType.BIND_CARD.getCode());
                // With a transaction password set, the password check screen opens first;
                // otherwise BindCardActivity opens directly. Both get the BIND_CARD type.
                if (user.isSetTxPassword()) {
                    ActivityUtils.launchActivity(ChangeWithdrawActivity.this, PasswordALLCheckActivity.class,bundle);
                } else {
                    ActivityUtils.launchActivity(ChangeWithdrawActivity.this, BindCardActivity.class,bundle);
                }
            }
        });
    }

    /**
     * 提现请求
     */
    private void toWithdraw() {
        withdrawAmount = money_edt.getText().toString().trim(); // 获取提现金额
        // Checks run in order: card chosen, amount not empty, amount above zero, amount below
        // 1000000. The first failure reports code "-1" and stops.
        if (displayBankCard == null) {
            showErrorMsg("-1","您还未绑定银行卡，请先绑定银行卡");
        } else if (TextUtils.isEmpty(withdrawAmount)) {
            showErrorMsg("-1","提现金额不能为空");
        } else if (Double.valueOf(withdrawAmount) <= 0.00) {
            showErrorMsg("-1","提现金额不能为0");
        } else if(Double.valueOf(withdrawAmount) >= 1000000){
            showErrorMsg("-1","充值金额小于100万");
        } else {
            // "12.5" formats to "12.50", which goes back into the field and into the dialog as "¥
            // 12.50元", while withdrawAmount stays "12.5".
            String money = String.format(Locale.US, "%.2f", Double.valueOf(withdrawAmount));
            money_edt.setText(money);
            money_edt.setSelection(money.length());
            // Any exception while hiding the keyboard, such as having no focused view, is printed
            // and the password dialog still opens.
            try{
                InputMethodManager inputManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e){
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            // The dialog's content label follows the mode; if type matches neither mode, no label
            // is set.
            if ( type == BusType.WITHDRAW.getCode()) {
                bundle.putString("extra_content", "提现");
            } else if (type == BusType.REFUNDS.getCode()) {
                bundle.putString("extra_content", "退款");
            }
            bundle.putString("extra_amount", "¥ " + money + "元");
            fragment = new PayFragment();
            fragment.setArguments(bundle);
            // Makes this activity receive onInputFinish once the password is typed.
            fragment.setPaySuccessCallBack(this);
            fragment.show(getSupportFragmentManager(), "Pay");
        }
    }

    @Override
    public void withdrawOnSuccess(WithdrawResult result) {
        Intent intent = new Intent(this, ChangeWithdrawSuccessActivity.class);
        // The card goes through the intent as a Serializable, matching getSerializableExtra on the
        // success screen.
        intent.putExtra("withdrawAmount", withdrawAmount);
        intent.putExtra("bankcard", displayBankCard);
        startActivity(intent);
        finish();
    }

    @Override
    public void showBankCard(List<BankCard> bankCardList) {
        // On a null or empty list, an error toast shows and displayBankCard is cleared; bankCards
        // keeps its earlier value.
        if(bankCardList != null && bankCardList.size() != 0){
            for (int i=0; i<bankCardList.size(); i++) {
                // Stepping i back after a removal keeps the next card from being skipped: for [Y,
                // Y, N], index 0 is removed twice, then the N card is kept.
                if (bankCardList.get(i).getRealNameFlag().equals("Y")) {
                    // This changes the list the presenter passed in, not a copy.
                    bankCardList.remove(i);
                    i--;
                }
            }
            if (bankCardList.size()>0){
                bankCards = bankCardList;
                // The first remaining card becomes the default target.
                displayBankCard = bankCardList.get(0);
                bankInfoTv.setText(displayBankCard.getBankName() + " (" + displayBankCard.getBindCardId() + ")");
            } else {
                // An empty list, so the card dialog still has a list to show.
                bankCards = new ArrayList<>();
                displayBankCard = null;
                bankInfoTv.setText("未查到卡信息");
            }

        } else {
            displayBankCard = null;
            bankInfoTv.setText("未查到卡信息");
            showErrorMsg("-1","你还未绑定银行卡");
        }
    }

    @Override
    public void checkTxPasswordSuccess() {
        // The refund password was accepted: the chosen card is posted in a RefundsSuccessEvent
        // with flag "10", and the screen closes without opening the success screen.
        RefundsSuccessEvent event = new RefundsSuccessEvent();
        event.setRefundFlag("10");
        event.setBankName(displayBankCard.getBankName());
        event.setCardNo(displayBankCard.getCardNo());
        event.setBindCardId(displayBankCard.getBindCardId());
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onInputFinish(String result) {
        // The dialog closes before either request is sent.
        fragment.dismiss();
        if (type == BusType.WITHDRAW.getCode()) {
            // Withdraw request: bankNo takes the card's bindCardId, currency is "CNY" and the fee
            // is sent as "0".
            WithdrawReqBean withdrawReqBean = new WithdrawReqBean();
            withdrawReqBean.setAmount(withdrawAmount);
            withdrawReqBean.setCardNo(displayBankCard.getCardNo());
            withdrawReqBean.setBankNo(displayBankCard.getBindCardId());
            withdrawReqBean.setMobile(user.getMobile());
            withdrawReqBean.setMerCustNo(user.getMerCustNo());
            withdrawReqBean.setCcy("CNY");
            withdrawReqBean.setBankName(displayBankCard.getBankName());
            // The typed password is sent only after EnUtils.encrypt with this fixed key string;
            // the refund path uses the same key.
            withdrawReqBean.setPassword(EnUtils.encrypt(result,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
            withdrawReqBean.setWithdrawType(WithdrawType.PERSONAL.getType());
            withdrawReqBean.setTxFee("0");
            mChangePresenter.applyWithdraw(withdrawReqBean, "applyWithdrawProcess");
        } else if (type == BusType.REFUNDS.getCode()) {
            String password = EnUtils.encrypt(result,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB");
            // Refund path: the password is checked together with the user's name, credNo and
            // merCustNo, and checkTxPasswordSuccess follows when it passes.
            VerifyTxPasswordReqBean reqBean = new VerifyTxPasswordReqBean();
            reqBean.setRealName(user.getName());
            reqBean.setCredNo(user.getCredNo());
            reqBean.setMerCustNo(user.getMerCustNo());
            reqBean.setPassword(password);
            mChangePresenter.checkTxPassword(reqBean, "verifyPasswordProcess");
        }
    }

    @Subscribe
    public void onEvent(WithdrawBankCardChangedEvent event){
        // A changed card reloads the user and the card list.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
