package com.selbelix.paymd.baby;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dratelor.ivbaby.activity.StartAiweiActivity;
import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.AuthenType;
import com.selbelix.paymd.constant.IsTxPasswordSetted;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BabyEndpoints;
import backend.CitizenCardServer;

import static com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BabyJobsTest {

    /**
     * One number serves as the login, the bindPhone of seeded plans, the mobile typed on the bind
     * screen and the phone extra expected on the video intent.
     */
    private static final String MOBILE = "13800000012";

    private CitizenCardServer server;
    /**
     * Helper over the same server, built after it starts; the seeding and reading calls below all
     * go through it.
     */
    private BabyEndpoints baby;
    /**
     * Read after sign-in and used for its merchant customer number; the pay test re-reads and
     * edits it.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        // Must come before signIn: it clears the account cache and event bus that Robolectric
        // keeps from the previous test.
        server = AppHost.startServer();
        baby = BabyEndpoints.of(server);
        AppHost.signIn(server, MOBILE, "abc12345");
        // Lets main-thread work queued by the login finish before the cached user is read.
        AppHost.idle();
        user = AccountHelper.getUser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Seeds the server with a paid plan for the signed-in customer. Sex "1" is what a female child
     * stores, as the pay test checks; cents are the amount, e.g. 10000 shows as ¥100.00 in
     * records.
     */
    private void paid(String orderNo, String name, String sex, String days, long cents) {
        Map<String, String> extendMap = new HashMap<>();
        extendMap.put("babyName", name);
        extendMap.put("babySex", sex);
        extendMap.put("bindPhone", MOBILE);
        extendMap.put("buyDays", days);
        baby.planPaid(user.getMerCustNo(), orderNo, extendMap, cents);
    }

    /** From the home tab's baby button: the bound children, or the prompt to bind one. */
    private Activity fromHome() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // The query screen started here starts the children list itself, so next is called twice
        // in a row.
        main.findViewById(R.id.fir_all).performClick();
        Activity query = AppHost.next(main);
        assertTrue(query instanceof BabyBindInfosActiviy);
        Activity info = AppHost.next(query);
        assertTrue(info instanceof BabyBindInfoActivity);
        return info;
    }

    private static void tapRow(Activity activity, int id, int row) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Without a measure and layout at a fixed 1080x1920 size the RecyclerView has no child
        // views, so getChildAt would return null; row counts visible children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
        AppHost.idle();
    }

    @Test
    public void theBoundChildrenAreListedAndAnApprovedOneOpensTheVideoWhoseKeyIsRefused() {
        // Only 小明 is approved, so row 0 (小明) may open the video and row 1 (小红) must be refused.
        paid("O1", "小明", "0", "30", 2000);
        paid("O2", "小红", "1", "90", 6000);
        baby.review(user.getMerCustNo(), "小明", BabyEndpoints.APPROVED);

        Activity info = fromHome();
        List<String> texts = AppHost.texts(info);
        assertTrue(texts.contains("小明"));
        assertTrue(texts.contains("已审核"));
        assertTrue(texts.contains("剩余日期30天"));
        assertTrue(texts.contains("待审核"));
        assertTrue(texts.contains("剩余日期90天"));

        tapRow(info, R.id.baby_info_rv, 1);
        assertEquals("审核尚未通过", ShadowToast.getTextOfLatestToast());
        // A refused row starts no screen, so nothing is left queued for the next tap.
        assertNull(shadowOf(info).getNextStartedActivity());

        tapRow(info, R.id.baby_info_rv, 0);
        // peek rather than get leaves the intent queued, so AppHost.next below can still build the
        // video screen from it.
        Intent video = shadowOf(info).peekNextStartedActivity();
        assertEquals(StartAiweiActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(MOBILE, video.getStringExtra("phone"));
        assertEquals("小明", video.getStringExtra("babay_name"));
        Activity aiwei = AppHost.next(info);
        // the video SDK's app check: the placeholder key is not let through
        assertEquals("您无权使用此功能", ShadowToast.getTextOfLatestToast());
        assertTrue(aiwei.isFinishing());
    }

    /** Binds a child on BabyBindActivity, typing a wrong SMS code first; returns the charge screen. */
    private Activity bind(Activity info) {
        info.findViewById(R.id.baby_info_tobind).performClick();
        // The bind button first shows a dialog; its confirm button is what starts the bind screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        Activity bind = AppHost.next(info);
        assertTrue(bind instanceof BabyBindActivity);
        ((EditText) bind.findViewById(R.id.baby_name_value)).setText("小红");
        bind.findViewById(R.id.baby_sex_female).performClick();
        ((EditText) bind.findViewById(R.id.baby_mobile_value)).setText(MOBILE);
        bind.findViewById(R.id.baby_sms_button).performClick();
        AppHost.idle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The code the server sent, read back so the test can type it exactly.
        String code = server.accounts().smsCode(MOBILE);

        ((EditText) bind.findViewById(R.id.baby_sms_value)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.baby_next).performClick();
        AppHost.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The wrong code must not move on; get here also clears the queue before the right
        // attempt.
        assertNull(shadowOf(bind).getNextStartedActivity());

        ((EditText) bind.findViewById(R.id.baby_sms_value)).setText(code);
        bind.findViewById(R.id.baby_next).performClick();
        Activity charge = AppHost.next(bind);
        assertTrue(charge instanceof BabyChargeActivity);
        return charge;
    }

    @Test
    public void aChildIsBoundWithTheSmsCodeAndItsNameAndSexReachTheChargeScreen() {
        Activity charge = bind(fromHome());
        List<String> texts = AppHost.texts(charge);
        assertTrue(texts.contains("小红"));
        assertTrue(texts.contains("女"));
        assertTrue(texts.contains(MOBILE));
    }

    @Test
    public void aPlanPaidAtTheCheckoutBindsTheChildAndAddsItsDays() {
        Activity info = fromHome();
        // the home tab's auto login cached the user as the account server knows them: the real
        // name and the transaction password (other screens' jobs) are set now
        user = AccountHelper.getUser();
        user.setName("张三");
        user.setCredNo("370702199001011234");
        user.setIsVerifyTrueName(AuthenType.AUTHENTICATED.getCode());
        user.setIsSettedPassword(IsTxPasswordSetted.ISSETTED.getCode());
        AccountHelper.updateUserCache(user);
        server.marketing().setTxPassword(user.getMerCustNo(), java.util.Base64.getEncoder().encodeToString(new byte[128]));
        // 2000 V-coins (¥20) from an event pay the whole 30-day plan
        server.marketing().addCoinReward("012", 2000);
        // The screen is created only so that it claims incident 012's reward; it is not kept.
        Robolectric.buildActivity(VConGetActivity.class, new Intent().putExtra("incidentId", "012")).setup();
        AppHost.idle();

        Activity charge = bind(info);
        // Chooses the 30-day plan, which the coins pay in full.
        charge.findViewById(R.id.baby_charge_30_container).performClick();
        AppHost.idle();
        charge.findViewById(R.id.baby_charge_next_container).performClick();
        Activity checkout = AppHost.next(charge);
        assertTrue(checkout instanceof VConPaymentActivity);
        // Switches the payment to V-coins before confirming; a second PIN step follows on the
        // screen the checkout starts.
        checkout.findViewById(R.id.switchVcon).performClick();
        checkout.findViewById(R.id.next).performClick();
        typePin(checkout, "135790");
        Activity free = AppHost.next(checkout);
        free.findViewById(R.id.pocket_cashier_nextBtn).performClick();
        typePin(free, "135790");

        // The result screen is started by the charge screen, not by the checkout, so next reads
        // what charge started.
        Activity result = AppHost.next(charge);
        assertTrue(result instanceof BabyChargeResultActivity);
        result.findViewById(R.id.baby_result_confirm).performClick();
        Activity list = AppHost.next(result);
        assertTrue(list instanceof BabyBindInfoActivity);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.contains("小红"));
        assertTrue(texts.contains("待审核"));
        assertTrue(texts.contains("剩余日期30天"));
        Map<String, String> child = baby.child(user.getMerCustNo(), "小红");
        assertEquals("1", child.get("babySex"));
        // lastDays is 30 after the one 30-day plan paid here.
        assertEquals("30", child.get("lastDays"));
    }

    @Test
    public void thePurchaseRecordsAreListed() {
        paid("O3", "小明", "0", "30", 2000);
        paid("O4", "小明", "0", "180", 10000);
        Activity info = fromHome();
        // Days of the same child add up: 30 from O3 plus 180 from O4 gives 210.
        assertTrue(AppHost.texts(info).contains("剩余日期210天"));
        // The title bar's right button opens the purchase records.
        info.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        Activity records = AppHost.next(info);
        assertTrue(records instanceof BabyRecordActivity);
        List<String> texts = AppHost.texts(records);
        assertTrue(texts.contains("180天宝贝视频服务"));
        // O4's 10000 cents shown in yuan.
        assertTrue(texts.contains("¥100.00"));
        assertTrue(texts.contains("O4"));
        assertTrue(texts.contains("30天宝贝视频服务"));
        assertTrue(texts.contains("支付成功"));
    }
}
