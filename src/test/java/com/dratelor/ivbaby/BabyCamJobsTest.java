/*
 * Drives the baby-cam video SDK end to end under Robolectric against a local video backend: SDK
 * start-up and the appkey check, the baby list, a class's camera list, the renewal notice,
 * playback with snapshot, and the viewing schedule and full screen. Each test seeds the backend
 * through BabyVideoEndpoints, then walks the screens the way a user would. The helpers chain:
 * openFromTheApp, then pastTheCheck, then cameraList, then player, each building on the previous
 * screen. Background work is drained by repeated AppHost.idle calls until a visible condition
 * holds or a bounded number of tries runs out. Setup resets SDK statics that Robolectric carries
 * over between tests.
 */
package com.dratelor.ivbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.ivbaby.activity.CameraListActivity;
import com.dratelor.ivbaby.activity.ChannelPagerAdapter;
import com.dratelor.ivbaby.activity.StartAiweiActivity;
import com.dratelor.ivbaby.activity.VideoPlayActivity;
import com.dratelor.ivbaby.bean.AreaChannelBean;
import com.dratelor.ivbaby.data.baby.AccountManager;
import com.dratelor.ivbaby.data.request.ConfigServerRequest;
import com.dratelor.ivbaby.data.request.DataHull;
import com.dratelor.ivbaby.data.request.ResultCallback;
import com.dratelor.ivbaby.storage.StoragePaths;
import com.dratelor.ivbaby.util.DateUtils2;
import com.dratelor.ivbaby.util.ThreadManager;
import com.dratelor.ivbaby.video.GLFrameRenderer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selbelix.paymd.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

import backend.BabyVideoEndpoints;
import backend.CitizenCardServer;

/**
 * The baby-cam video SDK's jobs: its start-up in the app's Application, the appkey check that
 * refuses the app, and behind that check the babies, cameras, renewal notice, playing, snapshot and
 * full screen, against the backend stand-in's video server.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCamJobsTest {

    /**
     * Phone number under which every test registers its babies and opens the SDK.
     */
    private static final String PHONE = "13800000001";

    /**
     * Fresh per test from AppHost.startServer and stopped in tearDown.
     */
    private CitizenCardServer server;
    /**
     * Seeding view onto the same server: babies, class memberships, cameras and viewing slots.
     */
    private BabyVideoEndpoints video;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        video = BabyVideoEndpoints.of(server);
        // As in a new process: the SDK reads its server once, and the last test's end shut its
        // background thread down (Robolectric keeps static fields from one test to the next).
        new ConfigServerRequest(true).onRestart();
        // The executor is read by reflection because ThreadManager offers no way to restore it
        // once shut down.
        Field background = ThreadManager.class.getDeclaredField("backgroundExecutor");
        background.setAccessible(true);
        // A new executor is installed only when a previous test left the field null; a live one is
        // kept so that pending work is not orphaned.
        if (background.get(null) == null) {
            background.set(null, Executors.newSingleThreadExecutor());
        }
    }

    @After
    public void tearDown() {
        // Stopping the server here lets the next test's setUp start a fresh one with no leftover
        // data.
        server.stop();
    }

    /**
     * The SDK is initialised by the Application, so ImageLoader is ready before any screen opens;
     * the real appkey is then refused by the server, and a missing phone extra is refused locally.
     */
    @Test
    public void theSdkStartsWithTheAppAndItsAppkeyCheckRefusesTheApp() {
        assertTrue(ImageLoader.getInstance().isInited());

        StartAiweiActivity start = openFromTheApp(PHONE);
        // The appkey check answers asynchronously, so the loop idles up to 30 times and stops as
        // soon as the screen starts finishing.
        for (int i = 0; i < 30 && !start.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue(start.isFinishing());
        assertEquals("您无权使用此功能", ShadowToast.getTextOfLatestToast());

        // This intent carries no "phone" extra, so the screen refuses during setup, before any
        // idle and without asking the server.
        Intent noPhone = new Intent().putExtra("appid", "com.selbelix.paymd").putExtra("appkey", "YOUR_APP_KEY");
        StartAiweiActivity refused = Robolectric.buildActivity(StartAiweiActivity.class, noPhone).setup().get();
        assertTrue(refused.isFinishing());
        assertEquals("参数传递错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only b2 has classes, so only b2 is listed; clicking its second class makes that baby and
     * class current and opens the camera list.
     */
    @Test
    public void babiesWithClassesAreListedAndAPickedClassOpensThatBabysCameras() throws Exception {
        video.baby(PHONE, "b1", "小新", "M", "2020-03-01");
        video.baby(PHONE, "b2", "小葵", "F", "2021-05-01");
        video.joinClass("b2", 7, "阳光幼儿园", 21, "小一班", "2020-01-01", "2099-12-31");
        video.joinClass("b2", 7, "阳光幼儿园", 22, "小二班", "2020-01-01", "2099-12-31");

        StartAiweiActivity start = pastTheCheck(PHONE);
        ListView list = start.findViewById(R.id.baby_listview);
        // b1 has no class joined, so the list holds one row, not two.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小葵", ((TextView) row.findViewById(R.id.baby_name_txt)).getText().toString());
        LinearLayout classes = row.findViewById(R.id.baby_kind_lay);
        // The class entries follow join order, so child 1 is the second joined class, class 22,
        // labelled "kindergarten-class".
        assertEquals("阳光幼儿园-小二班", ((TextView) classes.getChildAt(1)).getText().toString());

        classes.getChildAt(1).performClick();
        Activity cameras = AppHost.next(start);
        assertTrue(cameras instanceof CameraListActivity);
        assertEquals("小葵", AccountManager.getInstance().getCurrentBabyInfo().getBbname());
        // 22 is the cid of the clicked second class, not the first (21).
        assertEquals(22, AccountManager.getInstance().getCurrentCid());
    }

    /**
     * Three cameras in two areas, one with an empty stream URL; the list puts the two with a URL
     * first and the one without last.
     */
    @Test
    public void aClassesCamerasAreListedWithTheVideoOnesFirst() throws Exception {
        video.baby(PHONE, "b1", "小新", "M", "2020-03-01");
        video.joinClass("b1", 7, "阳光幼儿园", 31, "大一班", "2020-01-01", "2099-12-31");
        video.camera(31, 1, "教室", "dev-1", 1, "门口", "");
        video.camera(31, 1, "教室", "dev-1", 2, "黑板", "rtsp://cam/2");
        video.camera(31, 2, "操场", "dev-2", 1, "操场", "rtsp://cam/3");

        CameraListActivity cameras = cameraList(PHONE);
        ListView list = cameras.findViewById(R.id.activity_camera_list_listview);
        // Positions 1 to 3 are read as the cameras, because cameraList only counts the list as
        // loaded once it has more than one row.
        List<String> names = Arrays.asList(channelAt(list, 1).getDcname(), channelAt(list, 2).getDcname(), channelAt(list, 3).getDcname());
        // 门口 was added first but has an empty URL, so it sorts after both cameras that have video.
        assertEquals(Arrays.asList("黑板", "操场", "门口"), names);
        assertEquals("操场", channelAt(list, 2).getAreaName());
        // With cameras present, the no-channel layout stays hidden.
        assertEquals(View.GONE, cameras.findViewById(R.id.no_channel_list_lay).getVisibility());

        // a camera without video opens nothing
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // One idle lets any click handling run before the test checks that no activity was
        // started.
        AppHost.idle();
        assertNull(shadowOf(cameras).getNextStartedActivity());
    }

    /**
     * A class whose service end date is yesterday shows the no-channel layout with the renewal
     * button instead of cameras.
     */
    @Test
    public void aClassWhoseServiceEndedShowsTheRenewalNotice() throws Exception {
        video.baby(PHONE, "b1", "小新", "M", "2020-03-01");
        video.joinClass("b1", 7, "阳光幼儿园", 41, "中一班", "2020-01-01", day(-1));
        video.camera(41, 1, "教室", "dev-1", 1, "黑板", "rtsp://cam/1");

        CameraListActivity cameras = cameraList(PHONE);
        // The expiry is found only after the class data loads, so the loop idles until the layout
        // becomes visible or 30 tries pass.
        for (int i = 0; i < 30 && cameras.findViewById(R.id.no_channel_list_lay).getVisibility() != View.VISIBLE; i++) {
            AppHost.idle();
        }
        assertEquals(View.VISIBLE, cameras.findViewById(R.id.no_channel_list_lay).getVisibility());
        assertEquals("立即续费", ((TextView) cameras.findViewById(R.id.remind_open_camera_btn)).getText().toString());
    }

    /**
     * Two cameras in one area with an all-day slot for today: the first plays after the
     * mobile-data prompt, a swipe moves to the second, and a snapshot adds one file to the image
     * folder.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCameraPlaysInsideItsSlotAndTheSnapshotIsSaved() throws Exception {
        video.baby(PHONE, "b1", "小新", "M", "2020-03-01");
        video.joinClass("b1", 7, "阳光幼儿园", 51, "大二班", "2020-01-01", "2099-12-31");
        video.camera(51, 1, "教室", "dev-1", 1, "黑板", "rtsp://cam/1");
        video.camera(51, 1, "教室", "dev-1", 2, "门口", "rtsp://cam/2");
        // today() makes the slot match the current weekday, so the all-day range covers the moment
        // the test runs.
        video.slot(51, 1, today(), "00:00-24:00");

        VideoPlayActivity player = player(PHONE);
        // on mobile data the person is asked first, and goes on
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            AppHost.idle();
        }
        assertEquals("当前使用的是移动网络，继续观看将消耗流量，是否继续？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_alert_message)).getText().toString());
        // Pressing OK on the prompt lets playback continue; without it the loading view would stay
        // up.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_alert_ok).performClick();
        View loading = player.findViewById(R.id.fragment_video_play_loading);
        // The loading view stays visible until the stream starts, so the loop waits for it to
        // leave VISIBLE.
        for (int i = 0; i < 30 && loading.getVisibility() == View.VISIBLE; i++) {
            AppHost.idle();
        }
        assertEquals(View.GONE, loading.getVisibility());

        assertTrue(texts(player).contains("黑板"));

        // a swipe to the left goes on to the next camera
        ViewPager pager = player.findViewById(R.id.video_play_viewpager);
        // Ten drags of a tenth of the pager width each add up to one full page to the left, which
        // is enough to settle on the next page.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 10f);
        }
        pager.endFakeDrag();
        for (int i = 0; i < 30 && !texts(player).contains("门口"); i++) {
            AppHost.idle();
        }
        assertTrue(texts(player).contains("门口"));

        // listFiles is taken before the shot so the test can count exactly one new file; count
        // treats a missing folder as zero.
        File[] before = new File(StoragePaths.IMG_DIR).listFiles();
        player.findViewById(R.id.video_shot_new_btn).performClick();
        // The snapshot is written only when a frame is drawn, so the GL thread's step is done here
        // by hand.
        drawOneFrame(player);
        // Saving happens off the main thread, so the loop idles until the file count changes or 20
        // tries pass.
        for (int i = 0; i < 20 && count(new File(StoragePaths.IMG_DIR).listFiles()) == count(before); i++) {
            AppHost.idle();
        }
        assertEquals(count(before) + 1, count(new File(StoragePaths.IMG_DIR).listFiles()));
    }

    /**
     * A slot of "00:00-00:00" never covers the current time, so the out-of-hours message shows;
     * the schedule popup lists that slot, and back in full screen returns to portrait instead of
     * closing.
     */
    @Test
    public void outsideTheSlotTheScheduleIsShownAndFullScreenGoesBackOnBack() throws Exception {
        video.baby(PHONE, "b1", "小新", "M", "2020-03-01");
        video.joinClass("b1", 7, "阳光幼儿园", 61, "大三班", "2020-01-01", "2099-12-31");
        video.camera(61, 1, "教室", "dev-1", 1, "黑板", "rtsp://cam/1");
        video.slot(61, 1, today(), "00:00-00:00");

        VideoPlayActivity player = player(PHONE);
        // The out-of-hours text appears only after the slot data loads, so the loop waits for it.
        for (int i = 0; i < 30 && !texts(player).contains("当前不在观看时间内"); i++) {
            AppHost.idle();
        }
        assertTrue(texts(player).contains("当前不在观看时间内"));

        player.findViewById(R.id.videoplay_time_rule).performClick();
        AppHost.idle();
        // The schedule opens as a PopupWindow, which Robolectric records on the application rather
        // than on the activity.
        android.widget.PopupWindow schedule = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(schedule.isShowing());
        ListView days = schedule.getContentView().findViewById(R.id.time_rule_menu_listview);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            collect(days.getAdapter().getView(i, null, days), rows);
        }
        // Passing rows.toString() as the message shows every collected text if the slot row is
        // missing.
        assertTrue(rows.toString(), rows.contains("00:00 - 00:00"));

        player.findViewById(R.id.video_gofull_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Requesting landscape does not by itself deliver a configuration change here, so one is
        // built from the current configuration and passed to the activity.
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        // In landscape, back is expected to request portrait orientation and keep the activity
        // open.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    /**
     * The date helpers return 0 inside a window, 1 before it, 2 after it and -1 when an input
     * can't be parsed. With a 2-hour offset, "now" is pushed past an end that is only one hour
     * ahead, so the result is 2.
     */
    @Test
    public void theServiceWindowAndTheDaySlotsAreComparedOnServerTime() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        long hour = 3600_000L;
        String now = new SimpleDateFormat(pattern).format(new Date());
        String later = new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + hour));
        assertEquals(0, DateUtils2.compareTimeWithOffset("2020-01-01 00:00:00", later, 0, pattern));
        assertEquals(2, DateUtils2.compareTimeWithOffset("2020-01-01 00:00:00", later, 2 * hour, pattern));
        assertEquals(1, DateUtils2.compareTimeWithOffset(later, "2099-01-01 00:00:00", 0, pattern));
        assertEquals(-1, DateUtils2.compareTimeWithOffset("", now, 0, pattern));

        assertEquals(1, DateUtils2.compareTimeOfDay("08:30", "10:00", "08:29", "HH:mm"));
        // The start is inclusive: 08:30 against a window of 08:30 to 10:00 gives 0, while 08:29
        // gives 1.
        assertEquals(0, DateUtils2.compareTimeOfDay("08:30", "10:00", "08:30", "HH:mm"));
        // The end is exclusive: exactly 10:00 already counts as after the window.
        assertEquals(2, DateUtils2.compareTimeOfDay("08:30", "10:00", "10:00", "HH:mm"));
        // "8点" doesn't match the pattern HH:mm, so the comparison gives -1.
        assertEquals(-1, DateUtils2.compareTimeOfDay("8点", "10:00", "09:00", "HH:mm"));
    }

    /** StartAiweiActivity as the app's baby screen opens it for an approved child. */
    private static StartAiweiActivity openFromTheApp(String phone) {
        // The intent carries phone, appid, appkey and the baby-name extra under the key
        // "babay_name", exactly as the screen reads it.
        Intent intent = new Intent().putExtra("phone", phone).putExtra("appid", "com.selbelix.paymd")
                .putExtra("appkey", "YOUR_APP_KEY").putExtra("babay_name", "小新");
        // setup() runs create, start and resume, so the appkey check has already been sent when
        // this returns.
        return Robolectric.buildActivity(StartAiweiActivity.class, intent).setup().get();
    }

    /**
     * The baby list as the appkey check leaves it when it passes: the screen's own answer to a
     * passed check (its first ResultCallback) runs, loading the babies.
     */
    private static StartAiweiActivity pastTheCheck(String phone) throws Exception {
        StartAiweiActivity start = openFromTheApp(phone);
        // The nested class $1 is built with the activity as its enclosing instance and fed a
        // successful DataHull. This runs the screen's own success path in place of the server's
        // refusal.
        Constructor<?> passed = Class.forName(StartAiweiActivity.class.getName() + "$1").getDeclaredConstructors()[0];
        passed.setAccessible(true);
        ((ResultCallback) passed.newInstance(start)).onResult(new DataHull(true, 0, null));
        ListView list = start.findViewById(R.id.baby_listview);
        // The babies load asynchronously after the callback, so the loop idles until the adapter
        // has a row or 30 tries pass.
        for (int i = 0; i < 30 && list.getAdapter().getCount() == 0; i++) {
            AppHost.idle();
        }
        return start;
    }

    /** The first class of the phone's first baby picked, its camera list loaded. */
    private static CameraListActivity cameraList(String phone) throws Exception {
        StartAiweiActivity start = pastTheCheck(phone);
        ListView list = start.findViewById(R.id.baby_listview);
        View row = list.getAdapter().getView(0, null, list);
        ((LinearLayout) row.findViewById(R.id.baby_kind_lay)).getChildAt(0).performClick();
        CameraListActivity cameras = (CameraListActivity) AppHost.next(start);
        ListView channels = cameras.findViewById(R.id.activity_camera_list_listview);
        // A single row is not enough to count as loaded (camera rows start at position 1), so the
        // loop waits for at least two.
        for (int i = 0; i < 30 && channels.getAdapter().getCount() <= 1; i++) {
            AppHost.idle();
        }
        return cameras;
    }

    /** The first camera of the phone's first class opened. */
    private static VideoPlayActivity player(String phone) throws Exception {
        CameraListActivity cameras = cameraList(phone);
        ListView list = cameras.findViewById(R.id.activity_camera_list_listview);
        // Position 1 is the first camera in the list's order, so for the play tests this opens the
        // camera named 黑板.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return (VideoPlayActivity) AppHost.next(cameras);
    }

    private static AreaChannelBean channelAt(ListView list, int position) {
        return (AreaChannelBean) list.getAdapter().getItem(position);
    }

    /** What the GL thread does for the next frame: draws it and reads it back for the snapshot. */
    private static void drawOneFrame(VideoPlayActivity player) throws Exception {
        Field pager = VideoPlayActivity.class.getDeclaredField("pagerAdapter");
        pager.setAccessible(true);
        // Fragment 1 is the second page, the one showing after the swipe in the snapshot test.
        Object fragment = ((ChannelPagerAdapter) pager.get(player)).getFragments().get(1);
        Field field = fragment.getClass().getDeclaredField("renderer");
        field.setAccessible(true);
        // The proxy answers every GL10 call with null and does nothing else, except glReadPixels.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glReadPixels")) {
                // glReadPixels takes its pixel buffer as its seventh argument; filling every
                // remaining slot with one fixed value gives the renderer a complete frame to save.
                IntBuffer pixels = (IntBuffer) args[6];
                while (pixels.hasRemaining()) {
                    pixels.put(0xff808080);
                }
            }
            return null;
        });
        ((GLFrameRenderer) field.get(fragment)).onDrawFrame(gl);
    }

    private static List<String> texts(Activity activity) {
        // Collects the visible texts through AppHost.texts; the tests check these with contains.
        return AppHost.texts(activity);
    }

    /**
     * Walks the view tree depth first, adding each TextView's text, so texts nested deep inside
     * list rows are found too.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int count(File[] files) {
        // listFiles returns null when the folder doesn't exist yet, and that counts as zero files.
        return files == null ? 0 : files.length;
    }

    /**
     * Formats today shifted by offset days as yyyy-MM-dd; for example, -1 gives yesterday, used as
     * a service end that has already passed.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Today as the video server numbers weekdays: 1 Monday to 7 Sunday. */
    private static int today() {
        // Calendar counts Sunday as 1 and Saturday as 7. Shifting by 5 mod 7 plus 1 maps Monday 2
        // to 1, Saturday 7 to (12 % 7) + 1 = 6, and Sunday 1 to (6 % 7) + 1 = 7.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }
}
