/*
 * Exercises the home tab's life services against a server started for each test: the ad banner,
 * the payment and message rows, the scanner and the doors it opens, the service web pages and
 * their bridges, housing fund, bank and medical screens, and paying at the V-coin checkout. Tests
 * seed the server first with accounts, payments, messages, doors, doctors or prescriptions, and
 * most sign in before home() builds MainActivity. When a test signs in after building it, it
 * checks that the already-built screen refreshes. scan types a result into the scanner dialog, row
 * lays out a RecyclerView by hand so that its row holders exist, and texts collects the text of
 * every TextView in a view tree in order. payingPerson and payAllInVCoins give a person coins and
 * pay a whole checkout with them.
 */
package com.selbelix.paymd.life;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.life.ui.AdWebActivity;
import com.selbelix.paymd.life.ui.MessageListActivity;
import com.selbelix.paymd.life.ui.PaymentCenterActvity;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.BilldescActivity;
import com.selbelix.paymd.utils.MD5;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    private CitizenCardServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds MainActivity and idles, so the banner, rows and buttons have finished loading from
     * the server when it returns.
     */
    private Activity home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        return main;
    }

    @Test
    public void bannerShowsTheServersAdsAndATapOpensTheAdsPage() {
        Activity main = home();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
        PagerAdapter slides = banner.getAdapter();
        // two ads, with the last one before the first and the first after the last
        assertEquals(4, slides.getCount());
        // The dots count only the two real ads, not the two wrapping copies.
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.dotViewLayout)).getChildCount());

        // Slide 1 is the first real ad, so its page is ad number 1.
        Activity ad = tapSlide(main, banner, 1);
        assertTrue(ad instanceof AdWebActivity);
        assertEquals(adPage(1), shadowOf((WebView) ad.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    @Test
    public void theBannerWrapsTheLastAdBeforeTheFirstAndTheFirstAfterTheLast() {
        Activity main = home();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
        // Slide 0 is the copy of the last ad, number 2, and slide 3 the copy of the first ad,
        // number 1.
        assertEquals(adPage(2), shadowOf((WebView) tapSlide(main, banner, 0).findViewById(R.id.web_webview)).getLastLoadedUrl());
        assertEquals(adPage(1), shadowOf((WebView) tapSlide(main, banner, 3).findViewById(R.id.web_webview)).getLastLoadedUrl());
        // Landing on a copy without animation jumps to the real slide: 3 goes to 1 and 0 goes to
        // 2.
        banner.setCurrentItem(3, false);
        assertEquals(1, banner.getCurrentItem());
        banner.setCurrentItem(0, false);
        assertEquals(2, banner.getCurrentItem());
    }

    private static Activity tapSlide(Activity main, ViewPager banner, int position) {
        ((View) banner.getAdapter().instantiateItem(banner, position)).performClick();
        return AppHost.next(main);
    }

    /** The page of the home banner's ad number n, as the stand-in serves it. */
    private String adPage(int n) {
        return server.address() + "/citizencard-web/ad/1-" + n + ".html";
    }


    /**
     * The plain password used to sign in; account() stores its MD5.sign form on the server.
     */
    private static final String MOBILE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /** The person's account on the server, created before they log in. */
    private String account() {
        // Creates the account only once, so account() and realNamedSignIn can both be called in
        // one test and return the same customer number.
        if (server.accounts().byMobile(MOBILE) == null) {
            server.accounts().add(MOBILE, MD5.sign(PASSWORD, AppHost.PASSWORD_KEY, "utf-8"));
        }
        return server.accounts().byMobile(MOBILE).getMerCustNo();
    }

    /** A payment of the person (operateState 0 consume, 2 recharge, ...) at the given time. */
    private void payment(String merCustNo, String orderNo, String fee, String operateState, long time) {
        Map<String, String> payment = new LinkedHashMap<>();
        payment.put("merOrderNo", orderNo);
        payment.put("transOrderNo", orderNo);
        payment.put("transObj", "潍坊市政府餐厅");
        payment.put("fee", fee);
        payment.put("goodsName", "餐卡消费");
        // Only a consume payment (operateState 0) is stored with state 00; every other kind gets
        // 01.
        payment.put("state", "0".equals(operateState) ? "00" : "01");
        payment.put("operateState", operateState);
        // operateTime is in epoch milliseconds, and the payment lists show the latest time first.
        payment.put("operateTime", String.valueOf(time));
        payment.put("payMode", "账户余额");
        server.accounts().addPayment(merCustNo, payment);
    }

    private void message(String merCustNo, String category, String sceneMode, String status, String fee) {
        Map<String, String> message = new LinkedHashMap<>();
        // nanoTime gives each message its own id even when several are added in a tight loop.
        message.put("id", String.valueOf(System.nanoTime()));
        message.put("merCustNo", merCustNo);
        message.put("category", category);
        message.put("sceneMode", sceneMode);
        message.put("busStatus", status);
        message.put("busFee", fee);
        message.put("busLocation1", "潍坊市中医院");
        message.put("busLocation2", "内科");
        // busDate and createDate are both taken when the message is built.
        message.put("busDate", String.valueOf(System.currentTimeMillis()));
        message.put("createDate", String.valueOf(System.currentTimeMillis()));
        server.accounts().addMessage(merCustNo, message);
    }

    /**
     * Measures and lays the list out at 480 by 4000 pixels so that view holders exist; a position
     * outside that height has no holder, and reading itemView then throws.
     */
    private static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerId);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first in child order: a TextView's own text comes before those of its children, and
     * EditText, being a TextView, counts too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void afterLoginTheHomeTabShowsTheLatestPaymentAndMessageAndTheirRowsOpenTheirScreens() {
        String merCustNo = account();
        payment(merCustNo, "P0001", "12.5", "0", System.currentTimeMillis());
        message(merCustNo, "8", "", "消费成功", "12.5");
        Activity main = home();
        // Logged out, the home tab has no payment row title.
        assertFalse(AppHost.texts(main).contains("支付助手"));

        // Signing in after the home tab is built must refresh it, which fills rows 0 and 1.
        AppHost.signIn(server, MOBILE, PASSWORD);
        AppHost.idle();
        List<String> payment = texts(row(main, R.id.life_result_recyclerview, 0));
        assertTrue(payment.toString(), payment.contains("支付助手"));
        // A fee of 12.5 shows as ¥12.50.
        assertTrue(payment.contains("¥12.50"));
        assertTrue(texts(row(main, R.id.life_result_recyclerview, 1)).contains("我的消息"));

        // The body of row 0 opens the bill for P0001; a consume payment goes to the bill as
        // tradeType 01.
        row(main, R.id.life_result_recyclerview, 0).findViewById(R.id.news_ll).performClick();
        Intent bill = shadowOf(main).getNextStartedActivity();
        assertEquals(BilldescActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("P0001", bill.getStringExtra("merOrderNo"));
        assertEquals("01", bill.getStringExtra("tradeType"));

        // Each row's more link opens its full list: payments for row 0, messages for row 1.
        row(main, R.id.life_result_recyclerview, 0).findViewById(R.id.news_item_more_tv).performClick();
        assertEquals(PaymentCenterActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(main, R.id.life_result_recyclerview, 1).findViewById(R.id.news_item_more_tv).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePaymentCenterListsTenPaymentsAPageNewestFirstAndARowOpensItsBill() {
        String merCustNo = account();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 12; i++) {
            // P1 to P12, one minute apart, so P12 is the newest and the only recharge
            // (operateState 2).
            payment(merCustNo, "P" + i, i + ".00", i == 12 ? "2" : "0", now - (12 - i) * 60000L);
        }
        Activity main = home();
        AppHost.signIn(server, MOBILE, PASSWORD);
        AppHost.idle();
        row(main, R.id.life_result_recyclerview, 0).findViewById(R.id.news_item_more_tv).performClick();
        Activity center = AppHost.next(main);
        assertTrue(center instanceof PaymentCenterActvity);
        RecyclerView list = (RecyclerView) center.findViewById(R.id.payment_center_recyclerview);
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // a page and the "more" footer
        assertTrue(AppHost.texts(center).contains("充值成功"));

        // Row 0 is P12, the newest, and a recharge goes to the bill as tradeType 04.
        row(center, R.id.payment_center_recyclerview, 0).findViewById(R.id.item_payment_detail_ll).performClick();
        Intent bill = shadowOf(center).getNextStartedActivity();
        assertEquals(BilldescActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("P12", bill.getStringExtra("merOrderNo"));
        assertEquals("04", bill.getStringExtra("tradeType"));

        // Scrolling to the footer and nudging by ten pixels asks for the next page, and two rounds
        // of idling let it load and show.
        list.scrollToPosition(10);
        list.smoothScrollBy(0, 10);
        AppHost.idle();
        AppHost.idle();
        // The second page holds the remaining 2, so the list grows from 10 to 12 rows and, being
        // short, gets no footer.
        assertEquals(12, list.getAdapter().getItemCount()); // the last, short page: no footer
    }

    @Test
    public void myMessagesListTenAPageNewestFirstEachDrawnByItsCategory() {
        String merCustNo = account();
        payment(merCustNo, "P0001", "8.00", "0", System.currentTimeMillis());
        // Eleven messages, each a category with an optional sceneMode, one more than a page holds.
        String[][] messages = {{"7", ""}, {"14", ""}, {"13", ""}, {"12", ""}, {"6", "13"}, {"4", ""}, {"9", ""},
                {"8", ""}, {"1", "3"}, {"0", ""}, {"2", "0"}};
        for (String[] message : messages) {
            message(merCustNo, message[0], message[1], "交易成功", "8.00");
        }
        Activity main = home();
        AppHost.signIn(server, MOBILE, PASSWORD);
        AppHost.idle();
        row(main, R.id.life_result_recyclerview, 1).findViewById(R.id.news_item_more_tv).performClick();
        Activity list = AppHost.next(main);
        assertTrue(list instanceof MessageListActivity);
        RecyclerView messageList = (RecyclerView) list.findViewById(R.id.payment_center_recyclerview);
        assertEquals(10 + 1, messageList.getAdapter().getItemCount());
        // The list runs from the last added back to the first: row 0 is category 2 with sceneMode
        // 0, row 9 is category 14.
        String[] names = {"智慧医疗", "智慧公交", "图书借阅", "智慧餐厅", "门诊充值", "便民缴费", "中百会员", "无人售货机", "宝贝视频", "校园卡充值"};
        for (int i = 0; i < names.length; i++) {
            List<String> row = texts(row(list, R.id.payment_center_recyclerview, i));
            assertTrue(row.toString(), row.contains(names[i]));
        }

        messageList.scrollToPosition(10);
        messageList.smoothScrollBy(0, 10);
        AppHost.idle();
        AppHost.idle();
        // The second page brings the eleventh message and, being short, no footer.
        assertEquals(11, messageList.getAdapter().getItemCount());
        messageList.scrollToPosition(10);
        // Row 10 is the first message added, category 7, drawn with the same label as category 8
        // in row 3.
        assertTrue(texts(row(list, R.id.payment_center_recyclerview, 10)).contains("智慧餐厅"));
    }

    /** A person taps the scan button and the scanner reads this text. */
    private static void scan(Activity main, String text) {
        main.findViewById(R.id.scan).performClick();
        AppHost.idle();
        // getShownDialogs keeps every dialog shown so far, so the last AlertDialog among them is
        // taken as the scanner.
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        android.app.AlertDialog scanner = null;
        for (android.app.Dialog dialog : shown) {
            if (dialog instanceof android.app.AlertDialog) {
                scanner = (android.app.AlertDialog) dialog;
            }
        }
        // The scanner's text field is the first EditText in its window, and OK hands the typed
        // text on as the scan result.
        findEditText(scanner.getWindow().getDecorView()).setText(text);
        scanner.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /**
     * Depth-first search for the first EditText in the tree; null when there is none.
     */
    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Null when the latest dialog is no longer showing, so a dismissed result never passes as a
     * title.
     */
    private static String dialogTitle() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((android.widget.TextView) dialog.findViewById(R.id.titleTV)).getText().toString() : null;
    }

    @Test
    public void scanningAsksForTheCameraThenASupermarketDoorCodeOpensThatDoor() {
        server.life().addSupermarketDoor("v-go-0001");
        Activity main = home();
        // Without the camera permission the scan button only requests it; once granted, later taps
        // open the scanner.
        main.findViewById(R.id.scan).performClick();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Sign-in comes after the home tab is built, and the door codes below go through as that
        // person.
        AppHost.signIn(server, MOBILE, PASSWORD);

        scan(main, "v-go-0001");
        assertEquals("开门成功", dialogTitle());
        // The server records the opening with the scanned lock id and the signed-in customer
        // number.
        assertEquals("v-go-0001", server.life().openings().get(0).get("lockId"));
        assertEquals(server.accounts().byMobile(MOBILE).getMerCustNo(), server.life().openings().get(0).get("merCustNo"));

        // An unknown door fails and adds no opening, so the count stays at 1.
        scan(main, "v-go-9999");
        assertEquals("开门失败", dialogTitle());
        assertEquals(1, server.life().openings().size());
    }

    @Test
    public void aScannedAddressOpensThatPageAndATextOfNoKnownKindDoesNothing() {
        Activity main = home();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // An address opens WebActivity with the scanned text as its url extra.
        scan(main, "http://example.org/pay?id=1");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(com.selbelix.paymd.life.ui.WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.org/pay?id=1", page.getStringExtra("url"));

        // Text of no known form starts nothing.
        scan(main, "hello 123");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void doorAndSupermarketCodesNeedALoginAndAGovernmentDoorARealName() {
        Activity main = home();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Logged out, both a supermarket door code and a government door code of the form 3;id
        // send the person to login first.
        scan(main, "v-go-0001");
        assertEquals(com.selbelix.paymd.me.ui.LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        scan(main, "3;1001");
        assertEquals(com.selbelix.paymd.me.ui.LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppHost.signIn(server, MOBILE, PASSWORD);
        // Logged in without a real name, a government door asks for one in a dialog and nothing is
        // opened.
        scan(main, "3;1001");
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("为了您的信息安全\n需先进行实名认证"));
        assertTrue(server.life().openings().isEmpty());
    }

    @Test
    public void cultureCloudAndFinancialMarketEachOpenTheirOwnPage() {
        Activity main = home();
        // Each button opens WebActivity with its own title and its own page under the server's
        // address.
        main.findViewById(R.id.fir_wenhua).performClick();
        Activity culture = AppHost.next(main);
        assertTrue(culture instanceof com.selbelix.paymd.life.ui.WebActivity);
        assertTrue(AppHost.texts(culture).contains("文化平台"));
        assertEquals(server.address() + "/citizencard-web/cultureCloudUrl.html", shadowOf((WebView) culture.findViewById(R.id.web_webview)).getLastLoadedUrl());

        main.findViewById(R.id.fir_wuban).performClick();
        Activity market = AppHost.next(main);
        assertTrue(AppHost.texts(market).contains("金融市场"));
        assertEquals(server.address() + "/citizencard-web/wuBanUrl.html", shadowOf((WebView) market.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    private static final String NAME = "王小明";
    private static final String CRED_NO = "370702199001011234";

    /** The person, real-named on the server, logs in; returns their customer number. */
    private String realNamedSignIn() {
        String merCustNo = account();
        // The real name is set on the server before sign-in, so the logged-in user already carries
        // it.
        server.me().verified(MOBILE, NAME, CRED_NO);
        AppHost.signIn(server, MOBILE, PASSWORD);
        AppHost.idle();
        return merCustNo;
    }

    @Test
    public void aMealCardCodeChecksTheBindingAndOpensTheMealCardAsItStands() {
        // Sign-in happens before home(), so the home tab starts logged in.
        String merCustNo = realNamedSignIn();
        Activity main = home();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // A meal-card code is a JSON text with cardtype 00.
        scan(main, "{\"cardtype\":\"00\"}");
        // With no card issued for the person's ID number, only a toast shows and no screen opens.
        assertEquals("未查询到您的餐卡信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        backend.MealCardEndpoints canteen = backend.MealCardEndpoints.of(server);
        // A card issued to the ID number but not yet bound opens MealCardActivity flagged
        // noMealCard.
        canteen.issue(CRED_NO, NAME, "E0001", backend.MealCardEndpoints.NORMAL, "100.00");
        scan(main, "{\"cardtype\":\"00\"}");
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(com.selbelix.paymd.me.ui.mealcard.MealCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("noMealCard", card.getStringExtra("flag"));

        // Once the card is bound to this customer, the same screen opens without the flag.
        canteen.bound("E0001", merCustNo);
        scan(main, "{\"cardtype\":\"00\"}");
        card = shadowOf(main).getNextStartedActivity();
        assertEquals(com.selbelix.paymd.me.ui.mealcard.MealCardActivity.class.getName(), card.getComponent().getClassName());
        assertNull(card.getStringExtra("flag"));
    }

    @Test
    public void aGovernmentDoorCodeOpensTheDoorForThoseItLetsInAndSaysSoToOthers() {
        // Door 1001 lets in this person's ID number and door 1002 only another one.
        server.life().addGovernmentDoor("1001", CRED_NO);
        server.life().addGovernmentDoor("1002", "370702198001011111");
        realNamedSignIn();
        Activity main = home();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        scan(main, "3;1001");
        assertEquals("开门成功", dialogTitle());
        assertEquals("1001", server.life().openings().get(0).get("lockId"));
        // The opening records the person's ID number along with the lock id.
        assertEquals(CRED_NO, server.life().openings().get(0).get("credNo"));

        // A door that does not let this person in fails, and no second opening is recorded.
        scan(main, "3;1002");
        assertEquals("开门失败", dialogTitle());
        assertEquals(1, server.life().openings().size());
    }

    /**
     * One account as the server returns it: SPMFACT is the balance shown, as ¥ 48213.60, and
     * SPJCBL the rate shown with a percent sign, 12 becoming 12%.
     */
    private static Map<String, String> housingFundAccount() {
        Map<String, String> account = new LinkedHashMap<>();
        account.put("SPNAME", NAME);
        account.put("SEX", "男");
        account.put("SJH", MOBILE);
        account.put("ORGNAME", "潍坊市市民卡有限公司");
        account.put("SPCODE", "110");
        account.put("KHRQ", "2015-07-01");
        account.put("SPGZ", "1560.00");
        account.put("SPSINGL", "202612");
        account.put("SPJCBL", "12");
        account.put("SPMFACT", "48213.60");
        account.put("SPMEND", "18720.00");
        account.put("SPJYM", "0.00");
        return account;
    }

    /** From the home tab: the housing-fund button, then the query button on its screen. */
    private Activity queryHousingFund() {
        // Builds a new home tab on each call, so a second query in the same test starts from a
        // fresh screen; GjjActivity shows the masked name before the query.
        Activity main = home();
        main.findViewById(R.id.fir_noPeopleMarket).performClick();
        Activity query = AppHost.next(main);
        assertTrue(query instanceof com.selbelix.paymd.life.ui.GjjActivity);
        assertTrue(AppHost.texts(query).contains("*小明"));
        query.findViewById(R.id.btn_me_authen_next).performClick();
        return AppHost.next(query);
    }

    @Test
    public void theHousingFundQueryShowsThePersonsAccount() {
        // false keeps the account open; true marks it closed, as the next test uses.
        server.life().addHousingFund(CRED_NO, housingFundAccount(), false);
        realNamedSignIn();
        Activity detail = queryHousingFund();
        assertTrue(detail instanceof com.selbelix.paymd.life.ui.GjjDetailActivity);
        assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).containsAll(java.util.Arrays.asList(NAME, CRED_NO, "正常", "110", "¥ 48213.60", "12%")));
        // The text right after the balance label is the balance, so the label and its value stay
        // side by side in the layout.
        assertEquals("¥ 48213.60", AppHost.texts(detail).get(AppHost.texts(detail).indexOf("账户余额") + 1));
    }

    @Test
    public void noHousingFundAccountAndAClosedOneEachGetTheirErrorScreen() {
        realNamedSignIn();
        // With no account on the server, the query ends on the error screen with the not-found
        // message.
        Activity none = queryHousingFund();
        assertTrue(none instanceof com.selbelix.paymd.life.ui.GjjErrorActivity);
        assertTrue(AppHost.texts(none).contains("未查询到您的公积金信息\n请前往当地公积金管理部门确认"));

        server.life().addHousingFund(CRED_NO, housingFundAccount(), true);
        Activity closed = queryHousingFund();
        assertTrue(closed instanceof com.selbelix.paymd.life.ui.GjjErrorActivity);
        assertTrue(AppHost.texts(closed).contains("您的公积金账户已注销\n请联系当地公积金管理部门"));
    }

    @Test
    public void theHousingFundQueryBeforeLoginAsksForTheLoginAndWithoutARealNameForIt() {
        // Logged out, the button starts LoginActivity.
        Activity main = home();
        main.findViewById(R.id.fir_noPeopleMarket).performClick();
        assertEquals(com.selbelix.paymd.me.ui.LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppHost.signIn(server, MOBILE, PASSWORD);
        AppHost.idle();
        // Logged in without a real name, a dialog asks for it and no screen starts.
        main.findViewById(R.id.fir_noPeopleMarket).performClick();
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("为了您的信息安全\n查询公积金需先进行实名认证"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBankServiceOpensTheBanksScreenWithTheParametersForThisPerson() {
        realNamedSignIn();
        Activity main = home();
        main.findViewById(R.id.fir_convice).performClick();
        Activity bank = AppHost.next(main);
        assertTrue(bank instanceof com.symetor.dsb.MainActivity);
        // The bank screen receives a bundle under ccb whose ccb string is not empty; its content
        // is not checked.
        assertFalse(bank.getIntent().getBundleExtra("ccb").getString("ccb").isEmpty());
        assertTrue(AppHost.texts(bank).contains("建行服务暂不可用"));
    }

    /** The person's e-ID is opened (isThirdAuth "00") and they have a transaction password, as the app learns it. */
    private void eIdOpened() {
        com.selbelix.paymd.bean.User user = com.selbelix.paymd.helper.AccountHelper.getUser();
        user.setIsThirdAuth("00");
        user.setIsSettedPassword(com.selbelix.paymd.constant.IsTxPasswordSetted.ISSETTED.getCode());
        // The cache update alone does not reach the home tab; the event posted on the default
        // EventBus tells it the user has changed.
        com.selbelix.paymd.helper.AccountHelper.updateUserCache(user);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.selbelix.paymd.event.LoginStatusChangedEvent(user));
    }

    @Test
    public void theDoorCodeAndTheElectronicIdCardStopAtTheVerificationSdksLicenceCheck() {
        String merCustNo = realNamedSignIn();
        // The server records the person as verified and as authorised for this app's package.
        server.verify().verified(NAME, CRED_NO, MOBILE, "wang2024");
        server.verify().thirdPartyVerified(server.accounts().byMobile(MOBILE),
                server.verify().authorise(RuntimeEnvironment.getApplication().getPackageName(), merCustNo, CRED_NO));
        Activity main = home();
        eIdOpened();
        main.findViewById(R.id.fir_doorcode).performClick();
        // Two rounds of idling let the door-code flow run as far as it goes.
        AppHost.idle();
        AppHost.idle();
        assertNull(shadowOf(main).getNextStartedActivity()); // no QR code screen: the SDK's app is not licensed

        main.findViewById(R.id.fir_eleCard).performClick();
        AppHost.idle();
        AppHost.idle();
        // The electronic ID stops at the same licence check, with a toast and no screen.
        assertEquals("应用未授权，请联系服务商", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myMedicalCardShowsTheBoundCardsBalanceAndMaskedNumber() {
        String merCustNo = realNamedSignIn();
        // The card number 37070012345678 shows with its first and last four digits kept, as
        // 3707****5678.
        backend.CardEndpoints.of(server).medicalCard(merCustNo, "37070012345678", "326.50");
        Activity main = home();
        main.findViewById(R.id.fir_carte).performClick();
        Activity card = AppHost.next(main);
        assertTrue(card instanceof com.selbelix.paymd.life.ui.healthcare.MyHealthCareActivity);
        assertTrue(AppHost.texts(card).toString(), AppHost.texts(card).containsAll(java.util.Arrays.asList("326.50", "3707****5678")));
    }

    @Test
    public void myMedicalCardListsWhatWasPaidAtTheHospitalAndOpensABill() {
        String merCustNo = payingPerson();
        backend.CardEndpoints.of(server).medicalCard(merCustNo, "37070012345678", "326.50");
        server.life().addPrescription("RX0002", "35.00", "3号窗口");
        server.life().addPrescription("RX0003", "20.00", "3号窗口");
        Activity main = home();
        main.findViewById(R.id.fir_doctor).performClick();
        com.selbelix.paymd.life.ui.healthcare.HealthCareActivity medical = (com.selbelix.paymd.life.ui.healthcare.HealthCareActivity) AppHost.next(main);
        // Two prescriptions of 35 and 20 are paid at checkout; getData then holds the latest order
        // number, which the server refunds.
        medical.toPayment("35", "payMentVivist", "HC001", "H01", "1", "", "", "", "", "", "", "", "RX0002", "35.00");
        AppHost.payAtCheckout(shadowOf(medical).getNextStartedActivity());
        medical.toPayment("20", "payMentVivist", "HC001", "H01", "1", "", "", "", "", "", "", "", "RX0003", "20.00");
        AppHost.payAtCheckout(shadowOf(medical).getNextStartedActivity());
        server.marketing().refund(medical.getData("merOrderNo"));

        main.findViewById(R.id.fir_carte).performClick();
        Activity card = AppHost.next(main);
        android.widget.ListView bills = card.findViewById(R.id.listview);
        // Idles up to 30 times until the list has an adapter, since the bills are loaded after the
        // screen opens.
        for (int i = 0; i < 30 && bills.getAdapter() == null; i++) {
            AppHost.idle();
        }
        // 35 + 20 = 55 paid at the hospital, shown as the total.
        assertEquals(2, bills.getAdapter().getCount());
        assertTrue(AppHost.texts(card).toString(), AppHost.texts(card).contains("¥55.00元"));
        // Only the 20.00 row shows the refund; in the other row the refund view is hidden or
        // empty.
        for (int i = 0; i < 2; i++) {
            View row = bills.getAdapter().getView(i, null, bills);
            TextView refund = row.findViewById(R.id.tv_health_funds_refun);
            boolean refunded = "20.00".equals(((TextView) row.findViewById(R.id.tv_health_tx_amt)).getText().toString());
            assertEquals(refunded ? "退款 20.00" : "", refund.getVisibility() == View.VISIBLE ? refund.getText().toString() : "");
        }
        View first = bills.getAdapter().getView(0, null, bills);
        String amount = ((TextView) first.findViewById(R.id.tv_health_tx_amt)).getText().toString();
        // Tapping the first row opens its bill, which is polled until it shows that row's amount.
        bills.performItemClick(first, 0, 0);
        Activity bill = AppHost.next(card);
        for (int i = 0; i < 30 && !AppHost.texts(bill).contains(amount); i++) {
            AppHost.idle();
        }
        assertTrue(AppHost.texts(bill).toString(), AppHost.texts(bill).contains(amount));
    }

    /** A real-named person with a transaction password, given 6000 V-coins; returns their customer number. */
    private String payingPerson() {
        String merCustNo = realNamedSignIn();
        com.selbelix.paymd.bean.User user = com.selbelix.paymd.helper.AccountHelper.getUser();
        // The cached user is marked as having a transaction password, and the server gets one to
        // match.
        user.setIsSettedPassword(com.selbelix.paymd.constant.IsTxPasswordSetted.ISSETTED.getCode());
        com.selbelix.paymd.helper.AccountHelper.updateUserCache(user);
        server.marketing().setTxPassword(merCustNo, java.util.Base64.getEncoder().encodeToString(new byte[128]));
        server.marketing().addCoinReward("009", 6000);
        // Building VConGetActivity for incident 009 claims the 6000-coin reward set up just
        // before.
        Robolectric.buildActivity(com.selbelix.paymd.me.ui.yingxiao.VConGetActivity.class,
                new Intent().putExtra("incidentId", "009")).setup();
        AppHost.idle();
        return merCustNo;
    }

    /** At the checkout the page opened, the person pays all in V-coins and confirms with the transaction password. */
    private static void payAllInVCoins(Activity page) {
        Activity checkout = AppHost.next(page);
        assertTrue(checkout instanceof com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity);
        // Switching V-coins on covers the whole fee, leaving ¥0.00 to pay by other means.
        checkout.findViewById(R.id.switchVcon).performClick();
        assertEquals("¥0.00", ((android.widget.TextView) checkout.findViewById(R.id.allfee)).getText().toString());
        checkout.findViewById(R.id.next).performClick();
        // The PIN is typed through the keypad helper of MarketingJobsTest.
        com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.typePin(checkout, "135790");
        Activity free = AppHost.next(checkout);
        // The next screen's button asks for the PIN once more before the payment completes.
        free.findViewById(R.id.pocket_cashier_nextBtn).performClick();
        com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.typePin(free, "135790");
    }

    @Test
    public void aScenicTicketPaidAtTheCheckoutIsIssuedAndThePageToldItSucceeded() {
        String merCustNo = payingPerson();

        Activity main = home();
        main.findViewById(R.id.fir_zhongb).performClick();
        Activity garden = AppHost.next(main);
        assertTrue(garden instanceof com.selbelix.paymd.life.ui.GardenActivity);
        WebView page = (WebView) garden.findViewById(R.id.life_webview);
        String index = "https://portal.example:9081/citizencard-web/scenicPage/dist/index.html#/";
        // The scenic page opens with a token in its address.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(index + "?tokenId="));
        com.selbelix.paymd.life.ui.GardenActivity bridge = (com.selbelix.paymd.life.ui.GardenActivity) shadowOf(page).getJavascriptInterface("nativeMethod");

        // An empty amount is refused with a toast before any checkout starts.
        bridge.toPayScenic("G01", "2", "", "S01");
        assertEquals("支付金额为零", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Two tickets for a total of 60, paid all in V-coins.
        bridge.toPayScenic("G01", "2", "60", "S01");
        payAllInVCoins(garden);
        // Six seconds of main-looper time pass so that the step scheduled after the payment runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        AppHost.idle();

        String result = shadowOf(page).getLastLoadedUrl();
        assertTrue(result, result.startsWith(index + "PurchaseSucceed?merOrderNo="));
        // The order number is read from after the first '=' of the result address.
        Map<String, String> tickets = server.life().tickets(result.substring(result.indexOf('=') + 1));
        assertEquals("G01", tickets.get("goodsId"));
        assertEquals("2", tickets.get("number"));
        // txAmt 6000 for the 60 paid, and all 6000 coins are spent, leaving 0.
        assertEquals("6000", tickets.get("txAmt"));
        assertEquals(0, server.marketing().coins(merCustNo));

        garden.findViewById(R.id.title_right).performClick(); // 订单查询
        // The order list opens in the same WebView under the page's index address.
        assertEquals(index + "ScenicSpotOrderList", shadowOf(page).getLastLoadedUrl());
    }

    /** Taps a home-tab button and returns the page it opened, checking its address and, when named, its JavaScript bridge. */
    private static Activity servicePage(Activity main, int button, Class<?> screen, int webViewId, String address, boolean bridge) {
        main.findViewById(button).performClick();
        Activity page = AppHost.next(main);
        assertTrue(String.valueOf(page), screen.isInstance(page));
        WebView web = (WebView) page.findViewById(webViewId);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(address));
        // When a bridge is expected it must be the page activity itself under nativeMethod;
        // otherwise none may be registered.
        assertEquals(bridge ? page : null, shadowOf(web).getJavascriptInterface("nativeMethod"));
        return page;
    }

    @Test
    public void eachServicePageOpensOnItsAddressWithItsBridge() {
        realNamedSignIn();
        Activity main = home();
        // Both library buttons open LibraryWebActivity, one on the list page and one on the
        // reading page, with no bridge.
        servicePage(main, R.id.fir_libr, com.selbelix.paymd.life.ui.LibraryWebActivity.class, R.id.web_webview,
                "https://service.citycard.example:9081/citizencard-web/libraryPage/src/page/libraryList.html", false);
        servicePage(main, R.id.fir_borrow, com.selbelix.paymd.life.ui.LibraryWebActivity.class, R.id.web_webview,
                "https://service.citycard.example:9081/citizencard-web/libraryPage/src/page/myReadList.html", false);
        // The bus, insurance and not-yet-open pages each register the bridge.
        servicePage(main, R.id.fir_bus, com.selbelix.paymd.life.ui.GongjiaoActivity.class, R.id.webview, "http://bus.example/gongjiao", true);
        servicePage(main, R.id.fir_safe, com.selbelix.paymd.life.ui.safe.SafeActivity.class, R.id.webview,
                "http://insurance-store.example:8894/entryMap/", true);
        servicePage(main, R.id.fir_bicyle, com.selbelix.paymd.life.ui.NotOpenPartActivity.class, R.id.webview,
                "http://portal.example:9081/citizencard-web/download/notOpen/bicycle.html", true);
        servicePage(main, R.id.fir_more, com.selbelix.paymd.life.ui.NotOpenPartActivity.class, R.id.webview,
                "http://portal.example:9081/citizencard-web/download/notOpen/campus.html", true);

        Activity medical = servicePage(main, R.id.fir_doctor, com.selbelix.paymd.life.ui.healthcare.HealthCareActivity.class, R.id.life_webview,
                "https://service.portal.example:9081/citizencard-web/medicarePage/dist/index.html#?tokenId=", true);
        com.selbelix.paymd.life.ui.healthcare.HealthCareActivity bridge = (com.selbelix.paymd.life.ui.healthcare.HealthCareActivity) medical;
        // reqIsLogin answers true for the signed-in person, and callData returns their customer
        // number.
        assertTrue(bridge.reqIsLogin(""));
        assertEquals(server.accounts().byMobile(MOBILE).getMerCustNo(), bridge.callData());
        // setData and getData store and read back a value by key.
        bridge.setData("hosName", "潍坊市中医院");
        assertEquals("潍坊市中医院", bridge.getData("hosName"));
        // h5SignParmars with deviceId gives the same id as DevicedUtil.
        assertEquals(com.selbelix.paymd.utils.DevicedUtil.getDevicedId(medical), bridge.h5SignParmars("deviceId"));
        bridge.addSucessPatientManger(); // a patient added: the reward screen of event 008
        Intent reward = shadowOf(medical).getNextStartedActivity();
        assertEquals(com.selbelix.paymd.me.ui.yingxiao.VConGetActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("008", reward.getStringExtra("incidentId"));
    }

    @Test
    public void theVPointsPageIsGivenThePersonAndOpensASupermarketDoorItScans() {
        server.life().addSupermarketDoor("v-go-0002");
        String merCustNo = realNamedSignIn();
        // Vjifen is built directly and registers itself as the page's bridge.
        com.selbelix.paymd.life.ui.Vjifen points = Robolectric.buildActivity(com.selbelix.paymd.life.ui.Vjifen.class).setup().get();
        WebView page = (WebView) points.findViewById(R.id.life_webview);
        assertEquals(points, shadowOf(page).getJavascriptInterface("nativeMethod"));

        // getUserInfo answers the page through javascript:getUserInfo(...), carrying the person's
        // ID number and phone.
        points.getUserInfo();
        AppHost.idle();
        String userInfo = shadowOf(page).getLastLoadedUrl();
        assertTrue(userInfo, userInfo.startsWith("javascript:getUserInfo(") && userInfo.contains(CRED_NO) && userInfo.contains(MOBILE));

        points.openSupermarketDoor(); // no camera yet: the app asks for it
        AppHost.idle();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(points).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // With the camera granted, the scanner opens, and the door's outcome goes back to the page
        // as openDoorResponse.
        points.openSupermarketDoor();
        AppHost.idle();
        android.app.AlertDialog scanner = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findEditText(scanner.getWindow().getDecorView()).setText("v-go-0002");
        scanner.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("javascript:openDoorResponse('开门成功')", shadowOf(page).getLastLoadedUrl());
        // The opening is recorded for the signed-in customer.
        assertEquals(merCustNo, server.life().openings().get(0).get("merCustNo"));
    }

    @Test
    public void theLibraryCardDepositRefundTakesABankCardNumberAndGoesOnToThePasswordWithItEncrypted() {
        realNamedSignIn();
        Activity refund = Robolectric.buildActivity(com.selbelix.paymd.life.ui.RefondLibraryActivity.class,
                new Intent().putExtra("money", "100.00")).setup().get();
        // The deposit line shows the money extra as passed in.
        assertTrue(AppHost.texts(refund).contains("押金金额:¥100.00"));
        // Next with no card number is refused with a toast.
        refund.findViewById(R.id.next).performClick();
        assertEquals("请输入银行卡号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) refund.findViewById(R.id.ed_cardNo)).setText("6222020012345678");
        AppHost.idle();
        refund.findViewById(R.id.next).performClick();
        // A confirm dialog repeats the card number before going on.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("6222020012345678"));
        confirm.findViewById(R.id.dialog_btn_OK).performClick();
        // The password screen gets REFONDLIBRARY as its type, and the refund screen finishes.
        Intent password = shadowOf(refund).getNextStartedActivity();
        assertEquals(com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(com.selbelix.paymd.constant.BusType.REFONDLIBRARY.getCode(), password.getIntExtra("type", 0));
        String cardNo = password.getStringExtra("cardNo");
        // The card number is passed only in encrypted form, over 100 characters and without the
        // plain digits.
        assertTrue(cardNo, cardNo.length() > 100 && !cardNo.contains("6222020012345678"));
        assertTrue(refund.isFinishing());
    }

    @Test
    public void aRegistrationFeePaidAtTheCheckoutRegistersWithTheDoctorAndThePageShowsIt() {
        String merCustNo = payingPerson();
        // The doctor and hospital names come back in the result address below.
        server.life().addDoctor("D01", "张医生", "H01", "潍坊市人民医院");
        Activity main = home();
        main.findViewById(R.id.fir_doctor).performClick();
        com.selbelix.paymd.life.ui.healthcare.HealthCareActivity medical = (com.selbelix.paymd.life.ui.healthcare.HealthCareActivity) AppHost.next(main);
        WebView page = (WebView) medical.findViewById(R.id.life_webview);
        // For a registration, toPayment takes department, doctor, schedule, the two fees, the time
        // and an empty list; the fee charged is 12.
        medical.toPayment("12", "register", "HC001", "H01", "1", "DEP1", "D01", "S1", "12.00", "12.00", "2026-12-19 09:00", "[]", "", "");
        payAllInVCoins(medical);
        AppHost.idle();

        String index = "https://service.portal.example:9081/citizencard-web/medicarePage/dist/index.html#";
        String result = shadowOf(page).getLastLoadedUrl();
        // After payment the page is sent to the result with registerResult 00, the doctor,
        // hospital, time and total fee.
        assertTrue(result, result.startsWith(index + "/RegisterResult?registerResult=00&doctorName=张医生&hospatil=潍坊市人民医院&time=2026-12-19 09:00&totalFee=12.00"));
        String merOrderNo = medical.getData("merOrderNo");
        // The server holds the registration under the order number, with the customer and
        // department.
        assertEquals(merCustNo, server.life().registration(merOrderNo).get("merCustNo"));
        assertEquals("DEP1", server.life().registration(merOrderNo).get("deptId"));

        // An unknown order loads PaymentFalse; the paid order asked again loads the result once
        // more.
        medical.register("NO-SUCH-ORDER");
        AppHost.idle();
        assertEquals(index + "/PaymentFalse", shadowOf(page).getLastLoadedUrl());
        medical.register(merOrderNo);
        AppHost.idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(index + "/RegisterResult?registerResult=00&doctorName=张医生"));

        medical.addHealthCard(); // binding a medical card starts at the transaction password
        Intent binding = shadowOf(medical).getNextStartedActivity();
        assertEquals(com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity.class.getName(), binding.getComponent().getClassName());
        // Type 14 and from medical tell the password screen that a medical card is being bound.
        assertEquals(14, binding.getIntExtra("type", 0));
        assertEquals("medical", binding.getStringExtra("from"));
    }

    @Test
    public void aPrescriptionPaidAtTheCheckoutIsPaidAndThePageShowsTheMedicineWindow() {
        payingPerson();
        server.life().addPrescription("RX0001", "35.00", "3号窗口");
        Activity main = home();
        main.findViewById(R.id.fir_doctor).performClick();
        com.selbelix.paymd.life.ui.healthcare.HealthCareActivity medical = (com.selbelix.paymd.life.ui.healthcare.HealthCareActivity) AppHost.next(main);
        WebView page = (WebView) medical.findViewById(R.id.life_webview);
        medical.toPayment("35", "payMentVivist", "HC001", "H01", "1", "", "", "", "", "", "", "", "RX0001", "35.00");
        payAllInVCoins(medical);
        AppHost.idle();

        String index = "https://service.portal.example:9081/citizencard-web/medicarePage/dist/index.html#";
        // The success address carries the amount, the medicine window and the prescription number
        // from the server.
        assertEquals(index + "/PaymentSucess?prescriptionsAmount=35.00&takeMedicineWindowNum=3号窗口&prescriptionNos=RX0001", shadowOf(page).getLastLoadedUrl());
        // An unknown order loads PaymentFalse; the order already paid, asked again, loads a bare
        // PaymentSucess with no parameters.
        medical.payMentVivist("NO-SUCH-ORDER");
        AppHost.idle();
        assertEquals(index + "/PaymentFalse", shadowOf(page).getLastLoadedUrl());
        medical.payMentVivist(medical.getData("merOrderNo"));
        AppHost.idle();
        assertEquals(index + "/PaymentSucess", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anOutpatientTopUpPaidAtTheCheckoutCreditsTheHospitalCard() {
        payingPerson();
        server.life().addOutpatientCard("H02", "QZ0001");
        Activity main = home();
        main.findViewById(R.id.fir_doctor).performClick();
        com.selbelix.paymd.life.ui.healthcare.HealthCareActivity medical = (com.selbelix.paymd.life.ui.healthcare.HealthCareActivity) AppHost.next(main);
        // Tops up 50 on card QZ0001 at hospital H02.
        medical.qingzhouRecharge("H02", "1", "QZ0001", "50");
        payAllInVCoins(medical);
        AppHost.idle();

        // The result address carries the total as 50.00 and isSuccess 00.
        assertEquals("https://service.portal.example:9081/citizencard-web/medicarePage/dist/index.html#/QingzhouchongzhiReslut?totalFee=50.00&isSuccess=00",
                shadowOf((WebView) medical.findViewById(R.id.life_webview)).getLastLoadedUrl());
        // 5000 is the 50 paid, read in hundredths, as txAmt 6000 was for 60.
        assertEquals(5000, server.life().outpatientBalance("H02", "QZ0001"));
    }
}
