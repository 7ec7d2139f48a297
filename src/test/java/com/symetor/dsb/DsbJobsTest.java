/*
 * Checks what the home tab's convenience entry does for a signed-in user with no real-name record:
 * the tap must show a dialog asking for verification and must start no other screen.
 */
package com.symetor.dsb;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.CitizenCardServer;

/** The bank's "dsb" screen, from the home tab's convenience entry (fir_convice). */
@RunWith(RobolectricTestRunner.class)
public class DsbJobsTest {

    private CitizenCardServer server;

    /**
     * Only the server starts here; each test adds and signs in its own account.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.idle();
        server.stop();
    }

    /**
     * Builds MainActivity through resume and runs its queued startup work, so the home tab is
     * ready to tap.
     */
    private Activity home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        return main;
    }

    @Test
    public void userWithoutRealNameIsAskedToVerifyFirst() {
        // No realName call follows add, so this user has no real-name record, which is the case
        // under test.
        server.accounts().add("13800000043", MD5.sign("pass1234", AppHost.PASSWORD_KEY, "utf-8"));
        AppHost.signIn(server, "13800000043", "pass1234");
        Activity main = home();

        main.findViewById(R.id.fir_convice).performClick();
        AppHost.idle();

        // The dialog must be showing and hold the prompt, and the line break is part of the
        // expected text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("为了您的信息安全\n需先进行实名认证"));
        // Nothing was started, so the screen behind the entry is not reached.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Gathers the text of every TextView under view, depth-first; buttons count because they
     * extend TextView, and a TextView's own children are not searched.
     */
    private static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
