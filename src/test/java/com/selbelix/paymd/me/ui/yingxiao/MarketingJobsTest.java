package com.selbelix.paymd.me.ui.yingxiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.ChangeRechargeCashierActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import backend.CitizenCardServer;
import backend.MarketingEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

    private CitizenCardServer server;
    private MarketingEndpoints marketing;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        marketing = server.marketing();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A verified user with a transaction password, a ¥10 red packet for Zhongbai top-ups and 500 V-coins. */
    private User verifiedUserWithRewards() {
        AppHost.signIn(server, "13800000001", "abc12345");
        for (int i = 0; i < 5; i++) {
            AppHost.idle();
        }
        User user = AccountHelper.getUser();
        user.setName("张三");
        user.setCredNo("420100199001011234");
        user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        user.setIsSettedPassword(IsTxPasswordSetted.ISSETTED.getCode());
        AccountHelper.updateUserCache(user);
        marketing.setTxPassword(user.getMerCustNo(), java.util.Base64.getEncoder().encodeToString(new byte[128]));
        marketing.addCouponReward("009", "ZB10", "10", "20", "BT0023", "中百充值");
        marketing.addCoinReward("009", 500);
        Activity get = Robolectric.buildActivity(VConGetActivity.class,
                new Intent().putExtra("incidentId", "009").putExtra("willGo", "zhongbai")).setup().get();
        AppHost.idle();
        click(get, "立即领取");
        AppHost.idle();
        return user;
    }

    private static Intent checkout(String bizCode, String txAmt) {
        HashMap<String, Object> extendMap = new HashMap<>();
        extendMap.put("vipId", "ZB0001");
        return new Intent().putExtra("bizCode", bizCode).putExtra("txAmt", txAmt).putExtra("bizStatus", "23")
                .putExtra("goodsStatus", "9").putExtra("payCode", "P001").putExtra("prodInfo", "中百会员卡充值")
                .putExtra("extendMap", extendMap);
    }

    @Test
    public void checkoutSpendsTheBestRedPacketAndVCoinsAndSendsTheRestToTheCashier() {
        User user = verifiedUserWithRewards();
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "50")).setup().get();
        AppHost.idle();
        assertEquals("-¥10.00", text(payment, R.id.compon));
        assertEquals("¥40.00", text(payment, R.id.allfee));
        assertEquals("共500V币", text(payment, R.id.vcone));

        payment.findViewById(R.id.switchVcon).performClick();
        assertEquals("¥35.00", text(payment, R.id.allfee));
        payment.findViewById(R.id.next).performClick();
        typePin(payment, "135790");

        Intent cashier = shadowOf(payment).getNextStartedActivity();
        assertEquals(ChangeRechargeCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("35.00", cashier.getStringExtra("txAmt"));
        MarketingEndpoints.Order order = marketing.order(cashier.getStringExtra("merOrderNo"));
        assertEquals(3500, order.getActAmt());
        assertEquals(0, marketing.coins(user.getMerCustNo()));
        assertEquals(MarketingEndpoints.USED, marketing.coupons(user.getMerCustNo()).get(0).getStatus());
    }

    @Test
    public void checkoutAsksAnUnverifiedUserToVerifyFirstAndPlacesNoOrder() {
        User user = verifiedUserWithRewards();
        user.setIsVerifyTrueName(AuthenType.UNAUTHENTICATED.getCode());
        AccountHelper.updateUserCache(user);
        Activity payment = Robolectric.buildActivity(VConPaymentActivity.class, checkout("BT0023", "50")).setup().get();
        AppHost.idle();
        payment.findViewById(R.id.next).performClick();
        AppHost.idle();

        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("实名认证"));
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(MarketingEndpoints.UNUSED, marketing.coupons(user.getMerCustNo()).get(0).getStatus());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the first shown view with this text. */
    public static void click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label + " in " + AppHost.texts(activity));
        }
        view.performClick();
    }

    static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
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
        AppHost.idle();
        DialogFragment pay = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Pay");
        View keypad = pay.getDialog().getWindow().getDecorView();
        for (char digit : pin.toCharArray()) {
            find(keypad, String.valueOf(digit)).performClick();
        }
        for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            AppHost.idle();
        }
    }
}
