/*
 * Hosts the app's main screen: a tab bar fragment fills the main container, and on start the
 * activity asks its presenter for an update check and, when a cached user has a merchant-customer
 * number and session id, an automatic login. The presenter answers through the MainView callbacks.
 * A successful login is saved to preferences and broadcast on EventBus. A newer server version
 * opens a dialog that either downloads the APK or opens an app store. A downloaded APK is
 * installed only after its package name and signatures match the running app, and downloadFlag,
 * shared by the download listener and the dialog button, records whether a download has finished.
 */
package com.selbelix.paymd.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.bean.UpdateReqBean;
import com.selbelix.paymd.bean.UpdateResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.UpdateType;
import com.selbelix.paymd.event.LoginStatusChangedEvent;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.viedoVip.HowtoChangeActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.update.DownLoadDialog;
import com.selbelix.paymd.update.UpdateDialog;
import com.selbelix.paymd.update.UpdateDownloadListener;
import com.selbelix.paymd.update.UpdateManager;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.AppManager;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.widget.NavButton;
import com.selbelix.paymd.widget.NavFragment;
import com.selbelix.paymd.widget.OnTabReselectListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity<MainView, MainPresenter<MainView>>
        implements NavFragment.OnNavigationReselectListener, MainView {

    final String APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "cloudpay" + File.separator;

    /**
     * Intent action that switches the tab bar to index 2, whether it arrives at launch or is
     * delivered to an existing instance.
     */
    public static final String ACTION_NOTICE = "ACTION_NOTICE";
    @Bind(R.id.activity_main_ui) LinearLayout mMainUi;
    private NavFragment mNavBar;
    /**
     * Set by the first back press and cleared 3 seconds later; a second press while it is set
     * exits the app.
     */
    private boolean isExist;
    private User user;
    private String versionCode;
    private DownLoadDialog commonDialog;

    private Handler mHandler;
    /**
     * Same object that createPresenter returns, kept under the presenter interface so initData and
     * checkUpdate can call it.
     */
    private MainPresenter mainPresenter;

    /**
     * Download target for the update APK. checkUpdateSuccess replaces it with
     * cloudpay/cloudpay.apk under external storage before any download can start, and
     * startToInstall reads the same path.
     */
    private String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator + "vPai.apk";
    /**
     * True once a download finishes, which makes the update dialog's button install instead of
     * downloading again; reset on failure or when the file fails verification.
     */
    private boolean downloadFlag = false;

    @Override protected MainPresenter<MainView> createPresenter() {
        mainPresenter = new MainPresenterImpl(this, this);
        return mainPresenter;
    }

    @Override protected int getContentView() {
        return R.layout.activity_main_ui;
    }

    @Override protected void initWidget() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mNavBar = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
        // Tabs swap their fragments into R.id.main_container, and this activity receives the
        // reselect callbacks.
        mNavBar.setup(this, fragmentManager, R.id.main_container, this);
    }

    @Override protected void initData() {
        super.initData();
        // Only messages with arg1 100 are handled, and they end by hiding the progress dialog;
        // returning false lets the Handler process the message as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override public boolean handleMessage(Message msg) {
                switch (msg.arg1) {
                    case 100:
                        if (getVerCode(MainActivity.this) != -1 && getVerCode(MainActivity.this)
                                < Integer.parseInt(versionCode)) {
                        }
                        hideProgress();
                        break;
                }
                return false;
            }
        });
        // Treats an ACTION_NOTICE launch intent the same way onNewIntent does.
        doNewIntent(getIntent(), true);
        user = AccountHelper.getUser();
        // The update check is issued before auto-login; both go through the same presenter, which
        // keeps only the latest request's tag.
        checkUpdate();
        // Auto-login needs both the merchant-customer number and the session id of the cached
        // user; without them no login request is sent.
        if (user != null && !TextUtils.isEmpty(user.getMerCustNo()) && !TextUtils.isEmpty(user.getSessionId())) {
            mainPresenter.autoLogin(user.getMerCustNo(), user.getSessionId(), "autoLoginProcess");
        }
    }

    private void checkUpdate() {
        UpdateReqBean updateReqBean = new UpdateReqBean();
        // The request carries the version name, while checkUpdateSuccess compares the integer
        // version code against the reply.
        updateReqBean.setVersion(String.valueOf(DevicedUtil.getVersionName(MainActivity.this)));
        updateReqBean.setName("cloudpay");
        updateReqBean.setTerminalType("1");
        mainPresenter.checkUpdate(updateReqBean, "appVersionUpgradeProcess");
    }

    @Override public void onReselect(NavButton navButton) {
        Fragment fragment = navButton.getFragment();
        // instanceof is false for null, so a missing fragment or one that does not implement
        // OnTabReselectListener ignores the reselect.
        if (fragment != null && fragment instanceof OnTabReselectListener) {
            // 获取到Fragment，然后回调ReselectListener的方法
            OnTabReselectListener listener = (OnTabReselectListener) fragment;
            listener.onTabReselect();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doNewIntent(intent, false);
    }

    private void doNewIntent(Intent intent, boolean isFirst) {
        // Intents without an action are ignored, and nothing is selected while mNavBar is still
        // null.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_NOTICE)) {
                NavFragment bar = mNavBar;
                if (bar != null) {
                    bar.select(2);
                }
            }
        }
    }

    @Override public void autoLoginSuccess(User user) {
        // On success the token id becomes ApiClient's cookie and a LoginStatusChangedEvent
        // notifies other screens; on failure the cached user is dropped.
        if (user.isSuccessful()) {
            if (AccountHelper.isLogin(user)) {
                logSuccess(user);
            }
            ApiClient.sCookie = user.getTokenId();
            // 登录状态改变，发出事件通知
            EventBus.getDefault()
                    .post(new LoginStatusChangedEvent(user));
        } else {
            AccountHelper.clearUserCache();
            // Code -1 is not one of the codes that redirect to login in showErrorMsg, so only the
            // message is shown.
            showErrorMsg("-1", user.getErrorMsg());
        }
    }

    /**
     * 检查更新
     */
    @Override public void checkUpdateSuccess(final UpdateResult result) {
        LogUtil.log("s", getVerCode(this) + "");
        // Offers an update only when the installed version code is known and lower than
        // newVersion, e.g. 12 < 13; a code of -1 from a failed lookup skips it. newVersion must be
        // a decimal integer or parseInt throws NumberFormatException.
        // the installed versionCode is compared with the reply's newVersionCode (it read newVersion, the name)
        if (getVerCode(this) != -1 && getVerCode(this) < Integer.parseInt(result.getNewVersionCode())) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cloudpay/cloudpay.apk";
            // isForce picks the dialog: force update offers upgrade or exit, can-update also lets
            // the user continue, and any other value shows no dialog.
            if (UpdateType.FORCE_UPDATE.getType().equals(result.getIsForce())) {
                forceUpdate(this, result);
            } else if (UpdateType.CAN_UPDATE.getType()
                    .equals(result.getIsForce())) {
                normalUpdate(this, result);
            }
        }
        hideProgress();
    }

    /**
     * 获取当前版本的版本号
     */
    public static int getVerCode(Context context) {
        // Looks up this app's own package; -1 marks a failed lookup, and callers treat it as an
        // unknown version.
        int verCode = -1;
        try {
            verCode = context.getPackageManager()
                    .getPackageInfo("com.selbelix.paymd", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("msg", e.getMessage());
        }
        return verCode;
    }

    private void normalUpdate(Context context, final UpdateResult result) {
        commonDialog = new DownLoadDialog(this);
        commonDialog.setTitle("检测到新版本");
        // Literal backslash-n pairs in the server's description become real line breaks.
        commonDialog.setContent(result.getDescription().replace("\\n", "\n"));
        commonDialog.setLeftBtnText("立刻升级");
        commonDialog.setRightBtnText("继续使用");
        commonDialog.setOnYesClickListener(new DownLoadDialog.OnYesClickListener() {
            @Override public void yesClick() {
                // 01：直接下载安装包；02：跳转应用市场
                if (TextUtils.equals(result.getMarketCode(), "01")) {
                    startDownLoad(result);
                } else if (TextUtils.equals(result.getMarketCode(), "02")) {
                    jumpToMarket();
                }
            }
        });
        commonDialog.setOnNoClickListener(new DownLoadDialog.OnNoClickListener() {
            @Override public void noClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void forceUpdate(Context context, final UpdateResult result) {
        commonDialog = new DownLoadDialog(this);
        commonDialog.setTitle("检测到新版本");
        commonDialog.setLeftBtnText("立刻升级");
        // Unlike normalUpdate, no description is set, and an exit button closes the whole app
        // through AppManager.
        commonDialog.setOutBtnText("退出");
        commonDialog.setOnYesClickListener(new DownLoadDialog.OnYesClickListener() {
            @Override public void yesClick() {
                // 01：直接下载安装包；02：跳转应用市场
                if (TextUtils.equals(result.getMarketCode(), "01")) {
                    startDownLoad(result);
                } else if (TextUtils.equals(result.getMarketCode(), "02")) {
                    jumpToMarket();
                }
            }
        });
        commonDialog.setOnNoClickListener(new DownLoadDialog.OnNoClickListener() {
            @Override public void noClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.setOnOutClickListener(new DownLoadDialog.OnOutClickListener() {
            @Override public void outClick() {
                AppManager.getInstance().AppExit(MainActivity.this);
            }
        });
        commonDialog.show();
    }

    // 如果存在腾讯应用宝，跳转到应用市场更新
    private void jumpToMarket() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        // 获取系统中所有符合上面intent条件的应用
        List<ResolveInfo> infos = getPackageManager()
                .queryIntentActivities(intent, 0);
        // Scans every activity answering the app-market category for one specific store package;
        // if none matches, a guide screen opens instead.
        int size = infos.size();
        boolean havaStore = false;
        for (int i = 0; i < size; i++) {
            ActivityInfo info = infos.get(i).activityInfo;
            String pkg = info.packageName;
            if (pkg.equals("com.tencent.android.qqdownloader")) {
                havaStore = true;
            }
        }

        if (havaStore) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // paymd为app包名，表示要跳到该包名对应的应用提供的详情界面
            Uri uri = Uri.parse("market://details?id=com.selbelix.paymd");
            i.setData(uri);
            // 指定由应用宝打开
            i.setPackage("com.tencent.android.qqdownloader");
            startActivity(i);
        } else {
            // 没有应用宝，跳转到下载引导页面
            Intent i = new Intent(this, HowtoChangeActivity.class);
            i.putExtra("type", "toLoadApp");
            startActivity(i);
        }

    }

    private void startDownLoad(final UpdateResult result) {
        // The choice dialog is replaced by a progress dialog, and the download starts at once
        // without waiting for a click.
        commonDialog.dismiss();
        final UpdateDialog updateD = new UpdateDialog(this);
        updateD.setTitle("检测到新版本");
        updateD.setListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LogUtil.log("-------------CCC");
                // The button either installs a finished download or, after a failure, retries the
                // download when the device has a network connection.
                if (downloadFlag) {
                    startToInstall();
                } else {
                    LogUtil.log("-------------BBB");
                    // 有无网络，没有直接Toast
                    if (DevicedUtil.hasInternet(MainActivity.this)) {
                        LogUtil.log("-------------AAA");
                        downloadAPK(result, updateD);
                    } else {
                        Toast.makeText(MainActivity.this, "请开启网络", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
        updateD.show();

        downloadAPK(result, updateD);
    }

    private void downloadAPK(UpdateResult result, final UpdateDialog updateD) {
        // Listener callbacks drive the dialog. The button is disabled while downloading and
        // becomes install at 100%. A failure offers a retry with progress reset to 0. A finished
        // download starts installation right away.
        UpdateManager.getInstance().startDownloads(result.getUpdateUrl(), filePath,
                new UpdateDownloadListener() {
                    @Override public void onStarted() {
                        updateD.setButtonEnable(false);
                        updateD.setButtonText("下载中");
                    }

                    @Override public void onProgressChanged(int progress, String downloadUrl) {
                        updateD.setProgress(progress);
                    }

                    @Override public void onFinished(float completeSize, String downloadUrl) {
                        downloadFlag = true;
                        updateD.setProgress(100);
                        updateD.setButtonEnable(true);
                        updateD.setButtonText("安装");
                        startToInstall();
                    }

                    @Override public void onFailure() {
                        downloadFlag = false;
                        updateD.setButtonEnable(true);
                        updateD.setButtonText("失败，重新下载");
                        updateD.setProgress(0);
                    }
                });
    }

    private void startToInstall() {
        File file = new File(filePath);
        // A missing file, or one that fails isUpdatePackage, is deleted and has to be downloaded
        // again.
        if (!file.exists() || !isUpdatePackage(file)) {
            file.delete();
            downloadFlag = false;
            Toast.makeText(MainActivity.this, "安装包校验失败，请重新下载", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // 采用隐式Intent意图
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 这里需要设置flag，用intent打开外部activity需要flag: FLAG_ACTIVITY_NEW_TASK。
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider
                    .getUriForFile(this, "com.selbelix.paymd.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            String type = "application/vnd.android.package-archive";
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), type);
        }
        startActivity(intent);
    }

    /**
     * 安装包需与当前应用包名一致且签名相同
     */
    private boolean isUpdatePackage(File file) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // The archive must parse and carry this app's package name before any signatures are
            // compared.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so the
            // APK needs at least one signature and exactly the installed set.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("msg", e.getMessage());
            return false;
        }
    }

    /**
     * 登录成功
     */
    private void logSuccess(User userScore) {
        holdAccount(userScore);

    }

    private void holdAccount(User userData) {
        // Keeps the mobile number, session id and merchant-customer number in the private
        // hold_account preferences, written through the compat helper's apply.
        SharedPreferences mPreferences = getSharedPreferences("hold_account", MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("holdUsernameKey", userData.getMobile());
        editor.putString("holdUserSessionIdKey", userData.getSessionId());
        editor.putString("holdUserMerCustNoKey", userData.getMerCustNo());
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    @Override public void showProgress() {
        showLoadingDialog();
    }

    @Override public void hideProgress() {
        hideLoadingDialog();
    }

    @Override public void showErrorMsg(String code, String errorMsg) {
        // These codes send the user to the login screen before the message is shown; every other
        // code only shows the message.
        if (code.equals("161011") || code.equals("161108") || code.equals("161015")
                || code.equals("161012") || code.equals("16111")) {
            ActivityUtil.toLogin(MainActivity.this);
        }
        showToast(this, errorMsg);
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and opens a 3-second window; a second press within it exits
        // through AppManager and then runs the default back handling.
        if (!isExist) {
            Toast.makeText(this, com.selbelix.paymd.R.string.tip_double_click_exit, Toast.LENGTH_SHORT).show();
            isExist = true;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExist = false;
                }
            }, 3 * 1000);// 3秒后重置退出标记
        } else {
            // 退出程序的后续清理工作
            AppManager.getInstance().AppExit(this);
            super.onBackPressed();

        }
    }
}
