/*
 * Drives the change wallet's screens with Robolectric against a CitizenCardServer started per
 * test, seeding balances, cards and bills through ChangeEndpoints and CardEndpoints and checking
 * the stored amounts afterwards. setUp adds one account and keeps its merCustNo, the key that
 * every seeding and checking call uses. verifiedUser adds a real name and a transaction password
 * and then signs in. Amounts go in as yuan strings and come back from the balance calls as whole
 * cents, so 100.00 reads as 10000. cashier() leaves the change home it built in cashierHome, so a
 * test can read the result screen that home starts.
 */
package com.selbelix.paymd.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.ChangeDetailDescActivity;
import com.selbelix.paymd.me.ui.ChangeDetailsListActivity;
import com.selbelix.paymd.me.ui.ChangeMainActivity;
import com.selbelix.paymd.me.ui.ChangeRechargeCashierActivity;
import com.selbelix.paymd.me.ui.ChangeRechargeSuccessActivity;
import com.selbelix.paymd.me.ui.ChangeWithdrawActivity;
import com.selbelix.paymd.me.ui.ChangeWithdrawSuccessActivity;
import com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest;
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
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.CardEndpoints;
import backend.ChangeEndpoints;
import backend.CitizenCardServer;
import backend.MarketingEndpoints;
import backend.TxPasswordEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The change wallet's jobs (home, details, withdrawal, recharge and the cashier), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeJobsTest {

    private static final String MOBILE = "13800138011";
    private static final String MEDICAL_CARD = "370702199001011234";

    private CitizenCardServer server;
    private ChangeEndpoints change;
    private CardEndpoints cards;
    /**
     * The account's key on the server, returned when the account is added in setUp.
     */
    private String merCustNo;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        change = ChangeEndpoints.of(server);
        cards = CardEndpoints.of(server);
        merCustNo = server.accounts().add(MOBILE, com.selbelix.paymd.utils.MD5.sign("abc12345", AppHost.PASSWORD_KEY, "utf-8")).getMerCustNo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The person is verified, has a transaction password and is signed in. */
    private User verifiedUser() {
        server.accounts().byMobile(MOBILE).realName("张三", "11010519491231002X");
        TxPasswordEndpoints.of(server).set(merCustNo, java.util.Base64.getEncoder().encodeToString(new byte[128]));
        // Sign-in comes last, so the user it returns already carries the real name and the
        // password set above.
        return AppHost.signIn(server, MOBILE, "abc12345");
    }

    private Activity changeHome() {
        // Opened directly rather than from the Me tab; the idle lets the balance load before the
        // caller reads it.
        Activity home = Robolectric.buildActivity(ChangeMainActivity.class).setup().get();
        AppHost.idle();
        return home;
    }

    /**
     * Formats the current moment, moved back by whole months, as "yyyy-MM-dd HH:mm:ss"; unlike
     * monthsAgo in the bank-card tests, the day is not fixed.
     */
    private static String now(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    @Test
    public void theMeTabOpensTheChangeWalletWithItsBalanceOnceVerified() {
        AppHost.signIn(server, MOBILE, "abc12345");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        AppHost.idle();
        main.findViewById(R.id.rl_me_change).performClick();
        AppHost.idle();
        // Without a verified real name the row raises this toast and starts no screen.
        assertEquals("你还未实名认证，请先实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        server.accounts().byMobile(MOBILE).realName("张三", "11010519491231002X");
        // The server gets the real name and a 25.50 recharge, and the cached user is also marked
        // AUTHENTICATED before the second click, which then opens the wallet showing "25.50".
        change.recharged(merCustNo, "25.50", now(0));
        User user = com.selbelix.paymd.helper.AccountHelper.getUser();
        user.setIsVerifyTrueName(com.selbelix.paymd.constant.AuthenType.AUTHENTICATED.getCode());
        com.selbelix.paymd.helper.AccountHelper.updateUserCache(user);
        main.findViewById(R.id.rl_me_change).performClick();
        Activity home = AppHost.next(main);
        assertTrue(home instanceof ChangeMainActivity);
        assertTrue(AppHost.texts(home).contains("25.50"));
    }

    @Test
    public void loadMoreInTheChangeDetailsBringsTheEarlierMonthAndADetailShowsOneBill() throws Exception {
        verifiedUser();
        // Two recharges two months apart; the first page already lists both rows.
        change.recharged(merCustNo, "10.00", now(2));
        change.recharged(merCustNo, "20.00", now(0));
        Activity home = changeHome();
        home.findViewById(R.id.tv_change_details).performClick();
        Activity details = AppHost.next(home);
        assertTrue(details instanceof ChangeDetailsListActivity);
        RecyclerView list = (RecyclerView) details.findViewById(R.id.pocket_detail_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Reads the private mOnScrollListener field by reflection and calls its scroll callbacks
        // directly (dy 10, then idle) to take the load-more path without a real scroll.
        java.lang.reflect.Field field = ChangeDetailsListActivity.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        RecyclerView.OnScrollListener loadMore = (RecyclerView.OnScrollListener) field.get(details);
        loadMore.onScrolled(list, 0, 10);
        loadMore.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        AppHost.idle();
        // The count stays at 2, so loading more does not list a bill twice.
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out the list at 1080×1920 creates its child rows, so getChildAt
        // below finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The newest recharge comes first: the text after the first "零钱充值" is "20.00元", and after
        // the last it is "10.00元".
        assertEquals(java.util.Arrays.asList("20.00元", "10.00元"), java.util.Arrays.asList(
                AppHost.texts(details).get(AppHost.texts(details).indexOf("零钱充值") + 1),
                AppHost.texts(details).get(AppHost.texts(details).lastIndexOf("零钱充值") + 1)));

        // Child 1 is the older 10.00 recharge, the first bill stored, which is why its order
        // number is billsOf(...).get(0).
        list.getChildAt(1).findViewById(R.id.detail_ll_Btn).performClick();
        Activity detail = AppHost.next(details);
        assertTrue(detail instanceof ChangeDetailDescActivity);
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.contains("10.00"));
        assertTrue(texts.contains("充值成功"));
        assertTrue(texts.contains(change.billsOf(merCustNo).get(0).get("transOrderNo")));
    }

    /**
     * Seeds a 100.00 balance and one bank card, then types the amount on the withdrawal screen and
     * presses continue once.
     */
    private Activity withdrawal(String amount) {
        verifiedUser();
        change.recharged(merCustNo, "100.00", now(0));
        cards.bankCard(merCustNo, "工商银行", "6222020202020208");
        Activity home = changeHome();
        home.findViewById(R.id.btn_change_withdraw).performClick();
        Activity withdraw = AppHost.next(home);
        assertTrue(withdraw instanceof ChangeWithdrawActivity);
        ((EditText) withdraw.findViewById(R.id.change_reflects_money_edt)).setText(amount);
        withdraw.findViewById(R.id.change_continue_btn).performClick();
        return withdraw;
    }

    @Test
    public void aWithdrawalToTheBoundCardLowersTheBalanceAndIsBilled() {
        // An empty amount is refused with a toast at once, before any PIN is asked.
        Activity withdraw = withdrawal("");
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        // The card picker lists the card by type and last four digits: 6222020202020208 shows as
        // "储蓄卡(0208)".
        withdraw.findViewById(R.id.change_reflects_changeBank_tvBtn).performClick();
        AppHost.idle();
        assertTrue(dialogTexts().contains("储蓄卡(0208)"));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) withdraw.findViewById(R.id.change_reflects_money_edt)).setText("30");
        AppHost.idle();
        withdraw.findViewById(R.id.change_continue_btn).performClick();
        MarketingJobsTest.typePin(withdraw, "135790");
        Activity done = AppHost.next(withdraw);
        assertTrue(done instanceof ChangeWithdrawSuccessActivity);
        assertTrue(AppHost.texts(done).contains("银行卡: 工商银行 尾号(0208)"));
        // 100.00 minus 30 leaves 70.00, that is 10000 - 3000 = 7000 cents.
        assertEquals(7000, change.balance(merCustNo));
        // Index 1 is the withdrawal, stored after the seeding recharge at index 0; it is kept with
        // operateState "3", the fee and the card's bank.
        Map<String, String> bill = change.billsOf(merCustNo).get(1);
        assertEquals("3", bill.get("operateState"));
        assertEquals("30.00", bill.get("fee"));
        assertEquals("工商银行", bill.get("withdrawBank"));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefusedAndTakesNothing() {
        // 100.01 is one cent above the 10000-cent balance, so after the PIN it is refused, the
        // balance stays at 10000 and only the recharge bill exists.
        Activity withdraw = withdrawal("100.01");
        MarketingJobsTest.typePin(withdraw, "135790");
        assertEquals("零钱余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        assertEquals(10000, change.balance(merCustNo));
        assertEquals(1, change.billsOf(merCustNo).size());
    }

    /** From the change home: the amount, the order confirmation, then the cashier with its channels. */
    private Activity cashier(String amount) {
        // The amount goes from the change home through the order confirmation to the cashier.
        Activity home = changeHome();
        ((EditText) home.findViewById(R.id.et_change_recharge_amount)).setText(amount);
        home.findViewById(R.id.btn_change_recharge).performClick();
        Activity confirm = AppHost.next(home);
        assertTrue(confirm instanceof VConPaymentActivity);
        confirm.findViewById(R.id.next).performClick();
        Activity cashier = AppHost.next(confirm);
        assertTrue(cashier instanceof ChangeRechargeCashierActivity);
        cashierHome = home;
        return cashier;
    }

    /**
     * Set by cashier() and read after a payment, because the result screen is started from the
     * change home, not from the cashier.
     */
    private Activity cashierHome;

    /**
     * Gathers, depth-first, the text of every TextView in the latest dialog.
     */
    private static List<String> dialogTexts() {
        List<String> texts = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(android.view.View view, List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void choose(Activity cashier, int position) {
        ListView channels = (ListView) cashier.findViewById(R.id.cashier_paychannel_lsv);
        // getView with no recycled view builds the row for that position, which performItemClick
        // needs as the clicked view; the next button is pressed after the choice has been idled
        // through.
        channels.performItemClick(channels.getAdapter().getView(position, null, channels), position, position);
        AppHost.idle();
        cashier.findViewById(R.id.pocket_cashier_nextBtn).performClick();
    }

    /** Waits out the cashier's polling of the order (every 4 s, up to 16 s). */
    private static void poll() {
        // Ten steps of 2 s move the main looper on by 20 s, more than the cashier's polling
        // window, idling after each step so every poll's reply is handled.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            AppHost.idle();
        }
    }

    @Test
    public void aRechargePaidWithTheMedicalCardRaisesTheBalanceAndShowsTheResult() {
        verifiedUser();
        // A medical card with 500 yuan, held as 50000 cents.
        cards.medicalCard(merCustNo, MEDICAL_CARD, "500");
        Activity cashier = cashier("50");
        cashier.findViewById(R.id.pocket_cashier_nextBtn).performClick();
        // Pressing next with no channel chosen raises this toast, and the card's balance is shown
        // in the channel list as "(500.00元)".
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(cashier).contains("(500.00元)"));

        choose(cashier, 0);
        MarketingJobsTest.typePin(cashier, "135790");
        poll();
        assertTrue(cashier.isFinishing());
        // The wallet gains 5000 cents, and the card drops from 50000 to 45000; the bill is stored
        // with operateState "2", and the marketing order is marked paid.
        assertEquals(5000, change.balance(merCustNo));
        assertEquals(45000, cards.medicalCardBalance(merCustNo));
        Map<String, String> bill = change.billsOf(merCustNo).get(0);
        assertEquals("2", bill.get("operateState"));
        assertEquals("50.00", bill.get("fee"));
        assertTrue(server.marketing().order(bill.get("merOrderNo")).isPaid());

        // The result screen waits for its own polling, then shows the paid amount; its button
        // returns to ChangeMainActivity.
        Activity result = AppHost.next(cashierHome);
        assertTrue(result instanceof ChangeRechargeSuccessActivity);
        poll();
        assertTrue(AppHost.texts(result).contains("支付成功"));
        assertTrue(AppHost.texts(result).contains("50.00元"));
        result.findViewById(R.id.success_btn).performClick();
        assertEquals(ChangeMainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRechargeUnderACommaDecimalLocaleReachesTheCashierWithADotAmount() {
        verifiedUser();
        java.util.Locale locale = java.util.Locale.getDefault();
        // Under the German locale numbers format with a decimal comma, yet the cashier must get
        // "50.00"; the finally block puts the old default back for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals("50.00", cashier("50").getIntent().getStringExtra("txAmt"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void theMedicalCardPaysNoMoreThanItHolds() {
        verifiedUser();
        // A 20-yuan card (2000 cents) cannot pay 50, so the payment is refused with a toast and
        // the cashier, both balances and the empty bill list are left as they were.
        cards.medicalCard(merCustNo, MEDICAL_CARD, "20");
        Activity cashier = cashier("50");
        choose(cashier, 0);
        MarketingJobsTest.typePin(cashier, "135790");
        assertEquals("医保卡余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.isFinishing());
        assertEquals(0, change.balance(merCustNo));
        assertEquals(2000, cards.medicalCardBalance(merCustNo));
        assertTrue(change.billsOf(merCustNo).isEmpty());
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        verifiedUser();
        cards.medicalCard(merCustNo, MEDICAL_CARD, "500");
        Activity cashier = cashier("50");
        // Channels 1 and 2 only report that their app is not installed; nothing is charged, and
        // the order named by the cashier's merOrderNo extra stays unpaid.
        choose(cashier, 1);
        AppHost.idle();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        choose(cashier, 2);
        AppHost.idle();
        assertEquals("没有安装支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.isFinishing());
        assertEquals(0, change.balance(merCustNo));
        assertEquals(50000, cards.medicalCardBalance(merCustNo));
        String merOrderNo = cashier.getIntent().getStringExtra("merOrderNo");
        assertFalse(server.marketing().order(merOrderNo).isPaid());
    }

    @Test
    public void withNoMedicalCardBoundTheCashierOffersToBindOne() {
        verifiedUser();
        Activity cashier = cashier("50");
        // Choosing channel 0 with no medical card bound opens a dialog offering to bind one.
        choose(cashier, 0);
        AppHost.idle();
        assertTrue(dialogTexts().contains("您还未绑定医保卡,请先绑定医保卡"));
    }
}
