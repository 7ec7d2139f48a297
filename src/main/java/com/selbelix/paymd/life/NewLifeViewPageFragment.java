/*
 * Runs the home life tab: a looping ad banner with dot indicators, a grid of service tiles, a scan
 * button and a short list of recent payments and messages. Butter Knife injects the views in
 * onCreateView, and a presenter loads ads and payment data, which come back through the LifeView
 * methods. Tile taps in onViewClicked gate most services on login, real-name status and other
 * flags in the cached User, then open a screen, show a prompt or send a signed request. Worker
 * threads and the banner timer all report to one main-thread Handler, whose arg1 code picks the
 * follow-up action. EventBus events from other screens trigger reloads of the recent list, and
 * scanned QR text is routed by handleText to a web page, a bind-status check or one of two
 * door-opening requests.
 */
package com.selbelix.paymd.life;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.VerifiedSDK;
import com.selbelix.paymd.R;
import com.selbelix.paymd.baby.BabyBindInfosActiviy;
import com.selbelix.paymd.base.BaseFragment;
import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.Ad;
import com.selbelix.paymd.bean.AdResult;
import com.selbelix.paymd.bean.CCBBean;
import com.selbelix.paymd.bean.CultureCloudBean;
import com.selbelix.paymd.bean.DoorLockBean;
import com.selbelix.paymd.bean.NewsBean;
import com.selbelix.paymd.bean.PayAndMessageResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.UserCollectionInfoResult;
import com.selbelix.paymd.bean.VgoOpenDoorBean;
import com.selbelix.paymd.bus.BusCardActivity;
import com.selbelix.paymd.bus.BusCardCreateActivity;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.constant.Constant;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.event.ChangeRechargeSuccessEvent;
import com.selbelix.paymd.event.LoginOutEvent;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.event.MealCardPaySucessEvent;
import com.selbelix.paymd.event.UpdateMessageEvent;
import com.selbelix.paymd.event.UserRealNameChangeEvent;
import com.selbelix.paymd.event.UserUpdateSuccessEvent;
import com.selbelix.paymd.event.WithdrawSuccessEvent;
import com.selbelix.paymd.event.ZhongBaiPaymentSucessEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.adapter.CustomLinearLayoutManager;
import com.selbelix.paymd.life.adapter.NewsAdapter;
import com.selbelix.paymd.life.presenter.LifePresenter;
import com.selbelix.paymd.life.presenter.impl.LifePresenterImpl;
import com.selbelix.paymd.life.ui.AdWebActivity;
import com.selbelix.paymd.life.ui.GardenActivity;
import com.selbelix.paymd.life.ui.GjjActivity;
import com.selbelix.paymd.life.ui.GongjiaoActivity;
import com.selbelix.paymd.life.ui.LibraryWebActivity;
import com.selbelix.paymd.life.ui.MessageListActivity;
import com.selbelix.paymd.life.ui.NotOpenPartActivity;
import com.selbelix.paymd.life.ui.PaymentCenterActvity;
import com.selbelix.paymd.life.ui.ScanActivity;
import com.selbelix.paymd.life.ui.WebActivity;
import com.selbelix.paymd.life.ui.convenience.ServerImpl.CommonServerImpl;
import com.selbelix.paymd.life.ui.healthcare.HealthCareActivity;
import com.selbelix.paymd.life.ui.healthcare.MyHealthCareActivity;
import com.selbelix.paymd.life.ui.safe.SafeActivity;
import com.selbelix.paymd.life.view.LifeView;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.BilldescActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.mealcard.MealCardActivity;
import com.selbelix.paymd.me.ui.mealcard.servel.MealCardImpl;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordSettingMainActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiAddCardActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiHasCardActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.ActivityUtils;
import com.selbelix.paymd.utils.BeanUtils;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DialogHelper;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.ImageLoaderUtils;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;
import com.selbelix.paymd.utils.StringUtils;
import com.selbelix.paymd.widget.CommonDialog;
import com.selbelix.paymd.widget.ConfirmDialog;
import com.selbelix.paymd.widget.NewsDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LifeView so the presenter can hand back ads, account data and the recent list. It
 * also implements the EasyPermissions callbacks used by the camera request in switch2Scan. The
 * fragment stays registered on the default EventBus from onCreateView until onDestroyView.
 */
public class NewLifeViewPageFragment extends BaseFragment implements LifeView, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.scan)
    ImageView scan;
    @Bind(R.id.life_result_recyclerview)
    RecyclerView lifeResultRecyclerview;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.dotViewLayout)
    LinearLayout dotViewLayout;
    @Bind(R.id.bannerLayoutId)
    FrameLayout bannerLayoutId;
    /**
     * The fir_ tiles from here on are all routed to onViewClicked(View), which switches on their
     * ids.
     */
    @Bind(R.id.fir_doctor)
    LinearLayout firDoctor;
    @Bind(R.id.fir_libr)
    LinearLayout firLibr;
    @Bind(R.id.fir_bus)
    LinearLayout firBus;
    @Bind(R.id.fir_convice)
    LinearLayout firConvice;
    @Bind(R.id.fir_safe)
    LinearLayout firSafe;
    @Bind(R.id.fir_zhongb)
    LinearLayout firZhongb;
    @Bind(R.id.fir_noPeopleMarket)
    LinearLayout firNoPeopleMarket;
    @Bind(R.id.fir_all)
    LinearLayout firAll;
    @Bind(R.id.fir_doorcode)
    LinearLayout doorCode;
    @Bind(R.id.fir_wenhua)
    LinearLayout wenhua;
    @Bind(R.id.fir_vjing)
    LinearLayout vjing;
    @Bind(R.id.fir_wuban)
    LinearLayout wuban;
    @Bind(R.id.fir_eleCard)
    RelativeLayout firEleCard;
    @Bind(R.id.fir_zhongbaiVIP)
    RelativeLayout firZhongbaiVIP;
    @Bind(R.id.fir_borrow)
    RelativeLayout firBorrow;
    @Bind(R.id.fir_carte)
    RelativeLayout firCarte;
    @Bind(R.id.fir_traffecc)
    RelativeLayout firTraffecc;
    @Bind(R.id.fir_bicyle)
    RelativeLayout firBicyle;
    @Bind(R.id.fir_eating)
    RelativeLayout firEating;
    @Bind(R.id.fir_more)
    RelativeLayout firMore;
    /**
     * Set true by LoginStatusChangedEvent and false by UpdateMessageEvent, and false from the
     * start. addPayAndMessageInfo posts its payment follow-up events only while this is false.
     */
    boolean isLogin=false;
    private NewsAdapter newsAdapter;
    private LifePresenter lifePresenter;
    /**
     * Holds the list last handed to newsAdapter. The item click reads entries from it by position,
     * so whenever the adapter gets a new list, this field must be replaced too.
     */
    private List<NewsBean> data;
    private AccountInfo mAccountInfo;
    private CustomLinearLayoutManager newsLayoutManager;

    /**
     * Holds the banner ads plus two wrap copies added in addAd; the real ads sit at indexes 1 to
     * size-2.
     */
    private List<Ad> adList;
    private int mCurrentIndex = 0;
    private List<ImageView> imList = new ArrayList<>();
    /**
     * Read once from AccountHelper in onCreateView and replaced only by LoginStatusChangedEvent.
     * The tile checks and request fields read this copy, while loadMessage and the bus-card
     * request call AccountHelper.getUser() again.
     */
    private User user;
    /**
     * Created on the main thread in onCreateView, so its callback runs there even when the message
     * comes from a worker thread or the banner timer.
     */
    private Handler mhHandler;
    /**
     * Library list page, opened by switch2Library; myLibWebUrl is the personal reading page opened
     * by the borrow tile.
     */
    private String libWebUrl = "https://service.citycard.example:9081/citizencard-web/libraryPage/src/page/libraryList.html";
    private String myLibWebUrl = "https://service.citycard.example:9081/citizencard-web/libraryPage/src/page/myReadList.html";
    /**
     * Holds only the most recent bind-status worker started by nativeQueryBindStatusProcess.
     */
    private Thread thread;
    private ImageView[] dots;
    /**
     * Written by the getInf worker before it sends its message, and read by Handler cases 10 and
     * 11. Because the read happens when the message is handled, the value is always the one from
     * the query that triggered it.
     */
    private String authId;
    /**
     * Banner position last reported by onPageSelected; each timer tick advances the pager from
     * here.
     */
    private int itemNow;

    /**
     * Builds the view, then wires the presenter, events, the shared Handler, the banner timer and
     * the recent-list RecyclerView, in that order.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass inflates the layout named by getLayoutId. ButterKnife.bind must come
        // next, because every later step in this method touches bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // The presenter gets the activity and this fragment as its LifeView, so its results come
        // back through the add and show methods below.
        lifePresenter = new LifePresenterImpl(getActivity(), this);
        user = AccountHelper.getUser();
        // Registration here pairs with the unregister in onDestroyView; any @Subscribe method
        // below can run as soon as this returns.
        EventBus.getDefault().register(this);
        // One callback handles results from every worker thread and from the banner timer, chosen
        // by arg1. Senders are getInf (10, 11 and -10), nativeQueryBindStatusProcess (10000,
        // 10001, 20001, 161021 and -1), the bus-card worker (9000, 9001, -2 and -1) and post()
        // (101).
        mhHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message except the banner ticks 100 and 101 closes the loading dialog.
                // Without this exclusion, the 2-second timer would dismiss a dialog opened for a
                // request that is still running.
                if (mLoadingDialog != null && msg.arg1 != 101 && msg.arg1 != 100) {
                    mLoadingDialog.dismiss();
                }
                switch (msg.arg1) {
                    case 10:
                        // Case 10 comes from getInf(10), sent by the eleCard tile. It asks the SDK
                        // for the electronic card using the authId just stored, and shows the
                        // SDK's text only when the result code is 4098.
                        VerifiedSDK.getInstance().getElecCard(getActivity(), authId, new VerifiedSDK.GetElecCardCallback() {
                            @Override
                            public void getElecCardResult(int i, String s) {
                                if (i == 4098) {
                                    LogUtil.log("===========", "hello world,==========================");
                                    Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                       case 11:
                           // Case 11 comes from getInf(11), sent by the door-code tile. It
                           // requests a QR code for authId with mode 0, and this callback takes no
                           // action on the result.
                           VerifiedSDK.getInstance().getQRCode(getContext(), authId, 0,
                                   new VerifiedSDK.GetElecCardCallback() {
                                       @Override
                                       public void getElecCardResult(int i, String s) {

                                       }
                                   });
                           break;
                    // Case -1 is sent when a worker cannot parse the server reply as JSON; it
                    // shows a fixed network-error toast.
                    case -1:
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    // Cases 10000 and 10001 come from the bind-status check: bindStatus "00" opens
                    // MealCardActivity plainly, and any other status passes flag noMealCard.
                    case 10000:
                        Intent intent = new Intent(getActivity(), MealCardActivity.class);
                        startActivity(intent);
                        break;
                    case 10001:
                        Intent in = new Intent(getActivity(), MealCardActivity.class);
                        in.putExtra("flag", "noMealCard");
                        startActivity(in);
                        break;
                    // Case 20001 carries the server's msg text in obj. Senders of this code and of
                    // -2 must set obj, because it is converted with toString.
                    case 20001:
                        Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    // Case 161021 means the server reported the scene as closed; it opens the
                    // meal-card screen with the noMealCard flag and the scene extra set to true.
                    case 161021:
                        Intent mintent = new Intent(getActivity(), MealCardActivity.class);
                        mintent.putExtra("flag", "noMealCard");
                        mintent.putExtra("scene", true);
                        startActivity(mintent);
                        break;
                    // Cases 9000 and 9001 come from the bus-card worker: code "00" opens the
                    // existing card, and any other code opens card creation.
                    case 9000:
                        startActivity(new Intent(getActivity(), BusCardActivity.class));
                        break;
                    case 9001:
                        startActivity(new Intent(getActivity(), BusCardCreateActivity.class));
                        break;
                    // Each tick moves one page past itemNow and schedules the next tick, so the
                    // banner keeps advancing every 2 seconds until onDestroyView clears the queue.
                    // For example, with the pager list [C,A,B,C,A] at page 3, the tick selects 4;
                    // onPageSelected then jumps back to 1 without animation.
                    case 101:
                        viewPager.setCurrentItem(itemNow+1);
                        post();
                        break;
                    // Case 100 resets the banner to page 0 and keeps the timer chain going, in the
                    // same way as case 101.
                    case 100:
                        viewPager.setCurrentItem(0);
                        post();
                        break;
                    case -2:
                        Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case -10:
                        Toast.makeText(mContext, "获取认证信息失败", Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;
            }
        });
        // Ads arrive later in addAd. post() can start the timer before any adapter is set, because
        // the Handler already exists; a tick that fires before ads load simply asks the empty
        // pager for a page.
        lifePresenter.loadAd("1");
        post();
        lifeResultRecyclerview.setHasFixedSize(true);
        newsLayoutManager = new CustomLinearLayoutManager(getActivity());
        // Scrolling is turned off in the custom layout manager, so the list never scrolls inside
        // its own bounds.
        newsLayoutManager.setScrollEnabled(false);
        lifeResultRecyclerview.setLayoutManager(newsLayoutManager);
        lifeResultRecyclerview.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        lifeResultRecyclerview.addItemDecoration(new NewsDecoration(getActivity(), newsLayoutManager.getOrientation()));
        newsAdapter = new NewsAdapter(getActivity());
        // The clicked view's id tells a row body from its more link, and the position selects the
        // section. Position 0 is the recent-order row; positions 1 and 2 both open the message
        // list.
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.news_ll:
                        if (position == 0) {  //最近订单
                            // Reads from data, not from the adapter. The bill number and trade
                            // type of the first entry become the extras of the bill-detail screen.
                            NewsBean newsBean = data.get(position);
                            Intent intent = new Intent(getActivity(), BilldescActivity.class);
                            intent.putExtra("merOrderNo", newsBean.getBillNo());
                            intent.putExtra("tradeType", newsBean.getTradeType());
                            startActivity(intent);
                        }
                        break;
                    case R.id.news_item_more_tv:
                        //更多
                        if (position == 0) {    //支付订单
                            ActivityUtils.launchActivity(getActivity(), PaymentCenterActvity.class);
                        } else if (position == 1) {
                            ActivityUtils.launchActivity(getActivity(), MessageListActivity.class);
                        } else if (position == 2) {  //账号通知
                            ActivityUtils.launchActivity(getActivity(), MessageListActivity.class);
                        }
                        break;
                }
            }
        });
        lifeResultRecyclerview.setAdapter(newsAdapter);
        return view;
    }

    /**
     * Bound only to R.id.scan through the binder's parameterless call. The presenter decides what
     * the scan id leads to; switch2Scan is the LifeView method that opens the scanner.
     */
    @OnClick(R.id.scan)
    public void onViewClicked() {
        lifePresenter.switchActivity(R.id.scan);
    }

    /**
     * Request 111 returns a scan from ScanActivity. A result_type of 1 carries the text in
     * result_string, and 2 means decoding failed; a missing intent, missing extras or any other
     * type is ignored. Request 1001 reopens the scanner for a 111 result, whatever the result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (data != null) {
                Bundle bd = data.getExtras();
                if (bd != null) {
                    if (bd.getInt("result_type") == 1) {
                        String recogResult = bd.getString("result_string");
                        handleText(recogResult);
                    } else if (bd.getInt("result_type") == 2) {
                        Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (requestCode == 1001) {
            Intent intent = new Intent(getActivity(), ScanActivity.class);
            startActivityForResult(intent, 111);
        }
    }

    /**
     * Both scan paths end here: ScanActivity through onActivityResult, and the QR library through
     * its callback in switch2Scan. Text that StringUtils.isUrl accepts opens in WebActivity;
     * everything else goes to handleOtherText.
     */
    private void handleText(String result) {
        if (StringUtils.isUrl(result)) {
            showUrlOption(result);
        } else {
            handleOtherText(result);
        }
    }

    private void showUrlOption(final String url) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Recognises three forms of scanned text: the exact JSON text with cardtype 00, a "3;" prefix
     * and a "v-go" prefix. Any other text is dropped with no message. msg must not be null, since
     * equals and startsWith are called on it.
     */
    private void handleOtherText(String msg) {
        if (msg.equals("{\"cardtype\":\"00\"}")) {
            // For the cardtype text, a logged-out user is sent to login; otherwise the meal-card
            // bind status is queried on a worker thread.
            if (!AccountHelper.isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                nativeQueryBindStatusProcess();
            }
        } else if (msg.startsWith("3;")) {
            Intent intent = new Intent();
            // This local shadows the user field, so the door request below reads the credential
            // number from AccountHelper's current user, not from the cached copy.
            final User user = AccountHelper.getUser();
            //1.判断用户是否登陆
            if (!AccountHelper.isLogin()) {
                Constant.WHEREFROMTOPASSWORD = MainActivity.class.getSimpleName();
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                final Bundle bundle = new Bundle();
                //2.判断是否实名认证
                if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                    // This real-name gate recurs in onViewClicked. The left button opens
                    // certification with type REAL_NAME_AUTHEN, and the right button only closes
                    // the dialog.
                    final CommonDialog commonDialog = new CommonDialog(getActivity());
                    commonDialog.setTitle("为了您的信息安全\n需先进行实名认证");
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
                    // replace removes every occurrence of "3;", not just the prefix. For example,
                    // "3;D7" becomes "D7", and that remainder is sent as doorid.
                    String doorid = msg.replace("3;", "");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The loading dialog is shown only if it is not already up; both the
                        // response and the failure path dismiss it.
                        if (mLoadingDialog != null&&!mLoadingDialog.isShowing()) {
                            mLoadingDialog.show();
                        }
                        jsonObject = JsonUtil.initRequestJson("govOpenDoorProcess", getActivity());
                        jsonObject.put("doorid", doorid);
                        jsonObject.put("cardinfo", user.getCredNo());
                        // The signature covers the fields already put, as filtered by
                        // HttpUtil.paraFilter. Any new request field has to be put before this
                        // line to be signed; this holds for every signed request in this file.
                        jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
                        Call<DoorLockBean> call = ApiClient.API.DoorLockProcess(CommonUtils.formatBody(jsonObject.toString()));
                        call.enqueue(new Callback<DoorLockBean>() {
                            @Override
                            public void onResponse(Call<DoorLockBean> call, Response<DoorLockBean> response) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }

                                // An HTTP success always shows the confirm dialog, titled by
                                // resCode: "00" gives the success title and anything else the
                                // failure title. A non-2xx reply shows only a toast.
                                if (response.isSuccessful()) {
                                    final ConfirmDialog confirmDailog = new ConfirmDialog(getActivity());
                                    confirmDailog.setTitle("开门成功");
                                    confirmDailog.setLeftBtnText("确认");
                                    confirmDailog.setOnYesClickListener(new ConfirmDialog.OnYesClickListener() {
                                        @Override
                                        public void yesClick() {
                                            confirmDailog.dismiss();
                                        }
                                    });
                                    if (TextUtils.equals(response.body().getResCode(), "00")) {
                                        confirmDailog.setTitle("开门成功");
                                    } else {
                                        confirmDailog.setTitle("开门失败");
                                    }
                                    confirmDailog.show();
                                } else {
                                    Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<DoorLockBean> call, Throwable t) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.startsWith("v-go")) {
            if (!AccountHelper.isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                openDoor(msg);
            }
        }
    }

    /**
     * Sends the whole scanned text, "v-go" prefix included, as lockId with state open, together
     * with the cached user's merCustNo and mobile. On an HTTP success the dialog title follows
     * code: "00" success, "01" failure, any other value an error title. A non-2xx reply only
     * dismisses the loading dialog.
     */
    private void openDoor(String msg) {
        if (mLoadingDialog != null&&!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("vgoOpenDoorProcess", getContext());
            jsonObject.put("merCustNo", user.getMerCustNo());
            jsonObject.put("acceptBizNo", "ACCEPT_BIZ_NO_PLACEHOLDER");
            jsonObject.put("lockId", msg);
            jsonObject.put("state", "open");
            jsonObject.put("phone", user.getMobile());
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is queued even if building the JSON failed, because the try block above only
        // logs JSONException.
        Call<VgoOpenDoorBean> call = ApiClient.API.vgoOpenDoorProcess(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<VgoOpenDoorBean>() {
            @Override
            public void onResponse(Call<VgoOpenDoorBean> call, Response<VgoOpenDoorBean> response) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    final ConfirmDialog confirmDailog = new ConfirmDialog(getActivity());
                    confirmDailog.setTitle("开门成功");
                    confirmDailog.setLeftBtnText("确认");
                    confirmDailog.setOnYesClickListener(new ConfirmDialog.OnYesClickListener() {
                        @Override
                        public void yesClick() {
                            confirmDailog.dismiss();
                        }
                    });
                    if (TextUtils.equals(response.body().getCode(), "00")) {
                        confirmDailog.setTitle("开门成功");
                    } else if (TextUtils.equals(response.body().getCode(), "01")) {
                        confirmDailog.setTitle("开门失败");
                    } else {
                        confirmDailog.setTitle("开门错误");
                    }
                    confirmDailog.show();
                }
            }

            @Override
            public void onFailure(Call<VgoOpenDoorBean> call, Throwable t) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(getContext(), "开门失败,网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Names the layout that BaseFragment's onCreateView inflates; every id bound by this fragment
     * must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_life_tab;
    }

    //原生产户绑定状态
    public void nativeQueryBindStatusProcess() {
        // Queries the meal-card bind status on a new thread, because the MealCardImpl call returns
        // its reply synchronously. The outcome goes to mhHandler as an arg1 code. Requires a
        // logged-in user, since it reads merCustNo from the cached user.
        MealCardImpl merchantBLL = new MealCardImpl(getActivity());
        // Created on the calling thread and filled in on the worker. It is sent once, at the end
        // of run, whichever branch set arg1.
        final Message message = new Message();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String nativeQueryBindStatusProcess = merchantBLL.nativeQueryBindStatusProcess(user.getMerCustNo());
                try {
                    JSONObject jsonObject = new JSONObject(nativeQueryBindStatusProcess);
                    // A closed scene sends its own message 161021 at once. The outer message is
                    // still sent at the end with arg1 left at 0; no case matches 0, but the
                    // message still closes the loading dialog.
                    if (CommonUtils.isSceneClose(jsonObject)) {
                        Message message = mhHandler.obtainMessage();
                        message.arg1 = 161021;
                        mhHandler.sendMessage(message);
                    } else {
                        // A code of "00" defers to bindStatus ("00" gives 10000, anything else
                        // 10001). Any other code gives 20001 with the server's msg in obj. A
                        // missing key throws JSONException and ends as -1.
                        String code = jsonObject.getString("code");
                        if ("00".equals(code)) {
                            String bindStatus = jsonObject.getString("bindStatus");
                            if ("00".equals(bindStatus)) {
                                message.arg1 = 10000;
                            } else {
                                message.arg1 = 10001;
                            }
                        } else {
                            message.arg1 = 20001;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    message.arg1 = -1;
                }
                mhHandler.sendMessage(message);
            }
        });
        thread.start();
    }


    /**
     * Schedules one banner tick, code 101, 2000 ms from now. Handling that tick calls post again,
     * so one call starts a chain with exactly one pending tick; each further call would start
     * another chain running alongside.
     */
    public void post() {
        Message message = new Message();
        message.arg1 = 101;
        mhHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * Removes all queued messages from mhHandler, which stops the banner chain and drops results
     * waiting in the queue. It then stops events and unbinds the views, after which the bound
     * fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mhHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * The single handler for all tiles, chosen by view id. Most branches check
     * AccountHelper.isLogin() first and send a logged-out user to LoginActivity.
     */
    @OnClick({R.id.fir_doctor, R.id.fir_libr, R.id.fir_bus, R.id.fir_convice, R.id.fir_safe, R.id.fir_zhongb, R.id.fir_noPeopleMarket, R.id.fir_all, R.id.fir_doorcode, R.id.fir_wenhua, R.id.fir_vjing, R.id.fir_wuban, R.id.fir_eleCard, R.id.fir_zhongbaiVIP, R.id.fir_borrow, R.id.fir_carte, R.id.fir_traffecc, R.id.fir_bicyle, R.id.fir_eating, R.id.fir_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The doctor, bus, zhongb, bicyle and more tiles open their screens with no login
            // check.
            case R.id.fir_doctor:
                Intent health = new Intent(getActivity(), HealthCareActivity.class);
                startActivity(health);
                break;
            // Like the scan icon, the library tile goes through the presenter; switch2Library is
            // the LifeView method that opens the list page.
            case R.id.fir_libr:
                lifePresenter.switchActivity(R.id.fir_libr);
                break;
            case R.id.fir_bus:
                Intent gongjiao = new Intent(getActivity(), GongjiaoActivity.class);
                gongjiao.putExtra("type", "traffic");
                startActivity(gongjiao);
                break;
            case R.id.fir_zhongb:
                Intent intentzhongbai = new Intent(getActivity(), GardenActivity.class);
                startActivity(intentzhongbai);
                break;

            // Opens GjjActivity only for a logged-in user whose real-name status is not
            // UNAUTHENTICATED; otherwise it shows login or the certification prompt.
            case R.id.fir_noPeopleMarket:
                if (!AccountHelper.isLogin()) {
                    Constant.WHEREFROMTOPASSWORD = MainActivity.class.getSimpleName();
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    final Bundle bundle1 = new Bundle();
                    //判断是否实名认证
                    if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                        final CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setTitle("为了您的信息安全\n查询公积金需先进行实名认证");
                        commonDialog.setLeftBtnText("实名认证");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundle1.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle1);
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
                        Intent gjjIntent = new Intent(getActivity(), GjjActivity.class);
                        startActivity(gjjIntent);
                    }
                }
                break;

            // Opens the health-card screen for logged-in users only.
            case R.id.fir_carte:
                //电子健康卡
                if (!AccountHelper.isLogin()) {
                    ActivityUtils.launchActivity(getActivity(), LoginActivity.class);
                } else {
                    Intent carteIntent = new Intent(getActivity(), MyHealthCareActivity.class);
                    startActivity(carteIntent);
                }
                break;

            // Opens the baby binding screen for logged-in users only.
            case R.id.fir_all:
                if (!AccountHelper.isLogin()) {
                    ActivityUtils.launchActivity(getActivity(), LoginActivity.class);
                } else {
                    Intent baby = new Intent(getActivity(), BabyBindInfosActiviy.class);
                    startActivity(baby);
                }
                break;
            //门禁码
            case R.id.fir_doorcode:
                // Tries three checks in turn. An isThirdAuth of "01" goes straight to
                // certification with type REALNAME_THRID and close set to true. Next comes the
                // real-name gate. Only then does getInf(11) fetch authId, and Handler case 11 asks
                // the SDK for the QR code.
                if (!AccountHelper.isLogin()) {
                    Intent accountIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(accountIntent);
                } else {
                    if (user.getIsThirdAuth().equals("01")) {
                        final Bundle bundles = new Bundle();
                        bundles.putInt("type", BusType.REALNAME_THRID.getCode());
                        bundles.putBoolean("close",true);
                        ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundles);
                    } else {
                        final Bundle bundle1 = new Bundle();
                        //2.判断是否实名认证
                        if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                            final CommonDialog commonDialog = new CommonDialog(getActivity());
                            commonDialog.setTitle("为了您的信息安全\n查询门禁码需先进行实名认证");
                            commonDialog.setLeftBtnText("实名认证");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundle1.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                    ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle1);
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
                            getInf(11);
                        }
                    }

                }
                break;

            case R.id.fir_wenhua:
                //文化云平台
                showLoadingDialog();
                // Builds a signed getCultureCloudURLProcess request and opens the returned address
                // in WebActivity. This branch has no login check.
                JSONObject jsonObject = null;
                try {
                    jsonObject = JsonUtil.initRequestJson("getCultureCloudURLProcess", getActivity());
                    jsonObject.put("acceptBizNo", "ACCEPT_BIZ_NO_PLACEHOLDER");
                    jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Call<CultureCloudBean> call = ApiClient.API.getCultureCloudURLProcess(CommonUtils.formatBody(jsonObject.toString()));
                call.enqueue(new Callback<CultureCloudBean>() {
                    @Override
                    public void onResponse(Call<CultureCloudBean> call, Response<CultureCloudBean> response) {
                        hideLoadingDialog();
                        if (response.isSuccessful()) {
                            // A successful reply with a code other than "00" only hides the
                            // loading dialog.
                            if (TextUtils.equals(response.body().getCode(), "00")) {
                                LogUtil.log("-------" + response.body().getCultureCloudUrl());
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", response.body().getCultureCloudUrl());
                                intent.putExtra("title", "文化平台");
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(getContext(), "云平台失败" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CultureCloudBean> call, Throwable t) {
                        hideLoadingDialog();
                        Toast.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });

                break;

            // With isThirdAuth "01", a dialog offers certification (REALNAME_THRID, close set to
            // true); any other value shows a not-yet-open toast.
            case R.id.fir_vjing:
                if (!AccountHelper.isLogin()) {
                    Intent intentvjing = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intentvjing);
                } else {
                    if (user.getIsThirdAuth().equals("01")) {
                        CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setTitle("办理出入境之前，请先开通电子身份证。");
                        commonDialog.setLeftBtnText("去开通");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                final Bundle bundles = new Bundle();
                                bundles.putInt("type", BusType.REALNAME_THRID.getCode());
                                bundles.putBoolean("close", true);
                                ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundles);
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
                        Toast.makeText(getContext(), "暂未开通", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id.fir_wuban:
                //金融市场
                showLoadingDialog();
                // Same flow as the wenhua tile, but with process getWubanURLProcess. The reply
                // reuses CultureCloudBean and reads getWuBanUrl.
                JSONObject jsonObject2 = null;
                try {
                    jsonObject2 = JsonUtil.initRequestJson("getWubanURLProcess", getActivity());
                    jsonObject2.put("acceptBizNo", "ACCEPT_BIZ_NO_PLACEHOLDER");
                    jsonObject2.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject2)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Call<CultureCloudBean> call3 = ApiClient.API.getWubanURLProcess(CommonUtils.formatBody(jsonObject2.toString()));
                call3.enqueue(new Callback<CultureCloudBean>() {
                    @Override
                    public void onResponse(Call<CultureCloudBean> call, Response<CultureCloudBean> response) {
                        hideLoadingDialog();
                        if (response.isSuccessful()) {
                            if (TextUtils.equals(response.body().getCode(), "00")) {
                                LogUtil.log("-------" + response.body().getWuBanUrl());
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", response.body().getWuBanUrl());
                                intent.putExtra("title", "金融市场");
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(getContext(), "获取金融市场失败" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CultureCloudBean> call, Throwable t) {
                        hideLoadingDialog();
                        Toast.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            // An isThirdAuth of "01" goes to certification. Otherwise the user must have a
            // transaction password: without one, a dialog offers PasswordSettingMainActivity; with
            // one, getInf(10) fetches authId, and Handler case 10 asks the SDK for the electronic
            // card.
            case R.id.fir_eleCard:
                //电子身份证
                if (!AccountHelper.isLogin()) {
                    Intent intents = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intents);
                } else {
                    if (user.getIsThirdAuth().equals("01")) {
                        //没开通
                        final Bundle bundles = new Bundle();
                        bundles.putInt("type", BusType.REALNAME_THRID.getCode());
                        bundles.putBoolean("close",true);
                        ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundles);
                    } else {
                        //开通
                        if (!user.isSetTxPassword()) {
                            final Bundle bundless = new Bundle();
                            final CommonDialog commonDialog = new CommonDialog(getActivity());
                            commonDialog.setTitle("您还未设置交易密码，请先设置交易密码");
                            commonDialog.setLeftBtnText("去设置");
                            commonDialog.setRightBtnText("取消");
                            commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                @Override
                                public void yesClick() {
                                    commonDialog.dismiss();
                                    bundless.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                    ActivityUtils.launchActivity(getActivity(), PasswordSettingMainActivity.class, bundless);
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
                            getInf(10);
                        }
                    }
                }
                break;

            // Behind the login and real-name gates, it branches on isActivitied. An empty value
            // opens card registration, and "2" opens the existing card. Any other value requires a
            // transaction password: if one is set, PasswordALLCheckActivity opens with type
            // ZHONGBAICHECK; if not, a dialog leads to RealNameVerifyActivity with type
            // SETTING_TX_PASSWORD.
            case R.id.fir_zhongbaiVIP:
                if (!AccountHelper.isLogin()) {
                    Constant.WHEREFROMTOPASSWORD = MainActivity.class.getSimpleName();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    final Bundle bundle1 = new Bundle();
                    //2.判断是否实名认证
                    if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                        final CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setTitle("注册惠购会员前,请先进行实名认证");
                        commonDialog.setLeftBtnText("实名认证");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundle1.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle1);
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
                        //判断是否开通会员
                        if (user.getIsActivitied().equals("")) {
                            Intent intentemiai = new Intent(getActivity(), ZhongBaiAddCardActivity.class);
                            startActivity(intentemiai);

                        } else if (user.getIsActivitied().equals("2")) {
                            //会员
                            Intent intentHasCard = new Intent(getActivity(), ZhongBaiHasCardActivity.class);
                            startActivity(intentHasCard);
                        } else {
                            //判断是否设置密码
                            if (user.getIsSettedPassword().equals(IsTxPasswordSetted.ISSETTED.getCode())) {
                                Intent intent = new Intent(getActivity(), PasswordALLCheckActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", BusType.ZHONGBAICHECK.getCode());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                final CommonDialog commonDialog = new CommonDialog(getActivity());
                                commonDialog.setTitle("注册惠购会员前,请先设置交易密码");
                                commonDialog.setLeftBtnText("确定");
                                commonDialog.setRightBtnText("取消");
                                commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                                    @Override
                                    public void yesClick() {
                                        commonDialog.dismiss();
                                        bundle1.putInt("type", BusType.SETTING_TX_PASSWORD.getCode());
                                        ActivityUtils.launchActivity(getActivity(), RealNameVerifyActivity.class, bundle1);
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
                break;

            case R.id.fir_borrow:
                //图书借阅
                if (!AccountHelper.isLogin()) {
                    ActivityUtils.launchActivity(getActivity(), LoginActivity.class);
                } else {
                    Intent borrowIntent = new Intent(getActivity(), LibraryWebActivity.class);
                    borrowIntent.putExtra("url", myLibWebUrl);
                    startActivity(borrowIntent);

                }
                break;

            case R.id.fir_eating:
                //一卡通
                if (!AccountHelper.isLogin()) {
                    ActivityUtils.launchActivity(getActivity(), LoginActivity.class);
                } else {
                    Intent eating = new Intent(getActivity(), MealCardActivity.class);
                    eating.putExtra("from", "home");
                    startActivity(eating);
                }
                break;

            // Queries the bus card on a worker thread, because OkHttpUtil.postDataString blocks
            // until the reply arrives. The request map is built by JsonUtil.addParams, signed,
            // serialised with Gson and posted. The reply string is given to
            // ActivityUtil.getErroeCode before it is parsed.
            case R.id.fir_traffecc:
                //公交卡
                if (!AccountHelper.isLogin()) {
                    ActivityUtils.launchActivity(getActivity(), LoginActivity.class);
                } else {
                    if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                        mLoadingDialog.show();
                    }
                    final Message message = new Message();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SignatureService signatureService = new SignatureService();
                            Map<String, Object> map = JsonUtil.addParams("busCardDetailProcess", getActivity());
                            map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
                            String sign = signatureService.generateSignature(map);
                            map.put("sign", sign);
                            String json = new Gson().toJson(map);
                            OkHttpUtil http = new OkHttpUtil();
                            String result = http.postDataString("https://service.citycard.example:9081/citizencard-web/busCardDetailProcess.api", json);
                            ActivityUtil.getErroeCode(result, getActivity());
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // As in the bind-status check, a closed scene sends its own -2
                                // message with fixed text, and the outer message follows with arg1
                                // 0.
                                if (CommonUtils.isSceneClose(jsonObject)) {
                                    Message message = mhHandler.obtainMessage();
                                    message.arg1 = -2;
                                    message.obj = "功能暂时关闭";
                                    mhHandler.sendMessage(message);
                                } else {
                                    // A resultType of "E" gives -2 with the server's msg.
                                    // Otherwise code "00" gives 9000; any other code gives 9001
                                    // with msg in obj, which case 9001 does not read.
                                    String resultType = jsonObject.getString("resultType");
                                    if ("E".equals(resultType)) {
                                        String msg = jsonObject.getString("msg");
                                        message.arg1 = -2;
                                        message.obj = msg;
                                    } else {
                                        String code = jsonObject.getString("code");
                                        if (code.equals("00")) {
                                            //启动公交卡界面
                                            message.arg1 = 9000;
                                        } else {
                                            String msg = jsonObject.getString("msg");
                                            message.obj = msg;
                                            message.arg1 = 9001;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                message.arg1 = -1;
                            }
                            mhHandler.sendMessage(message);
                        }
                    }).start();
                }
                break;

            case R.id.fir_bicyle:
                Intent intent = new Intent(getActivity(), NotOpenPartActivity.class);
                intent.putExtra("type","bicycle");
                startActivity(intent);
                //公共自行车
                break;

            case R.id.fir_more:
                //更多
                Intent intent2 = new Intent(getActivity(), NotOpenPartActivity.class);
                intent2.putExtra("type","school");
                startActivity(intent2);
                break;

            case R.id.fir_safe:
                if (!AccountHelper.isLogin()) {
                    Intent accountIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(accountIntent);
                } else {
                    Intent gardenintent = new Intent(getActivity(), SafeActivity.class);
                    startActivity(gardenintent);
                }

                break;

            case R.id.fir_convice:
                if (!AccountHelper.isLogin()) {
                    Constant.WHEREFROMTOPASSWORD = MainActivity.class.getSimpleName();
                    Intent intents = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intents);
                } else {
                    // Behind the real-name gate, a worker builds a signed CCBEncryptionProcess
                    // request from the cached user's merCustNo, name and credential number, with
                    // IDTYPE fixed at "1010". When the body reports success, the returned
                    // parameter string is passed in a bundle under the key ccb to a MainActivity
                    // from another package.
                    final Bundle bundle1 = new Bundle();
                    //2.判断是否实名认证
                    if (AuthenType.UNAUTHENTICATED.getCode().equals(user.getIsVerifyTrueName())) {
                        final CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setTitle("为了您的信息安全\n需先进行实名认证");
                        commonDialog.setLeftBtnText("实名认证");
                        commonDialog.setRightBtnText("取消");
                        commonDialog.setOnYesClickListener(new CommonDialog.OnYesClickListener() {
                            @Override
                            public void yesClick() {
                                commonDialog.dismiss();
                                bundle1.putInt("type", BusType.REAL_NAME_AUTHEN.getCode());
                                ActivityUtils.launchActivity(getActivity(), PersonalCertificationActivtiy.class, bundle1);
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
                        final Intent intent1 = new Intent(getActivity(), com.symetor.dsb.MainActivity.class);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject=null;
                                try {
                                    jsonObject=JsonUtil.initRequestJson("CCBEncryptionProcess",getActivity());
                                    jsonObject.put("NUSERID",user.getMerCustNo());
                                    jsonObject.put("NAME",user.getName());
                                    jsonObject.put("IDTYPE","1010");
                                    jsonObject.put("USERID",user.getCredNo());
                                    jsonObject.put("sign",new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // enqueue returns at once, so the worker thread ends right after
                                // queuing; Retrofit delivers the callbacks on Android's main
                                // thread, where starting an activity and showing toasts are
                                // allowed.
                                Call<CCBBean> call = ApiClient.API.CCBEncryptionProcess(CommonUtils.formatBody(jsonObject.toString()));
                                call.enqueue(new Callback<CCBBean>() {
                                    @Override
                                    public void onResponse(Call<CCBBean> call, Response<CCBBean> response) {
                                        LogUtil.log("=========CCB============",String.valueOf(response.code()));
                                        if (response.isSuccessful()){
                                            if (response.body().isSuccess()){
                                                Bundle bundle=new Bundle();
                                                bundle.putString("ccb",response.body().getCcbParam());
                                                intent1.putExtra("ccb",bundle);
                                                startActivity(intent1);
                                            }else{
                                                Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CCBBean> call, Throwable t) {
                                        Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).start();

                    }
                }
                break;
        }
    }

    /**
     * Looks up the user's authentication status on a worker thread. If errorCode is "0000", it
     * stores authId and sends msgCode back unchanged; otherwise it sends -10, or -1 if the reply
     * is not valid JSON. Callers pass 10 or 11 to pick which SDK request the Handler makes next.
     */
    public void getInf(final int msgCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                CommonServerImpl code = new CommonServerImpl(getActivity());
                String s = code.queryRealNameAuthStatusProcess("", user.getCredNo(), user.getMerCustNo(), user.getName());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code1 = jsonObject.getString("errorCode");
                    if ("0000".equals(code1)) {
                        authId = jsonObject.getString("authId");
                        message.arg1 = msgCode;
                    } else {
                        message.arg1 = -10;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mhHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Starts the QR scanner only when the camera permission is already granted. Otherwise it asks
     * for the permission with request code 101, and a denial is handled in onPermissionsDenied.
     */
    @Override
    public void switch2Scan() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            QrConfig qrConfig = new QrConfig.Builder()
                    .setDesText("(识别二维码)")//扫描框下文字
                    .setShowDes(false)//是否显示扫描框下面文字
                    .setShowLight(true)//显示手电筒按钮
                    .setShowTitle(true)//显示Title
                    .setShowAlbum(true)//显示从相册选择按钮
                    .setCornerColor(Color.WHITE)//设置扫描框颜色
                    .setLineColor(Color.WHITE)//设置扫描线颜色
                    .setLineSpeed(3 * 1000)//设置扫描线速度
                    .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                    .setScanViewType(1)//设置扫描框类型（方形或者条形，默认为方形）
                    .setCustombarcodeformat(25)//此项只有在扫码类型为自定义时才有效
                    .setPlaySound(true)//是否扫描成功后bi~的声音
                    .setIsOnlyCenter(false)//是否只识别框中内容(默认为全屏识别)
                    .setTitleText("扫描二维码")//设置Tilte文字
                    .setTitleBackgroudColor(Color.parseColor("#e25d4d"))//设置状态栏颜色
                    .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                    .create();
            // The library hands the decoded text straight to handleText, so this path does not use
            // onActivityResult.
            QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
                @Override
                public void onScanSuccess(String result) {
                    handleText(result);
                }
            });
        } else {
            EasyPermissions.requestPermissions(getActivity(), "请允许使用手机拍照权限", 101, Manifest.permission.CAMERA);
        }
    }

    /**
     * Opens the library list page; the borrow tile opens myLibWebUrl in the same
     * LibraryWebActivity.
     */
    @Override
    public void switch2Library() {
        Intent intent = new Intent(getActivity(), LibraryWebActivity.class);
        intent.putExtra("url", libWebUrl);
        startActivity(intent);
    }

    /**
     * Replaces the list shown in the adapter, then may post events for the latest message.
     * Category "8" posts MealCardPaySucessEvent with its bus fee, and "6" posts
     * ZhongBaiPaymentSucessEvent, but only while isLogin is false. For example, after
     * UpdateMessageEvent the next result can post them; after LoginStatusChangedEvent it cannot.
     */
    @Override
    public void addPayAndMessageInfo(PayAndMessageResult result) {
        data = BeanUtils.toNewsBeanList(getActivity(), result);
        newsAdapter.setmData(data);
        if (result.getSceneLatestMsg() != null) {
            if ("8".equals(result.getSceneLatestMsg().getCategory()) && !isLogin) {
                EventBus.getDefault().post(new MealCardPaySucessEvent(result.getSceneLatestMsg().getBusFee()));
            }
            if ("6".equals(result.getSceneLatestMsg().getCategory()) && !isLogin) {
                EventBus.getDefault().post(new ZhongBaiPaymentSucessEvent());
            }
        }
    }

    /**
     * EventBus's default thread mode runs this on the thread that posted the event. It clears
     * isLogin so the next result may post payment events, and reloads only the recent list.
     */
    @Subscribe
    public void onEvent(UpdateMessageEvent event) {
        LogUtil.log("收到通知");
        isLogin=false;
        loadLatestPayAndMessage();
    }

    /**
     * Replaces the cached user with the event's user, blocks payment events on the next result,
     * and reloads everything.
     */
    @Subscribe
    public void onEvent(LoginStatusChangedEvent event) {
        user = event.getUser();
        isLogin=true;
        loadMessage();
    }

    /**
     * Runs on the main thread because it changes the adapter's data. An empty list clears the
     * recent rows after logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        //退出登录后情况最近支付信息
        data = new ArrayList<>();
        newsAdapter.setmData(data);
    }

    /**
     * A recharge, a user update, a real-name change and a withdrawal each trigger the same full
     * reload through loadMessage.
     */
    @Subscribe
    public void onEvent(ChangeRechargeSuccessEvent event) {
        loadMessage();
    }

    //用户更新成功
    @Subscribe
    public void onEvent(UserUpdateSuccessEvent event) {
        loadMessage();
    }

    //用户实名认证成功
    @Subscribe
    public void onEvent(UserRealNameChangeEvent event) {
        loadMessage();
    }

    @Subscribe
    public void onEvent(WithdrawSuccessEvent event) {
        loadMessage();
    }

    /**
     * The collection info is not used on this tab.
     */
    @Override
    public void addUserCollectionInfo(UserCollectionInfoResult result) {

    }

    /**
     * Builds the looping banner from a non-empty list by adding wrap copies. For ads [A,B,C],
     * appending the first gives [A,B,C,A], and inserting the entry at size-2 gives [C,A,B,C,A].
     * Real ads then sit at positions 1 to 3, and 3 dots are made.
     */
    @Override
    public void addAd(AdResult result) {
        if (result.getList() != null && result.getList().size() > 0) {
            adList = result.getList();
            adList.add(adList.get(0));
            adList.add(0, adList.get(adList.size() - 2)); // the last ad goes before the first
            viewPager.setAdapter(new MyAdapter(adList));
            // One dot view is added to dotViewLayout per real ad, 20 by 20 pixels with a 20-pixel
            // left margin. Each starts disabled, and onPageSelected enables the dot for the
            // current page.
            dots = new ImageView[adList.size()-2];
            for (int i = 0; i < adList.size()-2; i++) {
                View view = new View(getActivity());
                view.setBackgroundResource(R.drawable.point_background);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.leftMargin = 20;
                view.setLayoutParams(params);
                view.setEnabled(false);
                dotViewLayout.addView(view);
            }

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Dot i belongs to page i+1, so landing on a wrap copy enables no dot until
                    // the jump below selects the real page. In the five-page example, page 4 jumps
                    // to page 1, and that selection enables dot 0.
                    itemNow = position;
                    for (int i = 0; i < adList.size()-2; i++) {
                        if (position-1==i) {
                            dotViewLayout.getChildAt(i).setEnabled(true);
                        } else {
                            dotViewLayout.getChildAt(i).setEnabled(false);
                        }
                    }
                    if (adList.size() > 1) {
                        if (position < 1) {//首位之前，跳转到末尾（N）
                            int i2 = adList.size();
                            // The jump to a wrap copy's twin is made without animation, so the
                            // loop looks seamless. From page 0 of [C,A,B,C,A] it goes to page 3,
                            // the real C.
                            viewPager.setCurrentItem(i2 - 2, false);
                        } else if (position > (adList.size() - 2)) { //末位之后，跳转到首位（1）
                            viewPager.setCurrentItem(1, false);//false:不显示跳转过程的动画
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

    }

    /**
     * Keeps the last non-null account info; a null result leaves the earlier value in place.
     */
    @Override
    public void addAccountInfo(AccountInfo result) {
        if (result != null) {
            mAccountInfo = result;
        }
    }

    /**
     * For a logged-in user, loads collection info and, when AccountHelper's current user is
     * real-name verified, account info; it then reloads the recent list. A logged-out user gets no
     * request.
     */
    private void loadMessage() {
        if (AccountHelper.isLogin()) {
            lifePresenter.loadUserCollectionInfo(user.getMerCustNo());
            if (AccountHelper.getUser().isRealName()) {
                lifePresenter.loadAccountInfo(user.getMerCustNo());
            }

        }
        loadLatestPayAndMessage();
    }

    /**
     * Does nothing when logged out; otherwise it asks the presenter for the recent list by the
     * cached user's merCustNo.
     */
    private void loadLatestPayAndMessage() {
        if (AccountHelper.isLogin()) {
            lifePresenter.loadLatestPayAndMessageInfo(user.getMerCustNo());
        }
    }

    /**
     * Drops the presenter reference when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (lifePresenter != null) {
            lifePresenter = null;
        }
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
     * The five listed codes first send the user to login; the message toast is shown in every
     * case. errorCode must not be null.
     */
    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        if (errorCode.equals("161011") || errorCode.equals("161108") || errorCode.equals("161015") || errorCode.equals("161012") || errorCode.equals("16111")) {
            ActivityUtil.toLogin(getActivity());
        }
        showToast(getActivity(), errorMsg);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    /**
     * Each denied permission among camera, fine location and coarse location gets its own dialog,
     * whose button opens the system application settings. If both location permissions are denied,
     * two dialogs appear.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (String perm : perms) {
            if (perm.equals(Manifest.permission.CAMERA)) {
                DialogHelper.getDailogTextViewForLeft(getActivity(), "温馨提示", "需要开启掌心通对您手机的拍照权限才能使用，是否现在开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                });
            }
            if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                DialogHelper.getDailogTextViewForLeft(getActivity(), "温馨提示", "需要开启掌心通对您手机的定位权限才能使用，是否现在开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                });
            }
            if (perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                DialogHelper.getDailogTextViewForLeft(getActivity(), "温馨提示", "需要开启掌心通对您手机的定位权限才能使用，是否现在开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                });
            }
        }
    }

    /**
     * Page adapter for the banner. The pages are the entries of the list it is given, wrap copies
     * included, so its count is the number of real ads plus two.
     */
    public class MyAdapter extends PagerAdapter {
        private List<Ad> mViewList;

        public MyAdapter(List<Ad> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity is the test here.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public ImageView instantiateItem(final ViewGroup container, final int position) {
            // Each call builds a new ImageView, loads the ad's image through the caching loader
            // and stretches it to fill the page.
            ImageView view = new ImageView(getActivity());
            ImageLoaderUtils.displayWithCache(getActivity(), view, mViewList.get(position).getUrl());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AdWebActivity.class);
                    // Uses the position captured when the page was built, so a wrap copy opens the
                    // same link as the ad it copies.
                    intent.putExtra("url", mViewList.get(position).getLinkUrl());
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        /**
         * Removes the page view that instantiateItem added, keeping the pager to the few pages
         * near the current one.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
