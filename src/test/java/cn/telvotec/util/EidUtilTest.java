/*
 * Checks the sequence of Handler message codes that EidUtil posts while probing for eID support
 * and while signing. This runs once with a Wallet eID service registered in the shadow package
 * manager and bound to a WalletEidServiceStandIn instance, and once with nothing registered. setUp
 * clears TeIDSignEngine's static instance by reflection. It also installs a main-looper handler
 * that records a copy of each message. awaitMessages pumps the main looper until the most recent
 * message code is one of the final codes, then returns all codes received.
 */
package cn.telvotec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.telvotec.mobile.opensdk.openapi.TeIDSignEngine;

import com.huawei.wallet.eidcard.service.WalletEidServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Handler messages of the eID probe and signing, on a phone with and without the Wallet eID service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EidUtilTest {

    /**
     * Codes that can end a run. awaitMessages stops as soon as the latest message has one of them,
     * for example 111 after the probe, 31 after a full signing and 10 when signing stops early.
     */
    private static final List<Integer> LAST_MESSAGES = Arrays.asList(111, 10, 20, 30, 31, 12345);

    private final List<Message> messages = new ArrayList<>();
    private Application app;
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        // the engine keeps its first caller's context for the process; each test starts a new one
        Field engine = TeIDSignEngine.class.getDeclaredField("oneInstance");
        engine.setAccessible(true);
        // Null value on a static field, so the next engine lookup does not see the previous test's
        // context.
        engine.set(null, null);
        app = RuntimeEnvironment.getApplication();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied with Message.obtain because the looper recycles msg once handleMessage
                // returns, which would clear what and obj in the list.
                messages.add(Message.obtain(msg));
            }
        };
    }

    @Test
    public void phoneWithWalletEidIsSupportedAndSignsThroughAllThreeStages() throws Exception {
        // Action and package must equal the Intent that EidUtil resolves and binds, or the shadow
        // returns no match.
        Intent intent = new Intent("com.huawei.wallet.eid.service.VERIFY_EID").setPackage("com.huawei.wallet");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.huawei.wallet";
        resolveInfo.serviceInfo.name = "EidCardService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        // Binding this Intent connects EidUtil to the given service object under that component
        // name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.wallet", "EidCardService"), new WalletEidServiceStandIn());

        EidUtil.eIDSupport(app, handler);
        // 110 then 111. The obj of 111 reports support, here TRUE.
        assertEquals(Arrays.asList(110, 111), awaitMessages());
        assertEquals(Boolean.TRUE, messages.get(1).obj);

        messages.clear();
        EidUtil.sign(app, handler);
        // Three stages, each a start code followed by its result code: 1/11, 2/21, 3/31. The
        // stage-1 result carries "relationId" and the stage-3 result a non-empty string.
        assertEquals(Arrays.asList(1, 11, 2, 21, 3, 31), awaitMessages());
        assertTrue(((String) messages.get(1).obj).contains("relationId"));
        assertFalse(TextUtils.isEmpty((String) messages.get(5).obj));
    }

    @Test
    public void phoneWithoutWalletIsNotSupportedAndSigningStopsAtTheApply() throws Exception {
        EidUtil.eIDSupport(app, handler);
        assertEquals(Arrays.asList(110, 111), awaitMessages());
        // Without the Wallet service the probe still ends with 111, now carrying FALSE.
        assertEquals(Boolean.FALSE, messages.get(1).obj);

        messages.clear();
        EidUtil.sign(app, handler);
        // Signing stops after 1 with code 10, whose obj is a non-empty string.
        assertEquals(Arrays.asList(1, 10), awaitMessages());
        assertFalse(TextUtils.isEmpty((String) messages.get(1).obj));
    }

    /** Runs the main looper (which delivers the Wallet binding and the messages) until a last message. */
    private List<Integer> awaitMessages() throws InterruptedException {
        // Ten seconds of wall-clock time, so a missing final message ends in a failed assertion
        // instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        List<Integer> whats = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            // Runs everything posted to the main looper so far, including binding callbacks. The
            // loop repeats with 10 ms sleeps so work that is posted later is delivered too.
            shadowOf(Looper.getMainLooper()).idle();
            // Rebuilt from the full message list on each pass.
            whats.clear();
            for (Message message : messages) {
                whats.add(message.what);
            }
            if (!whats.isEmpty() && LAST_MESSAGES.contains(whats.get(whats.size() - 1))) {
                return whats;
            }
            Thread.sleep(10);
        }
        // On timeout it returns whatever arrived, so the caller's equality check shows the partial
        // sequence.
        return whats;
    }
}
