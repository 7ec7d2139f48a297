/*
 * Robolectric tests that drive the card screens end to end against a fake server started for each
 * test: online application, activation from the Me tab, the card home with its balance and pay
 * code, the records period filter, a top-up paid by red packet and V-coins, and exchange-code
 * redemption. Each test starts from verifiedUser, which signs in and patches the cached user so
 * the screens treat it as real-name verified with a transaction password. Most tests then call
 * apply(true) to create an active card. Assertions check both the screen reached through
 * AppHost.next and the card state held by zhongBai, where balances are in cents: a 100.00 top-up
 * reads back as 10000.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.view.View;
import android.view.ViewGroup;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest;
import com.selbelix.paymd.utils.MD5;
import com.selbelix.paymd.me.ui.yingxiao.VConGetActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import backend.CitizenCardServer;
import backend.ZhongBaiEndpoints;

import static com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.click;
import static com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.text;
import static com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhongBaiJobsTest {

    /**
     * Phone number used to sign in and to read back the SMS code the server sent, so apply and
     * redeem must use the same value as verifiedUser.
     */
    private static final String MOBILE = "13800000002";

    /**
     * A new server for each test, stopped in tearDown, so cards, records and codes from one test
     * never reach another.
     */
    private CitizenCardServer server;
    /**
     * Card data on that server, used both to seed state (issueCard, addRecord, addExchangeCode)
     * and to check what the screens did.
     */
    private ZhongBaiEndpoints zhongBai;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        zhongBai = server.marketing().zhongBai();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in, then marks the cached user as real-name authenticated with a transaction password
     * set, so the card screens skip those prerequisite steps.
     */
    private User verifiedUser() {
        AppHost.signIn(server, MOBILE, "abc12345");
        // Drains queued main-looper work several times so the sign-in replies are handled before
        // the user is read from the cache.
        for (int i = 0; i < 5; i++) {
            AppHost.idle();
        }
        User user = AccountHelper.getUser();
        user.setName("李四");
        user.setCredNo("420100199202021234");
        user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        user.setIsSettedPassword(IsTxPasswordSetted.ISSETTED.getCode());
        // Writes the patched user back to the cache the screens read from.
        AccountHelper.updateUserCache(user);
        // Gives this customer a transaction password on the server before any flow asks for a PIN.
        server.marketing().setTxPassword(user.getMerCustNo(), java.util.Base64.getEncoder().encodeToString(new byte[128]));
        return user;
    }

    /** Fills the online application; ticks the agreement when told to. */
    private Activity apply(boolean agree) {
        // Returns without idling after the final tap, so a caller can either follow to the next
        // screen or inspect the toast and server state instead.
        Activity add = Robolectric.buildActivity(ZhongBaiAddCardActivity.class).setup().get();
        // The server holds an SMS code only after this request is handled, which is why the idle
        // comes before smsCode is read.
        add.findViewById(R.id.getsms).performClick();
        AppHost.idle();
        ((EditText) add.findViewById(R.id.sysMessage)).setText(server.accounts().smsCode(MOBILE));
        ((EditText) add.findViewById(R.id.addRess)).setText("武汉市江汉区解放大道1号");
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(agree);
        add.findViewById(R.id.nextTodo).performClick();
        return add;
    }

    /**
     * A successful application lands on the reward screen, activates the card, copies its member
     * number into the cached user and sets the activation flag to "3".
     */
    @Test
    public void applyingOnlineGivesTheUserAnActiveCardAndGoesOnToTheReward() {
        User user = verifiedUser();
        Activity reward = AppHost.next(apply(true));

        assertTrue(reward instanceof VConGetActivity);
        ZhongBaiEndpoints.Card card = zhongBai.cardOf(user.getMerCustNo());
        assertTrue(card.isActive());
        assertEquals(card.getMemberNo(), AccountHelper.getUser().getVipZbCard());
        assertEquals("3", AccountHelper.getUser().getIsActivitied());
    }

    @Test
    public void applyingWithoutTickingTheAgreementIsStopped() {
        User user = verifiedUser();
        Activity add = apply(false);
        // Lets any request the tap might have queued run before checking that no card was created.
        AppHost.idle();

        assertEquals("请先阅读同意办卡须知", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertNull(zhongBai.cardOf(user.getMerCustNo()));
    }

    @Test
    public void aPersonWithAnIssuedCardIsLedFromTheMeTabToActivateItAndSeesSuccess() {
        // The password is signed with the same key as the app's login, so the later sign-in in
        // verifiedUser matches this account.
        backend.Accounts.User account = server.accounts().add(MOBILE, MD5.sign("abc12345", AppHost.PASSWORD_KEY, "utf-8"));
        account.realName("李四", "420100199202021234");
        // The card is issued but not active, which is why the signed-in user reports activation
        // state "2" rather than "3".
        zhongBai.issueCard(account.getMerCustNo(), "420100199202021234");
        User user = verifiedUser();
        assertEquals("2", user.getIsActivitied());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        AppHost.idle();
        main.findViewById(R.id.zhongbai).performClick();
        Activity check = AppHost.next(main);
        assertTrue(check instanceof PasswordALLCheckActivity);
        // Tapping the six keypad digits is all it takes: no confirm button is pressed before the
        // activation screen opens.
        for (char digit : "135790".toCharArray()) {
            click(check, String.valueOf(digit));
        }
        Activity active = AppHost.next(check);
        assertTrue(active instanceof ZhongBaiActiveActivity);
        active.findViewById(R.id.nextTodo).performClick();
        Activity done = AppHost.next(active);

        assertTrue(done instanceof ZhongbaiSucessActivity);
        assertTrue(AppHost.texts(done).contains("激活成功"));
        assertTrue(zhongBai.cardOf(user.getMerCustNo()).isActive());
    }

    @Test
    public void cardHomeShowsBalanceAndAPayCodeAndRefreshesAtMostOnceAMinute() {
        verifiedUser();
        AppHost.next(apply(true));
        String memberNo = AccountHelper.getUser().getVipZbCard();
        zhongBai.addRecord(memberNo, "2026-12-01 10:00:00", "中百仓储", "88.5");
        Activity home = Robolectric.buildActivity(ZhongBaiHasCardActivity.class).setup().get();
        // Polls until both the balance and the pay code are filled in. The cap of 50 passes makes
        // a broken screen fail the asserts instead of looping forever.
        for (int i = 0; i < 50 && (text(home, R.id.count).isEmpty() || text(home, R.id.codeText).isEmpty()); i++) {
            AppHost.idle();
        }

        assertEquals("¥ 88.50", text(home, R.id.count));
        assertEquals(memberNo, text(home, R.id.vipCode));
        String first = text(home, R.id.codeText);
        // The pay code is expected to be exactly 18 characters.
        assertEquals(18, first.length());
        assertNotNull(((android.widget.ImageView) home.findViewById(R.id.qvCode)).getDrawable());

        home.findViewById(R.id.title_right).performClick();
        // Waits until the refresh replaces the first pay code.
        for (int i = 0; i < 50 && first.equals(text(home, R.id.codeText)); i++) {
            AppHost.idle();
        }
        String second = text(home, R.id.codeText);
        assertTrue(!first.equals(second));
        // A second refresh straight after the first falls inside the one-minute window, so it is
        // refused with a toast and the code stays unchanged.
        home.findViewById(R.id.title_right).performClick();
        AppHost.idle();
        assertEquals("点击频繁，稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(second, text(home, R.id.codeText));
    }

    /** The records screen's period picker: the person chooses a row and confirms. */
    private static void choosePeriod(Activity records, int row) {
        // Opens the period picker dialog. Row 0 means all time, 1 the last month and 2 the last
        // three months, as the records test shows.
        records.findViewById(R.id.title_right).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pickerColumn(picker).setValue(row);
        // The confirm button is found by its label inside the dialog's view tree.
        MarketingJobsTest.find(picker, "确定").performClick();
        // Several idle passes let the list reload for the new period before the caller reads it.
        for (int i = 0; i < 5; i++) {
            AppHost.idle();
        }
    }

    /**
     * Depth-first search that returns the first NumberPicker in child order, or null if none. If
     * the dialog had several columns, only the first would be set.
     */
    private static NumberPicker pickerColumn(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = pickerColumn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a timestamp for today minus the given days using the default time zone. Calendar.add
     * crosses month and year boundaries, so 20 days back from 10 March lands in February. In the
     * pattern, the digits and colons are copied literally, so every result ends in 10:00:00.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd 10:00:00").format(day.getTime());
    }

    @Test
    public void recordsAreListedForAllTimeTheLastMonthOrTheLastThreeMonths() {
        verifiedUser();
        AppHost.next(apply(true));
        String memberNo = AccountHelper.getUser().getVipZbCard();
        zhongBai.addRecord(memberNo, daysAgo(120), "中百仓储徐东店", "-12.5");
        zhongBai.addRecord(memberNo, daysAgo(50), "中百超市充值点", "100");
        zhongBai.addRecord(memberNo, daysAgo(20), "中百罗森", "-30");
        Activity home = Robolectric.buildActivity(ZhongBaiHasCardActivity.class).setup().get();
        AppHost.idle();
        home.findViewById(R.id.rl_info).performClick();
        Activity records = AppHost.next(home);
        assertTrue(records instanceof ZhongBaiPAymentInfoActivity);
        // Waits up to 20 passes for the list's adapter to be set, which marks the first load as
        // done.
        for (int i = 0; i < 20 && ((ListView) records.findViewById(R.id.listView)).getAdapter() == null; i++) {
            AppHost.idle();
        }
        // Spending of -30 is listed as "30.00元" with no sign, while the top-up of 100 is listed as
        // "+100.00元".
        assertTrue(AppHost.texts(records).containsAll(Arrays.asList("中百罗森", "30.00元", "中百超市充值点", "+100.00元", "中百仓储徐东店")));

        choosePeriod(records, 1);
        assertTrue(AppHost.texts(records).contains("中百罗森"));
        assertFalse(AppHost.texts(records).contains("中百超市充值点"));
        choosePeriod(records, 2);
        assertTrue(AppHost.texts(records).contains("中百超市充值点"));
        assertFalse(AppHost.texts(records).contains("中百仓储徐东店"));
        choosePeriod(records, 0);
        assertTrue(AppHost.texts(records).contains("中百仓储徐东店"));
    }

    @Test
    public void toppingUpWithRedPacketAndVCoinsCoveringAllIsPaidFreeAndTheBalanceRises() {
        User user = verifiedUser();
        // A 20 red packet and 8000 V-coins are seeded as rewards and claimed on the reward screen.
        server.marketing().addCouponReward("009", "ZB20", "20", "0", "BT0023", "中百充值");
        server.marketing().addCoinReward("009", 8000);
        Activity reward = AppHost.next(apply(true));
        click(reward, "立即领取");
        AppHost.idle();

        Activity top = Robolectric.buildActivity(ZhongBaiPaymentActivity.class).setup().get();
        ((EditText) top.findViewById(R.id.ed_payment)).setText(".");
        top.findViewById(R.id.nextTodo).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(top).getNextStartedActivity());
        AppHost.idle();
        top.findViewById(R.id.pay_100).performClick();
        AppHost.idle();
        top.findViewById(R.id.nextTodo).performClick();
        Activity checkout = AppHost.next(top);
        assertTrue(checkout instanceof VConPaymentActivity);
        // 100 minus the 20 red packet leaves 80.00 due.
        assertEquals("¥80.00", text(checkout, R.id.allfee));
        checkout.findViewById(R.id.switchVcon).performClick();
        // The 8000 coins cover the remaining 80.00, so they are worth 100 coins per yuan and bring
        // the amount due to 0.00. The coin balance is 0 afterwards.
        assertEquals("¥0.00", text(checkout, R.id.allfee));
        checkout.findViewById(R.id.next).performClick();
        typePin(checkout, "135790");

        // A zero-amount payment goes to one more cashier screen, which asks for the PIN again.
        Activity free = AppHost.next(checkout);
        free.findViewById(R.id.pocket_cashier_nextBtn).performClick();
        typePin(free, "135790");
        // The success screen is started from the top-up screen, not from the cashier, which
        // finishes itself.
        Activity done = AppHost.next(top);

        assertTrue(free.isFinishing());
        assertTrue(done instanceof ZhongbaiSucessActivity);
        assertEquals(10000, zhongBai.cardOf(user.getMerCustNo()).getBalance());
        assertEquals(0, server.marketing().coins(user.getMerCustNo()));
    }

    @Test
    public void redeemingAnExchangeCodeFromTheCardHomeCreditsTheCardOnce() {
        User user = verifiedUser();
        AppHost.next(apply(true));
        zhongBai.addExchangeCode("EX2026", "50");
        Activity home = Robolectric.buildActivity(ZhongBaiHasCardActivity.class).setup().get();
        AppHost.idle();
        home.findViewById(R.id.rl_exchange).performClick();
        Activity exchange = AppHost.next(home);
        assertTrue(exchange instanceof ZhongBaiExchangeActivity);
        ((CheckBox) exchange.findViewById(R.id.checkbox)).setChecked(true);
        redeem(exchange, "EX0000");
        // Polls for the failure toast. redeem has reset the toasts, so an older toast cannot
        // satisfy the check.
        for (int i = 0; i < 50 && !"兑换失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppHost.idle();
        }
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exchange).getNextStartedActivity());
        redeem(exchange, "EX2026");

        assertTrue(AppHost.next(exchange) instanceof ZhongbaiSucessActivity);
        assertEquals(5000, zhongBai.cardOf(user.getMerCustNo()).getBalance());

        // the user leaves before the SMS code is verified: nothing is exchanged after that
        zhongBai.addExchangeCode("EX2027", "50");
        home.findViewById(R.id.rl_exchange).performClick();
        Activity again = AppHost.next(home);
        ((CheckBox) again.findViewById(R.id.checkbox)).setChecked(true);
        redeem(again, "EX2027");
        again.onBackPressed();
        // Gives any request started before back was pressed time to finish, so the unchanged
        // balance proves nothing was exchanged.
        for (int i = 0; i < 30; i++) {
            AppHost.idle();
        }
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(5000, zhongBai.cardOf(user.getMerCustNo()).getBalance());
    }

    /** A fresh SMS code, then the exchange code, sent. */
    private void redeem(Activity exchange, String code) {
        // Clears earlier toasts so the wait below matches only the toast for this new send.
        ShadowToast.reset();
        exchange.findViewById(R.id.getsms).performClick();
        for (int i = 0; i < 50 && !"验证码发送成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppHost.idle();
        }
        ((EditText) exchange.findViewById(R.id.sysMessage)).setText(server.accounts().smsCode(MOBILE));
        ((EditText) exchange.findViewById(R.id.exchangeCode)).setText(code);
        // Does not idle after the tap, leaving the caller to wait for a toast or follow to the
        // next screen.
        exchange.findViewById(R.id.nextTodo).performClick();
    }
}
