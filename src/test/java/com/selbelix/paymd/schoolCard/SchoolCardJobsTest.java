/*
 * Robolectric tests of the school-card screens against a fake server. setUp creates a signed-in
 * account, binds a card with balance 50 to it, and adds two fee items of 600 and 100, so 700 is
 * owed. Screens are opened through open, which wraps arguments in the Bundle the screens read.
 * Payments are settled either through checkout, which records the order on the server and posts
 * the result event, or through AppHost.payAtCheckout. Balances on the card are checked as
 * BigDecimal, while the medical card balance is checked in cents.
 */
package com.selbelix.paymd.schoolCard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.SchoolBindType;
import com.selbelix.paymd.constant.SchoolType;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;
import com.selbelix.paymd.utils.MD5;

import org.greenrobot.eventbus.EventBus;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import backend.CitizenCardServer;
import backend.SchoolCardEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolCardJobsTest {

    /**
     * The ID number ends in X, which lets the lookup test check that a lowercase x is also
     * accepted.
     */
    private static final String ID_NUMBER = "37070220080101123X";

    private CitizenCardServer server;
    private User user;
    /**
     * The card bound in setUp. Later tests compare its amount and fees owed after payments.
     */
    private SchoolCardEndpoints.Card card;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        server.accounts().add("13800000013", MD5.sign("pass1234", AppHost.PASSWORD_KEY, "utf-8")).realName("张小明", ID_NUMBER);
        user = AppHost.signIn(server, "13800000013", "pass1234");
        SchoolCardEndpoints schoolCards = server.schoolCards();
        card = schoolCards.addCard(SchoolType.WF_YZ.getSceneNo(), ID_NUMBER, "张小明", "50");
        schoolCards.bindTo(user.getMerCustNo(), card);
        schoolCards.addFeeItem(card, "住宿费", "600", "2027-03-01", "2027春季学期");
        schoolCards.addFeeItem(card, "教材费", "100", "2027-03-01", "");
    }

    @After
    public void tearDown() {
        // Lets pending requests finish against a live server before it is stopped.
        AppHost.idle();
        server.stop();
    }

    /**
     * Every screen reads its arguments from a Bundle under "bundle" carrying the school type. The
     * passed bundle is changed in place.
     */
    private static Intent school(Class<? extends Activity> screen, Bundle bundle) {
        bundle.putInt("type", SchoolType.WF_YZ.getSchoolType());
        return new Intent(Intent.ACTION_VIEW).setClassName("com.selbelix.paymd", screen.getName()).putExtra("bundle", bundle);
    }

    /**
     * Opens the screen through create, start and resume, then idles once so its first requests are
     * answered.
     */
    private static Activity open(Class<? extends Activity> screen, Bundle bundle) {
        Activity activity = Robolectric.buildActivity(screen, school(screen, bundle)).setup().get();
        AppHost.idle();
        return activity;
    }

    /** A person looks up the card with this ID number for that purpose; the screen it leads to. */
    private static Activity lookUp(SchoolBindType purpose, String idNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt("bindtype", purpose.getBindType());
        Activity lookUp = open(SchoolCardBindActivity.class, bundle);
        ((EditText) lookUp.findViewById(R.id.school_card_id)).setText(idNumber);
        // Lookup result depends on the purpose: charge, payment or bind each lead to a different
        // screen.
        lookUp.findViewById(R.id.school_next).performClick();
        return AppHost.next(lookUp);
    }

    /** Unbinding confirmed on the card detail: back to the main screen, the server holds no binding. */
    private void unbindConfirmed(Activity detail) {
        detail.findViewById(R.id.school_card_unbind).performClick();
        // Confirming in the dialog is what sends the unbind; cancelling leaves the card bound.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        assertTrue(AppHost.next(detail) instanceof MainActivity);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.schoolCards().boundCard(user.getMerCustNo(), SchoolType.WF_YZ.getSceneNo()));
    }

    /** The card screen once its card has loaded. */
    private static Activity cardScreen() {
        Activity cardScreen = open(SchoolCardActivity.class, new Bundle());
        TextView balance = cardScreen.findViewById(R.id.school_card_amt);
        // The balance shows "￥0.00" until the card loads, so this polls until it changes, for at
        // most 50 passes. A card whose real balance is 0 would always use all 50.
        for (int i = 0; i < 50 && "￥0.00".equals(balance.getText().toString()); i++) {
            AppHost.idle();
        }
        return cardScreen;
    }

    /** The checkout's hand-over: the order is settled on the server and the result posted, as VConPaymentActivity does. */
    @SuppressWarnings("unchecked")
    private void checkout(Intent handedOver, String merOrderNo, String payResult) {
        // Fails early if the charge screen handed over to anything other than the checkout.
        assertEquals(VConPaymentActivity.class.getName(), handedOver.getComponent().getClassName());
        // The order is marked paid only when the result code is "00". Any other code records it
        // unpaid.
        server.schoolCards().order(merOrderNo, handedOver.getStringExtra("bizCode"), handedOver.getStringExtra("txAmt"),
                (Map<String, ?>) handedOver.getSerializableExtra("extendMap"), "00".equals(payResult));
        // Posting this event on the default bus is what moves the waiting screen on.
        EventBus.getDefault().post(new PaymentSuccessEvent(payResult, "2", merOrderNo));
    }

    @Test
    public void myCardShowsMaskedHolderBalanceAndQrAndRefreshesAfterAPayment() {
        Activity cardScreen = cardScreen();
        // The holder's name and ID number are masked; only the last ID character stays visible.
        assertTrue(AppHost.texts(cardScreen).containsAll(Arrays.asList("持卡人：*小明", "身份证号：3****************X", "￥50.00")));
        assertNotNull(((ImageView) cardScreen.findViewById(R.id.school_card_qr)).getDrawable());

        server.schoolCards().order("M100", SchoolCardEndpoints.TOP_UP, "20.00",
                Map.of("sceneNo", SchoolType.WF_YZ.getSceneNo(), "idCardNo", ID_NUMBER), true);
        EventBus.getDefault().post(new PaymentSuccessEvent("00", "2", "M100"));
        AppHost.idle();
        assertTrue(AppHost.texts(cardScreen).contains("￥70.00"));
    }

    @Test
    public void lookingUpACardGoesOnToTopUpOrTheCardOrTellsItWasNotFound() {
        Bundle toCharge = new Bundle();
        toCharge.putInt("bindtype", SchoolBindType.TO_CHARGE.getBindType());
        Activity lookUp = open(SchoolCardBindActivity.class, toCharge);
        // With no ID entered, the lookup starts nothing.
        lookUp.findViewById(R.id.school_next).performClick();
        assertNull(AppHost.next(lookUp));

        ((EditText) lookUp.findViewById(R.id.school_card_id)).setText(ID_NUMBER.toLowerCase());
        lookUp.findViewById(R.id.school_next).performClick();
        Activity charge = AppHost.next(lookUp);
        assertTrue(charge instanceof SchoolCardChargeActivity);
        assertTrue(AppHost.texts(charge).contains("￥50.00"));

        ((EditText) lookUp.findViewById(R.id.school_card_id)).setText("370702200801019999");
        lookUp.findViewById(R.id.school_next).performClick();
        assertTrue(AppHost.next(lookUp) instanceof SchoolCardBindFailActivity);

        assertTrue(lookUp(SchoolBindType.BIND_CARD, ID_NUMBER) instanceof SchoolCardActivity);
    }

    /**
     * Cancelling the dialog keeps the binding on the server. Only the confirmed unbind removes it.
     */
    @Test
    public void cardDetailUnbindsTheCardAfterConfirming() {
        Activity cardScreen = cardScreen();
        cardScreen.findViewById(R.id.school_card).performClick();
        Activity detail = AppHost.next(cardScreen);
        assertTrue(detail instanceof SchoolCardDetailActivity);
        assertTrue(AppHost.texts(detail).contains("￥50.00"));

        detail.findViewById(R.id.school_card_unbind).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancelBTN).performClick();
        assertNotNull(server.schoolCards().boundCard(user.getMerCustNo(), SchoolType.WF_YZ.getSceneNo()));

        unbindConfirmed(detail);
    }

    @Test
    public void aChildsCardBoundByItsIdNumberIsShownWithItsRecordsAndUnbound() {
        String childId = "370702201201015678";
        SchoolCardEndpoints.Card child = server.schoolCards().addCard(SchoolType.WF_YZ.getSceneNo(), childId, "张小红", "80");
        // The child's card starts at 80 and a paid 30.00 top-up brings it to 110.00.
        server.schoolCards().order("M500", SchoolCardEndpoints.TOP_UP, "30.00", Map.of("sceneNo", SchoolType.WF_YZ.getSceneNo(), "idCardNo", childId), true);
        Activity cardScreen = lookUp(SchoolBindType.BIND_CARD, childId);
        assertTrue(AppHost.texts(cardScreen).containsAll(Arrays.asList("持卡人：*小红", "￥110.00")));
        // Looking up with the bind purpose rebinds this user's school card to the child's card.
        assertEquals(child, server.schoolCards().boundCard(user.getMerCustNo(), SchoolType.WF_YZ.getSceneNo()));

        cardScreen.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        assertTrue(AppHost.texts(AppHost.next(cardScreen)).contains("￥+30.00"));
        cardScreen.findViewById(R.id.school_card).performClick();
        Activity detail = AppHost.next(cardScreen);
        unbindConfirmed(detail);
    }

    @Test
    public void topUpGoesThroughTheCheckoutAndShowsSuccessButACancelledPaymentIsNotQueried() {
        Activity cardScreen = cardScreen();
        cardScreen.findViewById(R.id.school_card_to_pay).performClick();
        Activity charge = AppHost.next(cardScreen);
        charge.findViewById(R.id.school_fee_50).performClick();
        AppHost.idle();
        charge.findViewById(R.id.school_fee_charge).performClick();
        Intent handedOver = shadowOf(charge).getNextStartedActivity();
        assertEquals("50.00", handedOver.getStringExtra("txAmt"));

        // A result other than "00" (here "03") starts no result screen. The card is not credited,
        // so its amount stays 50.
        checkout(handedOver, "M200", "03");
        assertNull(AppHost.next(charge));

        checkout(handedOver, "M201", "00");
        Activity result = AppHost.next(charge);
        assertTrue(result instanceof SchoolCardChargeSuccessActivity);
        assertTrue(AppHost.texts(result).contains("充值成功"));
        // 50 from setUp plus the 50.00 top-up gives 100.
        assertEquals(0, new BigDecimal("100.00").compareTo(card.getAmount()));
        result.findViewById(R.id.button3).performClick();
        assertTrue(AppHost.next(result) instanceof SchoolCardActivity);
    }

    @Test
    public void schoolFeesArePaidThroughTheCheckoutAndAreNoLongerOwed() {
        Activity fees = lookUp(SchoolBindType.TO_PAYMENT, ID_NUMBER);
        // The latest toast is the failure message, so a lookup that stays put reports why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), fees);
        // 600 and 100 are listed as two items, with 700.00 as the total.
        assertTrue(AppHost.texts(fees).containsAll(Arrays.asList("住宿费", "￥600.00", "700.00")));
        assertEquals(2, ((RecyclerView) fees.findViewById(R.id.school_fee_rv)).getAdapter().getItemCount());

        fees.findViewById(R.id.schoolcard_go_pay).performClick();
        Intent handedOver = shadowOf(fees).getNextStartedActivity();
        assertEquals("BT0030", handedOver.getStringExtra("bizCode"));
        // A transaction password and a medical card balance of 1000 are needed before the real
        // checkout can take the payment.
        backend.TxPasswordEndpoints.of(server).set(user.getMerCustNo(), java.util.Base64.getEncoder().encodeToString(new byte[128]));
        backend.CardEndpoints.of(server).medicalCard(user.getMerCustNo(), "370702199001011234", "1000");
        AppHost.payAtCheckout(handedOver);
        Activity result = AppHost.next(fees);
        assertTrue(result instanceof SchoolCardPaymentSuccessActivity);
        assertTrue(AppHost.texts(result).contains("缴费成功"));
        assertTrue(card.owed().isEmpty());
        // The medical card pays the 700: 1000 minus 700 leaves 300.00, checked as 30000 cents.
        assertEquals(30000, backend.CardEndpoints.of(server).medicalCardBalance(user.getMerCustNo()));
    }

    @Test
    public void recordsListTopUpsSpendingAndFeesAndOpenARecordsDetail() {
        server.schoolCards().order("M400", SchoolCardEndpoints.TOP_UP, "30.00",
                Map.of("sceneNo", SchoolType.WF_YZ.getSceneNo(), "idCardNo", ID_NUMBER), true);
        server.schoolCards().order("M401", SchoolCardEndpoints.FEES, "700.00",
                Map.of("sceneNo", SchoolType.WF_YZ.getSceneNo(), "idCardNo", ID_NUMBER), true);
        // Spending is booked directly on the card, so it shows under the payment tab rather than
        // among top-ups.
        server.schoolCards().spend(card, "12.50");

        Activity cardScreen = cardScreen();
        cardScreen.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        Activity records = AppHost.next(cardScreen);
        assertTrue(records instanceof SchoolCardChargeAndPaymentRecordActivity);
        assertTrue(AppHost.texts(records).containsAll(Arrays.asList("充值", "￥+30.00")));
        records.findViewById(R.id.school_card_payment_tv).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(records).contains("12.50"));

        // The fee screen is opened with the exact bundle the card screen would pass to it.
        Activity fees = open(SchoolFeeActivity.class, feeBundle());
        fees.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        Activity feeRecords = AppHost.next(fees);
        assertTrue(feeRecords instanceof SchoolCardFeeRecordActivity);
        assertTrue(AppHost.texts(feeRecords).contains("￥700.00"));
        RecyclerView list = feeRecords.findViewById(R.id.school_charge_record);
        // Opening the first row expects the fee order M401 to be the only or first entry.
        list.getChildAt(0).performClick();
        Activity detail = AppHost.next(feeRecords);
        assertTrue(detail instanceof SchoolCardFeeDetailActivity);
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("M401", "成功")));
    }

    /**
     * Opens its own card screen, taps the fee entry and takes the bundle from the intent it would
     * start, without launching it.
     */
    private Bundle feeBundle() {
        Activity cardScreen = cardScreen();
        cardScreen.findViewById(R.id.school_card_payment).performClick();
        return shadowOf(cardScreen).getNextStartedActivity().getBundleExtra("bundle");
    }
}
