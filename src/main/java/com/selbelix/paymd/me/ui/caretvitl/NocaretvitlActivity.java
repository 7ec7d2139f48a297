/*
 * Shows the user's card wallet, which holds a medical insurance card, a meal card and a bus card,
 * each drawn either as a filled card view or as an "add" entry. checkInfo runs on every onResume
 * and on some EventBus events. It fetches all of the account's cards on a worker thread, stores
 * the raw reply in response, and signals mHandler with an arg1 code. The handler runs on the main
 * thread, where it dismisses the loading dialog and shows, fills or hides the card views.
 * Unbinding goes through unBindCard, which reports its outcome through the same handler, as 100,
 * -100 or -1. The click handlers open the login, password, verification and card screens, passing
 * along the card data captured from the last reply.
 */
package com.selbelix.paymd.me.ui.caretvitl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bus.BusCardActivity;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.CashierBankCardChangedEvent;
import com.selbelix.paymd.event.MealCardUnbindEvent;
import com.selbelix.paymd.event.ReportMedicalCardEvent;
import com.selbelix.paymd.event.UpdateAccountInfoEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.model.CaretVitlImpl;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.mealcard.MealCardActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.LoadingDialog;
import com.selbelix.paymd.widget.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NocaretvitlActivity extends AppCompatActivity {


    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.addcartevital)
    TextView addcartevital;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.unbind)
    TextView unbind;
    /**
     * Created in onCreate on the main thread, so messages that worker threads send to it are
     * handled on the UI thread; arg1 carries the outcome code (10, -10, -1, 100, -100).
     */
    private Handler mHandler;
    protected LoadingDialog mLoadingDialog;
    @Bind(R.id.blance)
    TextView blance;
    @Bind(R.id.cardNo)
    TextView cardNo;
    @Bind(R.id.rl_bindCard)
    RelativeLayout rlBindCard;
    /**
     * Raw reply of the last card query. The checkInfo worker writes it before sending code 10, and
     * the handler reads it there; the local variable with the same name in unBindCard never
     * touches it.
     */
    private String response;
    /**
     * Medical card number from the last reply that contained a socialSecurityCard; it stays null
     * until then and is passed to the unbind password screen and to unBindCard.
     */
    private String cardNum;
    @Bind(R.id.titile_close)
    ImageView titileClose;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.title_im)
    ImageView titleIm;
    @Bind(R.id.ll_eat)
    LinearLayout llEat;
    @Bind(R.id.cardhplder)
    TextView cardhplder;
    @Bind(R.id.eat_cardNo)
    TextView eatCardNo;
    @Bind(R.id.rl_eat)
    RelativeLayout rlEat;
    /**
     * Meal card values, set only when a reply holds a non-empty mealCard; onViewClicked() forwards
     * them to MealCardActivity, so they are null if no meal card has loaded yet.
     */
    private String eatCardNos;
    private String eatAmt;
    private String eatUserName;
    private String employeeCode;
    @Bind(R.id.addbuscard)
    TextView tv_addbuscard;
    @Bind(R.id.tv_cardname)
    TextView tv_cardname;
    @Bind(R.id.tv_owner)
    TextView tv_owner;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    /**
     * Bus card values read from the busCard object of the last reply; they are only used for
     * display here.
     */
    String bcCardBalance, bcCardname, bcCardOwner, bcCardNum;
    @Bind(R.id.ll_buscard)
    LinearLayout ll_buscard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocard);
        // Registered here and unregistered in onDestroy, so events posted by other screens can
        // trigger a refresh or an unbind for as long as this activity exists, including while it
        // is in the background.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        titleText.setText("卡包");
        // checkInfo and unBindCard call show() on this dialog without checking for null; it
        // already exists because the first checkInfo runs from onResume, which comes after
        // onCreate.
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        titleRlClose.setVisibility(View.GONE);
        // The Handler(Callback) constructor binds to the current thread's looper, which here is
        // the main one, so the callback may touch views.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 100 means the unbind call returned code "00". A toast is shown, the cards are
                // queried again so the medical card area can switch to its add entry, and
                // UpdateAccountInfoEvent is posted.
                if (msg.arg1 == 100) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    MyToast.makeText(NocaretvitlActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                    checkInfo();
                    EventBus.getDefault().post(new UpdateAccountInfoEvent());
                }
                if (msg.arg1 == -100) {
                    //解绑失败
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    Toast.makeText(NocaretvitlActivity.this, "解绑失败", Toast.LENGTH_SHORT).show();
                }
                // Either worker sends -1 when a reply fails to parse; unBindCard also sends it
                // when resultType is "E". Only the medical card area falls back to its add entry
                // here, and the meal and bus views keep their current state.
                if (msg.arg1 == -1) {
                    //请求或解析失败
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    rlBindCard.setVisibility(View.GONE);
                    addcartevital.setVisibility(View.VISIBLE);
                }
                // 10 means the query reply had code "00", so the saved response is parsed section
                // by section. Each getString throws JSONException for a missing key, which the
                // catch below swallows; for example, a reply without "mealCard" leaves the bus
                // card views unchanged.
                if (msg.arg1 == 10) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // For a nested object, getString returns its JSON text, which is then
                        // parsed again; an empty value means no medical card is bound.
                        String socialSecurityCardStr = jsonObject.getString("socialSecurityCard");
                        if (!TextUtils.isEmpty(socialSecurityCardStr)) {
                            JSONObject cardObject = new JSONObject(socialSecurityCardStr);
                            cardNum = cardObject.getString("cardNo");
                            String cardAmt = cardObject.getString("cardAmt");
                            String displayCardNo = cardObject.getString("displayCardNo");
                            blance.setText(cardAmt);
                            cardNo.setText(displayCardNo);
                            addcartevital.setVisibility(View.GONE);
                            rlBindCard.setVisibility(View.VISIBLE);
                        } else {
                            rlBindCard.setVisibility(View.GONE);
                            addcartevital.setVisibility(View.VISIBLE);
                        }
                        String strEat = jsonObject.getString("mealCard");
                        if (TextUtils.isEmpty(strEat)) {
                            llEat.setVisibility(View.GONE);
                            rlEat.setVisibility(View.GONE);
                        } else {
                            JSONObject objectEat = new JSONObject(strEat);
                            llEat.setVisibility(View.VISIBLE);
                            rlEat.setVisibility(View.VISIBLE);

                            eatCardNos = objectEat.getString("cardNo");
                            employeeCode = objectEat.getString("employeeCode");
                            eatAmt = objectEat.getString("cardAmt");
                            eatUserName = objectEat.getString("userName");
                            // Hides the first character of the holder name: "XYZ" is shown as
                            // "持卡人:*YZ". This is the same result as substring(1), which the bus
                            // card line below uses.
                            cardhplder.setText("持卡人:*" + eatUserName.substring(1, eatUserName.length()));
                            // The meal card view shows the employee code; the card number itself
                            // is kept only so it can be passed to the meal card screen.
                            eatCardNo.setText("No." + employeeCode);
                        }
                        String busCard = jsonObject.getString("busCard");
                        if (TextUtils.isEmpty(busCard)) {
                            ll_buscard.setVisibility(View.GONE);
                            tv_addbuscard.setVisibility(View.VISIBLE);
                        } else {
                            // objectEat is reused as a name here, but it holds the bus card
                            // object.
                            JSONObject objectEat = new JSONObject(busCard);
                            ll_buscard.setVisibility(View.VISIBLE);
                            tv_addbuscard.setVisibility(View.GONE);
                            bcCardBalance = objectEat.getString("balance");
                            bcCardname = objectEat.getString("card_name");
                            bcCardOwner = objectEat.getString("card_owner");
                            bcCardNum = objectEat.getString("card_num");
                            tv_owner.setText("持卡人:*" + bcCardOwner.substring(1));
                            tv_number.setText("No." + bcCardNum);
                            tv_balance.setText("¥" + bcCardBalance + "元");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // -10 means the query returned a code other than "00". The medical card falls back
                // to its add entry and the meal sections are hidden, while the bus card views are
                // left as they were.
                if (msg.arg1 == -10) {
                    //获取卡信息失败
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    rlBindCard.setVisibility(View.GONE);
                    addcartevital.setVisibility(View.VISIBLE);
                    llEat.setVisibility(View.GONE);
                    rlEat.setVisibility(View.GONE);
                }
                // Returning false lets Handler go on to its own handleMessage, which does nothing
                // by default.
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Both report and meal-unbind events re-run the full card query, so every section redraws from
     * a fresh reply.
     */
    @Subscribe
    public void onEvent(ReportMedicalCardEvent event) {
        checkInfo();

    }

    @Subscribe
    public void onEvent(MealCardUnbindEvent event) {
        checkInfo();
    }

    /**
     * Subscribes to BindCaretvitlActivity posted as an event, and unbinds whatever medical card
     * number the last query stored in cardNum.
     */
    @Subscribe
    public void onEvent(BindCaretvitlActivity event) {
        //解绑医保卡
        unBindCard(cardNum);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts CashierBankCardChangedEvent before closing, the same as the title back button; the
        // key is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new CashierBankCardChangedEvent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.title_rl_back, R.id.addcartevital, R.id.unbind, R.id.addbuscard, R.id.ll_buscard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                EventBus.getDefault().post(new CashierBankCardChangedEvent());
                finish();
                break;
            case R.id.addcartevital:
                // A logged-out user is sent to login and nothing else happens. The cards are
                // queried again by onResume when this screen returns.
                if (!AccountHelper.isLogin()) {

                    //跳转至登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Stored in the shared static field before any branch, so it is set whether the
                // password check or the setup dialogs follow.
                Constant.WHEREFROMTOPASSWORD = NocaretvitlActivity.class.getSimpleName();
                User user = AccountHelper.getUser();
                // PAY密码是否设置
                if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                    Intent intent = new Intent(this, PasswordALLCheckActivity.class);
                    Bundle passwordBundle = new Bundle();
                    intent.putExtra("from", "cardBags");
                    passwordBundle.putInt("type", 14);
                    intent.putExtras(passwordBundle);
                    startActivity(intent);
                } else {
                    // Declared final so the dialog listeners can fill it when they are clicked;
                    // each listener puts its own type into it before launching.
                    final Bundle bundles = new Bundle();
                    // PAY密码未设
                    if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                        final CommonDialog commonDialog = new CommonDialog(this);
                        commonDialog.setTitle("绑定医保卡前，请先实名认证");
                        commonDialog.setLeftBtnText("实名认证");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundles.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                ActivityUtils.launchActivity(NocaretvitlActivity.this, PersonalCertificationActivtiy.class, bundles);
                            }
                        });
                        commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                            @Override
                            public void noClick() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                    } else {
                        final CommonDialog commonDialog = new CommonDialog(this);
                        commonDialog.setTitle("绑定医保卡前，请先设置交易密码");
                        commonDialog.setLeftBtnText("确定");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundles.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                ActivityUtils.launchActivity(NocaretvitlActivity.this, RealNameVerifyActivity.class, bundles);
                            }
                        });
                        commonDialog.setOnNoClickListener(new CommonDialog.OnNoClickListener() {
                            @Override
                            public void noClick() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                    }
                }
                break;
            case R.id.unbind:
                //解绑医保卡
                Intent in = new Intent(NocaretvitlActivity.this, PasswordALLCheckActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 15);
                bundle.putString("cardNo", cardNum);
                in.putExtras(bundle);
                startActivity(in);
                break;
            case R.id.addbuscard:
                // Both the add entry and the filled bus card open BusCardActivity with no extras.
                Intent intent = new Intent(this, BusCardActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_buscard:
                Intent icard = new Intent(this, BusCardActivity.class);
                startActivity(icard);
                break;


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows the loading dialog, then calls the unbind service on a worker thread and maps the
     * reply to an arg1 code for mHandler. Exactly one message is sent on every path shown, and the
     * handler dismisses the dialog for each of them.
     */
    public void unBindCard(final String cardNo) {
        mLoadingDialog.show();

        final CaretVitlImpl caretVitl = new CaretVitlImpl();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = AccountHelper.getUser().getMerCustNo();
                // The business type "10" is passed through unchanged to unbundCardInfoProcess.
                String businessTye = "10";
                String response = caretVitl.unbundCardInfoProcess(NocaretvitlActivity.this, userId, businessTye, cardNo);
                String code = null;
                Message message = new Message();
                //对返回回来的数据进行解析，注意json解析是否出错
                try {
                    // A reply that is not JSON, or that lacks resultType, responseDto or code,
                    // ends in the catch below and sends -1.
                    JSONObject jsonObject = new JSONObject(response);
                    String resultType = jsonObject.getString("resultType");
                    // A resultType of "E" sends -1 right away, without reading responseDto.
                    if ("E".equals(resultType)) {
                        //解绑失败，发送消息
                        message.arg1 = -1;
                        mHandler.sendMessage(message);
                        return;
                    }
                    JSONObject responseDto = jsonObject.getJSONObject("responseDto");
                    code = responseDto.getString("code");
                } catch (JSONException e) {
                    //解绑失败
                    message.arg1 = -1;
                    mHandler.sendMessage(message);
                    return;
                }

                // Only the code "00" counts as success (100); any other code value sends -100.
                if ("00".equals(code)) {
                    //解绑成功
                    message.arg1 = 100;
                    mHandler.sendMessage(message);
                } else {
                    //解绑失败
                    message.arg1 = -100;
                    mHandler.sendMessage(message);
                }
            }
        }).start();


    }


    /**
     * Queries every card bound to the current customer number on a worker thread. It stores the
     * raw reply in the response field and sends 10, -10 or -1 to mHandler, which then draws the
     * three card sections.
     */
    public void checkInfo() {
        mLoadingDialog.show();
        final CaretVitlImpl caretVitl = new CaretVitlImpl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = AccountHelper.getUser().getMerCustNo();
                // The field is written before the message is sent, so the handler finds this reply
                // when code 10 arrives; a later call can overwrite it.
                response = caretVitl.findAllAccountCardsInfoProcess(NocaretvitlActivity.this, userId);

                String code = null;
                Message message = new Message();
                //对返回回来的数据进行解析，注意json解析是否出错
                try {
                    JSONObject json = new JSONObject(response);
                    code = json.getString("code");
                    // Only the top-level code is checked here; the sections inside the reply are
                    // parsed later by the handler.
                    if ("00".equals(code)) {
                        //获取信息成功，并发送成功消息
                        message.arg1 = 10;
                        mHandler.sendMessage(message);
                    } else {
                        //获取信息成功 发送没有绑定的消息
                        message.arg1 = -10;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    //获取信息失败
                    message.arg1 = -1;
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //查询信息,获取data卡号
        checkInfo();
        MobclickAgent.onResume(this);
    }

    /**
     * Only rl_eat is routed to this overload with no arguments; the meal card values captured by
     * the last query are passed as extras.
     */
    @OnClick(R.id.rl_eat)
    public void onViewClicked() {
        Intent intent = new Intent(NocaretvitlActivity.this, MealCardActivity.class);
        intent.putExtra("eatCardNos", eatCardNos);
        intent.putExtra("eatAmt", eatAmt);
        intent.putExtra("eatUserName", eatUserName);
        intent.putExtra("from", "cardBags");
        startActivity(intent);
    }
}
