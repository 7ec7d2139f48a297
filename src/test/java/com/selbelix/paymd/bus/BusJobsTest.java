/*
 * Drives the bus-card screens end to end under Robolectric, against a server started fresh for
 * each test. Each test signs in a real-named account and then either books money and rides through
 * the server's bus endpoints or works the screens. It then taps from screen to screen, checking
 * what each screen shows and what the server holds afterwards. setUp must run before any helper,
 * because it fills server, bus and user, which the helpers and tests share; tearDown stops the
 * server. Most tests call openCard first, so the account already has a card when the home button
 * is tapped.
 */
package com.selbelix.paymd.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BusEndpoints;
import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so no account, card or trade carries over from one
     * test to the next.
     */
    private CitizenCardServer server;
    /**
     * Bus endpoints of that same server, used to fund the card, book rides and read the balance
     * without going through any screen.
     */
    private BusEndpoints bus;
    /**
     * The signed-in account, whose merCustNo keys every bus call; one test replaces it with a
     * second, not yet real-named account.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        bus = BusEndpoints.of(server);
        // the user cached by an earlier test of this sandbox would count as logged in already
        AccountHelper.clearUserCache();
        // the real-name check (another screen's job) is done: the account holds the name
        server.accounts().add("13800138000", MD5.sign("abc12345", AppHost.PASSWORD_KEY, "utf-8")).realName("张三", "370702199001011234");
        // Sign-in takes the plain password, while the account was stored with its MD5.sign form,
        // and must come after the account and its real name exist.
        user = AppHost.signIn(server, "13800138000", "abc12345");
        // Lets main-thread work queued by the sign-in finish before any test builds a screen.
        AppHost.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the home tab's bus-card button: the card, or the opening screen when there is none. */
    private Activity fromHome() {
        // A new MainActivity on each call, so the home tab reads the card state the server holds
        // now rather than what an earlier screen loaded.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // Which screen this button opens depends on whether the account has a card, so callers
        // check the returned activity's class.
        main.findViewById(R.id.fir_traffecc).performClick();
        return AppHost.next(main);
    }

    /**
     * Opens a card by confirming the last creation screen directly, without the agreement screen;
     * a new card holds 0.00, as aCardIsOpenedAfterTheAgreementIsTicked checks.
     */
    private void openCard() {
        Activity info = Robolectric.buildActivity(BusCardCreateInfoActivity.class).setup().get();
        info.findViewById(R.id.bt_ok).performClick();
        // Taking the result screen means the creation has gone through before callers fund or read
        // the card.
        AppHost.next(info);
    }

    /**
     * Presses OK on the most recent dialog and idles, so whatever the confirmation starts has run
     * on return; that dialog must have a dialog_btn_OK button.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_OK).performClick();
        AppHost.idle();
    }

    @Test
    public void theCardShowsItsOwnerNumberBalanceAndRideCode() {
        openCard();
        // The top-up is booked only on the server, so the card screen must show it from the
        // server's data.
        bus.rechargePaid(user.getMerCustNo(), "ORDER-1", "20");

        Activity card = fromHome();
        assertTrue(card instanceof BusCardActivity);
        List<String> texts = AppHost.texts(card);
        // The owner's name is masked: a two-character name shows as an asterisk and its last
        // character.
        assertTrue(texts.contains("持卡人：*三"));
        // The 20 booked as a plain string comes back with the currency sign and two decimals.
        assertTrue(texts.contains("¥20.00"));
        assertTrue(texts.contains("NO." + ((BusCardActivity) card).cardNo));
        // With 20 on the card, above the five-yuan line theRideCodeIsShownOnlyFromFiveYuan tests,
        // the code block is visible and its image has been drawn.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_code).getVisibility());
        assertNotNull(((ImageView) card.findViewById(R.id.iv_code)).getDrawable());
    }

    @Test
    public void topUpsPaidAtTheCheckoutReachTheCardAndItsRecords() {
        openCard();
        // The server gets a transaction password and a medical card holding 100 for the account
        // before any checkout is paid.
        backend.TxPasswordEndpoints.of(server).set(user.getMerCustNo(), java.util.Base64.getEncoder().encodeToString(new byte[128]));
        backend.CardEndpoints.of(server).medicalCard(user.getMerCustNo(), "370702199001011234", "100");
        // Keeps the last card screen of the loop, from which the records are opened afterwards.
        Activity card = null;
        for (int item : new int[]{2, 0}) { // ¥50, then ¥20
            // Each round goes through the home button again, so the second round works on a card
            // screen built after the first payment.
            card = fromHome();
            card.findViewById(R.id.bt_charge).performClick();
            Activity charge = AppHost.next(card);
            GridView items = (GridView) charge.findViewById(R.id.gv_items);
            // The grid's child at the chosen position is passed as the clicked view, which selects
            // that amount before the charge button is pressed.
            items.performItemClick(items.getChildAt(item), item, item);
            charge.findViewById(R.id.bt_charge).performClick();
            // The charge screen starts a checkout; once AppHost has paid it, the charge screen
            // goes on to the result screen.
            AppHost.payAtCheckout(shadowOf(charge).getNextStartedActivity());
            Activity result = AppHost.next(charge);
            assertTrue(result instanceof ChargeResultActivity);
            assertTrue(AppHost.texts(result).contains("充值成功"));
        }
        // Two top-ups, 50 and then 20, leave 70.00 on the card.
        assertEquals("70.00", bus.balance(user.getMerCustNo()));
        // 3000 matches the 100 on the medical card less the 70 paid, read in hundredths.
        assertEquals(3000, backend.CardEndpoints.of(server).medicalCardBalance(user.getMerCustNo()));
        // title_right on the card screen opens the trade records, where both top-ups appear as
        // plus amounts.
        card.findViewById(R.id.title_right).performClick();
        List<String> records = AppHost.texts(AppHost.next(card));
        assertTrue(records.contains("¥ +50.00"));
        assertTrue(records.contains("¥ +20.00"));
    }

    @Test
    public void theTopUpRecordsButtonOpensTheRecords() {
        openCard();
        // The charge screen is built straight from the extras it reads, so this test does not go
        // through the card screen.
        Intent intent = new Intent().putExtra("name", "张三").putExtra("card", "1").putExtra("balance", "0.00");
        Activity charge = Robolectric.buildActivity(BusCardChargeActivity.class, intent).setup().get();
        charge.findViewById(R.id.title_right).performClick();
        assertTrue(AppHost.next(charge) instanceof BuscardRecordsActivity);
    }

    @Test
    public void aCardWithNoBalanceIsClosedFromItsDetail() {
        openCard();
        Activity card = fromHome();
        // rl_detail opens the card's detail screen, which shows the holder and the balance.
        card.findViewById(R.id.rl_detail).performClick();
        Activity detail = AppHost.next(card);
        assertTrue(detail instanceof BusCardInfoActivity);
        assertTrue(AppHost.texts(detail).contains("张三"));
        // With nothing topped up the balance is zero, so closing needs no refund account.
        assertTrue(AppHost.texts(detail).contains("¥0.00"));

        detail.findViewById(R.id.bt_tuika).performClick();
        confirmDialog();
        // A successful close sends the person back to the card creation screen.
        Activity create = AppHost.next(detail);
        assertTrue(create instanceof BusCardCreateActivity);
        assertEquals("退卡成功", ShadowToast.getTextOfLatestToast());
        // A null balance means the server no longer holds a card for this account.
        assertNull(bus.balance(user.getMerCustNo()));
    }

    @Test
    public void theTradesAreListedAndOneOpensItsDetail() {
        openCard();
        // One top-up of 30 and then one ride of 2 give a record list of exactly two trades.
        bus.rechargePaid(user.getMerCustNo(), "ORDER-3", "30");
        bus.ride(user.getMerCustNo(), "2", "K101", "1路");
        Activity card = fromHome();
        card.findViewById(R.id.title_right).performClick();
        Activity records = AppHost.next(card);
        assertTrue(records instanceof BuscardRecordsActivity);
        List<String> texts = AppHost.texts(records);
        // Rides show as minus and top-ups as plus, each with two decimals.
        assertTrue(texts.contains("¥ -2.00"));
        assertTrue(texts.contains("¥ +30.00"));

        ListView list = (ListView) records.findViewById(R.id.listView);
        // Position 1 holds the top-up, booked before the ride shown at position 0; its detail
        // carries the recharge label and the order number.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity trade = AppHost.next(records);
        assertTrue(trade instanceof BusCardRecordActivity);
        assertTrue(AppHost.texts(trade).contains("公交充值"));
        assertTrue(AppHost.texts(trade).contains("ORDER-3"));
    }

    @Test
    public void theRideCodeIsShownOnlyFromFiveYuan() {
        openCard();
        // A balance of exactly 5 still shows the ride code, so the threshold includes five.
        bus.rechargePaid(user.getMerCustNo(), "ORDER-4", "5");
        ActivityController<BusCardActivity> controller = Robolectric.buildActivity(BusCardActivity.class).setup();
        AppHost.idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_code).getVisibility());

        // A ride of 0.01 leaves 4.99, just under five.
        bus.ride(user.getMerCustNo(), "0.01", "K101", "1路");
        // Pausing and resuming makes the screen read the balance again; without it the view keeps
        // the state it had when built.
        controller.pause().resume();
        AppHost.idle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_code).getVisibility());
        // Below five the report block takes the place of the code.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_report).getVisibility());
    }

    @Test
    public void aCardStillHoldingMoneyIsNotClosedWithoutAnAccount() {
        openCard();
        bus.rechargePaid(user.getMerCustNo(), "ORDER-5", "20");
        // the detail screen was opened before the top-up reached the card
        Intent intent = new Intent().putExtra("name", "张三").putExtra("card", "1").putExtra("balance", "0.00");
        // Even with the 0.00 extra, the close is refused with the refund-account message and the
        // 20 stays on the card.
        Activity detail = Robolectric.buildActivity(BusCardInfoActivity.class, intent).setup().get();
        detail.findViewById(R.id.bt_tuika).performClick();
        confirmDialog();
        assertEquals("卡内余额需退回，请填写退款账户", ShadowToast.getTextOfLatestToast());
        assertEquals("20.00", bus.balance(user.getMerCustNo()));
    }

    @Test
    public void aCardIsOpenedAfterTheAgreementIsTicked() {
        // Without a card, the home button lands on the creation screen.
        Activity create = fromHome();
        assertTrue(create instanceof BusCardCreateActivity);
        // With the agreement not ticked, OK only shows a toast and starts nothing.
        create.findViewById(R.id.bt_ok).performClick();
        assertEquals("请同意《用户协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());

        // ButterKnife takes one click at a time: the next is taken once the main thread has run
        AppHost.idle();
        // The agreement link opens the agreement screen, checked only through the intent it
        // started.
        create.findViewById(R.id.tv_agreement).performClick();
        assertEquals(com.selbelix.paymd.me.ui.AgreementActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        ((android.widget.CheckBox) create.findViewById(R.id.cb_agreement)).setChecked(true);
        AppHost.idle();
        create.findViewById(R.id.bt_ok).performClick();
        Activity info = AppHost.next(create);
        assertTrue(info instanceof BusCardCreateInfoActivity);
        // The confirm screen shows the masked name and the phone with its first three and last
        // four digits kept around asterisks.
        assertTrue(AppHost.texts(info).contains("*三"));
        assertTrue(AppHost.texts(info).contains("138*****8000"));
        info.findViewById(R.id.bt_ok).performClick();
        Activity result = AppHost.next(info);
        assertTrue(result instanceof CreateResultActivity);
        assertTrue(AppHost.texts(result).contains("开卡成功"));
        // A new card starts at 0.00.
        assertEquals("0.00", bus.balance(user.getMerCustNo()));
        result.findViewById(R.id.bt_ok).performClick();
        assertTrue(AppHost.next(result) instanceof BusCardActivity);
    }

    @Test
    public void aUserMadeRealNameOnTheRealNameScreensOpensACard() {
        AccountHelper.clearUserCache();
        // Clearing the cache first keeps the earlier user from still counting as logged in; this
        // account was never given a real name.
        user = AppHost.signIn(server, "13700137000", "abc12345");
        Activity create = fromHome();
        ((android.widget.CheckBox) create.findViewById(R.id.cb_agreement)).setChecked(true);
        create.findViewById(R.id.bt_ok).performClick();
        // Without a real name, OK asks first in a dialog, and confirming opens the real-name
        // check.
        confirmDialog();
        Activity check = AppHost.next(create);
        ((EditText) check.findViewById(R.id.et_me_authen_username)).setText("王小明");
        ((EditText) check.findViewById(R.id.et_me_authen_id_card)).setText("11010519491231002X");
        check.findViewById(R.id.btn_me_authen_next).performClick();
        Activity fourElements = AppHost.next(check);
        ((EditText) fourElements.findViewById(R.id.et_mobile)).setText("13900139000");
        ((EditText) fourElements.findViewById(R.id.et_bank_card)).setText("6222021234567890");
        fourElements.findViewById(R.id.btn_real_next).performClick();
        Activity sms = AppHost.next(fourElements);
        ((EditText) sms.findViewById(R.id.et_me_register_code)).setText(server.accounts().smsCode("13900139000"));
        sms.findViewById(R.id.btn_register_phone_next).performClick();
        assertTrue(AppHost.next(sms) instanceof com.selbelix.paymd.me.ui.SuccessActivity);

        // back on the opening screen, the person taps it again
        create.findViewById(R.id.bt_ok).performClick();
        // Now real-named, the same button goes straight to the confirm screen.
        Activity info = AppHost.next(create);
        assertTrue(info instanceof BusCardCreateInfoActivity);
        info.findViewById(R.id.bt_ok).performClick();
        assertTrue(AppHost.texts(AppHost.next(info)).contains("开卡成功"));
        Activity card = fromHome();
        // The card shows the name entered on the real-name screens, masked the same way as other
        // names.
        assertTrue(AppHost.texts(card).contains("持卡人：*小明"));
    }

    @Test
    public void aBalanceLeftOnTheCardGoesBackToTheBankCardGiven() {
        openCard();
        bus.rechargePaid(user.getMerCustNo(), "ORDER-6", "20");
        Activity card = fromHome();
        card.findViewById(R.id.rl_detail).performClick();
        Activity detail = AppHost.next(card);
        detail.findViewById(R.id.bt_tuika).performClick();
        confirmDialog();
        // With 20 still on the card, closing opens the refund screen instead of closing at once.
        Activity back = AppHost.next(detail);
        assertTrue(back instanceof BusCardBackActivity);
        assertTrue(AppHost.texts(back).contains("¥20.00"));

        back.findViewById(R.id.bt_tuika).performClick();
        // With the default tab and no account entered, the refund is refused with a toast.
        assertEquals("请输入正确的支付宝账号", ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        // ll_tab_card switches the form to the bank-card fields.
        back.findViewById(R.id.ll_tab_card).performClick();
        AppHost.idle();
        ((EditText) back.findViewById(R.id.et_bankcard)).setText("6222020200112233445");
        ((EditText) back.findViewById(R.id.et_bankname)).setText("工商银行潍坊分行");
        back.findViewById(R.id.bt_tuika).performClick();
        confirmDialog();
        Activity result = AppHost.next(back);
        assertTrue(result instanceof BackResultActivity);
        // The result names the bank card by its last four digits: 6222020200112233445 gives 3445.
        assertTrue(AppHost.texts(result).contains("¥20.00退至尾号(3445)的银行卡\n预计7个工作日内到账"));
        // A successful refund finishes the card and detail screens, so going back does not reach a
        // closed card.
        assertTrue(card.isFinishing());
        assertTrue(detail.isFinishing());
        assertNull(bus.balance(user.getMerCustNo()));
        // The first closed trade is the refund, holding the amount and, in out_trade_num, the bank
        // name entered.
        Map<String, String> refund = bus.lastClosedTrades().get(0);
        assertEquals(BusEndpoints.REFUND, refund.get("trade_type"));
        assertEquals("20.00", refund.get("pay_amt"));
        assertEquals("工商银行潍坊分行", refund.get("out_trade_num"));
    }
}
