/*
 * Drives the Me tab's bank-card, bill, card-bag and avatar screens with Robolectric against a
 * CitizenCardServer that is started before each test and stopped after it, then checks both what
 * the screens show and what the server recorded. setUp adds one account with an MD5-signed
 * password and a verified real name, so each test builds on a new server that holds that account.
 * Tests sign in through AppHost, click views, let queued work run with AppHost.idle and read the
 * screen each step started with AppHost.next. The private helpers find shown views by class and
 * text, type into fields, tap keypad digits and read toasts.
 */
package com.selbelix.paymd.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bus.BusCardCreateInfoActivity;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.BankCardInfoActivity;
import com.selbelix.paymd.me.ui.BankCardListWebActivity;
import com.selbelix.paymd.me.ui.BankCardsActivity;
import com.selbelix.paymd.me.ui.BillListActivity;
import com.selbelix.paymd.me.ui.BilldescActivity;
import com.selbelix.paymd.me.ui.BindCardActivity;
import com.selbelix.paymd.me.ui.PersonalCenterActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.SelectImageActivity;
import com.selbelix.paymd.me.ui.SuccessActivity;
import com.selbelix.paymd.me.ui.VeritySmscodeActivity;
import com.selbelix.paymd.me.ui.caretvitl.BindCaretvitlActivity;
import com.selbelix.paymd.me.ui.caretvitl.NocaretvitlActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.CardEndpoints;
import backend.CitizenCardServer;
import backend.TxPasswordEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's bank-card, bill, card-bag and avatar jobs, driven as a person would, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {

    /**
     * The account most tests sign in as; payment() and pinSet() look up its merCustNo by this
     * number.
     */
    private static final String MOBILE = "13800138000";
    private static final String ID_NUMBER = "11010519491231002X";
    /**
     * The phone number typed on a card's details screen; confirmCard reads the SMS code the server
     * issued for this number, not for MOBILE.
     */
    private static final String CARD_PHONE = "13900139000";
    /** The app's own public key for PINs (its private half is not here). */
    private static final String APP_KEY = "MIGfMA0GCSqYRTj8SYKKJGGGD8XUPAPNnHQQyPHyhKCpqrvMtNGtbpHOn3gLaaujfudW7s7Etf4JJTccqjtShx5zjlrzWzY7/fSZSI1X3e+CNPZOL0THZg70lI61+310rCkbVzZaevgdi7PckP0PN28Hn5r2xyBv/rTjmw613UJp2LTkFrq0/ADADqIkwT6iyGCDizTSdANCxrygElMFTYJW";

    /**
     * Recreated in setUp for every test, so cards, bills and PINs added in one test are not seen
     * by the next.
     */
    private CitizenCardServer server;
    private CardEndpoints cards;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        cards = CardEndpoints.of(server);
        // The server stores the password as an MD5 signature under AppHost.PASSWORD_KEY, while
        // every sign-in passes the plain "abc12345".
        server.accounts().add(MOBILE, MD5.sign("abc12345", AppHost.PASSWORD_KEY, "utf-8"));
        // The verified real name is what the bind-card screen later pre-fills as the card holder.
        server.me().verified(MOBILE, "王小明", ID_NUMBER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Gives the person a transaction password (set on an earlier day). */
    private void pinSet() {
        // Stores "123456", encrypted with APP_KEY, under the account's merCustNo; typePin later
        // enters the same six digits on the keypad.
        TxPasswordEndpoints.of(server).set(server.accounts().byMobile(MOBILE).getMerCustNo(), EnUtils.encrypt("123456", APP_KEY));
    }

    /** The main screen with the Me tab chosen, the person signed in. */
    private Activity meTab() {
        // Signing in before MainActivity is built means the Me tab opens for a signed-in person;
        // the idle lets the tab switch finish before the caller clicks anything.
        AppHost.signIn(server, MOBILE, "abc12345");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        AppHost.idle();
        return main;
    }

    /**
     * Searches depth-first, parent before children, and returns the first view that is an instance
     * of type, is shown and, when text is not null, has exactly that text. A null text matches any
     * view of the type. A non-null text casts the view to TextView, so it only works for TextView
     * types such as Button. Returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown() && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the digits of the PIN on the screen's number keypad. */
    private static void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            // Each digit is found as the shown Button labelled with it; if no such key is on
            // screen, find returns null and the click throws a NullPointerException.
            find(activity.getWindow().getDecorView(), Button.class, String.valueOf(digit)).performClick();
        }
        AppHost.idle();
    }

    /** The list row that shows this text. */
    private static View rowOf(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        // Climbs parents until it reaches the direct child of the RecyclerView, which is the row
        // view that takes the click, so the text must sit inside a RecyclerView item.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Checks the screen shows these texts. */
    private static void assertShows(Activity activity, String... texts) {
        List<String> shown = AppHost.texts(activity);
        // The message is the whole list of shown texts, so a failure reports what was actually on
        // the screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** The text of the toast shown last (the app's own toasts carry it in their view). */
    private static String toast() {
        // When the latest toast has a custom view, its text is read from my_toast_tv; otherwise
        // the text set on the toast itself is returned.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.my_toast_tv)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** On the card-number screen: enters the card and goes on to the card's details. */
    private static Activity enterCard(Activity bindCard, String cardNo) {
        // The raw digits go into the same field that the tests later read back with spaces added.
        type(bindCard, R.id.me_bind_card, cardNo);
        bindCard.findViewById(R.id.btn_me_bind_card_next).performClick();
        return AppHost.next(bindCard);
    }

    /** On the card's details: the card's phone, then the SMS code the phone received. */
    private Activity confirmCard(Activity details) {
        type(details, R.id.tv_me_mobile, CARD_PHONE);
        details.findViewById(R.id.btn_bind_card_info_next).performClick();
        Activity sms = AppHost.next(details);
        // The details screen moves straight on to SMS verification once the card phone is typed
        // in.
        assertTrue(sms instanceof VeritySmscodeActivity);
        // The server keeps the code it sent to CARD_PHONE, so the test can type it without a real
        // message.
        type(sms, R.id.et_me_register_code, server.accounts().smsCode(CARD_PHONE));
        sms.findViewById(R.id.btn_register_phone_next).performClick();
        AppHost.idle();
        return sms;
    }

    @Test
    public void aCardBoundFromTheBankCardRowIsListed() {
        // The PIN is set first, so adding a card passes through the password check asserted below.
        pinSet();
        Activity main = meTab();
        main.findViewById(R.id.ll_card_package).performClick();
        Activity bankCards = AppHost.next(main);
        assertTrue(bankCards instanceof BankCardsActivity);
        assertTrue(AppHost.texts(bankCards).contains("银行卡管理"));

        bankCards.findViewById(R.id.ll_me_add_bankcard).performClick();
        Activity check = AppHost.next(bankCards);
        assertTrue(check instanceof PasswordALLCheckActivity);
        typePin(check, "123456");
        Activity bindCard = AppHost.next(check);
        assertTrue(bindCard instanceof BindCardActivity);
        assertEquals("王小明", ((EditText) bindCard.findViewById(R.id.me_bind_card_username)).getText().toString());

        // With no card number typed, the click only raises a toast and the flow does not go on.
        bindCard.findViewById(R.id.btn_me_bind_card_next).performClick();
        AppHost.idle();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // The link next to the field opens the web list of supported banks.
        bindCard.findViewById(R.id.tv_display_bankcards).performClick();
        assertTrue(AppHost.next(bindCard) instanceof BankCardListWebActivity);

        Activity details = enterCard(bindCard, "6222021234567890");
        // The 16 digits are grouped by four: 6222021234567890 reads back as "6222 0212 3456 7890".
        assertEquals("6222 0212 3456 7890", ((EditText) bindCard.findViewById(R.id.me_bind_card)).getText().toString());
        assertTrue(details instanceof BankCardInfoActivity);
        assertShows(details, "发卡银行", "储蓄卡", "6222 0212 3456 7890");
        // For a debit card the credit-card fields (expiry and CVN2) stay hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_me_credit_card).getVisibility());
        Activity sms = confirmCard(details);

        // Once the code is accepted the SMS screen finishes. The server then lists the card under
        // its issuing-bank name, and the BankCardsActivity that is still open shows exactly one
        // row.
        assertTrue(sms.isFinishing());
        assertEquals(Arrays.asList("发卡银行"), cards.bankCards(MOBILE));
        assertTrue(AppHost.texts(bankCards).contains("发卡银行"));
        assertEquals(1, ((RecyclerView) bankCards.findViewById(R.id.me_bankcards_recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void aCreditCardNeedsItsExpiryAndCvn2() {
        // Makes the server report the next card looked up as a credit card from that issuing bank.
        cards.issuingBank("招商银行", CardEndpoints.CREDIT_CARD);
        AppHost.signIn(server, MOBILE, "abc12345");
        // Opens the bind screen directly with the BIND_CARD type extra, skipping the Me tab and
        // the password check.
        Intent intent = new Intent().setClassName("com.selbelix.paymd", BindCardActivity.class.getName())
                .putExtra("type", BusType.BIND_CARD.getCode());
        Activity bindCard = Robolectric.buildActivity(BindCardActivity.class, intent).setup().get();
        Activity details = enterCard(bindCard, "6225880123456789012");
        // 19 digits give four groups of four and a last group of three.
        assertEquals("6225 8801 2345 6789 012", ((EditText) bindCard.findViewById(R.id.me_bind_card)).getText().toString());
        assertShows(details, "招商银行", "信用卡");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_me_credit_card).getVisibility());

        type(details, R.id.tv_me_mobile, CARD_PHONE);
        // This expiry is refused with a toast and, as checked below, no SMS screen is started.
        type(details, R.id.et_me_valid_date, "1328");
        type(details, R.id.et_me_cvn2, "123");
        details.findViewById(R.id.btn_bind_card_info_next).performClick();
        AppHost.idle();
        assertEquals("请输入正确的信用卡有效期和CVN2", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).peekNextStartedActivity());

        // Only the expiry is changed; the phone and CVN2 typed earlier are kept and accepted
        // together.
        type(details, R.id.et_me_valid_date, "1228");
        details.findViewById(R.id.btn_bind_card_info_next).performClick();
        Activity sms = AppHost.next(details);
        assertTrue(sms instanceof VeritySmscodeActivity);
        // The expiry and CVN2 travel to the SMS screen as the "validate" and "cvn2" extras.
        assertEquals("1228", sms.getIntent().getStringExtra("validate"));
        assertEquals("123", sms.getIntent().getStringExtra("cvn2"));
    }

    @Test
    public void aCardIsUnboundAfterTheTransactionPassword() {
        // No pinSet here, so adding a card from BankCardsActivity opens BindCardActivity without a
        // password check, and the first unbind attempt is blocked.
        Activity main = meTab();
        main.findViewById(R.id.ll_card_package).performClick();
        Activity bankCards = AppHost.next(main);
        bankCards.findViewById(R.id.ll_me_add_bankcard).performClick();
        Activity bindCard = AppHost.next(bankCards);
        assertTrue(bindCard instanceof BindCardActivity);
        // Chains card number, card phone and SMS code; the screen that follows the SMS step is
        // SuccessActivity.
        assertTrue(AppHost.next(confirmCard(enterCard(bindCard, "6222021234567890"))) instanceof SuccessActivity);
        assertEquals(1, cards.bankCards(MOBILE).size());

        // A newly built list screen loads the card just bound, so its unbind control can be
        // clicked.
        bankCards = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        AppHost.idle();
        bankCards.findViewById(R.id.tv_me_unbind).performClick();
        AppHost.idle();
        // Without a transaction password the unbind stops at this toast and starts no screen.
        assertEquals("你还未设置交易密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bankCards).peekNextStartedActivity());

        pinSet();
        AppHost.signIn(server, MOBILE, "abc12345");
        bankCards = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        AppHost.idle();
        bankCards.findViewById(R.id.tv_me_unbind).performClick();
        AppHost.idle();
        // With a PIN stored, unbinding first asks for confirmation in a dialog and then opens the
        // password check.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_OK).performClick();
        Activity check = AppHost.next(bankCards);
        assertTrue(check instanceof PasswordALLCheckActivity);
        typePin(check, "123456");
        AppHost.idle();

        assertTrue(cards.bankCards(MOBILE).isEmpty());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // No shown dialog may carry the wrong-password text, so the typed PIN was accepted on the
        // first try.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(find(shown.getWindow().getDecorView(), TextView.class, "交易密码错误,请重试"));
        }
        assertFalse(AppHost.texts(bankCards).contains("发卡银行"));
    }

    @Test
    public void aCardBoundBeforeTheRealNameCheckVerifiesTheHolder() {
        // This number is not the one setUp verified, so adding a card sends it to the real-name
        // form instead of the bind screen.
        String mobile = "13700137000";
        AppHost.signIn(server, mobile, "abc12345");
        Activity bankCards = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        AppHost.idle();
        bankCards.findViewById(R.id.ll_me_add_bankcard).performClick();
        Activity check = AppHost.next(bankCards);
        assertTrue(check instanceof PersonalCertificationActivtiy);
        type(check, R.id.et_me_authen_username, "李小红");
        type(check, R.id.et_me_authen_id_card, "110105198001010016");
        // The name typed on the form is carried to the bind screen as the card holder.
        check.findViewById(R.id.btn_me_authen_next).performClick();
        Activity bindCard = AppHost.next(check);
        assertTrue(bindCard instanceof BindCardActivity);
        assertEquals("李小红", ((EditText) bindCard.findViewById(R.id.me_bind_card_username)).getText().toString());

        assertTrue(AppHost.next(confirmCard(enterCard(bindCard, "6222021234567890"))) instanceof SuccessActivity);
        // Binding the card also completes the real-name record, on the server and in the cached
        // user.
        assertEquals("李小红", server.me().realName(mobile));
        assertEquals(1, cards.bankCards(mobile).size());
        assertTrue(AccountHelper.getUser().isRealName());
    }

    /** A payment as another area records it (bean/LatestPaymentMsg fields; operateState 0 pay, 1 refund). */
    private void payment(String orderNo, String goods, String fee, String operateState, Calendar time) {
        // A LinkedHashMap keeps the fields in the order they are put; merOrderNo and transOrderNo
        // share the same value.
        Map<String, String> payment = new LinkedHashMap<>();
        payment.put("merOrderNo", orderNo);
        payment.put("transOrderNo", orderNo);
        payment.put("transObj", "潍坊公交");
        payment.put("fee", fee);
        payment.put("goodsName", goods);
        payment.put("state", "00");
        payment.put("operateState", operateState);
        // The time is stored as epoch milliseconds, the form the bill list groups into month
        // headings.
        payment.put("operateTime", String.valueOf(time.getTimeInMillis()));
        payment.put("payMode", "零钱");
        // Saved under the account's merCustNo, so only the person signed in as MOBILE sees these
        // bills.
        server.accounts().addPayment(server.accounts().byMobile(MOBILE).getMerCustNo(), payment);
    }

    private static Calendar monthsAgo(int months) {
        Calendar time = Calendar.getInstance();
        // The day is fixed at 2 before months are taken away, so two calls with the same count
        // land in the same month. For example, called on 31 March, monthsAgo(1) sets 2 March and
        // then gives 2 February.
        time.set(Calendar.DAY_OF_MONTH, 2);
        time.add(Calendar.MONTH, -months);
        return time;
    }

    private static String heading(Calendar time) {
        // Formats the month heading the bill list shows; a time in month 2 gives a heading ending
        // in "02月".
        return new SimpleDateFormat("yyyy年MM月").format(time.getTime());
    }

    /** Drags the list up and lets go, as a person asks for more. */
    private static void dragUp(View list) {
        // A slow drag from the list's horizontal centre: down at y 300, moves to 200 and then 199
        // over one second, and up at two seconds, 101 pixels upward in all.
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_MOVE, x, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x, 199, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, x, 199, 0));
        AppHost.idle();
    }

    @Test
    public void billsComeAMonthAPageAndOpenTheirDetail() {
        // One bill this month and one two months back, with no bill in the month between.
        payment("P1", "公交卡充值", "50", "0", monthsAgo(0));
        payment("P2", "话费充值", "30", "0", monthsAgo(2));
        Activity main = meTab();
        main.findViewById(R.id.tv_me_bill).performClick();
        Activity bills = AppHost.next(main);
        assertTrue(bills instanceof BillListActivity);
        List<String> texts = AppHost.texts(bills);
        // The first page holds only the current month: fee "50" is shown as "50.00", and
        // operateState "0" as a successful payment.
        assertTrue(texts.containsAll(Arrays.asList(heading(monthsAgo(0)), "50.00", "公交卡充值", "付款成功")));
        assertFalse(texts.contains("话费充值"));

        // The first drag loads the next month that has bills, skipping the empty month between.
        dragUp(bills.findViewById(R.id.bill_list_rLview));
        assertShows(bills, heading(monthsAgo(2)), "话费充值");
        dragUp(bills.findViewById(R.id.bill_list_rLview));
        // A second drag past the end must not add the earlier bill again.
        assertEquals(1, java.util.Collections.frequency(AppHost.texts(bills), "话费充值"));

        // The click goes to the row view, not the text, since rowOf climbs up to the
        // RecyclerView's child.
        rowOf(bills, "话费充值").performClick();
        Activity detail = AppHost.next(bills);
        assertTrue(detail instanceof BilldescActivity);
        // The detail screen shows transObj, goodsName, the fee to two decimals, the order number
        // and payMode from the stored payment.
        assertShows(detail, "潍坊公交", "话费充值", "30.00", "P2", "零钱");
    }

    @Test
    public void theBillFilterShowsOneTradeTypeOfTheMonthPicked() {
        // One payment and two refunds, each in a different month; operateState "1" marks the
        // refunds.
        payment("P1", "公交卡充值", "50", "0", monthsAgo(0));
        payment("R1", "话费退款", "30", "1", monthsAgo(1));
        payment("R2", "门票退款", "20", "1", monthsAgo(2));
        AppHost.signIn(server, MOBILE, "abc12345");
        Activity bills = Robolectric.buildActivity(BillListActivity.class).setup().get();
        AppHost.idle();
        // The title bar's right-hand text opens the filter dialog.
        bills.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        AppHost.idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.dialog_trade_type_tv).performClick();
        find(filter.getWindow().getDecorView(), TextView.class, "退款").performClick();
        filter.findViewById(R.id.dialog_filter_btn).performClick();
        AppHost.idle();
        // With only refunds chosen, the list shows last month's refund under its heading and
        // leaves out this month's payment.
        assertShows(bills, heading(monthsAgo(1)), "话费退款", "退款成功");
        assertFalse(AppHost.texts(bills).contains("公交卡充值"));

        // The dialog is opened again, and the trade type has to be chosen again before the time is
        // set.
        bills.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        AppHost.idle();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.dialog_trade_type_tv).performClick();
        find(filter.getWindow().getDecorView(), TextView.class, "退款").performClick();
        filter.findViewById(R.id.dialog_trade_time_tv).performClick();
        ((android.widget.NumberPicker) filter.findViewById(R.id.date_picker_year)).setValue(monthsAgo(2).get(Calendar.YEAR));
        // turning the year wheel to a past year opens all twelve months
        ((android.widget.NumberPicker) filter.findViewById(R.id.date_picker_month)).setMaxValue(12);
        ((android.widget.NumberPicker) filter.findViewById(R.id.date_picker_month)).setValue(monthsAgo(2).get(Calendar.MONTH) + 1);
        // Calendar.MONTH counts from 0, hence the +1 above for the 1-based month wheel.
        // NumberPicker.setValue clamps to the wheel's range, so the maximum is raised to 12 before
        // the month is set.
        filter.findViewById(R.id.date_picker_ok).performClick();
        filter.findViewById(R.id.dialog_filter_btn).performClick();
        AppHost.idle();
        // Choosing the month two back shows that month's refund and not last month's.
        assertShows(bills, heading(monthsAgo(2)), "门票退款");
        assertFalse(AppHost.texts(bills).contains("话费退款"));
    }

    @Test
    public void aMedicalCardIsBoundAndUnboundInTheCardBag() {
        // The PIN set here guards both the binding and the unbinding of the medical card.
        pinSet();
        Activity main = meTab();
        // a bus card opened on the bus screens shows in the bag too
        Activity busCard = Robolectric.buildActivity(BusCardCreateInfoActivity.class).setup().get();
        // Confirming on the bus-card screen creates the card that the bag then shows.
        busCard.findViewById(R.id.bt_ok).performClick();
        AppHost.idle();
        main.findViewById(R.id.tv_me_card_package).performClick();
        Activity bag = AppHost.next(main);
        assertTrue(bag instanceof NocaretvitlActivity);
        assertEquals(View.VISIBLE, bag.findViewById(R.id.addcartevital).getVisibility());
        // The bag masks the holder's name down to its last characters and shows the bus card's
        // balance as ¥0.00元.
        assertShows(bag, "持卡人:*小明", "¥0.00元");

        // Adding a medical card goes through the password check before the bind screen, which
        // pre-fills the verified name.
        bag.findViewById(R.id.addcartevital).performClick();
        Activity check = AppHost.next(bag);
        typePin(check, "123456");
        Activity bind = AppHost.next(check);
        assertTrue(bind instanceof BindCaretvitlActivity);
        assertEquals("王小明", ((EditText) bind.findViewById(R.id.ed_name)).getText().toString());
        bind.findViewById(R.id.btn_next).performClick();
        AppHost.idle();
        // An empty card number raises this toast and opens no SMS dialog.
        assertEquals("请输入正确社保卡号", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.ed_caretvitl, "A12345678");
        bind.findViewById(R.id.btn_next).performClick();
        AppHost.idle();
        // The SMS step is a dialog on the bind screen, and the code is the one the server sent to
        // the account's own number.
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.ed_sms)).setText(server.accounts().smsCode(MOBILE));
        sms.findViewById(R.id.btn_commit).performClick();
        AppHost.idle();
        AppHost.idle();
        assertTrue(cards.hasMedicalCard(MOBILE));
        // This toast uses the app's custom toast view, so it is read through toast() rather than
        // the plain toast text.
        assertEquals("绑定成功", toast());
        // After binding, the bag shows the bound-card section.
        assertEquals(View.VISIBLE, bag.findViewById(R.id.rl_bindCard).getVisibility());

        // Unbinding also needs the PIN; afterwards the server has no medical card and the add
        // button shows again.
        bag.findViewById(R.id.unbind).performClick();
        check = AppHost.next(bag);
        typePin(check, "123456");
        AppHost.idle();
        assertFalse(cards.hasMedicalCard(MOBILE));
        assertEquals("解绑成功", toast());
        assertEquals(View.VISIBLE, bag.findViewById(R.id.addcartevital).getVisibility());
    }

    @Test
    public void anAvatarIsUploadedToTheFileServerAndKept() {
        Activity main = meTab();
        main.findViewById(R.id.user_info_head_container).performClick();
        Activity centre = AppHost.next(main);
        assertTrue(centre instanceof PersonalCenterActivity);
        centre.findViewById(R.id.rl_me_center_photo).performClick();
        Activity select = AppHost.next(centre);
        assertTrue(select instanceof SelectImageActivity);

        // The camera request is captured as an activity-for-result intent, then answered directly
        // by the test.
        select.findViewById(R.id.btn_select_camera).performClick();
        Intent camera = shadowOf(select).getNextStartedActivityForResult().intent;
        // A result with no "data" extra gives the "未能读取图片" toast and nothing is uploaded.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppHost.idle();
        assertEquals("未能读取图片", ShadowToast.getTextOfLatestToast());

        select.findViewById(R.id.btn_select_camera).performClick();
        camera = shadowOf(select).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // A 16×16 bitmap in the "data" extra stands for the photo the camera returned.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The upload and the profile update take several rounds of queued work, so the test idles
        // up to ten times until the screen finishes.
        for (int i = 0; i < 10 && !select.isFinishing(); i++) {
            AppHost.idle();
        }

        assertTrue(select.isFinishing());
        String logo = server.me().logo(MOBILE);
        // The server keeps the uploaded file under a "/logo/" path, records that path as the
        // account's logo and copies it into the cached user.
        assertTrue(logo.startsWith("/logo/"));
        assertEquals(logo, AccountHelper.getUser().getLogo());
        assertNotNull(server.me().files().file(logo));
        assertTrue(server.me().files().file(logo).length > 0);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());

        // once logged in again, the centre shows the avatar the server now serves
        AccountHelper.logout();
        Activity again = meTab();
        // Each start this sign-in causes is read off and idled through, so the centre opened by
        // the next click is the one AppHost.next returns.
        while (shadowOf(again).getNextStartedActivity() != null) {
            AppHost.idle();
        }
        again.findViewById(R.id.user_info_head_container).performClick();
        centre = AppHost.next(again);
        assertTrue(String.valueOf(centre), centre instanceof PersonalCenterActivity);
        ImageView avatar = centre.findViewById(R.id.me_center_photo);
        // Glide loads the image asynchronously, so the test idles up to 50 times until the view
        // holds a TransitionDrawable.
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof TransitionDrawable); i++) {
            AppHost.idle();
        }
        assertTrue(String.valueOf(avatar.getDrawable()), avatar.getDrawable() instanceof TransitionDrawable);
        // Glide fades from the placeholder into the downloaded picture
        assertTrue(((TransitionDrawable) avatar.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }
}
