/*
 * Launches the app twice against a fresh backend. The first launch must show the guide, whose
 * enter button appears on the third page and opens the main screen with its three nav items and
 * container. The second launch must skip the guide.
 */
package com.selbelix.paymd.main;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CitizenCardServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenAndLaterRunsGoStraightThere() {
        Activity guide = AppHost.launch();
        assertTrue(guide instanceof GuideActivity);
        View enter = guide.findViewById(R.id.guide_btn);
        ((ViewPager) guide.findViewById(R.id.guidePagerId)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Activity main = AppHost.next(guide);
        assertTrue(main instanceof MainActivity);
        assertNotNull(main.findViewById(R.id.nav_item_home));
        assertNotNull(main.findViewById(R.id.nav_item_finance));
        assertNotNull(main.findViewById(R.id.nav_item_me));
        assertNotNull(main.findViewById(R.id.main_container));

        // A second launch in the same test goes straight to the main screen, so finishing the
        // guide is remembered.
        assertTrue(AppHost.launch() instanceof MainActivity);
    }
}
