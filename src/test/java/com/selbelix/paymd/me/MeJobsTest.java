package com.selbelix.paymd.me;

import android.app.Activity;
import android.widget.EditText;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.NickNameActivity;
import com.selbelix.paymd.me.ui.PersonalCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab's jobs, driven from the Me tab as a person would, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private static final String MOBILE = "13800138000";

    private CitizenCardServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn(server, MOBILE, "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen with the Me tab chosen. */
    private static Activity meTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        AppHost.idle();
        return main;
    }

    @Test
    public void aNicknameSetInThePersonalCentreIsKeptAndShown() {
        Activity main = meTab();
        main.findViewById(R.id.user_info_head_container).performClick();
        Activity centre = AppHost.next(main);
        assertTrue(centre instanceof PersonalCenterActivity);
        assertTrue(AppHost.texts(centre).contains("未设置"));

        centre.findViewById(R.id.rl_me_center_nickname).performClick();
        Activity nickName = AppHost.next(centre);
        assertTrue(nickName instanceof NickNameActivity);
        ((EditText) nickName.findViewById(R.id.et_me_nickname)).setText("小明");
        nickName.findViewById(R.id.vnb_titlebar_tv_right).performClick();
        AppHost.idle();

        assertTrue(nickName.isFinishing());
        assertEquals("小明", AccountHelper.getUser().getNickName());
        assertEquals("小明", server.me().nickName(MOBILE));
        assertTrue(AppHost.texts(centre).contains("小明"));
    }
}
