/*
 * Drives the app's meal-card screens end to end under Robolectric, against an in-process backend
 * server that setUp starts fresh for each test and tearDown stops. Each test first seeds the
 * server through the endpoint helpers: account, real-name record, transaction password, issued
 * card, records and coupon rewards. It then builds an activity, clicks views by id or by label,
 * runs the main looper with AppHost.idle and follows each started activity with AppHost.next.
 * Assertions cover both the visible texts and the server-side card state. Seeding has to come
 * before a screen is built, because the screens load the card as they start.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.RealNameVerifyActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConGetActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import backend.CitizenCardServer;
import backend.MarketingEndpoints;
import backend.MealCardEndpoints;
import backend.TxPasswordEndpoints;

import static com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.click;
import static com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.text;
import static com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealCardJobsTest {

    /**
     * MOBILE is the account registered in setUp and used to sign in. ID_NUMBER is the real-name
     * identity given to issued cards, so cards carrying it are the ones the home screen offers
     * this user to bind.
     */
    private static final String MOBILE = "13800000008";
    private static final String ID_NUMBER = "420100199001011234";

    /**
     * Replaced for every test: setUp creates the server and the account, and tearDown stops the
     * server, so no card or coupon carries over between tests.
     */
    private CitizenCardServer server;
    private MealCardEndpoints meals;
    /**
     * Customer number of the account created in setUp. Tests compare it with a card's bound-to
     * value and pass it to the password, binding and coupon endpoints.
     */
    private String merCustNo;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        meals = MealCardEndpoints.of(server);
        // Stores the password signed with AppHost.PASSWORD_KEY; every sign-in in this file uses
        // the same plain "abc12345".
        merCustNo = server.accounts().add(MOBILE, MD5.sign("abc12345", AppHost.PASSWORD_KEY, "utf-8")).getMerCustNo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A real-named person with a transaction password logs in. */
    private void signIn(boolean withTxPassword) {
        // Marks the mobile as real-name verified with the name and ID number carried by the issued
        // cards, which is where the masked holder name *小明 comes from.
        server.me().verified(MOBILE, "王小明", ID_NUMBER);
        if (withTxPassword) {
            // Stores a Base64-encoded 128-byte block as the account's transaction password, so
            // binding goes straight to the PIN check. Passing false stores none, which
            // bindingWithoutATransactionPasswordLeadsToSettingOneFirst relies on.
            TxPasswordEndpoints.of(server).set(merCustNo, Base64.getEncoder().encodeToString(new byte[128]));
        }
        AppHost.signIn(server, MOBILE, "abc12345");
    }

    /** The person's own card (工号 E1001), in use, bound in the app on an earlier day. */
    private MealCardEndpoints.Card boundCard(String balance) {
        signIn(true);
        // The balance is passed as a decimal string but read back in cents: "10" becomes
        // getBalance() 1000.
        MealCardEndpoints.Card card = meals.issue(ID_NUMBER, "王小明", "E1001", MealCardEndpoints.NORMAL, balance);
        // Binds on the server directly instead of through the in-app bind flow, so the home screen
        // opens straight onto the card's balance and pay code.
        meals.bound("E1001", merCustNo);
        return card;
    }

    private Activity mealCardHome() {
        // Builds the card home directly with the from=home extra instead of reaching it through
        // the main screen's button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MealCardActivity.class).putExtra("from", "home");
        Activity home = Robolectric.buildActivity(MealCardActivity.class, intent).setup().get();
        // Idles twice so that work posted by the first round's callbacks also runs before the
        // caller's assertions.
        AppHost.idle();
        AppHost.idle();
        return home;
    }

    private static boolean shown(Activity activity, int id) {
        // isShown is false when the view or any ancestor is hidden, so this checks what the user
        // actually sees, not just the view's own visibility.
        return activity.findViewById(id).isShown();
    }

    /** The shown dialog with this text. */
    private static Dialog dialogWith(String text) {
        // Scans every dialog shown so far and skips any already dismissed. Matching is on a whole
        // TextView text via List.contains, not on a substring.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog).contains(text)) {
                return dialog;
            }
        }
        // Throws instead of returning null, so a missing dialog fails the test with the expected
        // text in the message.
        throw new AssertionError("no dialog with " + text);
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Starts from the window's decor view, so titles, messages and button labels are all
        // gathered; buttons and edit texts are TextViews too.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first, in child order; texts from nested layouts come out in layout order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the digits of the PIN on the password screen's keypad. */
    private static void typeKeypad(Activity activity, String pin) {
        // One click per character, each on the keypad button labelled with that digit. The single
        // idle at the end lets the screen act on the complete PIN.
        for (char digit : pin.toCharArray()) {
            click(activity, String.valueOf(digit));
        }
        AppHost.idle();
    }

    @Test
    public void theHomeTabsMealCardButtonShowsTheBoundCardsBalanceAndAPayCodeRenewedEachMinute() {
        // The balance "35.5" should appear padded to two decimals, as ¥35.50.
        MealCardEndpoints.Card card = boundCard("35.5");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // fir_eating is the main screen's meal-card button. The activity it starts is taken with
        // AppHost.next.
        main.findViewById(R.id.fir_eating).performClick();
        Activity home = AppHost.next(main);
        AppHost.idle();

        assertTrue(home instanceof MealCardActivity);
        // The holder's name is masked: 王小明 shows as *小明, with its first character replaced.
        assertTrue(AppHost.texts(home).contains("持卡人:*小明"));
        assertTrue(AppHost.texts(home).contains("No.E1001"));
        assertTrue(AppHost.texts(home).contains("余额: ¥35.50"));
        assertNotNull(((ImageView) home.findViewById(R.id.payCode)).getDrawable());
        String first = card.getPayCode();
        // card.getPayCode() holds the code the server last issued for this card; it is 18
        // characters long.
        assertEquals(18, first.length());

        // Advances the main looper clock 61 seconds, just past one minute, so the periodic renewal
        // runs and the server holds a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppHost.idle();
        assertNotEquals(first, card.getPayCode());
    }

    @Test
    public void withNoNetworkTheHomeShowsTheRetryPanelAndRetryLoadsTheCard() {
        boundCard("12");
        // The active network is saved so it can be put back later. Setting it to null makes the
        // app see no connection when the home loads.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity home = mealCardHome();

        assertTrue(shown(home, R.id.ll_nowifi));
        assertTrue(shown(home, R.id.reTry));
        assertFalse(shown(home, R.id.mealcardInfo));

        // Restoring the network before tapping retry lets the reload succeed. Two idles cover the
        // chained requests, and the balance 12 then shows as ¥12.00.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        home.findViewById(R.id.reTry).performClick();
        AppHost.idle();
        AppHost.idle();
        assertFalse(shown(home, R.id.ll_nowifi));
        assertTrue(AppHost.texts(home).contains("余额: ¥12.00"));
    }

    @Test
    public void scanningTheCanteensMealCardCodeOpensTheCardHomeReadyToBind() {
        // The card is issued but not bound, so the scan must lead to the bind prompt rather than
        // to card details.
        signIn(true);
        meals.issue(ID_NUMBER, "王小明", "E1001", MealCardEndpoints.NORMAL, "8");
        // Camera permission is granted up front so the scan button opens the scanner instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        main.findViewById(R.id.scan).performClick();
        AppHost.idle();
        android.app.AlertDialog scanner = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(scanner.getWindow().getDecorView(), fields);
        // The scanned content is typed into the scanner dialog's first field. cardtype 00 is what
        // routes this scan to the meal-card home.
        fields.get(0).setText("{\"cardtype\":\"00\"}");
        scanner.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        Activity home = AppHost.next(main);
        assertTrue(home instanceof MealCardActivity);
        AppHost.idle();
        assertNotNull(dialogWith("查询到*小明的餐卡信息,确认绑定？"));
    }

    /**
     * Depth-first collection of every EditText under a view, in child order, so index 0 is the
     * first field in the layout.
     */
    private static void collectEditTexts(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void bindingTheCardIssuedToTheUserChecksThePinAndGoesOnToTheReward() {
        // Unbound NORMAL card: the home offers the add button, and the whole bind flow runs, from
        // prompt to PIN check to reward.
        signIn(true);
        MealCardEndpoints.Card card = meals.issue(ID_NUMBER, "王小明", "E1001", MealCardEndpoints.NORMAL, "8");
        Activity home = mealCardHome();
        assertTrue(shown(home, R.id.add));

        home.findViewById(R.id.add).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt).contains("查询到*小明的餐卡信息,确认绑定？"));
        prompt.findViewById(R.id.dialog_btn_OK).performClick();
        Activity check = AppHost.next(home);
        assertTrue(check instanceof PasswordALLCheckActivity);
        // On an accepted PIN, binding completes on the server and the app moves on to the reward
        // page.
        typeKeypad(check, "135790");

        Activity reward = AppHost.next(check);
        assertTrue(reward instanceof VConGetActivity);
        // The reward page receives event id 007, the same id the recharge tests register a coupon
        // reward under.
        assertEquals("007", reward.getIntent().getStringExtra("incidentId"));
        assertEquals(merCustNo, card.getBoundTo());
        AppHost.idle();
        // After the flow, the home screen that stayed open shows the newly bound card's balance: 8
        // as ¥8.00.
        assertTrue(AppHost.texts(home).contains("余额: ¥8.00"));
    }

    @Test
    public void aCardStillBeingIssuedCannotBeBoundYet() {
        signIn(true);
        // APPLIED state with a zero balance: tapping add routes to MealCardHaveNotActivity, and
        // the card stays unbound.
        MealCardEndpoints.Card card = meals.issue(ID_NUMBER, "王小明", "E1001", MealCardEndpoints.APPLIED, "0");
        Activity home = mealCardHome();
        home.findViewById(R.id.add).performClick();

        assertTrue(AppHost.next(home) instanceof MealCardHaveNotActivity);
        assertNull(card.getBoundTo());
    }

    @Test
    public void bindingWithoutATransactionPasswordLeadsToSettingOneFirst() {
        signIn(false);
        meals.issue(ID_NUMBER, "王小明", "E1001", MealCardEndpoints.NORMAL, "8");
        Activity home = mealCardHome();
        home.findViewById(R.id.add).performClick();
        // This first dialog is the bind confirmation. Confirming it with no stored password brings
        // up the second prompt checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_OK).performClick();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt).contains("绑定餐卡前,请先设置交易密码"));
        prompt.findViewById(R.id.dialog_btn_OK).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RealNameVerifyActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing type extra fails this assertion instead of
        // throwing.
        assertEquals(BusType.SETTING_TX_PASSWORD.getCode(), next.getIntExtra("type", 0));
    }

    @Test
    public void aCardMarkedLostAtIssueOnlyShowsAWarning() {
        signIn(true);
        // LOST_AT_ISSUE: tapping add shows only the warning dialog. Nothing is started and the
        // card stays unbound.
        MealCardEndpoints.Card card = meals.issue(ID_NUMBER, "王小明", "E1001", MealCardEndpoints.LOST_AT_ISSUE, "8");
        Activity home = mealCardHome();
        home.findViewById(R.id.add).performClick();

        assertNotNull(dialogWith("卡状态异常,请线下消除"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(card.getBoundTo());
    }

    @Test
    public void aCardReturnedAtTheOfficeIsUnboundAutomatically() {
        boundCard("3");
        // The card is returned on the server after binding, so the next home load finds it gone
        // and unbinds it.
        meals.returnCard("E1001");
        Activity home = mealCardHome();
        AppHost.idle();

        assertNotNull(dialogWith("餐卡已退卡，现已为您解绑"));
        // The returned card can no longer be found by its employee code, and the home falls back
        // to the add button.
        assertNull(meals.byEmployeeCode("E1001"));
        assertTrue(shown(home, R.id.add));
        assertFalse(shown(home, R.id.mealcardInfo));
    }

    /**
     * Opens the card details from the home, then taps the title bar's right icon, which shows the
     * popup menu that popup() reads.
     */
    private Activity cardInfo(Activity home) {
        home.findViewById(R.id.mealcardInfo).performClick();
        Activity info = AppHost.next(home);
        assertTrue(info instanceof MealCardInfoActivity);
        info.findViewById(R.id.ll_title_right_im).performClick();
        return info;
    }

    /**
     * Looks the id up in the most recent popup window's content, so after the menu is reopened it
     * reads the new popup.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void unbindingFromTheCardInfoLeavesTheUserWithoutACard() {
        MealCardEndpoints.Card card = boundCard("20");
        Activity info = cardInfo(mealCardHome());
        // The details show the balance without the 余额 label: 20 as ¥20.00.
        assertTrue(AppHost.texts(info).contains("¥20.00"));
        popup(R.id.unbind).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm).contains("确认解绑餐卡?"));
        confirm.findViewById(R.id.dialog_btn_OK).performClick();

        // Confirming the unbind starts a fresh card home, which then offers only binding.
        Activity again = AppHost.next(info);
        assertTrue(ShadowToast.showedToast("解绑成功"));
        assertNull(card.getBoundTo());
        assertTrue(again instanceof MealCardActivity);
        assertTrue(shown(again, R.id.add));
    }

    @Test
    public void reportingTheCardLostStopsItsPayCode() {
        MealCardEndpoints.Card card = boundCard("20");
        Activity home = mealCardHome();
        Activity info = cardInfo(home);
        popup(R.id.guashi).performClick();
        // Cancelling the loss report leaves the card NORMAL. The popup has closed, so the menu is
        // opened again before the report is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        assertEquals(MealCardEndpoints.NORMAL, card.getState());
        info.findViewById(R.id.ll_title_right_im).performClick();
        popup(R.id.guashi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_OK).performClick();

        Activity again = AppHost.next(info);
        assertTrue(ShadowToast.showedToast("挂失成功"));
        assertEquals(MealCardEndpoints.LOST, card.getState());
        AppHost.idle();
        // A lost card shows the report panel instead of the pay code, while its balance stays
        // visible.
        assertTrue(shown(again, R.id.rl_report));
        assertFalse(shown(again, R.id.ll_code));
        assertTrue(AppHost.texts(again).contains("余额: ¥20.00"));
    }

    @Test
    public void theHistoryListsRecordsNewestFirstAPageAtATimeAndOpensARecordsDetail() {
        boundCard("0");
        // Twelve records, each one day after a fixed epoch-millisecond base (86,400,000 ms per
        // day). Even days get type 01 and odd days 02, and each amount equals its day number.
        for (int day = 1; day <= 12; day++) {
            meals.addRecord("E1001", day % 2 == 0 ? "01" : "02", String.valueOf(day), new Date(1764547200000L + day * 86400000L));
        }
        Activity home = mealCardHome();
        home.findViewById(R.id.title_right).performClick();
        Activity history = AppHost.next(home);
        AppHost.idle();
        ListView list = (ListView) history.findViewById(R.id.listView);
        // Only the first page of ten is loaded, newest first, under a year header.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(AppHost.texts(history).contains("2025年"));

        // Selecting row 9 and laying the list out at 480x800 gives it a real last visible
        // position. Firing an idle scroll state then loads the next page, bringing the count to
        // all 12.
        list.setSelection(9);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHost.idle();
        assertEquals(12, list.getAdapter().getCount());

        // Row 0 is the newest record, day 12. It is even, so type 01, which the detail shows as 消费
        // with amount ¥12.00.
        shadowOf(list).performItemClick(0);
        Activity detail = AppHost.next(history);
        assertTrue(detail instanceof MealCardHistoryInfoActivity);
        assertEquals("¥12.00", text(detail, R.id.blance));
        assertEquals("消费", text(detail, R.id.type));
    }

    /** Claims the reward of an event (a red packet) as the reward page offers it. */
    private void claimReward(String incidentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VConGetActivity.class)
                .putExtra("incidentId", incidentId).putExtra("willGo", "meal");
        Activity reward = Robolectric.buildActivity(VConGetActivity.class, intent).setup().get();
        AppHost.idle();
        click(reward, "立即领取");
        AppHost.idle();
    }

    private Activity recharge(String cardNumber, String amount) {
        Activity home = mealCardHome();
        // The recharge form opens prefilled with the bound card's number E1001; the given number
        // and amount replace it before submitting.
        home.findViewById(R.id.next).performClick();
        Activity recharge = AppHost.next(home);
        assertTrue(recharge instanceof MealCardPayMentActivity);
        assertEquals("E1001", text(recharge, R.id.ed_cardNo));
        ((EditText) recharge.findViewById(R.id.ed_cardNo)).setText(cardNumber);
        ((EditText) recharge.findViewById(R.id.ed_amt)).setText(amount);
        // Submitting looks the card number up; callers check whether a checkout or an error dialog
        // follows.
        recharge.findViewById(R.id.next).performClick();
        return recharge;
    }

    /** Pays the recharge at the checkout, where the red packet covers it all; returns the result screen. */
    private static Activity payWithRedPacket(Activity recharge) {
        // A 20 red packet against a 20 recharge brings the checkout total to ¥0.00.
        Activity checkout = AppHost.next(recharge);
        assertTrue(checkout instanceof VConPaymentActivity);
        assertEquals("¥0.00", text(checkout, R.id.allfee));
        checkout.findViewById(R.id.next).performClick();
        // The PIN is asked for twice: once on the checkout and once on the zero-amount payment
        // screen it leads to.
        typePin(checkout, "135790");
        Activity free = AppHost.next(checkout);
        free.findViewById(R.id.pocket_cashier_nextBtn).performClick();
        typePin(free, "135790");
        // The result screen is started from the recharge form, so it is read from there and not
        // from the checkout.
        return AppHost.next(recharge);
    }

    @Test
    public void aCardReturnedWhileItsRechargeIsPaidShowsTheFailureAndKeepsItsBalance() {
        MealCardEndpoints.Card card = boundCard("10");
        // Registers the reward claimed below: a 20 coupon under event 007, labelled for meal-card
        // recharges.
        server.marketing().addCouponReward("007", "MC20", "20", "0", "BT0022", "餐卡充值");
        claimReward("007");
        Activity recharge = recharge("E1001", "20");
        AppHost.idle();
        // The card is returned after the form is submitted but before payment, so the recharge
        // itself must fail at payment time.
        meals.returnCard("E1001");
        Activity result = payWithRedPacket(recharge);

        assertTrue(result instanceof MealCardResultActivity);
        assertTrue(AppHost.texts(result).contains("充值失败"));
        // The balance stays at 1000 cents, the 10 the card was issued with.
        assertEquals(1000, card.getBalance());
    }

    @Test
    public void rechargingTheOwnCardThroughTheCheckoutRaisesItsBalanceAndOffersARedPacket() {
        MealCardEndpoints.Card card = boundCard("10");
        server.marketing().addCouponReward("007", "MC20", "20", "0", "BT0022", "餐卡充值");
        // A second reward, event 011 worth 5, is what the result screen offers as a red packet
        // after a successful recharge.
        server.marketing().addCouponReward("011", "MC5", "5", "30", "BT0022", "餐卡充值");
        claimReward("007");
        Activity recharge = recharge("E1001", "20");
        Activity result = payWithRedPacket(recharge);
        assertTrue(result instanceof MealCardResultActivity);
        assertTrue(AppHost.texts(result).contains("充值成功"));
        assertTrue(AppHost.texts(result).contains("¥20.00"));
        // 10 plus the 20 recharge gives 3000 cents.
        assertEquals(3000, card.getBalance());
        AppHost.idle();
        // Accepting the red-packet dialog shows its amount, 5.00, on the result screen.
        dialogWith("恭喜您获得一个红包").findViewById(R.id.btn_red_cash_receive).performClick();
        AppHost.idle();
        assertTrue(shown(result, R.id.mealcard_red_cash));
        assertEquals("5.00", text(result, R.id.totalPay));
        // Coupon 0 is the one the recharge spent; coupon 1 is the newly received red packet, still
        // unused.
        assertEquals(MarketingEndpoints.USED, server.marketing().coupons(merCustNo).get(0).getStatus());
        assertEquals(MarketingEndpoints.UNUSED, server.marketing().coupons(merCustNo).get(1).getStatus());
    }

    @Test
    public void aColleaguesCardNumberIsFoundButPaysInFullWithoutRedPackets() {
        boundCard("10");
        // A second card issued to someone else. It can be recharged, but the user's coupons do not
        // apply to it.
        meals.issue("420100199202022222", "李大力", "E2002", MealCardEndpoints.NORMAL, "1");
        Activity recharge = recharge("E2002", "20");
        Activity checkout = AppHost.next(recharge);

        // Once the number is looked up, the form shows the other holder's masked name, *大力.
        assertEquals("*大力", text(recharge, R.id.name));
        assertEquals("无可用红包", text(checkout, R.id.compon));
        assertEquals("¥20.00", text(checkout, R.id.allfee));
    }

    @Test
    public void rechargingAnUnknownCardNumberIsRefusedBeforeTheCheckout() {
        boundCard("10");
        // E9999 was never issued, so the lookup fails with a dialog and no checkout is started.
        Activity recharge = recharge("E9999", "20");
        AppHost.idle();

        assertNotNull(dialogWith("卡号不存在"));
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void aMealPaidWithThePayCodeShowsThePaymentNoticeWhenTheHomeTabReadsIt() {
        MealCardEndpoints.Card card = boundCard("30");
        Activity home = mealCardHome();
        // Charges 12.5 against the current pay code on the server; true means the charge was
        // accepted.
        assertTrue(meals.payAtCanteen(card.getPayCode(), "12.5"));

        // A main screen is built so that its push-message handling is in place before the
        // broadcast below.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle();
        // the push service's message broadcast, sent as the service would (its stand-in delivers none)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.selbelix.paymd"));
        // The payment notice is started on top of the card home and shows ¥12.50. 30 minus 12.5
        // leaves 1750 cents, which the home shows as ¥17.50.
        Activity notice = AppHost.next(home);
        assertTrue(notice instanceof MealCardPaySucessActivity);
        assertEquals("¥12.50", text(notice, R.id.amt));
        assertEquals(1750, card.getBalance());
        assertTrue(AppHost.texts(home).contains("余额: ¥17.50"));
    }
}
