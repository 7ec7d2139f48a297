package com.selbelix.paymd;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.selbelix.paymd.main.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.CitizenCardServer;

/**
 * The app's start, as its users run it here (README: "Start"): the backend stand-in, then the
 * launcher under Robolectric on to the guide on a first run and the main screen after it. Each
 * screen's texts are printed and its picture is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        CitizenCardServer server = AppHost.startServer();
        System.out.println("backend stand-in at " + server.address());
        Activity screen = AppHost.launch();
        show(screen);
        if (screen instanceof GuideActivity) {
            ((ViewPager) screen.findViewById(R.id.guidePagerId)).setCurrentItem(2);
            screen.findViewById(R.id.guide_btn).performClick();
            screen = AppHost.next(screen);
            show(screen);
        }
        server.stop();
    }

    private static void show(Activity screen) throws Exception {
        File picture = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        AppHost.picture(screen, picture);
        System.out.println("== " + screen.getClass().getName() + " (" + picture + ")");
        for (String text : AppHost.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
