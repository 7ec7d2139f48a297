/*
 * Drives the meal-card home screen: it asks a backend through MealCardImpl whether the user has a
 * bound card, then fetches balance and a QR pay code, or offers the bind flow. Every request runs
 * on a fresh worker thread that writes the shared String fields and posts one Message whose arg1
 * is a result code to mhandler. The handler runs on the main thread, dismisses the loading dialog
 * and switches on that code to show or hide views, chain the next request or open another screen.
 * A 60-second CountDownTimer re-runs query, and every navigation away cancels it. EventBus events
 * from other screens trigger a fresh isHaveCard.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.MealCardBindEvent;
import com.selbelix.paymd.event.MealCardPaySucessEvent;
import com.selbelix.paymd.event.MealCardReport;
import com.selbelix.paymd.event.MealCardUnbindEvent;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.event.UserSetTxpasswordChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.mealcard.servel.MealCardImpl;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SPUtil;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 餐卡首页界面（有餐卡与无餐卡）
 */
public class MealCardActivity extends AppCompatActivity {
    /**
     * Shown before each request and dismissed by mhandler on every message it gets. The unbind
     * event sets it to null, after which the null-guarded show and dismiss calls do nothing.
     */
    protected LoadingDialog mLoadingDialog;//进度条
    /**
     * Holds the msg of the last isHaveCard reply whose code was neither "00" nor "04". The add
     * button shows it as a toast when existStatus is empty.
     */
    String errMessage;
    /**
     * Intent extra. When it is "noMealCard", result codes 201 and 101 run the same bind prompts as
     * the add button without waiting for a tap.
     */
    String flag;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.cardhplder)
    TextView cardhplder;
    @Bind(R.id.eat_cardNo)
    TextView eatCardNo;
    @Bind(R.id.mealcardInfo)
    RelativeLayout mealcardInfo;
    @Bind(R.id.blance)
    TextView blance;
    @Bind(R.id.ic)
    ImageView ic;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.rl_eat)
    RelativeLayout rlEat;
    @Bind(R.id.rl_report)
    RelativeLayout rlReport;
    @Bind(R.id.add)
    Button add;
    @Bind(R.id.payCode)
    ImageView payCodeImageView;


    /**
     * Set only by a bound isHaveCard reply and cleared by the unbind event. It is handed to query,
     * to the payment screen and to the password check used for binding.
     */
    private String mealcardNo;
    private String eatUserName;

    private String eatCardNos;
    private String eatAmt;
    private String employeeCode;
    private String accountId;
    /**
     * Used both as an Intent extra key and as the SPUtil key that records this screen as the
     * origin before the real-name and password screens open.
     */
    protected static final String FROM = "from";
    private String from;
    private String bindStatus;
    /**
     * Written by the unbound isHaveCard branch from existStatus and by query from cardState, so
     * readers see whichever reply arrived last.
     */
    private String existStatus;
    /**
     * Refreshed only when cardState is "40". Otherwise it keeps the value from an earlier reply.
     */
    private String payCode;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.reTry)
    TextView reTry;
    @Bind(R.id.noInter)
    ImageView noInter;
    @Bind(R.id.ll_nowifi)
    LinearLayout llNowifi;
    @Bind(R.id.rl_nopay)
    RelativeLayout rlNopay;
    /**
     * Created in onCreate on the main thread, so its callback touches views safely. The worker
     * threads post their arg1 result codes to it.
     */
    private Handler mhandler;
    /**
     * Intent extra. When true, onCreate posts 161021 so the error page shows at once.
     */
    private boolean scene;

    /**
     * A one-shot 60-second countdown whose ticks are ignored. onFinish calls query, and a
     * code-"40" reply with a positive balance starts the timer again in case 100. This repeats the
     * refresh every 60 s while the pay code is visible.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            query(mealcardNo);
        }
    };


    /**
     * The order matters. Views are bound and the EventBus registration happens first, because the
     * extras read next decide the later branches. The bind-status request starts before the
     * listeners and the handler are set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mealcard);
        ButterKnife.bind(this);
        // Balanced by unregister in onDestroy. Without it the @Subscribe methods below never run.
        EventBus.getDefault().register(this);
        titleText.setText("智慧餐卡");
        titleRight.setVisibility(View.GONE);
        titleRight.setTextSize(15);
        titleRight.setText("交易记录");
        titleRlClose.setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        from = getIntent().getStringExtra(FROM);
        flag = getIntent().getStringExtra("flag");
        scene = getIntent().getBooleanExtra("scene", false);
        //动码
        llCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling before starting restarts the full 60 s count, so a manual refresh is
                // not followed by an early automatic one.
                timer.cancel();
                timer.start();
                query(mealcardNo);
            }
        });


        //饭卡信息
        rlEat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MealCardActivity.this, MealCardInfoActivity.class);
                intent.putExtra("eatUserName", eatUserName);
                intent.putExtra("eatAmt", eatAmt);
                intent.putExtra("eatCardNos", eatCardNos);
                intent.putExtra("accountId", accountId);
                intent.putExtra("employeeCode", employeeCode);
                intent.putExtra(FROM, from);
                intent.putExtra("existStatus", existStatus);
                startActivity(intent);
                if (timer != null) {
                    timer.cancel();
                }
            }
        });

        // All results arrive here by arg1. Each request posts its own Message instance.
        mhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Done for every code, including unknown ones, so any reply clears the spinner.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    // Posted when the scene extra is set or when CommonUtils.isSceneClose accepts
                    // a reply from isHaveCard, isHaveCardNative or unbindMealCard.
                    case 161021:
                        SceneCloseUtil.showErrorPage(MealCardActivity.this);
                        break;
                    // Reply from query with code "00". The name, card number, balance and state
                    // fields were filled by the worker before posting.
                    case 100://有餐卡交易
                        llNowifi.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                        // Keeps all but the first character. For example, "张三丰" becomes "持卡人:*三丰".
                        cardhplder.setText("持卡人:*" + eatUserName.substring(1, eatUserName.length()));
                        eatCardNo.setText("No." + employeeCode);
                        titleRight.setVisibility(View.VISIBLE);

                        // Status "70" shows the info and report rows with the balance and hides
                        // the pay code.
                        if (existStatus.equals("70")) {
                            rlEat.setVisibility(View.VISIBLE);
                            rlReport.setVisibility(View.VISIBLE);
                            blance.setText("余额: ¥" + eatAmt);
                            mealcardInfo.setVisibility(View.VISIBLE);
                            llCode.setVisibility(View.GONE);
                        } else if (existStatus.equals("40")) {//正常动码
                            add.setVisibility(View.GONE);
                            rlReport.setVisibility(View.GONE);
                            rlEat.setVisibility(View.VISIBLE);
                            blance.setText("余额: ¥" + eatAmt);
                            mealcardInfo.setVisibility(View.VISIBLE);
                            /** 生成二维码 */
                            if (!(Double.parseDouble(eatAmt) > 0 && !TextUtils.isEmpty(payCode))) {//小于等于0 或空不显示二维码
                                llCode.setVisibility(View.GONE);
                                rlNopay.setVisibility(View.VISIBLE);
                            } else {
                                try {
                                    Bitmap bitmap = EncodingHandler.createQRCode(payCode, 800);
                                    payCodeImageView.setImageBitmap(bitmap);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                rlNopay.setVisibility(View.GONE);
                                llCode.setVisibility(View.VISIBLE);
                                timer.start();
                            }
                        } else {
                            // Any other cardState shows the reply's msg as a toast.
                            Toast.makeText(MealCardActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // Posted when a reply fails JSON parsing, whichever request sent it.
                    case -1:
                        next.setVisibility(View.VISIBLE);
                        llNowifi.setVisibility(View.GONE);
                        Toast.makeText(MealCardActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

                        break;
                    // Posted only by isHaveCard and isHaveCardNative when the response string is
                    // empty. The retry link is wired here and re-runs isHaveCard.
                    case -10://接口未能连接上
                        next.setVisibility(View.GONE);
                        reTry.setVisibility(View.VISIBLE);
                        noInter.setVisibility(View.VISIBLE);
                        llNowifi.setVisibility(View.VISIBLE);
                        reTry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                isHaveCard();
                            }
                        });


                        break;
                    // Bound card. The add button is hidden, and the balance and pay code come from
                    // the follow-up query using the mealcardNo just stored.
                    case 200://有绑定

                        llNowifi.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                        reTry.setVisibility(View.GONE);
                        add.setVisibility(View.GONE);

                        query(mealcardNo);
                        break;
                    // Not bound. Every card view is hidden and the add button is shown.
                    // existStatus comes from this reply.
                    case 201://无绑定
                        llNowifi.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                        reTry.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);//显示绑定餐卡按钮 最开始没有绑定的时候调用的这个方法 所以显示
                        rlEat.setVisibility(View.GONE);
                        llCode.setVisibility(View.GONE);
                        rlReport.setVisibility(View.GONE);
                        mealcardInfo.setVisibility(View.GONE);
                        titleRight.setVisibility(View.GONE);
                        // The same checks as onViewClicked() for the add button: login, then
                        // real-name status, then existStatus.
                        if ("noMealCard".equals(flag)) {
                            User user = AccountHelper.getUser();
                            if (!AccountHelper.isLogin()) {
                                Intent intent = new Intent(MealCardActivity.this, LoginActivity.class);
                                startActivity(intent);
                                if (timer != null) {
                                    timer.cancel();
                                }
                            } else if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                                // Dialog type 1 leads to real-name certification.
                                creatDia("提示", "请先进行实名认证,认证成功后将绑定认证信息下的餐卡", 1);
                            } else {
                                if (!TextUtils.isEmpty(existStatus)) {
                                    if (existStatus.equals("40") || existStatus.equals("70")) {//冻结、正常
                                        // Masks the logged-in user's name the same way as the
                                        // holder label.
                                        String str = "*" + AccountHelper.getUser().getName().substring(1, AccountHelper.getUser().getName().length());
                                        creatDia("提示", "查询到" + str + "的餐卡信息,确认绑定？", 0);
                                    }
                                    // These two states open MealCardHaveNotActivity instead of
                                    // offering a bind.
                                    if ("00".equals(existStatus) || "30".equals(existStatus)) {//申办 未启用
                                        Intent intent = new Intent(MealCardActivity.this, MealCardHaveNotActivity.class);
                                        startActivity(intent);
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                    }
                                    // State "80" only shows a warning dialog.
                                    if ("80".equals(existStatus)) {//录卡挂失
                                        creatDialog("卡状态异常,请线下消除");
                                    }
                                } else {
                                    Toast.makeText(MealCardActivity.this, "查询失败,稍后再试", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        break;
                    // Error reply from isHaveCard or query. Unlike 201, it leaves llCode and
                    // rlReport as they were, and an empty existStatus toasts the server msg.
                    case 101://无绑定
                        next.setVisibility(View.VISIBLE);
                        llNowifi.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);//显示绑定餐卡按钮 最开始没有绑定的时候调用的这个方法 所以显示
                        rlEat.setVisibility(View.GONE);
                        mealcardInfo.setVisibility(View.GONE);
                        titleRight.setVisibility(View.GONE);
                        if ("noMealCard".equals(flag)) {
                            User user = AccountHelper.getUser();
                            if (!AccountHelper.isLogin()) {
                                Intent intent = new Intent(MealCardActivity.this, LoginActivity.class);
                                startActivity(intent);
                                if (timer != null) {
                                    timer.cancel();
                                }
                            } else if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                                creatDia("提示", "请先进行实名认证,认证成功后将绑定认证信息下的餐卡", 1);
                            } else {
                                if (!TextUtils.isEmpty(existStatus)) {
                                    if (existStatus.equals("40") || existStatus.equals("70")) {//冻结、正常
                                        String str = "*" + AccountHelper.getUser().getName().substring(1, AccountHelper.getUser().getName().length());
                                        creatDia("提示", "查询到" + str + "的餐卡信息,确认绑定？", 0);
                                    }
                                    if ("00".equals(existStatus) || "30".equals(existStatus)) {//申办 未启用
                                        Intent intent = new Intent(MealCardActivity.this, MealCardHaveNotActivity.class);
                                        startActivity(intent);
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                    }
                                    if ("80".equals(existStatus)) {//录卡挂失
                                        creatDialog("卡状态异常,请线下消除");
                                    }
                                } else {
                                    Toast.makeText(MealCardActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    // Code "04" from any request opens the no-connection screen.
                    case 202:
                        Intent intent = new Intent(MealCardActivity.this, MealCardNoInternetActivity.class);
                        startActivity(intent);
                        if (timer != null) {
                            timer.cancel();
                        }
                        break;
                    // query answered "0200", so the card is unbound automatically.
                    case 1010:
                        llNowifi.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                        reTry.setVisibility(View.GONE);
                        unbindMealCard();
                        break;
                    // Unbind succeeded. The warning dialog is shown and the bind status is then
                    // asked again, so the page returns to its unbound layout.
                    case 900:
                        llNowifi.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                        reTry.setVisibility(View.GONE);

                        creatDialog("餐卡已退卡，现已为您解绑");
                        // 直接调用首页查询得到当前状态
                        isHaveCard();
                        break;
                    // Unbind failed with some other code. The user is asked to unbind by hand.
                    case 901:
                        llNowifi.setVisibility(View.GONE);
                        next.setVisibility(View.VISIBLE);
                        reTry.setVisibility(View.GONE);
                        creatDialog("餐卡已退卡，请手动解绑");
                        break;
                    default:
                        break;
                }
                // Returning false tells Handler the callback did not consume the message. There is
                // no handleMessage override here, so nothing else runs.
                return false;
            }
        });

        // Starts the chain isHaveCard → mhandler; a bound reply (200) then runs query, whose reply
        // (100) renders the card. Started once mhandler exists (it was started before, and a fast
        // reply found no handler).
        isHaveCard();
        // Posted last, after mhandler exists. The 161021 case then shows the error page.
        if (scene) {
            Message msg = mhandler.obtainMessage();
            msg.arg1 = 161021;
            mhandler.sendMessage(msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Builds the two-button prompt. falg selects both the OK label and its action: 0 binds, 1 goes
     * to real-name certification, 2 goes to setting the transaction password.
     */
    public void creatDia(String title, String str, final int falg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_meal, null);
        builder.setView(view);
        builder.setCancelable(false);
        // setCancelable(false) means only the two buttons close it.
        final Dialog dialog = builder.create();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        TextView tit = (TextView) view.findViewById(R.id.dial_text_tv);
        TextView te = (TextView) view.findViewById(R.id.dial_mobile_tv);
        TextView cancle = (TextView) view.findViewById(R.id.dialog_btn_cancel);
        Button dialog_btn_OK = (Button) view.findViewById(R.id.dialog_btn_OK);
        tit.setText(title);
        tit.setTextSize(18);
        tit.setTextColor(getResources().getColor(R.color.text_color_e25d4d));
        te.setText(str);
        te.setTextColor(getResources().getColor(R.color.color_999999));

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (falg == 0) {
            dialog_btn_OK.setText("绑定");
        }
        if (falg == 1) {
            dialog_btn_OK.setText("去认证");
        }
        if (falg == 2) {
            dialog_btn_OK.setText("去设置");
        }

        dialog_btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // Binding needs a transaction password. If one is set, PasswordALLCheckActivity
                // opens with the MEALCARD type and mealcardNo. If not, a falg-2 dialog asks the
                // user to set one.
                if (falg == 0) {
                    if (AccountHelper.getUser().getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                        // Global marker read by the password flow to know which screen started it.
                        Constant.WHEREFROMTOPASSWORD = MealCardActivity.class.getSimpleName();
                        Intent intent1 = new Intent(MealCardActivity.this, PasswordALLCheckActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("type", BusType.MEALCARD.getCode());
                        bundle1.putString("mealcardNo", mealcardNo);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        if (timer != null) {
                            timer.cancel();
                        }

                    } else {
                        creatDia("提示", "绑定餐卡前,请先设置交易密码", 2);
                    }
                }
                if (falg == 1) {//实名认证
                    // The origin is stored before launching, so the certification screen can tell
                    // where it came from.
                    SPUtil.saveString(MealCardActivity.this, FROM, MealCardActivity.class.getSimpleName());
                    bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                    ActivityUtils.launchActivity(MealCardActivity.this, PersonalCertificationActivtiy.class, bundle);
                }
                if (falg == 2) {   //设置交易密码
                    SPUtil.saveString(MealCardActivity.this, FROM, MealCardActivity.class.getSimpleName());
                    bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                    // The password-setting type is sent to RealNameVerifyActivity, not to a
                    // password screen.
                    ActivityUtils.launchActivity(MealCardActivity.this, RealNameVerifyActivity.class, bundle);
                }
            }
        });
    }


    /**
     * Called by MealCardActivity$$ViewBinder for the back, next, title_right and card-info views.
     * The add button has its own no-argument handler.
     */
    @OnClick({R.id.title_rl_back, R.id.next, R.id.title_right, R.id.mealcardInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:
                MealCardActivity.this.finish();
                break;
            case R.id.next:
                //充值
                Intent in = new Intent(MealCardActivity.this, MealCardPayMentActivity.class);
                in.putExtra("mealcardNo", mealcardNo);
                in.putExtra("eatUserName", eatUserName);
                in.putExtra("eatAmt", eatAmt);
                in.putExtra("employeeCode", employeeCode);
                startActivity(in);
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case R.id.title_right://餐卡交易记录
                Intent intent = new Intent(MealCardActivity.this, MealCardListHistoryActivity.class);
                intent.putExtra("accountId", accountId);
                startActivity(intent);
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case R.id.mealcardInfo://餐卡信息
                // Same extras as the rlEat listener in onCreate. Both rows open the info screen.
                Intent intent1 = new Intent(MealCardActivity.this, MealCardInfoActivity.class);
                intent1.putExtra("eatUserName", eatUserName);
                intent1.putExtra("eatAmt", eatAmt);
                intent1.putExtra("eatCardNos", eatCardNos);
                intent1.putExtra("employeeCode", employeeCode);
                intent1.putExtra("accountId", accountId);
                intent1.putExtra(FROM, from);
                intent1.putExtra("existStatus", existStatus);
                startActivity(intent1);
                if (timer != null) {
                    timer.cancel();
                }
                break;
        }
    }

    /**
     * 交易码查询
     */
    public void query(final String mealCards) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !isFinishing()) {//如果onFinish()之后展示进度条 会有异常
            mLoadingDialog.show();
        }
        // A new MealCardImpl is made per call. The Message is posted only once, at the end of run.
        final MealCardImpl mealCard = new MealCardImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = mealCard.mealCardPaymentCodeProcess(AccountHelper.getUser().getMerCustNo(), "001");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // A reply of type "E" posts the Message with arg1 left at 0 and ends the thread.
                    if ("E".equals(jsonObject.getString("resultType"))) {
                        mhandler.sendMessage(message);
                        return;
                    }
                    String code = jsonObject.getString("code");
                    if ("00".equals(code)) {
                        existStatus = jsonObject.getString("cardState");
                        eatAmt = jsonObject.getString("memberBalance");
                        Double d = Double.parseDouble(eatAmt);
                        // memberBalance is in hundredths. For example, "1234" parses to 1234.0, is
                        // divided by 100 and becomes "12.34".
                        eatAmt = String.format(Locale.US, "%.2f", d / 100);

                        eatCardNos = mealCards;
                        eatUserName = jsonObject.getString("name");
                        employeeCode = jsonObject.getString("employeeCode");
                        // Only state "40" carries a payCode. Other states leave the previous
                        // payCode in place.
                        if (existStatus.equals("40")) {
                            //餐卡交易码
                            payCode = jsonObject.getString("payCode");
                        }
                        message.arg1 = 100;
                        message.obj = jsonObject.getString("msg");
                    } else if ("0200".equals(code)) {
                        message.arg1 = 1010;
                    } else if ("04".equals(code)) {//连接异常
                        message.arg1 = 202;
                    } else {
                        //代表已返回--无卡 异常 并返回错误信息
                        message.arg1 = 101;
                        message.obj = jsonObject.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                // Posted from the worker. The fields written above happen before this call on the
                // same thread.
                mhandler.sendMessage(message);
            }
        }).start();
    }

    //餐卡解绑接口(内部调用  非首页调用)
    public void unbindMealCard() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        final MealCardImpl mealCard = new MealCardImpl(this);
        final User user = AccountHelper.getUser();
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = mealCard.mealCardUnBindProcess(user.getMerCustNo());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // After the 161021 message, the shared Message still goes out at the end with
                    // arg1 left at 0. It hits the default case, which only dismisses the dialog.
                    if (CommonUtils.isSceneClose(jsonObject)) {//闭店
                        Message msg = mhandler.obtainMessage();
                        msg.arg1 = 161021;
                        mhandler.sendMessage(msg);
                    } else {
                        String code = jsonObject.getString("code");
                        if (code.equals("00")) {
                            message.arg1 = 900;
                        } else if ("04".equals(code)) {
                            message.arg1 = 202;
                        } else {
                            message.arg1 = 901;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mhandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Handler for the add button, wired by the binder through its no-argument overload. It makes
     * the same checks that 201 and 101 make when flag is "noMealCard".
     */
    @OnClick(R.id.add)
    public void onViewClicked() {
        final User user = AccountHelper.getUser();
        if (!AccountHelper.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            if (timer != null) {
                timer.cancel();
            }
        } else if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
            creatDia("提示", "请先进行实名认证,认证成功后将绑定认证信息下的餐卡", 1);

        } else {
            // existStatus is set only by an unbound isHaveCard reply or by query. If it is empty,
            // the user sees the error text kept in errMessage.
            if (!TextUtils.isEmpty(existStatus)) {
                if (existStatus.equals("40") || existStatus.equals("70")) {//冻结、正常
                    String str = "*" + AccountHelper.getUser().getName().substring(1, AccountHelper.getUser().getName().length());
                    creatDia("提示", "查询到" + str + "的餐卡信息,确认绑定？", 0);
                }
                if ("00".equals(existStatus) || "30".equals(existStatus)) {//申办 未启用
                    Intent intent1 = new Intent(this, MealCardHaveNotActivity.class);
                    startActivity(intent1);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                if ("80".equals(existStatus)) {//录卡挂失
                    creatDialog("卡状态异常,请线下消除");
                }
            } else {
                Toast.makeText(this, errMessage, Toast.LENGTH_SHORT).show();
            }

        }
    }

    //判断是否绑定餐卡
    public void isHaveCard() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        final User user = AccountHelper.getUser();
        final MealCardImpl mealCard = new MealCardImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = mealCard.queryBindStatusProcess(user.getMerCustNo());
                // An empty response posts -10 here. The else branch holds the only other send, so
                // the Message is posted once.
                if (TextUtils.isEmpty(response)) {
                    message.arg1 = -10;
                    mhandler.sendMessage(message);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        // As in unbindMealCard, the closed-scene branch is followed by the final
                        // send with arg1 0.
                        if (CommonUtils.isSceneClose(jsonObject)) {//闭店
                            Message msg = mhandler.obtainMessage();
                            msg.arg1 = 161021;
                            mhandler.sendMessage(msg);
                        } else {
                            String code = jsonObject.getString("code");
                            if ("00".equals(code)) {
                                bindStatus = jsonObject.getString("bindStatus");
                                // "00" is the bound branch. mealcardNo and accountId are stored
                                // for query and for the history screen.
                                if ("00".equals(bindStatus)) {
                                    mealcardNo = jsonObject.getString("mealcardNo");
                                    accountId = jsonObject.getString("accountId");
                                    message.arg1 = 200;
                                    message.obj = jsonObject.getString("msg");
                                } else {
                                    // Unbound replies carry existStatus, which the bind prompts
                                    // need.
                                    existStatus = jsonObject.getString("existStatus");
                                    message.arg1 = 201;
                                    message.obj = jsonObject.getString("msg");
                                }
                            } else if ("04".equals(code)) {//连接异常
                                message.arg1 = 202;
                            } else {
                                // Kept in a field as well, so a later tap on add can show it.
                                errMessage = jsonObject.getString("msg");
                                message.obj = errMessage;
                                message.arg1 = 101;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.arg1 = -1;
                    }
                    mhandler.sendMessage(message);
                }
            }
        }).start();
    }


    //查询是否绑定餐卡(本地数据)
    public void isHaveCardNative() {
        mLoadingDialog.show();
        final User user = AccountHelper.getUser();
        final MealCardImpl mealCard = new MealCardImpl(this);
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = mealCard.nativeQueryBindStatusProcess(user.getMerCustNo());
                if (TextUtils.isEmpty(response)) {
                    message.arg1 = -10;
                    mhandler.sendMessage(message);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        if (CommonUtils.isSceneClose(jsonObject)) {//闭店
                            Message msg = mhandler.obtainMessage();
                            msg.arg1 = 161021;
                            mhandler.sendMessage(msg);
                        } else {
                            String code = jsonObject.getString("code");
                            if ("00".equals(code)) {
                                bindStatus = jsonObject.getString("bindStatus");
                                if ("00".equals(bindStatus)) {
                                    mealcardNo = jsonObject.getString("mealcardNo");
                                    accountId = jsonObject.getString("accountId");
                                    message.arg1 = 200;
                                    message.obj = jsonObject.getString("msg");
                                } else {
                                    existStatus = jsonObject.getString("existStatus");
                                    message.arg1 = 201;
                                    message.obj = jsonObject.getString("msg");
                                }
                            } else {
                                message.obj = jsonObject.getString("msg");
                                message.arg1 = 101;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.arg1 = -1;
                    }
                    mhandler.sendMessage(message);
                }
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these events re-runs isHaveCard, so the page reflects the new card, login or
     * password state.
     */
    @Subscribe
    public void onEvent(MealCardReport mealCardReport) {
        isHaveCard();
    }

    @Subscribe
    public void onEvent(MealCardUnbindEvent mealCardUnbindEvent) {
        // After this line the loading dialog is neither shown nor dismissed by the null-guarded
        // calls.
        mLoadingDialog = null;
        //解绑时调用接口查看是否绑定餐卡页面
        isHaveCard();
        // The fields are cleared after the request has started. A bound reply later writes
        // mealcardNo again from its worker thread.
        mealcardNo = "";
        eatUserName = "";
        eatAmt = "";
        employeeCode = "";

    }

    @Subscribe
    public void onEvent(MealCardBindEvent mealCardBindEvent) {
        //绑定时调用接口查看是否绑定餐卡页面
        isHaveCard();
    }

    /**
     * Subscribed but does nothing, so a real-name change alone does not refresh this page.
     */
    @Subscribe
    public void onEvent(UserRealNameChangeEvent userRealNameChangeEvent) {
    }

    @Subscribe
    public void onEvent(UserSetTxpasswordChangedEvent userSetTxpasswordChangedEvent) {
        isHaveCard();
    }

    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        isHaveCard();
    }

    /**
     * Single-message warning with one close area (ll_can). It is not cancelable, so that area is
     * the only way to dismiss it.
     */
    public void creatDialog(String text) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this)
                .inflate(R.layout.dialog_meal_warning, null);
        builder.setView(v);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();
        TextView tv = (TextView) v.findViewById(R.id.text);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_can);
        tv.setText(text);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sent after a payment. The balance and code are queried at once, and a non-empty amount also
     * opens the success screen and stops the timer.
     */
    @Subscribe
    public void onEvent(MealCardPaySucessEvent mealCardPaySucessEvent) {
        LogUtil.log("收到通知");
        //返回此界面，立刻查询一次
        query(mealcardNo);
        //餐卡交易后，跳转到交易成功界面
        if (!TextUtils.isEmpty(mealCardPaySucessEvent.getAmt())) {
            Intent intent = new Intent(this, MealCardPaySucessActivity.class);
            intent.putExtra("amt", mealCardPaySucessEvent.getAmt());
            startActivity(intent);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

}
