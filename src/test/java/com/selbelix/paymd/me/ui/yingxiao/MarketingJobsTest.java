/*
 * Robolectric tests that drive the V-coin and red-packet screens against a `CitizenCardServer`
 * started fresh for each test. They check what the screens show and what the server's marketing
 * endpoints record: orders, coin balances and coupon status. Most tests begin with
 * `verifiedUserWithRewards`, which signs in, marks the cached user as verified and claims an
 * event's rewards through the reward screen. They then open `VConPaymentActivity` with an intent
 * built by `checkout`. Each screen step is followed by `AppHost.idle` calls, and started screens
 * are read from Robolectric shadows. `typePin` taps digits on the "Pay" dialog fragment and polls
 * until a start is queued, while `find` and `click` locate views by exact visible text.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.MobileRechargeActivity;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.ChangeRechargeCashierActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiHasCardActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongBaiPaymentActivity;
import com.selbelix.paymd.me.ui.zhongbai.ZhongbaiSucessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.CitizenCardServer;
import backend.MarketingEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activities, dialogs and toasts on the JVM; the only per-test state is the
 * two fields below, which `setUp` replaces every time.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

    /**
     * Started in `setUp` and stopped in `tearDown`, so no test sees coupons, coins or orders left
     * by another.
     */
    private CitizenCardServer server;
    /**
     * Used both to seed rewards and to read back orders, coin balances and coupon status after a
     * screen has acted.
     */
    private MarketingEndpoints marketing;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        marketing = server.marketing();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failing ones, so the next `setUp` starts its
        // own server.
        server.stop();
    }

    /** A verified user with a transaction password, a ¥10 red packet for Zhongbai top-ups and 500 V-coins. */
    private User verifiedUserWithRewards() {
        AppHost.signIn(server, "13800000001", "abc12345");
        // `AppHost.idle` is called five times before the cached user is read below, so the read
        // sees what sign-in left behind.
        for (int i = 0; i < 5; i++) {
            AppHost.idle();
        }
        User user = AccountHelper.getUser();
        // The name, ID number, verified code and password-set code are written into the cached
        // user; the checkout tests depend on these, and the unverified test flips only the
        // verification code back.
        user.setName("张三");
        user.setCredNo("420100199001011234");
        user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        user.setIsSettedPassword(IsTxPasswordSetted.ISSETTED.getCode());
        AccountHelper.updateUserCache(user);
        // Stores a Base64 string from 128 bytes as this customer's transaction password on the
        // server.
        marketing.setTxPassword(user.getMerCustNo(), java.util.Base64.getEncoder().encodeToString(new byte[128]));
        // Event "009" offers one coupon in the BT0023 scene, which the tests show as a ¥10 red
        // packet, plus 500 coins; neither reaches the account until claimed below.
        marketing.addCouponReward("009", "ZB10", "10", "20", "BT0023", "中百充值");
        marketing.addCoinReward("009", 500);
        Activity get = Robolectric.buildActivity(VConGetActivity.class,
                new Intent().putExtra("incidentId", "009").putExtra("willGo", "zhongbai")).setup().get();
        AppHost.idle();
        // Claiming is what grants the rewards; later tests read `coupons(...).get(0)` as this ¥10
        // packet.
        click(get, "立即领取");
        AppHost.idle();
        return user;
    }

    private static Intent checkout(String bizCode, String txAmt) {
        // `HashMap` is `Serializable`, so `putExtra` can carry it as the `extendMap` extra.
        HashMap<String, Object> extendMap = new HashMap<>();
        extendMap.put("vipId", "ZB0001");
        // `bizCode` picks the scene the red packets must match, and `txAmt` is a yuan string: "50"
        // is shown as ¥50.00.
        return new Intent().putExtra("bizCode", bizCode).putExtra("txAmt", txAmt).putExtra("bizStatus", "23")
                .putExtra("goodsStatus", "9").putExtra("payCode", "P001").putExtra("prodInfo", "中百会员卡充值")
                .putExtra("extendMap", extendMap);
    }

    @Test
    public void checkoutSpendsTheBestRedPacketAndVCoinsAndSendsTheRestToTheCashier() {
        User user = verifiedUserWithRewards();
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "50")).setup().get();
        AppHost.idle();
        // Worked example: the ¥10 packet is applied without any tap, so ¥50 − ¥10 = ¥40; V-coins
        // are not yet applied.
        assertEquals("-¥10.00", text(payment, R.id.compon));
        assertEquals("¥40.00", text(payment, R.id.allfee));
        assertEquals("共500V币", text(payment, R.id.vcone));

        // Switching V-coins on spends all 500 coins as ¥5.00, giving 40 − 5 = 35, and the balance
        // later reads 0.
        payment.findViewById(R.id.switchVcon).performClick();
        assertEquals("¥35.00", text(payment, R.id.allfee));
        payment.findViewById(R.id.next).performClick();
        typePin(payment, "135790");

        // `getNextStartedActivity` removes the queued intent, so each one can be read only once.
        Intent cashier = shadowOf(payment).getNextStartedActivity();
        assertEquals(ChangeRechargeCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("35.00", cashier.getStringExtra("txAmt"));
        MarketingEndpoints.Order order = marketing.order(cashier.getStringExtra("merOrderNo"));
        // `actAmt` is in cents: ¥35.00 becomes 3500.
        assertEquals(3500, order.getActAmt());
        assertEquals(0, marketing.coins(user.getMerCustNo()));
        assertEquals(MarketingEndpoints.USED, marketing.coupons(user.getMerCustNo()).get(0).getStatus());
    }

    @Test
    public void checkoutAsksAnUnverifiedUserToVerifyFirstAndPlacesNoOrder() {
        User user = verifiedUserWithRewards();
        // Only the verification code changes, after the rewards were already claimed as a verified
        // user.
        user.setIsVerifyTrueName(AuthenType.UNAUTHENTICATED.getCode());
        AccountHelper.updateUserCache(user);
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "50")).setup().get();
        AppHost.idle();
        payment.findViewById(R.id.next).performClick();
        AppHost.idle();

        // The dialog asks for real-name verification; no screen is started and the ¥10 packet
        // stays unused.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("实名认证"));
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(MarketingEndpoints.UNUSED, marketing.coupons(user.getMerCustNo()).get(0).getStatus());
    }

    /** The person claims every red packet an event offers on the reward screen. */
    private static void claimAll(String incidentId) {
        Activity get = Robolectric.buildActivity(VConGetActivity.class,
                new Intent().putExtra("incidentId", incidentId).putExtra("willGo", "zhongbai")).setup().get();
        AppHost.idle();
        // Stops once no visible claim button remains, or after five taps, so the loop is bounded
        // even if the button never disappears.
        for (int i = 0; i < 5 && find(get.getWindow().getDecorView(), "立即领取") != null; i++) {
            click(get, "立即领取");
            AppHost.idle();
        }
    }

    private static void pickRow(Activity select, int position) {
        ListView list = (ListView) select.findViewById(R.id.listView);
        // Uses a row view from the adapter so the list's item-click listener runs as it would for
        // a tap; the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pickingAnotherRedPacketReturnsItToTheOpenCheckoutWhichKeepsItsAmount() {
        User user = verifiedUserWithRewards();
        // Event "003" adds a ¥5 and a ¥30 packet with different third arguments; after `claimAll`
        // the account holds three packets.
        marketing.addCouponReward("003", "ZB5", "5", "0", "BT0023", "中百充值");
        marketing.addCouponReward("003", "ZB30", "30", "100", "BT0023", "中百充值");
        claimAll("003");
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "50")).setup().get();
        AppHost.idle();
        payment.findViewById(R.id.switchVcon).performClick();
        assertEquals("¥35.00", text(payment, R.id.allfee));

        payment.findViewById(R.id.rl_compon).performClick();
        Activity select = AppHost.next(payment);
        // Row 2 starts nothing, so that choice is refused at ¥50 and the selection screen stays
        // open; row 1 is the ¥5 packet, as the totals below show.
        pickRow(select, 2);
        assertNull(shadowOf(select).getNextStartedActivity());
        pickRow(select, 1);

        Intent back = shadowOf(select).getNextStartedActivity();
        assertEquals(VConPaymentActivity.class.getName(), back.getComponent().getClassName());
        // Masking keeps only these two flags, so any other flags on the intent don't fail the
        // check; with `CLEAR_TOP` and `SINGLE_TOP` together, Android delivers the intent to the
        // existing checkout instead of creating a new one.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, back.getFlags() & flags);
        assertTrue(select.isFinishing());
        // Worked example: the amount stays ¥50 and the ¥5 packet gives ¥45; the V-coin switch is
        // found off, so the coins are not spent.
        assertEquals("¥50.00", text(payment, R.id.accout));
        assertEquals("-¥5.00", text(payment, R.id.compon));
        assertEquals("¥45.00", text(payment, R.id.allfee));
        assertFalse(((CompoundButton) payment.findViewById(R.id.switchVcon)).isChecked());

        payment.findViewById(R.id.next).performClick();
        typePin(payment, "135790");
        Intent cashier = shadowOf(payment).getNextStartedActivity();
        assertEquals("45.00", cashier.getStringExtra("txAmt"));
        assertEquals(500, marketing.coins(user.getMerCustNo()));
        // `get(0)` is the ¥10 packet from setup, still unused; `get(1)` is the one just spent.
        assertEquals(MarketingEndpoints.UNUSED, marketing.coupons(user.getMerCustNo()).get(0).getStatus());
        assertEquals(MarketingEndpoints.USED, marketing.coupons(user.getMerCustNo()).get(1).getStatus());
    }

    @Test
    public void aRedPacketLargerThanTheAmountLeavesNothingToPayAndTheOrderGoesToTheFreeCheckout() {
        User user = verifiedUserWithRewards();
        // A ¥12 packet against an ¥8 amount.
        marketing.addCouponReward("003", "ZB12", "12", "0", "BT0023", "中百充值");
        claimAll("003");
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "8")).setup().get();
        AppHost.idle();
        payment.findViewById(R.id.rl_compon).performClick();
        Activity select = AppHost.next(payment);
        pickRow(select, 1);
        assertEquals(VConPaymentActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // The total stops at ¥0.00 instead of going below zero.
        assertEquals("¥0.00", text(payment, R.id.allfee));

        payment.findViewById(R.id.next).performClick();
        typePin(payment, "135790");
        // With nothing left to pay, the next screen is `VConFreeOrderActivity` rather than the
        // cashier, and the order is stored with `actAmt` 0.
        Intent free = shadowOf(payment).getNextStartedActivity();
        assertEquals(VConFreeOrderActivity.class.getName(), free.getComponent().getClassName());
        assertEquals(0, marketing.order(free.getStringExtra("merOrderNo")).getActAmt());
        assertEquals(500, marketing.coins(user.getMerCustNo()));
    }

    @Test
    public void withRedPacketsSwitchedOffTheBestOneIsShownUnusableAndNotSent() {
        User user = verifiedUserWithRewards();
        // With the switch set to "1", the packet label reads 无可用红包, the total stays ¥50 and the
        // packet row opens nothing.
        marketing.setMarketingSwitch("1");
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "50")).setup().get();
        AppHost.idle();
        assertEquals("无可用红包", text(payment, R.id.compon));
        assertEquals("¥50.00", text(payment, R.id.allfee));
        payment.findViewById(R.id.rl_compon).performClick();
        assertNull(shadowOf(payment).getNextStartedActivity());
        AppHost.idle();

        payment.findViewById(R.id.next).performClick();
        // No PIN is typed in this test; the loop idles up to 20 rounds until a start is queued,
        // and `peek` leaves it queued for the read below.
        for (int i = 0; i < 20 && shadowOf(payment).peekNextStartedActivity() == null; i++) {
            AppHost.idle();
        }
        Intent cashier = shadowOf(payment).getNextStartedActivity();
        assertEquals(ChangeRechargeCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("50.00", cashier.getStringExtra("txAmt"));
        assertEquals(MarketingEndpoints.UNUSED, marketing.coupons(user.getMerCustNo()).get(0).getStatus());
    }

    @Test
    public void aZeroAmountCheckoutPaysTheOrderAndTellsTheScreenThatStartedIt() {
        User user = verifiedUserWithRewards();
        marketing.addCouponReward("003", "ZB12", "12", "0", "BT0023", "中百充值");
        claimAll("003");
        // Starts from the Zhongbai top-up screen rather than a hand-built intent, so the success
        // screen is started by that screen.
        Activity top = Robolectric.buildActivity(ZhongBaiPaymentActivity.class).setup().get();
        ((EditText) top.findViewById(R.id.ed_payment)).setText("8");
        top.findViewById(R.id.nextTodo).performClick();
        Activity payment = AppHost.next(top);
        assertEquals("¥0.00", text(payment, R.id.allfee));
        payment.findViewById(R.id.next).performClick();
        typePin(payment, "135790");

        Activity free = AppHost.next(payment);
        assertTrue(free instanceof VConFreeOrderActivity);
        // The free screen shows the whole ¥8 covered by the packet and hides the V-coin row.
        assertEquals("¥ -8.00", text(free, R.id.componPayText));
        assertEquals(View.GONE, free.findViewById(R.id.rl_vcon).getVisibility());
        free.findViewById(R.id.pocket_cashier_nextBtn).performClick();
        typePin(free, "135790");

        // After the PIN on the free screen, the top-up screen starts `ZhongbaiSucessActivity`, the
        // free screen finishes and the order is marked paid.
        assertTrue(AppHost.next(top) instanceof ZhongbaiSucessActivity);
        assertTrue(free.isFinishing());
        assertTrue(marketing.order(free.getIntent().getStringExtra("merOrderNo")).isPaid());
        assertEquals(500, marketing.coins(user.getMerCustNo()));
    }

    @Test
    public void aTopUpOfNothingIsRefusedAndNeverReachesTheFreeCheckout() {
        // Signs in only: no rewards are claimed and the user is not marked verified.
        User user = AppHost.signIn(server, "13800000001", "abc12345");
        Activity top = Robolectric.buildActivity(ZhongBaiPaymentActivity.class).setup().get();
        ((EditText) top.findViewById(R.id.ed_payment)).setText("0");
        top.findViewById(R.id.nextTodo).performClick();
        Activity payment = AppHost.next(top);
        assertEquals("¥0.00", text(payment, R.id.allfee));
        payment.findViewById(R.id.next).performClick();
        // Five idle rounds give the checkout time to show its toast; it starts nothing and does
        // not finish.
        for (int i = 0; i < 5; i++) {
            AppHost.idle();
        }

        assertEquals("订单金额不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertFalse(payment.isFinishing());
    }

    /** The main screen with the Me tab chosen. */
    private static Activity meTab() {
        // A fresh main screen each call; tapping the Me tab and idling lets the tab's views come
        // up before the caller taps them.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        AppHost.idle();
        return main;
    }

    @Test
    public void theVCoinScreenShowsTheBalanceItsHistoryAndTheRules() {
        verifiedUserWithRewards();
        Activity main = meTab();
        main.findViewById(R.id.VCone).performClick();
        Activity coins = AppHost.next(main);
        assertTrue(coins instanceof VConActivity);
        // Idles up to 20 rounds until the history list has an adapter, since it is not yet set
        // when the screen first opens.
        for (int i = 0; i < 20 && ((ListView) coins.findViewById(R.id.listView)).getAdapter() == null; i++) {
            AppHost.idle();
        }

        // 500 is the claim from setup, listed in the history as 活动奖励 +500.
        assertEquals("500", text(coins, R.id.text));
        assertTrue(AppHost.texts(coins).containsAll(java.util.Arrays.asList("活动奖励", "+500")));
        // The config button opens a dialog whose text includes the rules title.
        coins.findViewById(R.id.config).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("V币使用规则"));
    }

    @Test
    public void aPersonNotSignedInIsSentToLogInFromTheVCoinsAndRedPackets() {
        // No sign-in in this test, so both tiles start `LoginActivity`; the first read removes its
        // intent, so the second assertion sees the new one.
        Activity main = meTab();
        main.findViewById(R.id.VCone).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppHost.idle();
        main.findViewById(R.id.redPackge).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myRedPacketsAreListedByStatusAndGoUseOpensTheirScene() {
        User user = verifiedUserWithRewards();
        // Adds a ¥5 packet for BT0023 and a ¥3 packet for the BT0004 scene, shown as 限手机充值.
        marketing.addCouponReward("003", "ZB5", "5", "0", "BT0023", "中百充值");
        marketing.addCouponReward("003", "PHONE3", "3", "0", "BT0004", "手机充值");
        claimAll("003");
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "50")).setup().get();
        AppHost.idle();
        // Checking out without choosing a packet spends the ¥10 one, which later appears in the
        // used tab as 10.00.
        payment.findViewById(R.id.next).performClick();
        typePin(payment, "135790");
        shadowOf(payment).getNextStartedActivity();
        // Expires the second coupon the server lists, which the expired tab then shows as 5.00.
        marketing.expire(user.getMerCustNo(), marketing.coupons(user.getMerCustNo()).get(1).getCouponSerialNo());

        Activity main = meTab();
        main.findViewById(R.id.redPackge).performClick();
        Activity packets = AppHost.next(main);
        assertTrue(packets instanceof ComponActivity);
        for (int i = 0; i < 20 && ((ListView) packets.findViewById(R.id.listView)).getAdapter() == null; i++) {
            AppHost.idle();
        }
        // The default tab lists only usable packets: the phone packet appears, and the expired
        // Zhongbai one does not.
        assertTrue(AppHost.texts(packets).contains("限手机充值"));
        assertFalse(AppHost.texts(packets).contains("限中百充值"));
        packets.findViewById(R.id.alreadyUsed).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(packets).contains("10.00"));
        assertFalse(AppHost.texts(packets).contains("限手机充值"));
        packets.findViewById(R.id.alreadyFailed).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(packets).contains("5.00"));

        packets.findViewById(R.id.tobeused).performClick();
        AppHost.idle();
        // Go-use on the phone packet opens `MobileRechargeActivity` with flag "phone".
        click(packets, "去使用");
        Intent use = shadowOf(packets).getNextStartedActivity();
        assertEquals(MobileRechargeActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("phone", use.getStringExtra("flag"));
    }

    @Test
    public void aRewardIsClaimedOnceAndThePersonGoesOnToTheScreenTheEventNamed() {
        User user = AppHost.signIn(server, "13800000001", "abc12345");
        marketing.addCouponReward("009", "ZB10", "10", "20", "BT0023", "中百充值");
        marketing.addCoinReward("009", 500);
        Activity get = Robolectric.buildActivity(VConGetActivity.class,
                new Intent().putExtra("incidentId", "009").putExtra("willGo", "zhongbai")).setup().get();
        AppHost.idle();
        // The first visit lists the event's success line, the packet and the 500 points.
        assertTrue(AppHost.texts(get).containsAll(java.util.Arrays.asList("办理中百会员卡成功", "奖励您1个红包", "获得500积分")));
        click(get, "立即领取");
        AppHost.idle();
        assertTrue(AppHost.texts(get).contains("去使用"));
        assertEquals(1, marketing.coupons(user.getMerCustNo()).size());
        // Cancel with `willGo` "zhongbai" starts `ZhongBaiHasCardActivity` and finishes the reward
        // screen.
        get.findViewById(R.id.cancle).performClick();
        assertEquals(ZhongBaiHasCardActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
        assertTrue(get.isFinishing());

        // A second visit for the same event lists no rewards, and the coin balance and coupon
        // count are unchanged.
        Activity again = Robolectric.buildActivity(VConGetActivity.class,
                new Intent().putExtra("incidentId", "009").putExtra("willGo", "zhongbai")).setup().get();
        AppHost.idle();
        assertFalse(AppHost.texts(again).contains("奖励您1个红包"));
        assertFalse(AppHost.texts(again).contains("获得500积分"));
        assertEquals(500, marketing.coins(user.getMerCustNo()));
        assertEquals(1, marketing.coupons(user.getMerCustNo()).size());
    }

    public static String text(Activity activity, int id) {
        // The id must name a `TextView`, or a subclass such as a `Button`, on this activity;
        // returns its current text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the first shown view with this text. */
    public static void click(Activity activity, String label) {
        // Searches the whole window from the decor view; on a miss, the error lists every text on
        // screen to show what was there.
        View view = find(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label + " in " + AppHost.texts(activity));
        }
        view.performClick();
    }

    public static View find(View view, String label) {
        // Depth-first, parent before children; the text must match exactly, and `isShown` requires
        // the view and all its ancestors to be visible, so hidden copies are skipped.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Returns the first match in child order, so an earlier visible view with the same
                // label wins.
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static java.util.List<String> texts(Dialog dialog) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Gathers every `TextView` text under the dialog in traversal order, hidden ones included,
        // since no visibility check is made.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Types the PIN on the checkout's PayFragment keypad and waits for what follows. */
    public static void typePin(Activity activity, String pin) {
        // Idles first so the fragment tagged "Pay", added after the next tap, is in the fragment
        // manager when looked up.
        AppHost.idle();
        DialogFragment pay = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Pay");
        View keypad = pay.getDialog().getWindow().getDecorView();
        for (char digit : pin.toCharArray()) {
            // Each digit key is found by its exact one-character label inside the dialog only, not
            // in the activity behind it.
            find(keypad, String.valueOf(digit)).performClick();
        }
        // `peek` leaves the intent queued for the caller; the loop gives up after 20 rounds, which
        // covers tests that then fetch the started screen with `AppHost.next`.
        for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            AppHost.idle();
        }
    }
}
