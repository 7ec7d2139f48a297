/*
 * Drives the Me tab's personal-centre and real-name jobs through Robolectric activities against a
 * CitizenCardServer started for each test, then checks what the screens show and what the server
 * and AccountHelper's cached user record. Each test either signs in and opens the Me tab through
 * meTab, or builds one screen directly with the Intent extras it reads (type, idCard, realName).
 * setUp empties the static user cache and seeds one account. tearDown stops the server and
 * unregisters every EventBus subscriber, because the bus and the cache are static and outlive a
 * test. The helpers dialog, confirmDialog and text find the newest dialog with an OK button and
 * read a view tree's text.
 */
package com.selbelix.paymd.me;

import android.app.Activity;
import android.widget.EditText;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.me.ui.NickNameActivity;
import com.selbelix.paymd.me.ui.PersonalCenterActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.PersonalViewActivity;
import com.selbelix.paymd.me.ui.RealNameMainActivity;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.SuccessActivity;
import com.selbelix.paymd.me.ui.VeritySmscodeActivity;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The Me tab's jobs, driven from the Me tab as a person would, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * The signed-in account's number, which is also the key for every server lookup in accounts()
     * and me().
     */
    private static final String MOBILE = "13800138000";
    /**
     * The identity used as the verified one and as typed input; one test types it with a
     * lower-case final letter.
     */
    private static final String ID_NUMBER = "11010519491231002X";
    /**
     * The phone typed for the bank card; the SMS code the server records for this number is read
     * back and entered.
     */
    private static final String CARD_PHONE = "13900139000";

    /**
     * A new server comes from setUp for each test and is stopped in tearDown.
     */
    private CitizenCardServer server;

    @Before
    public void setUp() throws Exception {
        // AccountHelper's cache is static: a user left from an earlier test is no one's here
        AccountHelper.clearUserCache();
        server = AppHost.startServer();
        // The stored password value is MD5.sign of "abc12345" with AppHost.PASSWORD_KEY, so a
        // sign-in with the plain "abc12345" matches it.
        server.accounts().add(MOBILE, com.selbelix.paymd.utils.MD5.sign("abc12345", AppHost.PASSWORD_KEY, "utf-8"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The screens of this test stay subscribed to the static EventBus; a later test's events must not reach them
        java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a new list first, because unregister removes entries from this
        // same map while the loop runs.
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }

    /** The main screen with the Me tab chosen, the person signed in. */
    private Activity meTab() {
        // The user signs in before MainActivity is built, so the activity is created with a user
        // already cached.
        AppHost.signIn(server, MOBILE, "abc12345");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        // Idling runs the work the tab switch posted, so the Me tab's views are filled before the
        // caller clicks them.
        AppHost.idle();
        return main;
    }

    @Test
    public void aNicknameSetInThePersonalCentreIsKeptAndShown() {
        Activity main = meTab();
        // When a user is signed in, the head container opens the personal centre; AccountJobsTest
        // shows the same tap leading to LoginActivity when nobody is signed in.
        main.findViewById(R.id.user_info_head_container).performClick();
        Activity centre = AppHost.next(main);
        assertTrue(centre instanceof PersonalCenterActivity);
        // With no nickname set yet, the centre shows "未设置" in its place.
        assertTrue(AppHost.texts(centre).contains("未设置"));

        centre.findViewById(R.id.rl_me_center_nickname).performClick();
        Activity nickName = AppHost.next(centre);
        assertTrue(nickName instanceof NickNameActivity);
        ((EditText) nickName.findViewById(R.id.et_me_nickname)).setText("小明");
        // The title bar's right button saves; idling lets the request and its reply finish before
        // the checks.
        nickName.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        AppHost.idle();

        // One save must update three places: the cache, the server's record, and the centre that
        // is still open beneath, which shows the name without being rebuilt.
        assertTrue(nickName.isFinishing());
        assertEquals("小明", AccountHelper.getUser().getNickName());
        assertEquals("小明", server.me().nickName(MOBILE));
        assertTrue(AppHost.texts(centre).contains("小明"));
    }

    /** The dialog with an OK button that the app showed last. */
    private static Dialog dialog() {
        // Searches from newest to oldest and skips dismissed dialogs and dialogs without
        // dialog_btn_OK; gives null when none match.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.dialog_btn_OK) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the OK button of the dialog the app showed last. */
    private static void confirmDialog() {
        // Idling after the tap lets whatever the OK button starts run before the caller looks for
        // the next screen.
        dialog().findViewById(R.id.dialog_btn_OK).performClick();
        AppHost.idle();
    }

    /** The texts of a view and its children. */
    private static String text(android.view.View view) {
        // Walks the tree depth first and puts a newline after each child's text; EditText and
        // Button count because they are TextViews, and other leaves add "".
        if (view instanceof android.view.ViewGroup) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(text(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
            return text.toString();
        }
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString() : "";
    }

    @Test
    public void aVerifiedIdentityIsShownMasked() {
        // The user is verified on the server before signing in, so the real-name row opens the
        // view screen instead of the dialog path that the next test takes.
        server.me().verified(MOBILE, "王小明", ID_NUMBER);
        Activity main = meTab();
        main.findViewById(R.id.rl_me_center_realname).performClick();
        Activity view = AppHost.next(main);
        assertTrue(view instanceof PersonalViewActivity);
        // Masking keeps the last two characters of the three-character name behind a star. It also
        // keeps the first and last of the ID's 18 characters, so 16 stars fill the middle.
        assertTrue(AppHost.texts(view).contains("*小明"));
        assertTrue(AppHost.texts(view).contains("1****************X"));
    }

    @Test
    public void theRealNameCheckLeadsAFreshIdentityToTheFourElementCheck() {
        Activity main = meTab();
        main.findViewById(R.id.rl_me_center_realname).performClick();
        AppHost.idle();
        // For a user who is not verified, the row first shows a dialog, and confirming it leads to
        // the check screen.
        confirmDialog();
        Activity check = AppHost.next(main);
        assertTrue(check instanceof PersonalCertificationActivtiy);

        ((EditText) check.findViewById(R.id.et_me_authen_id_card)).setText("11010519491231002x");
        check.findViewById(R.id.btn_me_authen_next).performClick();
        AppHost.idle();
        // With the name blank, the screen asks for the name and starts nothing, as the null next
        // activity confirms.
        assertEquals("请先输入姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).peekNextStartedActivity());

        ((EditText) check.findViewById(R.id.et_me_authen_username)).setText("王小明");
        check.findViewById(R.id.btn_me_authen_next).performClick();
        Activity fourElements = AppHost.next(check);
        assertTrue(fourElements instanceof RealNameMainActivity);
        assertTrue(AppHost.texts(fourElements).contains("王小明"));
        assertTrue(AppHost.texts(fourElements).contains(ID_NUMBER));
    }

    @Test
    public void anIdentityVerifiedOnAnotherAccountIsTurnedAway() {
        AppHost.signIn(server, MOBILE, "abc12345");
        // A second account is created and verified with the same name and ID, so this identity
        // already belongs to another account.
        server.accounts().add("13700137000", "");
        server.me().verified("13700137000", "王小明", ID_NUMBER);
        // The type extra carries BusType.REAL_NAME_AUTHEN's code; it tells the screen which job it
        // serves, because it is built here without the Me tab.
        Intent intent = new Intent().putExtra("type", BusType.REAL_NAME_AUTHEN.getCode());
        // setClassName gives the Intent an explicit component in the app's package.
        Activity check = Robolectric.buildActivity(PersonalCertificationActivtiy.class,
                intent.setClassName("com.selbelix.paymd", PersonalCertificationActivtiy.class.getName())).setup().get();
        ((EditText) check.findViewById(R.id.et_me_authen_username)).setText("王小明");
        ((EditText) check.findViewById(R.id.et_me_authen_id_card)).setText(ID_NUMBER);
        check.findViewById(R.id.btn_me_authen_next).performClick();
        AppHost.idle();
        // The refusal text lives in a child view of the dialog, so it is read from the whole decor
        // view through text().
        assertTrue(text(dialog().getWindow().getDecorView()).contains("您已在其它账号进行过实名认证，若有疑问请联系客服"));
        assertNull(shadowOf(check).peekNextStartedActivity());
    }

    @Test
    public void theFourElementCheckWithAnSmsCodeVerifiesTheUser() {
        AppHost.signIn(server, MOBILE, "abc12345");
        Intent intent = new Intent().setClassName("com.selbelix.paymd", RealNameMainActivity.class.getName())
                .putExtra("type", BusType.REAL_NAME_AUTHEN.getCode())
                .putExtra("idCard", ID_NUMBER).putExtra("realName", "王小明");
        // The four elements are name and ID (from the extras) plus bank card and phone (typed
        // here).
        Activity fourElements = Robolectric.buildActivity(RealNameMainActivity.class, intent).setup().get();
        ((EditText) fourElements.findViewById(R.id.et_mobile)).setText(CARD_PHONE);
        fourElements.findViewById(R.id.btn_real_next).performClick();
        AppHost.idle();
        // The phone is filled but the card is blank, so the card check fails first, with a toast
        // and no request.
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) fourElements.findViewById(R.id.et_bank_card)).setText("6222021234567890");
        fourElements.findViewById(R.id.btn_real_next).performClick();
        Activity sms = AppHost.next(fourElements);
        assertTrue(sms instanceof VeritySmscodeActivity);
        ((EditText) sms.findViewById(R.id.et_me_register_code)).setText(server.accounts().smsCode(CARD_PHONE));
        sms.findViewById(R.id.btn_register_phone_next).performClick();
        Activity success = AppHost.next(sms);
        assertTrue(success instanceof SuccessActivity);
        // Success must show on both sides: the server stores the real name for MOBILE, and the
        // cached user is marked as real-name verified.
        assertEquals("王小明", server.me().realName(MOBILE));
        assertTrue(AccountHelper.getUser().isRealName());
    }

    @Test
    public void realNameDetailsReenteredBeforeATransactionPasswordMustBeTheVerifiedOnes() {
        // This account is already verified, and the screen runs in SETTING_TX_PASSWORD mode, where
        // the details typed must match the verified ones.
        server.me().verified(MOBILE, "王小明", ID_NUMBER);
        AppHost.signIn(server, MOBILE, "abc12345");
        Intent intent = new Intent().setClassName("com.selbelix.paymd", RealNameVerifyActivity.class.getName())
                .putExtra("type", BusType.SETTING_TX_PASSWORD.getCode());
        // The agreement box is ticked, so only the name mismatch can block the first try.
        Activity verify = Robolectric.buildActivity(RealNameVerifyActivity.class, intent).setup().get();
        ((android.widget.CheckBox) verify.findViewById(R.id.ck_verify_agree_protrol)).setChecked(true);
        ((EditText) verify.findViewById(R.id.tv_verify_name)).setText("王晓明");
        ((EditText) verify.findViewById(R.id.et_verify_id_card)).setText(ID_NUMBER);
        ((EditText) verify.findViewById(R.id.tv_verify_bankno)).setText("6222021234567890");
        ((EditText) verify.findViewById(R.id.et_verify_mobile)).setText(CARD_PHONE);
        verify.findViewById(R.id.btn_verify_next).performClick();
        AppHost.idle();
        // The typed name differs by one character from the verified one; the screen rejects it and
        // starts nothing.
        assertEquals("姓名不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).peekNextStartedActivity());

        ((EditText) verify.findViewById(R.id.tv_verify_name)).setText("王小明");
        verify.findViewById(R.id.btn_verify_next).performClick();
        Activity sms = AppHost.next(verify);
        assertTrue(sms instanceof VeritySmscodeActivity);
        ((EditText) sms.findViewById(R.id.et_me_register_code)).setText(server.accounts().smsCode(CARD_PHONE));
        sms.findViewById(R.id.btn_register_phone_next).performClick();
        assertTrue(AppHost.next(sms) instanceof SuccessActivity);
    }
}
