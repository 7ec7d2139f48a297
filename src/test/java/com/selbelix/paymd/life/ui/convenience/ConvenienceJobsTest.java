package com.selbelix.paymd.life.ui.convenience;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommonPaymentInfoActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.SelectGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.CitizenCardServer;
import backend.ConvenienceEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceJobsTest {

    private CitizenCardServer server;
    private ConvenienceEndpoints convenience;
    private User user;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        convenience = ConvenienceEndpoints.of(server);
        user = AppHost.signIn(server, "13805361234", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Stands in for the checkout: a utility bill paid for the signed-in user. */
    private String payBill(String orgId, String householdNo, String amount) {
        Map<String, String> extendMap = new HashMap<>();
        extendMap.put("orgId", orgId);
        extendMap.put("householdNo", householdNo);
        return convenience.paid(user.getMerCustNo(), "BT0017", amount, extendMap);
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.idle();
        return activity;
    }

    @Test
    public void convenienceHomeListsSavedAccountsOpensABillDeletesAnAccountAndShowsVideoPrices() {
        convenience.addHousehold("W0101", "100201", "张三", "奎文区东风街1号", "120.50");
        convenience.addHousehold("E0101", "300881", "张三", "奎文区东风街1号", "88.00");
        payBill("W0101", "100201", "10");
        payBill("E0101", "300881", "88");

        Activity home = start(ConvenienceHomeActivity.class, new Intent());
        assertTrue(AppHost.texts(home).contains("（每月仅15元）"));
        ListView list = home.findViewById(R.id.mList);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(AppHost.texts(home).contains("100201"));

        list.performItemClick(null, 0, 0);
        Activity bill = AppHost.next(home);
        assertTrue(bill instanceof CommonPaymentInfoActivity);
        assertTrue(AppHost.texts(bill).contains("¥110.50"));
        assertTrue(AppHost.texts(bill).contains("潍坊市自来水公司"));

        home.findViewById(R.id.edit).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.commonPayName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        AppHost.idle();
        assertEquals(1, list.getAdapter().getCount());
        Activity again = start(ConvenienceHomeActivity.class, new Intent());
        assertEquals(1, ((ListView) again.findViewById(R.id.mList)).getAdapter().getCount());

        home.findViewById(R.id.ll_gasFee).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectGroupActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("30", tile.getStringExtra("type"));
    }
}
