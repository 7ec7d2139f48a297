/*
 * Drives the convenience-payment screens end to end under Robolectric, against a backend started
 * for each test. Each test seeds households, orders or prices through the endpoint helpers, starts
 * a screen, clicks through it and asserts on the texts shown, the toasts and the intents the
 * screen starts. Screen replies arrive later, so the shows and rows helpers keep calling
 * AppHost.idle until the expected state appears or a retry limit runs out. The checkout screen
 * itself is never run. Tests either read its intent extras, pay through AppHost.payAtCheckout, or
 * record the order with paid and post a PaymentSuccessEvent, which the waiting screen turns into
 * its result page.
 */
package com.selbelix.paymd.life.ui.convenience;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.event.PaymentSuccessEvent;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommompaySucessActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommonInfoActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommonpayHistoryActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommonPaymentInfoActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.MobileRechargeActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.MobileRechargeSucessActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.SelectGroupActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.SelectUserPayTypeActivity;
import com.selbelix.paymd.life.ui.convenience.viedoVip.HowtoChangeActivity;
import com.selbelix.paymd.life.ui.convenience.viedoVip.VideoVIPActivity;
import com.selbelix.paymd.life.ui.convenience.viedoVip.VideoVIPSucess;
import com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity;


import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.CitizenCardServer;
import backend.ConvenienceEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceJobsTest {

    /**
     * Backend started fresh in setUp for every test and stopped in tearDown; each endpoint helper
     * is built on it.
     */
    private CitizenCardServer server;
    private ConvenienceEndpoints convenience;
    /**
     * The signed-in user whose customer number keys every order and card the tests create.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        convenience = ConvenienceEndpoints.of(server);
        // Runs before every test, so each screen starts with this user already signed in.
        user = AppHost.signIn(server, "13805361234", "abc12345");
    }

    @After
    public void tearDown() {
        // Pairs with startServer in setUp, so each test works against a new server.
        server.stop();
    }

    /** Stands in for the checkout: a utility bill paid for the signed-in user. */
    private String payBill(String orgId, String householdNo, String amount) {
        Map<String, String> extendMap = new HashMap<>();
        extendMap.put("orgId", orgId);
        extendMap.put("householdNo", householdNo);
        // BT0017 is the business code the bill screen sends to the checkout, as the water-bill
        // test asserts. The returned string serves as the order number, which dateRecord and the
        // detail screen take later.
        return convenience.paid(user.getMerCustNo(), "BT0017", amount, extendMap);
    }

    /** Whether the screen shows all these texts, once the replies it waits for have come. */
    private static boolean shows(Activity activity, String... texts) {
        // Makes up to 30 idle passes and stops early once every text is on screen. A text that
        // never appears costs all 30 passes.
        for (int i = 0; i < 30 && !AppHost.texts(activity).containsAll(Arrays.asList(texts)); i++) {
            AppHost.idle();
        }
        // Checked again after the loop, so the result is right whether the loop ended by success
        // or by hitting the limit.
        return AppHost.texts(activity).containsAll(Arrays.asList(texts));
    }

    /** The rows the list shows once it has the number expected or the replies had time to come. */
    private static int rows(ListView list, int expected) {
        // A null adapter counts as not ready. The loop waits for the exact count, not a minimum,
        // so waiting for 0 keeps idling until the list empties.
        for (int i = 0; i < 30 && (list.getAdapter() == null || list.getAdapter().getCount() != expected); i++) {
            AppHost.idle();
        }
        // A list that never got an adapter reports 0 rows instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        // setup() runs the activity through create, start, resume and visible. The idle after it
        // lets work posted during those callbacks run.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.idle();
        return activity;
    }

    @Test
    public void convenienceHomeListsSavedAccountsOpensABillDeletesAnAccountAndShowsVideoPrices() {
        // Two households are saved and each is then paid once; the home list is expected to show
        // exactly these two.
        convenience.addHousehold("W0101", "100201", "张三", "奎文区东风街1号", "120.50");
        convenience.addHousehold("E0101", "300881", "张三", "奎文区东风街1号", "88.00");
        // Paying 10 on a household that owes 120.50 leaves 110.50, which the opened bill shows
        // below.
        payBill("W0101", "100201", "10");
        payBill("E0101", "300881", "88");

        Activity home = start(ConvenienceHomeActivity.class, new Intent());
        assertTrue(shows(home, "（每月仅15元）"));
        ListView list = home.findViewById(R.id.mList);
        assertEquals(2, rows(list, 2));
        assertTrue(shows(home, "100201"));

        // Row 0 opens the bill of W0101 / 100201, showing 120.50 owed minus the 10 paid, which is
        // ¥110.50.
        list.performItemClick(null, 0, 0);
        Activity bill = AppHost.next(home);
        assertTrue(bill instanceof CommonPaymentInfoActivity);
        assertTrue(shows(bill, "¥110.50"));
        assertTrue(shows(bill, "潍坊市自来水公司"));

        // Turns on edit mode. Clicking a row's name then brings up the dialog whose ok button
        // removes that account.
        home.findViewById(R.id.edit).performClick();
        // getView with a null convertView builds row 1 straight from the adapter, so the click
        // reaches the row's listener without the ListView laying it out.
        list.getAdapter().getView(1, null, list).findViewById(R.id.commonPayName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        AppHost.idle();
        assertEquals(1, rows(list, 1));
        // A newly started home screen also lists one account, so the deletion reached the backend
        // and is not only a change to the local list.
        Activity again = start(ConvenienceHomeActivity.class, new Intent());
        assertEquals(1, rows((ListView) again.findViewById(R.id.mList), 1));

        home.findViewById(R.id.ll_gasFee).performClick();
        // Robolectric records started intents without running them, so the intent the gas tile
        // would start is read and checked here.
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectGroupActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("30", tile.getStringExtra("type"));
    }

    @Test
    public void aWaterBillOfAnotherCityIsPaidThroughTheCheckout() {
        convenience.addHousehold("W0201", "7766", "李四", "历下区泉城路8号", "56.30");
        Activity groups = start(SelectGroupActivity.class, new Intent().putExtra("type", "20"));
        assertTrue(shows(groups, "潍坊市自来水公司"));

        // title_right opens the city chooser. Its result is handed back by hand below, because
        // Robolectric does not pass results between activities on its own.
        groups.findViewById(R.id.title_right).performClick();
        Activity cities = AppHost.next(groups);
        ListView cityList = cities.findViewById(R.id.lv_city_list);
        int jinan = 0;
        // Searches the adapter item by item for the one equal to 济南; that index is then clicked.
        while (!"济南".equals(cityList.getAdapter().getItem(jinan))) {
            jinan++;
        }
        cityList.performItemClick(null, jinan, jinan);
        // Feeds the chooser's result code and intent to the group screen, as onActivityResult
        // would receive them. Only after this does the list switch to the chosen city's
        // organisations.
        shadowOf(groups).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        AppHost.idle();
        assertTrue(shows(groups, "济南水务集团"));

        ((ListView) groups.findViewById(R.id.payGroupList)).performItemClick(null, 0, 0);
        Activity account = AppHost.next(groups);
        assertTrue(account instanceof SelectUserPayTypeActivity);
        ((EditText) account.findViewById(R.id.userNo)).setText("7766");
        // Account 7766 is seeded under W0201, so next opens a bill filled from that household:
        // name, address and the 56.30 owed.
        account.findViewById(R.id.nextTodo).performClick();
        Activity bill = AppHost.next(account);
        assertTrue(bill instanceof CommonPaymentInfoActivity);
        assertTrue(shows(bill, "水费", "李四", "历下区泉城路8号", "¥56.30"));

        ((EditText) bill.findViewById(R.id.edit_pay)).setText("56.3");
        bill.findViewById(R.id.nextTodo).performClick();
        Intent checkout = shadowOf(bill).getNextStartedActivity();
        assertEquals(VConPaymentActivity.class.getName(), checkout.getComponent().getClassName());
        // bizCode, txAmt and the serializable extendMap are the checkout extras. extendMap uses
        // the same orgId and householdNo keys that payBill sends to paid.
        assertEquals("BT0017", checkout.getStringExtra("bizCode"));
        assertEquals("56.30", checkout.getStringExtra("txAmt"));
        @SuppressWarnings("unchecked")
        Map<String, Object> extendMap = (Map<String, Object>) checkout.getSerializableExtra("extendMap");
        assertEquals("W0201", extendMap.get("orgId"));
        assertEquals("7766", extendMap.get("householdNo"));

        // Gives the user a transaction password and a medical card loaded with 100 before paying
        // at the checkout.
        backend.TxPasswordEndpoints.of(server).set(user.getMerCustNo(), java.util.Base64.getEncoder().encodeToString(new byte[128]));
        backend.CardEndpoints.of(server).medicalCard(user.getMerCustNo(), "370702199001011234", "100");
        AppHost.payAtCheckout(checkout);
        Activity paid = AppHost.next(bill);
        assertTrue(paid instanceof CommompaySucessActivity);
        assertTrue(shows(paid, "¥56.30元", "济南水务集团", "7766", "李四"));
        // Paying the full 56.30 leaves nothing owed on the household.
        assertEquals("0.00", convenience.owed("W0201", "7766"));
        // 4370 matches 100 minus 56.30 counted in hundredths, so the card is what paid the bill.
        assertEquals(4370, backend.CardEndpoints.of(server).medicalCardBalance(user.getMerCustNo()));
        paid.findViewById(R.id.nextTodo).performClick();
        // The done button leads back to the convenience home screen.
        assertEquals(ConvenienceHomeActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountNumberTheOrganisationDoesNotKnowAndAnAmountUnderFiveAreRefused() {
        // Opened directly with the extras the group screen would pass: type, orgId, orgName and
        // city.
        Activity account = start(SelectUserPayTypeActivity.class, new Intent().putExtra("type", "10")
                .putExtra("orgId", "E0101").putExtra("orgName", "国网潍坊供电公司").putExtra("city", "潍坊"));
        ((EditText) account.findViewById(R.id.userNo)).setText("999999");
        // 999999 has no household under E0101 on the backend, so the press shows a toast and
        // starts nothing.
        account.findViewById(R.id.nextTodo).performClick();
        AppHost.idle();
        assertEquals("缴费机构暂不支持，稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(account).getNextStartedActivity());

        // Seeding the household after the first try shows that the screen asks the backend again
        // on each press.
        convenience.addHousehold("E0101", "300881", "张三", "奎文区东风街1号", "88.00");
        ((EditText) account.findViewById(R.id.userNo)).setText("300881");
        account.findViewById(R.id.nextTodo).performClick();
        Activity bill = AppHost.next(account);
        ((EditText) bill.findViewById(R.id.edit_pay)).setText("4.99");
        bill.findViewById(R.id.nextTodo).performClick();
        assertEquals("缴费金额不低于5元", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(bill).getNextStartedActivity());
    }

    @Test
    public void theAmountTakesAtMostTwoDecimalsAndAtMostFiveThousand() {
        // Only paymentType is passed; the amount field's input rules are tested without any
        // account loaded.
        Activity bill = start(CommonPaymentInfoActivity.class, new Intent().putExtra("paymentType", "20"));
        EditText amount = bill.findViewById(R.id.edit_pay);
        amount.setText("");
        // The field's filter turns a leading point into 0.
        amount.append(".");
        assertEquals("0.", amount.getText().toString());
        // Digits past the second decimal are dropped. The text goes 0.5, then 0.56, and the 7 is
        // refused, so it stays 0.56.
        amount.append("5");
        amount.append("6");
        amount.append("7");
        assertEquals("0.56", amount.getText().toString());
        // 5000.01 is over the 5000 cap, so the text is cut back to 5000 and a toast is shown.
        amount.setText("5000.01");
        assertEquals("5000", amount.getText().toString());
        assertEquals("单笔充值限额5000", ShadowToast.getTextOfLatestToast());
    }

    /** The phone's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any path starting /contacts gets one contact, with _ID 7 and HAS_PHONE_NUMBER 1.
            // This is the contact the picked URI in the credit test points at.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contacts.addRow(new Object[]{7, 1});
                return contacts;
            }
            // Every other URI gets one mobile number written with spaces; the screen is expected
            // to show it as plain digits.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
            phones.addRow(new Object[]{"186 0536 7788", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
            return phones;
        }

        /**
         * Type lookups, inserts, deletes and updates do nothing here and answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void phoneCreditIsToppedUpForANumberPickedFromTheContacts() {
        // Registers Contacts under the contacts authority so the screen's resolver queries reach
        // it. READ_CONTACTS is granted so the screen is allowed to query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity recharge = start(MobileRechargeActivity.class, new Intent().putExtra("flag", "tellFee"));
        assertTrue(shows(recharge, "话费充值", "山东移动", "10.00元", "售价9.98元"));

        // The avatar button asks to pick a contact. Instead of running a picker, the pick intent
        // is answered with the URI of contact 7.
        recharge.findViewById(R.id.im_headphoto).performClick();
        Intent pick = shadowOf(recharge).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        AppHost.idle();
        // The operator text changes from the one shown before the pick, following the picked
        // number.
        assertTrue(shows(recharge, "18605367788", "山东联通"));

        GridView packs = recharge.findViewById(R.id.gridVIew);
        // Position 1 picks the second pack, and the click goes straight to checkout with that
        // pack's price.
        packs.performItemClick(null, 1, 1);
        Intent checkout = shadowOf(recharge).getNextStartedActivity();
        assertEquals(VConPaymentActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("BT0004", checkout.getStringExtra("bizCode"));
        assertEquals("19.96", checkout.getStringExtra("txAmt"));
        @SuppressWarnings("unchecked")
        Map<String, String> extendMap = (Map<String, String>) checkout.getSerializableExtra("extendMap");
        assertEquals("18605367788", extendMap.get("mobileNo"));

        // Takes the checkout's part: it records the paid order with the same extras, then posts
        // the success event with its order number. The recharge screen turns that event into the
        // success page.
        String merOrderNo = convenience.paid(user.getMerCustNo(), "BT0004", "19.96", extendMap);
        EventBus.getDefault().post(new PaymentSuccessEvent("00", "", merOrderNo));
        Activity done = AppHost.next(recharge);
        assertTrue(done instanceof MobileRechargeSucessActivity);
        assertTrue(shows(done, "¥20.00元", "18605367788"));
    }

    @Test
    public void aDataPackIsRefusedForANumberTooShortAndOfferedForTheNumbersOperator() {
        // flag flux switches the screen to data packs.
        Activity recharge = start(MobileRechargeActivity.class, new Intent().putExtra("flag", "flux"));
        assertTrue(shows(recharge, "流量充值", "100M", "售价10元"));
        ((EditText) recharge.findViewById(R.id.edit_phone)).setText("1330536");
        ((GridView) recharge.findViewById(R.id.gridVIew)).performItemClick(null, 0, 0);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());

        ((EditText) recharge.findViewById(R.id.edit_phone)).setText("13305361111");
        // Idling lets the operator lookup for the new number come back, after which the operator
        // and pack prices change with it.
        AppHost.idle();
        assertTrue(shows(recharge, "山东电信", "售价9元"));
        ((GridView) recharge.findViewById(R.id.gridVIew)).performItemClick(null, 0, 0);
        Intent checkout = shadowOf(recharge).getNextStartedActivity();
        // BT0021 is the data-pack code, and the price 9 reaches the checkout as 9.00.
        assertEquals("BT0021", checkout.getStringExtra("bizCode"));
        assertEquals("9.00", checkout.getStringExtra("txAmt"));
    }

    @Test
    public void aVideoMembershipIsBoughtAndThePageOnRedeemingItOpens() {
        Activity video = start(VideoVIPActivity.class, new Intent().putExtra("videoSiteId", "02"));
        assertTrue(shows(video, "1个月", "售价19元", "暂无货", "12个月"));
        GridView packs = video.findViewById(R.id.gridVIew);
        // Position 1 starts nothing, while position 0 with a phone number goes to checkout below.
        packs.performItemClick(null, 1, 1);
        assertEquals(null, shadowOf(video).getNextStartedActivity());
        ((EditText) video.findViewById(R.id.edit_phone)).setText("");
        // With the phone field empty, position 0 gives a toast instead of a checkout.
        packs.performItemClick(null, 0, 0);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) video.findViewById(R.id.edit_phone)).setText("13805369999");
        packs.performItemClick(null, 0, 0);
        Intent checkout = shadowOf(video).getNextStartedActivity();
        assertEquals(VConPaymentActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("BT0020", checkout.getStringExtra("bizCode"));
        assertEquals("19.00", checkout.getStringExtra("txAmt"));
        @SuppressWarnings("unchecked")
        Map<String, String> extendMap = (Map<String, String>) checkout.getSerializableExtra("extendMap");

        // As in the credit test, the order is recorded and the success event is posted instead of
        // running the checkout.
        String merOrderNo = convenience.paid(user.getMerCustNo(), "BT0020", "19.00", extendMap);
        EventBus.getDefault().post(new PaymentSuccessEvent("00", "", merOrderNo));
        Activity bought = AppHost.next(video);
        assertTrue(bought instanceof VideoVIPSucess);
        assertTrue(shows(bought, "PPTVVIP会员1个月", "19", "13805369999"));
        // The redeem-help button opens a page whose WebView loads a bundled asset.
        bought.findViewById(R.id.howToChange).performClick();
        Activity redeem = AppHost.next(bought);
        assertEquals("file:///android_asset/pptv.html/index.html", shadowOf((WebView) redeem.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Chooses a year and month in the month picker the history's "筛选" opens, and confirms. */
    private static void chooseMonth(Activity history, int year, int month) {
        // title_right opens the month dialog. Its views are gathered depth first, so the first
        // NumberPicker found is the year column and the second is the month.
        history.findViewById(R.id.title_right).performClick();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<NumberPicker> columns = new ArrayList<>();
        View submit = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                columns.add((NumberPicker) view);
            } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                submit = view;
            }
        }
        // month is 1-based here, so 3 means March, unlike the 0-based Calendar constants used when
        // dating records.
        columns.get(0).setValue(year);
        columns.get(1).setValue(month);
        submit.performClick();
        AppHost.idle();
    }

    private static void collect(View view, List<View> views) {
        // Adds the view first and then each child in index order, recursively. This pre-order
        // fixes which NumberPicker comes first.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    @Test
    public void paymentHistoryListsRecordsByMonthAndOpensARecordsDetail() {
        convenience.addHousehold("W0101", "100201", "张三", "奎文区东风街1号", "120.50");
        String water = payBill("W0101", "100201", "30");
        // Moves the water order to 10:30 on 9 March 2025. GregorianCalendar months are 0-based,
        // hence Calendar.MARCH. The phone order keeps whatever date the backend gave it.
        convenience.dateRecord(water, new GregorianCalendar(2025, Calendar.MARCH, 9, 10, 30).getTime());
        Map<String, String> phone = new HashMap<>();
        phone.put("mobileNo", "13805361234");
        phone.put("feeId", "C20");
        // A BT0004 order, so the history mixes a phone top-up with the water bill.
        convenience.paid(user.getMerCustNo(), "BT0004", "19.96", phone);

        Activity history = start(CommonpayHistoryActivity.class, new Intent());
        ListView records = history.findViewById(R.id.listView);
        assertEquals(2, rows(records, 2));
        assertTrue(shows(history, "话费", "¥19.96", "水费", "¥30.00", "2025年", "充值成功"));

        // Filtering to March 2025 leaves only the dated water order.
        chooseMonth(history, 2025, 3);
        assertEquals(1, rows(records, 1));
        records.performItemClick(null, 0, 0);
        Activity detail = AppHost.next(history);
        assertTrue(detail instanceof CommonInfoActivity);
        assertTrue(shows(detail, "缴纳水费", "充值成功", "¥30.00元", "潍坊市自来水公司",
                "100201", "张三", "奎文区东风街1号", "2025-03-09 10:30:00"));

        // April 2025 has no orders, so the list empties and the noHistory view is shown.
        chooseMonth(history, 2025, 4);
        assertEquals(0, rows(records, 0));
        assertEquals(View.VISIBLE, history.findViewById(R.id.noHistory).getVisibility());
    }

    @Test
    public void aRecordsDetailShowsTheFieldsOfItsType() {
        // One map serves three orders: mobileNo and feeId for the data pack, with videoListId
        // added before the video and credit orders.
        Map<String, String> order = new HashMap<>();
        order.put("mobileNo", "18605367788");
        order.put("feeId", "联通500M");
        String data = convenience.paid(user.getMerCustNo(), "BT0021", "30", order);
        order.put("videoListId", "01-3");
        String video = convenience.paid(user.getMerCustNo(), "BT0020", "50", order);
        String credit = convenience.paid(user.getMerCustNo(), "BT0004", "49.90", order);

        // type 04 opens the BT0004 order, 05 the BT0021 order and 06 the BT0020 order; each detail
        // page shows its own set of labelled fields.
        Activity detail = start(CommonInfoActivity.class, new Intent().putExtra("type", "04").putExtra("merOrderNo", credit));
        assertTrue(shows(detail, "话费充值", "手机号", "18605367788", "运营商", "联通", "充值成功", "¥49.90元"));
        detail = start(CommonInfoActivity.class, new Intent().putExtra("type", "05").putExtra("merOrderNo", data));
        assertTrue(shows(detail, "流量充值", "充值流量", "500M", "运营商", "联通", "¥30.00元"));
        detail = start(CommonInfoActivity.class, new Intent().putExtra("type", "06").putExtra("merOrderNo", video));
        assertTrue(shows(detail, "视频会员充值", "接收短信手机号", "18605367788", "会员类型", "腾讯视频VIP会员3个月"));
    }

    @Test
    public void theUpdateFlowWithoutAnAppStoreOpensTheAppDownloadPage() {
        // type toLoadApp turns this page into the app download page, with its own title and URL.
        Activity download = start(HowtoChangeActivity.class, new Intent().putExtra("type", "toLoadApp"));
        assertTrue(shows(download, "版本升级"));
        assertEquals("https://service.example:9081/citizencard-web/download/index.html#",
                shadowOf((WebView) download.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
