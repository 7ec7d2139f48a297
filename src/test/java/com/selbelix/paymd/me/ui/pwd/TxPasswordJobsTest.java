/*
 * Drives the transaction-password screens under Robolectric, against a backend server that each
 * test starts and stops. Tests seed an account and a stored password (the PIN encrypted with the
 * app's public key) and launch the PIN check, setting, changing, forgotten-password and
 * security-settings screens. PINs are typed by clicking keypad buttons found by their labels, and
 * each started activity is followed in turn. Assertions cover the next screen, toasts, and the
 * password block the server then holds. The forgotten-password tests share one seeding helper that
 * verifies the user and binds three bank cards before signing in.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Button;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.AgreementActivity;
import com.selbelix.paymd.me.ui.BindCardActivity;
import com.selbelix.paymd.me.ui.CurrentPhoneActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.VeritySmscodeActivity;
import com.selbelix.paymd.me.ui.pwd.aboutvpai.VPAIVersionInfoActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiActiveActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiAddCardActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiHasCardActivity;
import com.selbelix.paymd.utils.EnUtils;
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

import backend.CardEndpoints;
import backend.CitizenCardServer;
import backend.TxPasswordEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TxPasswordJobsTest {

    /**
     * Mobile for every account in this file. Its masked form, 138****0001, shows on the security
     * settings.
     */
    private static final String MOBILE = "13800000001";
    /** The app's own public key for PINs (its private half is not here). */
    static final String APP_KEY = "MIGfMA0GCSqYRTj8SYKKJGGGD8XUPAPNnHQQyPHyhKCpqrvMtNGtbpHOn3gLaaujfudW7s7Etf4JJTccqjtShx5zjlrzWzY7/fSZSI1X3e+CNPZOL0THZg70lI61+310rCkbVzZaevgdi7PckP0PN28Hn5r2xyBv/rTjmw613UJp2LTkFrq0/ADADqIkwT6iyGCDizTSdANCxrygElMFTYJW";

    /**
     * Created in setUp and stopped in tearDown, so no account or stored password crosses tests.
     */
    private CitizenCardServer server;
    private TxPasswordEndpoints passwords;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        passwords = TxPasswordEndpoints.of(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the digits of the PIN on the screen's number keypad. */
    static void typePin(View root, String pin) {
        // One click per digit, each on the button whose label is that digit. Idling once after the
        // whole PIN lets the screen act on it complete.
        for (char digit : pin.toCharArray()) {
            key(root, String.valueOf(digit)).performClick();
        }
        AppHost.idle();
    }

    /**
     * Depth-first search that returns the first Button whose text equals the label exactly, or
     * null if none does; typePin then fails with a NullPointerException on a missing key.
     */
    private static Button key(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts the PIN check with a business type code. The type decides which screen follows an
     * accepted PIN.
     */
    private Activity check(BusType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordALLCheckActivity.class);
        intent.putExtra("type", type.getCode());
        return Robolectric.buildActivity(PasswordALLCheckActivity.class, intent).setup().get();
    }

    @Test
    public void anAcceptedPinGoesOnToTheCallersNextStep() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        // Stores 123456 encrypted with the app key, so typing 123456 below is accepted.
        passwords.set(user.getMerCustNo(), EnUtils.encrypt("123456", APP_KEY));
        Activity check = check(BusType.BIND_CARD);

        typePin(check.getWindow().getDecorView(), "123456");

        Activity next = AppHost.next(check);
        assertTrue(next instanceof BindCardActivity);
        // An accepted PIN starts the type's next screen (BindCardActivity for BIND_CARD) and
        // finishes the check.
        assertTrue(check.isFinishing());
    }

    @Test
    public void aPinTheServerRefusesOffersRetryOrForgot() {
        AppHost.signIn(server, MOBILE, "abc12345");
        // No password is stored for this account, so the server refuses any PIN.
        Activity check = check(BusType.BIND_CARD);

        typePin(check.getWindow().getDecorView(), "123456");

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(dialog.findViewById(com.selbelix.paymd.R.id.dialog_btn_cancel));
        // The refusal dialog's cancel button reads 重试. The other button, 忘记密码, is found by its
        // label and leads to the forgotten-password screen.
        assertEquals("重试", ((android.widget.TextView) dialog.findViewById(com.selbelix.paymd.R.id.dialog_btn_cancel)).getText().toString());
        key(dialog, "忘记密码").performClick();
        assertTrue(AppHost.next(check) instanceof PasswordForgetMainActivity);
    }

    /**
     * Idles first so the click is processed. Returns the started component's class name, or the
     * intent's action for implicit intents such as a phone call.
     */
    private static String started(Activity from) {
        AppHost.idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void securitySettingsShowTheStatusAndLeadToEachManagerAndLogOut() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        passwords.set(user.getMerCustNo(), EnUtils.encrypt("123456", APP_KEY));
        Activity settings = Robolectric.buildActivity(PasswordSettingMainActivity.class).setup().get();
        AppHost.idle();
        // The mobile is shown masked, with its middle four digits replaced by asterisks.
        assertTrue(AppHost.texts(settings).contains("138****0001"));
        // With a password stored, the status text is empty.
        assertEquals("", ((TextView) settings.findViewById(R.id.pwd_change_stat_tv)).getText().toString());

        settings.findViewById(R.id.pwd_changeMoney_btn).performClick();
        assertEquals(TxPasswordManagerActivity.class.getName(), started(settings));
        settings.findViewById(R.id.pwd_login_pwd_setBtn).performClick();
        assertEquals(LoginPasswordManagerActivity.class.getName(), started(settings));
        settings.findViewById(R.id.rl_change_mobile).performClick();
        assertEquals(CurrentPhoneActivity.class.getName(), started(settings));
        settings.findViewById(R.id.aboutVP).performClick();
        assertEquals(AboutVPaiActivity.class.getName(), started(settings));
        // CALL_PHONE is granted so the service hotline starts an ACTION_CALL intent instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        settings.findViewById(R.id.tv_call_service).performClick();
        assertEquals(Intent.ACTION_CALL, started(settings));

        settings.findViewById(R.id.pwd_loginOut_btn).performClick();
        // sureBTN confirms logging out. The server's session id is then empty, and the helper
        // reports no login.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        assertTrue(AppHost.next(settings) instanceof LoginActivity);
        assertEquals("", server.accounts().byMobile(MOBILE).getSessionId());
        assertFalse(AccountHelper.isLogin());
    }

    private Activity setting() {
        // Reaches the setting screen as it would after SMS verification: the business type, SMS
        // code and mobile arrive as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxPasswordSettingActivity.class);
        intent.putExtra("type", BusType.SETTING_TX_PASSWORD.getCode());
        intent.putExtra("smsCode", "123456");
        intent.putExtra("ph", MOBILE);
        return Robolectric.buildActivity(TxPasswordSettingActivity.class, intent).setup().get();
    }

    @Test
    public void settingTheTransactionPasswordTwiceAlikeLeavesTheUserWithOne() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        Activity setting = setting();
        View root = setting.getWindow().getDecorView();

        // The same PIN twice, then 完成: the password is stored and the app returns to the main
        // screen.
        typePin(root, "135790");
        typePin(root, "135790");
        key(root, "完成").performClick();

        assertTrue(AppHost.next(setting) instanceof MainActivity);
        assertTrue(ShadowToast.showedToast("交易密码设置成功"));
        assertTrue(passwords.isSet(user.getMerCustNo()));
    }

    @Test
    public void twoDifferentEntriesSetNothingAndStartAgain() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        Activity setting = setting();
        View root = setting.getWindow().getDecorView();

        typePin(root, "135790");
        // The second entry differs in its last digit, so a toast appears, the screen goes back to
        // its first-entry title, and nothing is stored.
        typePin(root, "135791");
        key(root, "完成").performClick();
        AppHost.idle();

        assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(setting).contains("设置V派交易密码"));
        assertFalse(passwords.isSet(user.getMerCustNo()));
    }

    @Test
    public void changingTheTransactionPasswordReplacesTheOldOne() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        // The old block is kept to check that it gets replaced; passwords.block returns what the
        // server holds.
        String old = EnUtils.encrypt("123456", APP_KEY);
        passwords.set(user.getMerCustNo(), old);
        Activity manager = Robolectric.buildActivity(TxPasswordManagerActivity.class).setup().get();
        manager.findViewById(R.id.tv_tx_pwd_modify).performClick();

        Activity check = AppHost.next(manager);
        typePin(check.getWindow().getDecorView(), "123456");
        Activity newPin = AppHost.next(check);
        assertTrue(newPin instanceof PwdUpdateTraneActivity);
        // Entering the old PIN as the new one is refused with a toast and no screen is started, so
        // the next entry goes to the same activity.
        typePin(newPin.getWindow().getDecorView(), "123456");
        assertTrue(ShadowToast.showedToast("新交易密码不能与旧交易密码一样"));
        typePin(newPin.getWindow().getDecorView(), "654321");
        Activity confirm = AppHost.next(newPin);
        // Confirmation screen: the same new PIN again, then 完成, which finishes the screen with a
        // success toast.
        typePin(confirm.getWindow().getDecorView(), "654321");
        key(confirm.getWindow().getDecorView(), "完成").performClick();
        AppHost.idle();

        assertTrue(ShadowToast.showedToast("交易密码修改成功"));
        assertTrue(confirm.isFinishing());
        assertTrue(passwords.isSet(user.getMerCustNo()));
        assertFalse(old.equals(passwords.block(user.getMerCustNo())));
    }

    @Test
    public void aboutLeadsToTheVersionPageAndTheAgreement() {
        Activity about = Robolectric.buildActivity(AboutVPaiActivity.class).setup().get();
        // The version info takes two steps: the version page, then a web view that loads a path
        // ending in /version/Android.html.
        about.findViewById(R.id.tv_about_version_info).performClick();
        Activity version = AppHost.next(about);
        assertTrue(AppHost.texts(version).contains("版本介绍"));
        version.findViewById(R.id.textView).performClick();
        Activity info = AppHost.next(version);
        assertTrue(info instanceof VPAIVersionInfoActivity);
        assertTrue(shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/version/Android.html"));

        // The agreement page's textView starts AgreementActivity. That activity is checked by
        // class name, since it is only started and never built.
        about.findViewById(R.id.tv_about_agreement).performClick();
        Activity agreement = AppHost.next(about);
        assertTrue(AppHost.texts(agreement).contains("用户协议"));
        agreement.findViewById(R.id.textView).performClick();
        assertEquals(AgreementActivity.class.getName(), started(agreement));
    }

    /**
     * Identity used by the forgotten-password tests. CARD_PHONE is the phone entered for a bank
     * card, under which the server records the SMS codes it sends.
     */
    private static final String NAME = "王小明";
    private static final String ID_NUMBER = "11010519491231002X";
    private static final String CARD_PHONE = "13900000009";

    /** A real-named user who set a transaction password and bound three bank cards, the real-name card first, forgets the password. */
    private Activity forgotten(String old) {
        // Unlike the other tests, this registers the account itself, then adds verification, the
        // old password and three cards in order, then signs in. The first card is the one later
        // typed in as the real-name card.
        String merCustNo = server.accounts().add(MOBILE, MD5.sign("abc12345", AppHost.PASSWORD_KEY, "utf-8")).getMerCustNo();
        server.me().verified(MOBILE, NAME, ID_NUMBER);
        passwords.set(merCustNo, old);
        CardEndpoints.of(server).bankCard(merCustNo, "中国工商银行", "6222021234567890");
        CardEndpoints.of(server).bankCard(merCustNo, "中国建设银行", "6217001234567891");
        CardEndpoints.of(server).bankCard(merCustNo, "招商银行", "6214831234567892");
        AppHost.signIn(server, MOBILE, "abc12345");
        // Built after sign-in so it sees the cached user and the server's bound cards.
        Activity forget = Robolectric.buildActivity(PasswordForgetMainActivity.class).setup().get();
        AppHost.idle();
        return forget;
    }

    /** Sets the new PIN twice on the setting screen; returns the screen it goes on to. */
    private static Activity setNewPin(Activity setting, String pin) {
        // Enters the PIN twice on the setting screen and taps 完成, returning whatever that starts.
        assertTrue(setting instanceof TxPasswordSettingActivity);
        View root = setting.getWindow().getDecorView();
        typePin(root, pin);
        typePin(root, pin);
        key(root, "完成").performClick();
        return AppHost.next(setting);
    }

    @Test
    public void aForgottenPasswordIsSetAgainByTheRealNameCard() {
        String old = EnUtils.encrypt("123456", APP_KEY);
        Activity forget = forgotten(old);
        assertTrue(AppHost.texts(forget).contains("忘记交易密码"));
        // authen_find_ll is the real-name-card route; its entry leads to the verification form.
        assertTrue(forget.findViewById(R.id.authen_find_ll).isShown());
        forget.findViewById(R.id.rl_authen_bank_card).performClick();
        Activity verify = AppHost.next(forget);
        assertTrue(verify instanceof RealNameVerifyActivity);
        ((CheckBox) verify.findViewById(R.id.ck_verify_agree_protrol)).setChecked(true);
        ((EditText) verify.findViewById(R.id.tv_verify_name)).setText(NAME);
        ((EditText) verify.findViewById(R.id.et_verify_id_card)).setText(ID_NUMBER);
        ((EditText) verify.findViewById(R.id.tv_verify_bankno)).setText("6222021234567890");
        ((EditText) verify.findViewById(R.id.et_verify_mobile)).setText(CARD_PHONE);
        // The form holds the verified name, the ID number, the first bound card and its phone,
        // with the agreement ticked, before next is tapped.
        verify.findViewById(R.id.btn_verify_next).performClick();
        Activity sms = AppHost.next(verify);
        assertTrue(sms instanceof VeritySmscodeActivity);
        ((EditText) sms.findViewById(R.id.et_me_register_code)).setText(server.accounts().smsCode(CARD_PHONE));
        // The SMS code typed above was read from the server for CARD_PHONE, so it is the one just
        // sent.
        sms.findViewById(R.id.btn_register_phone_next).performClick();

        // New PIN 246801 is set and the app returns to the main screen. The stored block no longer
        // equals the old one.
        assertTrue(setNewPin(AppHost.next(sms), "246801") instanceof MainActivity);
        assertTrue(ShadowToast.showedToast("交易密码设置成功"));
        assertFalse(old.equals(passwords.block(AccountHelper.getUser().getMerCustNo())));
    }

    private Activity otherCard(Activity forget, String name) {
        // Measuring and laying the list out at 480x800 makes the RecyclerView bind its rows.
        // Without layout, findViewHolderForAdapterPosition returns null.
        RecyclerView list = (RecyclerView) forget.findViewById(R.id.forgetpassword_recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Three cards are bound but the list holds two. Row 0 is tapped, and the second bound
        // card's number is typed into the form.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity info = AppHost.next(forget);
        assertTrue(info instanceof TxPasswordCardInfoActivity);
        ((EditText) info.findViewById(R.id.me_forget_card_info)).setText("6217001234567891");
        ((EditText) info.findViewById(R.id.tv_forget_name)).setText(name);
        ((EditText) info.findViewById(R.id.tv_forget_idcard)).setText(ID_NUMBER);
        ((EditText) info.findViewById(R.id.tv_forget_mobile)).setText(CARD_PHONE);
        // The given holder name is compared with the real-name record; a match goes on to the SMS
        // screen.
        info.findViewById(R.id.btn_forget_card_info_next).performClick();
        return info;
    }

    @Test
    public void aForgottenPasswordIsSetAgainByAnotherBoundCardAndAnSmsCode() {
        String old = EnUtils.encrypt("123456", APP_KEY);
        Activity sms = AppHost.next(otherCard(forgotten(old), NAME));
        assertTrue(sms instanceof TxPwdVerifySmsCodeActivity);
        assertTrue(AppHost.texts(sms).contains("忘记交易密码"));
        ((EditText) sms.findViewById(R.id.et_me_register_code)).setText(server.accounts().smsCode(CARD_PHONE));
        sms.findViewById(R.id.btn_register_phone_next).performClick();

        assertTrue(setNewPin(AppHost.next(sms), "246801") instanceof MainActivity);
        assertFalse(old.equals(passwords.block(AccountHelper.getUser().getMerCustNo())));
    }

    @Test
    public void aCardHolderNameOtherThanTheVerifiedOneSendsNoCode() {
        String old = EnUtils.encrypt("123456", APP_KEY);
        // 王晓明 differs from the verified 王小明 in one character, and that is enough for refusal.
        Activity info = otherCard(forgotten(old), "王晓明");
        AppHost.idle();

        assertEquals("持卡人信息与实名信息不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        // No SMS code recorded for the card phone means none was sent.
        assertNull(server.accounts().smsCode(CARD_PHONE));
    }

    @Test
    public void theEidRouteStopsAtTheVerificationSdksRefusedLicence() {
        String old = EnUtils.encrypt("123456", APP_KEY);
        forgotten(old);
        // Edits the cached user to mark third-party authentication (00) with an auth id, then
        // rebuilds the forget screen so it shows the thrid route.
        User user = AccountHelper.getUser();
        user.setIsThirdAuth("00");
        user.setAuthId("AUTH0001");
        AccountHelper.updateUserCache(user);
        Activity forget = Robolectric.buildActivity(PasswordForgetMainActivity.class).setup().get();
        AppHost.idle();
        assertTrue(forget.findViewById(R.id.thrid).isShown());

        // The verification SDK refuses its licence: a toast appears, nothing is started, and the
        // stored password stays the old block.
        forget.findViewById(R.id.thrid).performClick();
        AppHost.idle();
        AppHost.idle();

        assertTrue(ShadowToast.showedToast("应用未授权，请联系服务商"));
        assertNull(shadowOf(forget).getNextStartedActivity());
        assertEquals(old, passwords.block(user.getMerCustNo()));
    }

    /**
     * Each call starts a fresh ZHONGBAICHECK PIN check and returns the screen that follows the
     * accepted PIN.
     */
    private Activity zhongBaiCheck() {
        Activity check = check(BusType.ZHONGBAICHECK);
        typePin(check.getWindow().getDecorView(), "123456");
        return AppHost.next(check);
    }

    @Test
    public void theZhongbaiPinCheckGoesOnByTheMembersCardState() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        passwords.set(user.getMerCustNo(), EnUtils.encrypt("123456", APP_KEY));
        // The next screen follows the cached isActivitied value: empty leads to
        // ZhongBaiAddCardActivity, 2 to ZhongBaiActiveActivity, 3 to ZhongBaiHasCardActivity.
        // updateUserCache must run after each change for the check to see it.
        user.setIsActivitied("");
        AccountHelper.updateUserCache(user);
        assertTrue(zhongBaiCheck() instanceof ZhongBaiAddCardActivity);
        user.setIsActivitied("2");
        AccountHelper.updateUserCache(user);
        assertTrue(zhongBaiCheck() instanceof ZhongBaiActiveActivity);
        user.setIsActivitied("3");
        AccountHelper.updateUserCache(user);
        assertTrue(zhongBaiCheck() instanceof ZhongBaiHasCardActivity);
    }
}
