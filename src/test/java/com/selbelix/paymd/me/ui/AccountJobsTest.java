/*
 * Runs the account jobs through the app's screens against a CitizenCardServer started for each
 * test: login, registration, password reset and change, weiV login and phone binding, mobile
 * change, logout, auto-login and session expiry. Tests start from MainActivity, LoginActivity or
 * the security settings screen and use small helpers to type and click. They follow each step with
 * AppHost.next, then check toasts, the server's account records, AccountHelper's cached user,
 * saved preferences and ApiClient.sCookie. click idles once after each tap; idleUntil idles up to
 * 50 more rounds for replies that need longer. Unlike MeJobsTest, setUp seeds no account.
 */
package com.selbelix.paymd.me.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the screen where a person starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The account number shared by the tests; every server lookup uses it as the key.
     */
    private static final String MOBILE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /**
     * A new server comes from setUp for each test and is stopped in tearDown.
     */
    private CitizenCardServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // AccountHelper keeps its user in a static field, which outlives the previous test.
        AccountHelper.clearUserCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only sets the text and does not idle, so nothing reaches the server until a click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles after the tap so that posted work and replies already due are handled before the next
     * line.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * Stops as soon as done is true or after 50 idle rounds, and never fails by itself; the
     * assertion that follows each call reports a timeout.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppHost.idle();
        }
    }

    /**
     * The latest toast stays set across steps, so checks for a specific message first wait with
     * idleUntil until that text appears.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInFromTheMeTabShowsTheUser() {
        server.accounts().add(MOBILE, MD5.sign(PASSWORD, AppHost.PASSWORD_KEY, "utf-8"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.nav_item_me);
        // With nobody signed in, the head container leads to LoginActivity.
        click(main, R.id.user_info_head_container);
        Activity login = AppHost.next(main);
        assertTrue(login instanceof LoginActivity);

        // An empty phone with a valid password is rejected on the screen with a toast.
        type(login, R.id.et_me_login_phone, "");
        type(login, R.id.et_me_login_password, PASSWORD);
        click(login, R.id.btn_me_login);
        assertEquals("手机号不能为空", toast());

        type(login, R.id.et_me_login_phone, MOBILE);
        click(login, R.id.btn_me_login);
        idleUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        User user = AccountHelper.getUser();
        assertEquals(MOBILE, user.getMobile());
        // The cached session id must equal the one the server issued for this account.
        assertEquals(server.accounts().byMobile(MOBILE).getSessionId(), user.getSessionId());
        // A successful login saves the number in the "hold_account" preferences under
        // "holdUsernameKey".
        assertEquals(MOBILE, login.getSharedPreferences("hold_account", Context.MODE_PRIVATE).getString("holdUsernameKey", null));
        assertNotNull(ApiClient.sCookie);
        // The Me tab, still open behind the login screen, changes its label to "欢迎使用"; logOut
        // checks that it goes back to "点击登录".
        assertEquals("欢迎使用", ((TextView) main.findViewById(R.id.clicktologin)).getText().toString());
    }

    /** From LoginActivity's link through the SMS code to the password: the new account then logs in. */
    @Test
    public void registerThenLogIn() {
        // The permission is granted up front, so the registration screens find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_me_login_register);
        Activity phone = AppHost.next(login);
        assertTrue(phone instanceof RegisterPhoneActivity);
        // Ten digits, one fewer than MOBILE's eleven, so the format check rejects the number.
        type(phone, R.id.et_register_phone, "1380013800");
        click(phone, R.id.btn_register_phone_next);
        assertEquals("手机号格式不正确", toast());

        type(phone, R.id.et_register_phone, MOBILE);
        click(phone, R.id.btn_register_phone_next);
        // A valid number brings a dialog, and the SMS screen opens only after OK is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_OK).performClick();
        Activity sms = AppHost.next(phone);
        assertTrue(sms instanceof VeritySmscodeActivity);
        type(sms, R.id.et_me_register_code, server.accounts().smsCode(MOBILE));
        click(sms, R.id.btn_register_phone_next);
        Activity setting = AppHost.next(sms);
        assertTrue(setting instanceof SettingLoginPasswordActivity);
        type(setting, R.id.et_setting_password, PASSWORD);
        // The repeated password differs by one character, so the finish button must not create an
        // account.
        type(setting, R.id.et_setting_repassword, PASSWORD + "x");
        click(setting, R.id.btn_setting_finish);
        assertNull(server.accounts().byMobile(MOBILE));

        type(setting, R.id.et_setting_repassword, PASSWORD);
        click(setting, R.id.btn_setting_finish);
        assertTrue(AppHost.next(setting) instanceof LoginActivity);
        assertEquals("注册成功，请登录", toast());
        assertNotNull(server.accounts().byMobile(MOBILE));
        // The new account is checked by signing in with the plain password that was set.
        assertEquals(MOBILE, AppHost.signIn(server, MOBILE, PASSWORD).getMobile());
    }

    /**
     * Forgotten password, after a log-out left the number in the cache: the SMS code sets a new
     * one; the old one stops working.
     */
    @Test
    public void forgottenPasswordIsReset() {
        server.accounts().add(MOBILE, MD5.sign(PASSWORD, AppHost.PASSWORD_KEY, "utf-8"));
        // The cached user keeps the number but has the session "ended", which is what a log-out
        // leaves behind for the forgotten-password path.
        User loggedOut = new User();
        loggedOut.setMobile(MOBILE);
        loggedOut.setMerCustNo("");
        loggedOut.setSessionId("ended");
        AccountHelper.updateUserCache(loggedOut);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_me_login_forget_password);
        Activity forget = AppHost.next(login);
        assertTrue(forget instanceof ForgetPasswordActivty);
        type(forget, R.id.et_forget_mobile, MOBILE);
        click(forget, R.id.btn_forget_next);
        Activity sms = AppHost.next(forget);
        assertTrue(sms instanceof VeritySmscodeActivity);
        String code = server.accounts().smsCode(MOBILE);
        // Picks a six-digit code that is sure to differ from the real one, so the first try always
        // fails.
        type(sms, R.id.et_me_register_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_register_phone_next);
        idleUntil(() -> "短信验证码错误".equals(toast()));
        assertEquals("短信验证码错误", toast());

        type(sms, R.id.et_me_register_code, code);
        click(sms, R.id.btn_register_phone_next);
        Activity setting = AppHost.next(sms);
        assertTrue(setting instanceof SettingLoginPasswordActivity);
        type(setting, R.id.et_setting_password, "new12345");
        type(setting, R.id.et_setting_repassword, "new12345");
        click(setting, R.id.btn_setting_finish);
        Activity back = AppHost.next(setting);
        assertTrue(back instanceof LoginActivity);
        assertEquals("登录密码重置成功，请登录", toast());

        // The old password must now be refused, leave the user logged out, and the new one must
        // sign in.
        type(back, R.id.et_me_login_phone, MOBILE);
        type(back, R.id.et_me_login_password, PASSWORD);
        click(back, R.id.btn_me_login);
        idleUntil(() -> "手机号或密码错误".equals(toast()));
        assertEquals("手机号或密码错误", toast());
        assertFalse(AccountHelper.isLogin());
        assertEquals(MOBILE, AppHost.signIn(server, MOBILE, "new12345").getMobile());
    }

    /** Logs in with a weiV account on LoginActivity's second tab. */
    private static Activity weiVLogin(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.weiv_login);
        type(login, R.id.et_me_login_phone, phone);
        type(login, R.id.et_me_login_password, password);
        click(login, R.id.btn_me_login);
        return login;
    }

    /** On LoginThirdSendSmsActivity: the SMS code to the phone, then the bind. */
    private Activity bindPhone(Activity bind, String phone) {
        type(bind, R.id.edt_phoneNo, phone);
        click(bind, R.id.getsms);
        idleUntil(() -> server.accounts().smsCode(phone) != null);
        type(bind, R.id.edt_sms, server.accounts().smsCode(phone));
        click(bind, R.id.btn_me_login);
        return bind;
    }

    /** A weiV account with no phone yet binds one (and so gets a user); after that it logs in directly. */
    @Test
    public void weiVAccountBindsAPhoneThenLogsIn() {
        String weiV = "13900139000";
        server.thirdParty().addWeiVAccount(weiV, "vv1234");
        // A wrong weiV password gives a toast and no next screen.
        Activity login = weiVLogin(weiV, "wrong1");
        idleUntil(() -> "潍V账号或密码错误".equals(toast()));
        assertEquals("潍V账号或密码错误", toast());

        login = weiVLogin(weiV, "vv1234");
        Activity bind = AppHost.next(login);
        assertTrue(bind instanceof LoginThirdSendSmsActivity);
        // The bind screen is started with the extra "isvv" set to "isvv".
        assertEquals("isvv", bind.getIntent().getStringExtra("isvv"));
        // Seven digits is too short, and the screen rejects it before requesting a code.
        type(bind, R.id.edt_phoneNo, "1380013");
        click(bind, R.id.getsms);
        assertEquals("手机号不正确", toast());

        Activity main = AppHost.next(bindPhone(bind, MOBILE));
        assertTrue(main instanceof MainActivity);
        // Binding creates or attaches a phone user, whose cached session must match the server's.
        assertEquals(MOBILE, AccountHelper.getUser().getMobile());
        assertEquals(server.accounts().byMobile(MOBILE).getSessionId(), AccountHelper.getUser().getSessionId());

        // After the cache is emptied, the same weiV login now finishes straight away, because a
        // phone is already bound.
        AccountHelper.clearUserCache();
        Activity again = weiVLogin(weiV, "vv1234");
        idleUntil(again::isFinishing);
        assertTrue(again.isFinishing());
        assertEquals(MOBILE, AccountHelper.getUser().getMobile());
    }

    /** A phone bound to one weiV account is moved to another after the person confirms the dialog. */
    @Test
    public void bindingAPhoneBoundElsewhereAsksThenMovesIt() {
        server.thirdParty().addWeiVAccount("13900139000", "vv1234");
        server.thirdParty().addWeiVAccount("13900139001", "vv5678");
        // The first weiV account binds MOBILE, then the cache is emptied so the second login
        // starts with nobody signed in.
        assertTrue(AppHost.next(bindPhone(AppHost.next(weiVLogin("13900139000", "vv1234")), MOBILE)) instanceof MainActivity);
        AccountHelper.clearUserCache();

        Activity bind = bindPhone(AppHost.next(weiVLogin("13900139001", "vv5678")), MOBILE);
        // Binding a number already held by another weiV account shows a dialog that asks first;
        // confirming it moves the number.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_OK).performClick();
        assertTrue(AppHost.next(bind) instanceof MainActivity);
        assertEquals(MOBILE, AccountHelper.getUser().getMobile());

        AccountHelper.clearUserCache();
        // The first weiV account has lost its phone, so it is sent back to the bind screen.
        assertTrue(AppHost.next(weiVLogin("13900139000", "vv1234")) instanceof LoginThirdSendSmsActivity);
    }

    /** A weiV-only account (bound to a phone, no login password) sets its first one from the mobile row, then logs in with it. */
    @Test
    public void aWeiVOnlyAccountSetsItsFirstPassword() {
        server.thirdParty().addWeiVAccount("13900139000", "vv1234");
        assertTrue(AppHost.next(bindPhone(AppHost.next(weiVLogin("13900139000", "vv1234")), MOBILE)) instanceof MainActivity);
        Activity settings = Robolectric.buildActivity(com.selbelix.paymd.me.ui.pwd.PasswordSettingMainActivity.class).setup().get();
        // With no login password yet, the mobile row asks through a dialog and leads to setting a
        // first password, with the old-password field hidden.
        click(settings, R.id.rl_change_mobile);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_OK).performClick();
        Activity set = AppHost.next(settings);
        assertTrue(set instanceof ModifyNewPasswordActivity);
        assertEquals(View.GONE, set.findViewById(R.id.et_modify_old_password).getVisibility());
        type(set, R.id.et_modify_new_password, PASSWORD);
        type(set, R.id.et_modify_confirm_password, PASSWORD);
        click(set, R.id.btn_modify_finish);
        idleUntil(set::isFinishing);
        assertEquals("登录密码设置成功", toast());
        // Once a password exists, the same row goes straight to CurrentPhoneActivity with no
        // dialog.
        click(settings, R.id.rl_change_mobile);
        assertTrue(AppHost.next(settings) instanceof CurrentPhoneActivity);

        AccountHelper.clearUserCache();
        assertEquals(MOBILE, AppHost.signIn(server, MOBILE, PASSWORD).getMobile());
    }

    /** Without WeChat on the phone, its login button says so. */
    @Test
    public void weChatLoginSaysWhenWeChatIsAbsent() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no such client installed in the Robolectric environment, the button only shows a
        // toast.
        click(login, R.id.thidlogin_weichat);
        assertEquals("您还未安装微信客户端", toast());
    }

    /** Security settings → login password → modify: the old password checked, then the new one set. */
    @Test
    public void changeLoginPassword() {
        AppHost.signIn(server, MOBILE, PASSWORD);
        Activity settings = Robolectric.buildActivity(com.selbelix.paymd.me.ui.pwd.PasswordSettingMainActivity.class).setup().get();
        click(settings, R.id.pwd_login_pwd_setBtn);
        Activity manager = AppHost.next(settings);
        click(manager, R.id.tv_login_pwd_modify);
        Activity old = AppHost.next(manager);
        assertTrue(old instanceof ModifyOldPasswordActivity);
        type(old, R.id.et_life_old_password, "wrong123");
        click(old, R.id.btn_life_next);
        // A wrong old password gives a toast.
        idleUntil(() -> "登录密码错误".equals(toast()));
        assertEquals("登录密码错误", toast());
        // Tapping the image-code view makes the image-code row visible, and the server must hold
        // an image code for the account.
        click(old, R.id.iv_me_imgcode);
        idleUntil(() -> old.findViewById(R.id.ll_me_imgcode).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, old.findViewById(R.id.ll_me_imgcode).getVisibility());
        assertNotNull(server.accounts().imageCode(MOBILE));

        type(old, R.id.et_life_old_password, PASSWORD);
        click(old, R.id.btn_life_next);
        Activity modify = AppHost.next(old);
        assertTrue(modify instanceof ModifyNewPasswordActivity);
        type(modify, R.id.et_modify_new_password, "new12345");
        // The confirmation differs in its last digit, so the screen refuses on its own before any
        // request.
        type(modify, R.id.et_modify_confirm_password, "new12346");
        click(modify, R.id.btn_modify_finish);
        assertEquals("两次输入的密码不一致", toast());
        type(modify, R.id.et_modify_confirm_password, "new12345");
        click(modify, R.id.btn_modify_finish);
        idleUntil(modify::isFinishing);
        assertEquals("登录密码修改成功", toast());

        AccountHelper.clearUserCache();
        // For the old password, AppHost.signIn gives a user whose mobile is null, while the new
        // password signs in.
        assertNull(AppHost.signIn(server, MOBILE, PASSWORD).getMobile());
        assertEquals(MOBILE, AppHost.signIn(server, MOBILE, "new12345").getMobile());
    }

    /** MainActivity logs the saved session in again; a session the server has ended clears the cache. */
    @Test
    public void autoLoginKeepsALiveSessionAndDropsAnEndedOne() {
        AppHost.signIn(server, MOBILE, PASSWORD);
        // Clearing the cookie means only MainActivity's automatic login can set it again.
        ApiClient.sCookie = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> ApiClient.sCookie != null);
        assertTrue(AccountHelper.isLogin());
        assertNotNull(ApiClient.sCookie);

        // With the server's session ended, the next MainActivity's automatic login must clear the
        // cached user.
        server.accounts().expireSession(MOBILE);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> !AccountHelper.isLogin());
        assertFalse(AccountHelper.isLogin());
    }

    /** Security settings → log out: the session ends, the cache is cleared and the Me tab shows logged out. */
    @Test
    public void logOut() {
        AppHost.signIn(server, MOBILE, PASSWORD);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.nav_item_me);
        Activity settings = Robolectric.buildActivity(com.selbelix.paymd.me.ui.pwd.PasswordSettingMainActivity.class).setup().get();
        click(settings, R.id.pwd_loginOut_btn);
        // The logout dialog confirms with sureBTN rather than dialog_btn_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        Activity login = AppHost.next(settings);
        assertTrue(login instanceof LoginActivity);
        assertFalse(AccountHelper.isLogin());
        // Logging out empties the session id the server keeps for the account, and the earlier
        // MainActivity's Me tab goes back to "点击登录".
        assertEquals("", server.accounts().byMobile(MOBILE).getSessionId());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.clicktologin)).getText().toString());
    }

    /** A session-expired reply on a Retrofit screen sends the person to log in. */
    @Test
    public void anExpiredSessionSendsThePersonToLogIn() {
        AppHost.signIn(server, MOBILE, PASSWORD);
        server.accounts().expireSession(MOBILE);
        // The screen is built directly while the session is expired, so its request gets a
        // session-expired reply.
        Activity modify = Robolectric.buildActivity(ModifyNewPasswordActivity.class).setup().get();
        type(modify, R.id.et_modify_old_password, PASSWORD);
        type(modify, R.id.et_modify_new_password, "new12345");
        type(modify, R.id.et_modify_confirm_password, "new12345");
        click(modify, R.id.btn_modify_finish);
        assertTrue(AppHost.next(modify) instanceof LoginActivity);
    }

    /** A session-expired reply on the card bag (an OkHttp screen) starts one login screen. */
    @Test
    public void anExpiredSessionOnTheCardBagOpensOneLogin() {
        AppHost.signIn(server, MOBILE, PASSWORD);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.nav_item_me);
        server.accounts().expireSession(MOBILE);
        click(main, R.id.tv_me_card_package);
        Activity bag = AppHost.next(main);
        // The bag screen hands off to LoginActivity; the empty queue afterwards proves that a
        // second login screen was not started.
        assertTrue(AppHost.next(bag) instanceof LoginActivity);
        assertNull(shadowOf(bag).getNextStartedActivity());
    }

    /** Security settings → current phone → login password → new phone with its SMS code; logging in then takes the new number. */
    @Test
    public void changeMobileNumber() {
        String newMobile = "13700137000";
        AppHost.signIn(server, MOBILE, PASSWORD);
        Activity settings = Robolectric.buildActivity(com.selbelix.paymd.me.ui.pwd.PasswordSettingMainActivity.class).setup().get();
        click(settings, R.id.rl_change_mobile);
        Activity current = AppHost.next(settings);
        assertTrue(current instanceof CurrentPhoneActivity);
        click(current, R.id.btn_current_phone_change);
        Activity check = AppHost.next(current);
        assertTrue(check instanceof ChangePhoneActivity);
        type(check, R.id.tv_login_password, PASSWORD);
        // The login password is checked before a new number can be entered.
        click(check, R.id.btn_next);
        Activity change = AppHost.next(check);
        assertTrue(change instanceof ChangeNewPhoneActivity);
        type(change, R.id.et_change_new_phone, newMobile);
        click(change, R.id.btn_change_smscode);
        idleUntil(() -> server.accounts().smsCode(newMobile) != null);
        String code = server.accounts().smsCode(newMobile);
        // A code that differs from the real one is tried first to check the rejection toast.
        type(change, R.id.et_change_new_phone_smscode, code.equals("000000") ? "111111" : "000000");
        click(change, R.id.btn_change_new_phone_next);
        idleUntil(() -> "短信验证码错误".equals(toast()));
        assertEquals("短信验证码错误", toast());

        type(change, R.id.et_change_new_phone_smscode, code);
        click(change, R.id.btn_change_new_phone_next);
        Activity success = AppHost.next(change);
        assertTrue(success instanceof SuccessActivity);
        // After success, the cached user carries the new number, and the server no longer has an
        // account under the old one.
        assertEquals(newMobile, AccountHelper.getUser().getMobile());
        assertNull(server.accounts().byMobile(MOBILE));

        AccountHelper.clearUserCache();
        assertEquals(newMobile, AppHost.signIn(server, newMobile, PASSWORD).getMobile());
    }

    /** After three wrong passwords the server asks for an image code; the login needs the one shown. */
    @Test
    public void repeatedWrongPasswordsBringTheImageCode() {
        server.accounts().add(MOBILE, MD5.sign(PASSWORD, AppHost.PASSWORD_KEY, "utf-8"));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_me_login_phone, MOBILE);
        type(login, R.id.et_me_login_password, "wrong123");
        // Exactly ERRORS_BEFORE_IMAGE_CODE failed logins are made, each waiting for the error
        // toast, after which the image-code row must appear.
        for (int i = 0; i < backend.Accounts.ERRORS_BEFORE_IMAGE_CODE; i++) {
            click(login, R.id.btn_me_login);
            idleUntil(() -> "手机号或密码错误".equals(toast()));
        }
        idleUntil(() -> login.findViewById(R.id.ll_me_imgcode).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_me_imgcode).getVisibility());

        type(login, R.id.et_me_login_password, PASSWORD);
        click(login, R.id.btn_me_login);
        // With the row visible, a correct password without an image code is refused on the screen.
        assertEquals("请输入图形验证码", toast());
        // The image code typed is the one the server issued for this account.
        type(login, R.id.et_me_imgcode, server.accounts().imageCode(MOBILE));
        click(login, R.id.btn_me_login);
        idleUntil(login::isFinishing);
        assertTrue(AccountHelper.isLogin());
    }

    /** The OkHttp callers' session-expired check hands the person to login and lets the worker thread go on. */
    @Test
    public void sessionExpiredOnAWorkerThreadReturnsToItsCaller() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // getErroeCode runs on a plain worker thread with a session-expired reply, as the OkHttp
        // callers would do.
        Thread worker = new Thread(() -> com.selbelix.paymd.utils.ActivityUtil.getErroeCode(
                "{\"resultType\":\"E\",\"errorCode\":\"161011\",\"errorMsg\":\"登录已失效，请重新登录\"}", screen));
        worker.start();
        // Waits up to five seconds; a live thread afterwards would mean the call blocked its
        // caller.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The screen passed in starts LoginActivity and shows the reply's errorMsg as a toast.
        assertTrue(AppHost.next(screen) instanceof LoginActivity);
        assertEquals("登录已失效，请重新登录", toast());
    }
}
