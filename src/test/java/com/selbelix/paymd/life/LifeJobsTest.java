package com.selbelix.paymd.life;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.life.ui.AdWebActivity;
import com.selbelix.paymd.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {

    private CitizenCardServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        return main;
    }

    @Test
    public void bannerShowsTheServersAdsAndATapOpensTheAdsPage() {
        Activity main = home();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
        PagerAdapter slides = banner.getAdapter();
        // two ads, with the last one before the first and the first after the last
        assertEquals(4, slides.getCount());
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.dotViewLayout)).getChildCount());

        Activity ad = tapSlide(main, banner, 1);
        assertTrue(ad instanceof AdWebActivity);
        assertEquals(adPage(1), shadowOf((WebView) ad.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    @Test
    public void theBannerWrapsTheLastAdBeforeTheFirstAndTheFirstAfterTheLast() {
        Activity main = home();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(adPage(2), shadowOf((WebView) tapSlide(main, banner, 0).findViewById(R.id.web_webview)).getLastLoadedUrl());
        assertEquals(adPage(1), shadowOf((WebView) tapSlide(main, banner, 3).findViewById(R.id.web_webview)).getLastLoadedUrl());
        banner.setCurrentItem(3, false);
        assertEquals(1, banner.getCurrentItem());
        banner.setCurrentItem(0, false);
        assertEquals(2, banner.getCurrentItem());
    }

    private static Activity tapSlide(Activity main, ViewPager banner, int position) {
        ((View) banner.getAdapter().instantiateItem(banner, position)).performClick();
        return AppHost.next(main);
    }

    /** The page of the home banner's ad number n, as the stand-in serves it. */
    private String adPage(int n) {
        return server.address() + "/citizencard-web/ad/1-" + n + ".html";
    }

}
