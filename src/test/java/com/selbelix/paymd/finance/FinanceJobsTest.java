/*
 * Checks the finance tab's web page and the bridges it calls back into the app. setUp starts a
 * server, opens MainActivity logged out, switches to the finance tab, and keeps both the
 * FinanceFragment found there and a shadow of its WebView, which every test drives. The page's
 * address carries the login state as one encrypted block. The tests check that this state is sent
 * again through JavaScript after sign-in, that the real-name bridge asks before opening the check,
 * and which links stay inside the page.
 */
package com.selbelix.paymd.finance;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.util.Base64;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    /**
     * Fixed start of the page address; the URL-encoded login state follows params=.
     */
    private static final String PAGE = "https://finance.example/vpai/controller/vpie/vPieRouter?params=";

    private CitizenCardServer server;
    private AppCompatActivity main;
    private FinanceFragment finance;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AccountHelper.clearUserCache();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        main.findViewById(R.id.nav_item_finance).performClick();
        AppHost.idle();
        // Walks every attached fragment and keeps the FinanceFragment among them.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FinanceFragment) {
                finance = (FinanceFragment) fragment;
            }
        }
        page = shadowOf((WebView) main.findViewById(R.id.webVIew));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The login state the page got: one block under the page's 2048-bit RSA key. */
    private static byte[] state(String encoded) {
        byte[] block = Base64.getDecoder().decode(encoded);
        // Only the length is checked, never the content, so any state of one block passes.
        assertEquals(256, block.length);
        return block;
    }

    @Test
    public void thePageGetsTheLoginStateAndItsLoginBridgeReloadsItOnceThePersonLogsIn() throws Exception {
        String url = page.getLastLoadedUrl();
        assertTrue(url.startsWith(PAGE));
        // The params value is URL-decoded before Base64 decoding, since the address carries it
        // encoded.
        state(URLDecoder.decode(url.substring(PAGE.length()), "UTF-8"));
        // Every load of the page sends the vpai header set to true.
        assertEquals("true", page.getLastAdditionalHttpHeaders().get("vpai"));

        // getToLogin starts LoginActivity; signing in afterwards makes the page reload itself
        // through JavaScript rather than a new address.
        finance.getToLogin();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppHost.signIn(server, "13800000011", "abc12345");
        AppHost.idle();

        String reload = page.getLastLoadedUrl();
        assertTrue(reload.startsWith("javascript:reloadpage('"));
        // Cuts the reloadpage(' prefix and the closing ') to reach the new state.
        state(reload.substring("javascript:reloadpage('".length(), reload.length() - "')".length()));
        assertEquals("true", page.getLastAdditionalHttpHeaders().get("vpai"));
    }

    @Test
    public void theRealNameBridgeAsksFirstAndOpensTheRealNameCheck() throws InterruptedException {
        // the page calls the bridge on a thread of its own
        Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(finance::goToCertification);
        // An exception thrown on that thread is stored in failure, and the assertNull below turns
        // it into a failed test.
        bridge.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        bridge.start();
        bridge.join();
        assertNull(failure[0]);
        // Idling lets the dialog posted from the bridge thread show.
        AppHost.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel starts nothing.
        ask.findViewById(R.id.cancelBTN).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The second call comes from the test thread, and this time the dialog is confirmed.
        finance.goToCertification();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        Intent certification = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCertificationActivtiy.class.getName(), certification.getComponent().getClassName());
        // The real-name check is opened with REALNAME_THRID's code as its type extra.
        assertEquals(BusType.REALNAME_THRID.getCode(), certification.getIntExtra("type", -1));
    }

    @Test
    public void onlyTheFinanceSitesLinksOpenInThePageOthersInTheBrowser() {
        WebView view = main.findViewById(R.id.webVIew);
        String own = "https://finance.example/vpai/product?id=7";
        // A link on the finance site returns true and loads in the same WebView, starting no
        // activity.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, own));
        assertEquals(own, page.getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A link elsewhere also returns true, but the page keeps its last URL and an ACTION_VIEW
        // intent carries the link to the browser.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/offer"));
        assertEquals(own, page.getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/offer", browser.getDataString());
    }
}
