/*
 * Drives the screen built from fragment_me_tab. It shows the user's avatar, welcome text,
 * real-name and third-auth status and card count, and sends taps to login, verification, password
 * or feature screens. Views come from ButterKnife binding in onCreateView. User state comes from
 * AccountHelper and from MeView callbacks such as loginSuccess, which the MePresenter drives.
 * EventBus events refresh the screen by re-running initData, loginSuccess, setRealName or
 * queryAccountInfo. The getInf worker thread and the logout path both hand work to mHandler, which
 * initData creates, so initData must run before either of them posts.
 */
package com.selbelix.paymd.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatro.verifiedsdk.VerifiedSDK;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseFragment;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.LoginOutEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.MealCardUnbindEvent;
import com.selbelix.paymd.event.ReportMedicalCardEvent;
import com.selbelix.paymd.event.ThridRealNameEvent;
import com.selbelix.paymd.event.UpdateAccountInfoEvent;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.event.UserUpdateSuccessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.Vjifen;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.presenter.MePresenter;
import com.selbelix.paymd.me.presenter.impl.MePresenterImpl;
import com.selbelix.paymd.me.ui.BankCardsActivity;
import com.selbelix.paymd.me.ui.BillListActivity;
import com.selbelix.paymd.me.ui.ChangeMainActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCenterActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.PersonalViewActivity;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.caretvitl.NocaretvitlActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordForgetMainActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordSettingMainActivity;
import com.selbelix.paymd.me.ui.yingxiao.ComponActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiAddCardActivity;
import com.selbelix.paymd.me.view.MeView;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.ImageLoaderUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SPUtil;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.ZQRoundOvalImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements MeView, View.OnClickListener {

    private static final String TAG = MeFragment.class.getSimpleName();
    /**
     * These fields are filled by the generated binder in onCreateView and set to null by
     * ButterKnife.unbind in onDestroyView, so any code that reaches them after the view is
     * destroyed finds null.
     */
    @Bind(R.id.tv_me_card_package)
    TextView tvMeCardPackage;
    @Bind(R.id.ll_me_verifed)
    RelativeLayout llMeVerifed;
    @Bind(R.id.zhongbai)
    TextView zhongbai;
    @Bind(R.id.clicktologin)
    TextView clicktologin;
    @Bind(R.id.redPackge)
    TextView redPackge;
    @Bind(R.id.VCone)
    TextView VCone;
    /**
     * Built in onCreate with the host activity and this view, and set to null in onDestroy; the
     * click handlers assume it is non-null while the fragment is alive.
     */
    private MePresenter mePresenter;
    @Bind(R.id.iv_me_photo)
    ZQRoundOvalImageView mePhotoIv;


    @Bind(R.id.tv_me_change)
    TextView changeTv;

    @Bind(R.id.tv_me_card_num)
    TextView cardNumTv;


    @Bind(R.id.me_center_realname)
    TextView tvRealName;

    /**
     * Last known user. It is refreshed from AccountHelper on every logged-in onClick and replaced
     * in loginSuccess, and stays null until one of those runs. switch2Personal, switch2BankManager
     * and the ll_me_verifed branch check it for null. setRealName, pocketMian and goAuthen read it
     * without a check, so they need one of those to have run first.
     */
    private User user;
    /**
     * Bound to the looper of the thread that last ran initData. It receives the logout reset (arg1
     * -222) and the getInf result (arg1 10 or -10).
     */
    private Handler mHandler;
    /**
     * Written by the getInf worker thread just before it sends the arg1 10 message, and read only
     * in the handler's case 10.
     */
    private String authId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onCreateView, and unregistered in onDestroyView, so no
        // event arrives while the bound views are cleared.
        EventBus.getDefault().register(this);
        mePresenter = new MePresenterImpl(getActivity(), this);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_tab;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    /**
     * Every id here first requires a login, and a logged-out tap only opens LoginActivity. When
     * logged in, the user field is refreshed before the switch, so the branches and later
     * presenter callbacks see the current account.
     */
    @Override
    @OnClick({R.id.user_info_head_container, R.id.iv_me_photo, R.id.rl_me_center_realname, R.id.rl_me_center_vjifen
            , R.id.tv_me_bill, R.id.rl_me_change, R.id.tv_me_setting, R.id.ll_card_package})
    public void onClick(View view) {
        if (!AccountHelper.isLogin()) {
            ActivityUtils.launchActivity(getActivity(), LoginActivity.class);
        } else {
            user = AccountHelper.getUser();
            switch (view.getId()) {
                case R.id.user_info_head_container:
                    // Most ids are passed unchanged to the presenter's switchActivity, and the
                    // resulting navigation is decided there.
                    mePresenter.switchActivity(R.id.user_info_head_container);
                    break;
                case R.id.iv_me_photo:
                    // Login was already confirmed above, so this normally takes the else path and
                    // a photo tap opens the same target as the header container.
                    if (!AccountHelper.isLogin()) {
                        mePresenter.switchActivity(R.id.iv_me_photo);
                    } else {
                        mePresenter.switchActivity(R.id.user_info_head_container);
                    }
                    break;
                case R.id.rl_me_center_realname:
                    mePresenter.switchActivity(R.id.rl_me_center_realname);
                    break;
                // This id is handled here rather than in the presenter: an unverified user gets a
                // dialog offering real-name certification, and anyone else opens Vjifen.
                case R.id.rl_me_center_vjifen:
                    Intent intent = new Intent();
                    if (!AccountHelper.isLogin()) {
                        Constant.WHEREFROMTOPASSWORD = MainActivity.class.getSimpleName();
                        Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent2);
                    } else {
                        final Bundle bundle = new Bundle();
                        // Compares the stored verification string with the UNAUTHENTICATED code;
                        // any other value, including null, counts as verified and opens Vjifen.
                        if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                            final CommonDialog commonDialog = new CommonDialog(getActivity());
                            commonDialog.setTitle("为了您的信息安全\n查询V积分需先进行实名认证");
                            commonDialog.setLeftBtnText("实名认证");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    // The bundle captured from the outer scope is filled only when
                                    // the user accepts, so cancelling leaves it empty.
                                    bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                    ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle);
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
                            Intent intent2 = new Intent(getActivity(), Vjifen.class);
                            startActivity(intent2);
                        }
                    }
                    break;
                case R.id.tv_me_bill:
                    mePresenter.switchActivity(R.id.tv_me_bill);
                    break;
                case R.id.rl_me_change:
                    mePresenter.switchActivity(R.id.rl_me_change);
                    break;
                case R.id.tv_me_setting:
                    mePresenter.switchActivity(R.id.tv_me_setting);
                    break;
                case R.id.ll_card_package:
                    mePresenter.switchActivity(R.id.ll_card_package);
                    break;
            }
        }
    }

    /**
     * Presenter callback; it uses the inherited mContext rather than getActivity().
     */
    @Override
    public void switch2Login() {
        ActivityUtils.launchActivity(mContext, LoginActivity.class);
    }

    /**
     * Presenter callback for the personal-center route. It relies on the user field set by onClick
     * or loginSuccess, and when that field is null it shows a log-in toast instead of navigating.
     * The bundle carries no extras.
     */
    @Override
    public void switch2Personal() {
        Bundle bundle = new Bundle();

        if (user == null) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            ActivityUtils.launchActivity(mContext, PersonalCenterActivity.class, bundle);
        }
    }

    @Override
    public void loadMePhoto() {
    }

    /**
     * Rebuilds the handler, asks the presenter for the cached user, then refreshes the third-auth
     * and welcome labels. Several events re-run it, so each call replaces mHandler; messages
     * already queued still go to the callback of the handler they were sent to.
     */
    @Override
    protected void initData() {
        super.initData();
        mHandler = new Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages are told apart only by arg1; anything unmatched, such as the -10 that a
                // failed getInf sends, is ignored.
                switch (msg.arg1) {
                    case -222:
                        // Logout reset: the user object loses its merCustNo and the cache is
                        // rewritten. The view then returns to the default face, with the status
                        // labels hidden and the login prompt shown.
                        user.setMerCustNo("");
                        AccountHelper.updateUserCache(user);
                        mePhotoIv.setImageResource(R.mipmap.widget_default_face);
                        cardNumTv.setVisibility(View.INVISIBLE);
                        tvRealName.setVisibility(View.INVISIBLE);
                        changeTv.setVisibility(View.INVISIBLE);
                        clicktologin.setVisibility(View.VISIBLE);
                        clicktologin.setText("点击登录");
                        break;
                    case 10:
                        // Runs after getInf has stored authId. The SDK result is surfaced as a
                        // toast only when its code is 4098; any other code produces nothing.
                        VerifiedSDK.getInstance().getElecCard(getActivity(), authId,
                                new VerifiedSDK.GetElecCardCallback() {
                                    @Override
                                    public void getElecCardResult(int i, String s) {
                                        if (i == 4098) {
                                            LogUtil.log("===========", "hello world,==========================");
                                            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }

                // Returning false lets Handler still call its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });

        // The labels below read the user field as it stands after this call returns.
        mePresenter.requestUserCache();
        // Labels change only when a user is known and its third-auth flag is non-empty; otherwise
        // the views keep their previous text and visibility. For example, flag "01" shows the
        // not-opened label, while "02" or any other non-empty value shows the opened one.
        if (user != null && !TextUtils.isEmpty(user.getIsThirdAuth())) {
            if ("01".equals(user.getIsThirdAuth())) {
                changeTv.setText("未开通");
                changeTv.setVisibility(View.VISIBLE);
            } else {
                changeTv.setText("已开通");
                changeTv.setVisibility(View.VISIBLE);
            }
            // The welcome line uses the nickname from AccountHelper rather than the user field, so
            // it follows the account store even if the field is stale.
            if (AccountHelper.isLogin()) {
                if (!TextUtils.isEmpty(AccountHelper.getUser().getNickName()))

                {
                    clicktologin.setText(AccountHelper.getUser().getNickName() + ",欢迎您");
                    clicktologin.setVisibility(View.VISIBLE);
                } else {
                    clicktologin.setText("欢迎使用");
                    clicktologin.setVisibility(View.VISIBLE);
                }

            } else {
                clicktologin.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Uses the same null guard as switch2Personal, then opens the bank card list.
     */
    @Override
    public void switch2BankManager() {
        Bundle bundle = new Bundle();
        if (user == null) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            ActivityUtils.launchActivity(mContext, BankCardsActivity.class, bundle);
        }
    }

    /**
     * Presenter and login-event callback. It stores the user and requests the card count for
     * verified users. It then loads the avatar from the logo URL, falling back to the default face
     * when the logo is empty, and refreshes the status labels.
     */
    @Override
    public void loginSuccess(User user) {
        this.user = user;
        queryAccountInfo();
        if (TextUtils.isEmpty(user.getLogo())) {
            mePhotoIv.setImageResource(R.mipmap.widget_default_face);
        } else {
            LogUtil.log("wwwwwwwwww", user.getLogo());
            ImageLoaderUtils.display(getActivity(), mePhotoIv, user.getLogo());
        }
        setRealName();
    }

    /**
     * Sets both status labels from the user field, which must be non-null. An unverified user gets
     * the not-verified text tinted orange, and a verified user gets plain text. The third-auth
     * label then follows the same "01" rule as initData, except that a null or empty flag here
     * shows the opened label.
     */
    private void setRealName() {

        if (!user.isRealName()) {
            SpannableString sp2 = new SpannableString("未认证");
            // The span covers characters 0 to 3, which is the whole three-character text; 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not take the
            // colour.
            sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, 3, 33);
            tvRealName.setVisibility(View.VISIBLE);
            tvRealName.setText(sp2);
        } else {
            tvRealName.setVisibility(View.VISIBLE);
            tvRealName.setText("已认证");
        }

        if ("01".equals(user.getIsThirdAuth())) {
            changeTv.setText("未开通");
            changeTv.setVisibility(View.VISIBLE);
        } else {
            changeTv.setText("已开通");
            changeTv.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Queries account info only for verified users, so an unverified user keeps whatever card
     * count was last shown; the literal is passed unchanged as the second argument.
     */
    public void queryAccountInfo() {
        if (user.isRealName()) {
            mePresenter.queryAccountInfo(user.getMerCustNo(), "accountInfoProcess");
        }
    }

    @Override
    public void onQueryAccountInfoSuccess(AccountInfo accountInfo) {
        cardNumTv.setVisibility(View.VISIBLE);
        // A quantity of "3" becomes "3张"; an empty or null quantity clears the text but still
        // leaves the view visible.
        cardNumTv.setText(TextUtils.isEmpty(accountInfo.getCardPackageQuantity()) ? "" : accountInfo.getCardPackageQuantity() + "张");

    }

    /**
     * Presenter callback for the real-name route.
     */
    @Override
    public void realName() {
        goAuthen();
    }

    /**
     * Stores this fragment's simple class name under the key "from" before either path. A verified
     * user goes straight to the personal view. Others get a confirm dialog whose button opens
     * certification with the REAL_NAME_AUTHEN type.
     */
    private void goAuthen() {
        SPUtil.saveString(getActivity(), "from", TAG);
        if (user.isRealName()) {
            ActivityUtils.launchActivity(getActivity(), PersonalViewActivity.class);
        } else {

            DialogHelper.getDailogTextView(getActivity(), "实名认证", "您是否要进行实名认证?"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                            ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle);
                        }
                    });
        }


    }

    /**
     * Called directly, as an EventBus subscriber and from the LoginOutEvent handler. It only posts
     * the reset to mHandler, so the view changes run on the handler's looper thread rather than on
     * the caller's thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut() {
        // Only arg1 is set, matching the -222 case in the callback that initData installs.
        Message message = new Message();
        message.arg1 = -222;
        mHandler.sendMessage(message);
    }

    /**
     * On a failed login only the avatar is reset; the labels and the user field are left as they
     * were.
     */
    @Override
    public void loginFail(User user) {
        mePhotoIv.setImageResource(R.mipmap.widget_default_face);
    }


    /**
     * Presenter callback. It needs a non-null user and opens ChangeMainActivity only when the user
     * is real-name verified; otherwise it shows a reminder toast.
     */
    @Override
    public void pocketMian() {
        Bundle bundle = new Bundle();
        if (!user.isRealName()) {
            Toast.makeText(getActivity(), "你还未实名认证，请先实名认证", Toast.LENGTH_SHORT).show();
        } else {
            ActivityUtils.launchActivity(mContext, ChangeMainActivity.class, bundle);
        }

    }

    /**
     * Opens password settings with no check of its own; onClick has already required a login
     * before handing tv_me_setting to the presenter.
     */
    @Override
    public void settingMian() {
        Bundle bundle = new Bundle();
        ActivityUtils.launchActivity(mContext, PasswordSettingMainActivity.class, bundle);
    }

    @Override
    public void questBillList() {
        ActivityUtils.launchActivity(mContext, BillListActivity.class, new Bundle());
    }

    /**
     * Drops the presenter so nothing calls into it after destruction; the unregister here matches
     * the register in onCreate.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mePresenter != null) {
            mePresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Events stop first, since their handlers touch the bound views that unbind nulls.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * A login change stores the new user through loginSuccess, then re-runs initData, which
     * rebuilds the handler and re-reads the cache.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        loginSuccess(event.getUser());
        initData();
    }


    /**
     * Without a threadMode these handlers run on the thread that posts the event; this one
     * forwards to loginOut, which reaches the views only through mHandler.
     */
    @Subscribe
    public void onEvent(LoginOutEvent event) {
        loginOut();
    }

    /**
     * Both account events re-query the card count, which is skipped for unverified users.
     */
    @Subscribe
    public void onEvent(ReportMedicalCardEvent event) {
        queryAccountInfo();
    }

    @Subscribe
    public void onEvent(UpdateAccountInfoEvent event) {
        queryAccountInfo();
    }

    /**
     * User updates, meal-card unbinding and third-party real-name events all refresh through
     * initData.
     */
    @Subscribe
    public void onEvent(UserUpdateSuccessEvent event) {
        initData();
    }

    @Subscribe
    public void onEvent(MealCardUnbindEvent event) {
        initData();
    }

    /**
     * Only the two status labels are redrawn and the user field is not reloaded, so the labels
     * reflect the user object already held.
     */
    @Subscribe
    public void onEvent(UserRealNameChangeEvent event) {
        setRealName();
    }

    @Subscribe
    public void onEvent(ThridRealNameEvent event) {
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

    /**
     * Any of the five listed codes sends the user to the login screen, and the message is toasted
     * in every case; code must be non-null.
     */
    @Override
    public void showErrorMsg(String code, String errorMsg) {
        if (code.equals("161011") || code.equals("161108") || code.equals("161015") || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(getActivity());
        }
        showToast(getActivity(), errorMsg);
    }


    /**
     * Binds the inflated root before registering, so view-touching handlers find their fields set.
     * The isRegistered check skips registering again while onCreate's registration is still
     * active, because EventBus rejects a second registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }


    /**
     * Handles four entries. Three of them just require a login and then open their feature screen,
     * while ll_me_verifed adds third-auth and password checks. The ids are tested with separate
     * ifs, but a view has a single id, so only one block runs.
     */
    @OnClick({R.id.VCone, R.id.redPackge, R.id.tv_me_card_package, R.id.ll_me_verifed})
    public void onViewClicked(View view) {

        //V积分
        if (view.getId() == R.id.VCone) {
            //未登录先登录
            if (!AccountHelper.isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), VConActivity.class);
                startActivity(intent);
            }
        }
        //我的红包
        if (view.getId() == R.id.redPackge) {
            //未登录先登录
            if (!AccountHelper.isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ComponActivity.class);
                startActivity(intent);
            }
        }
        //我的卡包
        if (view.getId() == R.id.tv_me_card_package) {
            //未登录先登录
            if (!AccountHelper.isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), NocaretvitlActivity.class);
                startActivity(intent);
            }
        }
        if (view.getId() == R.id.ll_me_verifed) {
            //未登录先登录
            if (!AccountHelper.isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                // This branch reads the user field, not AccountHelper, so with no cached user or
                // an empty third-auth flag the tap goes to LoginActivity even though a login
                // exists.
                if (user != null && !TextUtils.isEmpty(user.getIsThirdAuth())) {
                    // Flag "01" starts third-party certification with close set to true; any other
                    // value requires a transaction password before the status query in getInf.
                    if (user.getIsThirdAuth().equals("01")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", BusType.REALNAME_THRID.getCode());
                        bundle.putBoolean("close", true);
                        ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle);

                    } else {

                        // Without a transaction password, the dialog offers
                        // PasswordForgetMainActivity in SETTING_TX_PASSWORD mode, and cancelling
                        // just closes it.
                        if (!user.isSetTxPassword()) {
                            final Bundle bundle = new Bundle();
                            final CommonDialog commonDialog = new CommonDialog(getActivity());
                            commonDialog.setTitle("您还未设置交易密码，请先设置交易密码");
                            commonDialog.setLeftBtnText("去设置");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                    ActivityUtils.launchActivity(getActivity(), PasswordForgetMainActivity.class, bundle);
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
                            // When everything is set up, the auth status is queried in the
                            // background and the result continues in the handler's case 10.
                            getInf();
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Runs the blocking status query on a new thread so the UI thread is not held, and expects a
     * JSON reply. errorCode "0000" stores authId and sends arg1 10. Any other code sends -10,
     * which the handler ignores. A reply that is not valid JSON or lacks a field only prints the
     * stack trace and sends nothing.
     */
    public void getInf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                CommonServerImpl commonServer = new CommonServerImpl(getActivity());
                // getActivity() and user are read on the worker thread, so they reflect the
                // fragment's state when the thread runs, not when the tap happened.
                String respJson = commonServer.queryRealNameAuthStatusProcess("", user.getCredNo(),
                        user.getMerCustNo(), user.getName());
                try {
                    JSONObject jsonObject = new JSONObject(respJson);
                    String code = jsonObject.getString("errorCode");
                    if ("0000".equals(code)) {
                        authId = jsonObject.getString("authId");
                        message.arg1 = 10;
                    } else {
                        message.arg1 = -10;
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).

                start();
    }

    /**
     * Handles the zhongbai entry in stages: login, then real-name verification, then activation,
     * then transaction password. Each unmet stage either opens its screen or shows a dialog
     * leading there.
     */
    @OnClick(R.id.zhongbai)
    public void onViewClicked() {
        //判断是否是登录用户
        if (!AccountHelper.isLogin()) {
            //如果没有登录，触发登录界面
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            //做实名认证
            final Bundle bundle = new Bundle();
            // Uses the same unverified check as the rl_me_center_vjifen path, and the dialog's
            // confirm button opens certification with the REAL_NAME_AUTHEN type.
            if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                final CommonDialog commonDialog = new CommonDialog(getActivity());
                commonDialog.setTitle("注册中百会员前,请先进行实名认证");
                commonDialog.setLeftBtnText("实名认证");
                commonDialog.setRightBtnText("取消");
                commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                    @Override
                    public void yesClick() {
                        commonDialog.dismiss();
                        bundle.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                        ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle);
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

                // An empty activation flag opens the add-card screen directly; the equals call
                // needs getIsActivitied to return non-null.
                if (user.getIsActivitied().equals("")) {
                    //打开绑卡界面
                    Intent intent = new Intent(getActivity(), ZhongBaiAddCardActivity.class);
                    startActivity(intent);
                } else {
                    //如果实名了，是否设置了交易密码
                    if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                        //跳到交易密码校验界面
                        Intent intent = new Intent(getActivity(), PasswordALLCheckActivity.class);
                        // When the password is set, the check screen receives the ZHONGBAICHECK
                        // type in its extras.
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("type", BusType.ZHONGBAICHECK.getCode());
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {
                        //打开设置交易密码
                        final CommonDialog commonDialog = new CommonDialog(getActivity());
                        // Otherwise the confirm button fills the outer bundle with
                        // SETTING_TX_PASSWORD and opens RealNameVerifyActivity, unlike the
                        // ll_me_verifed path, which uses PasswordForgetMainActivity.
                        commonDialog.setTitle("注册中百会员前,请先设置交易密码");
                        commonDialog.setLeftBtnText("确定");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundle.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                ActivityUtils.launchActivity(getActivity(), RealNameVerifyActivity.class, bundle);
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
            }

        }
    }
}
