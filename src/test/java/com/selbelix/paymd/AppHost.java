package com.selbelix.paymd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.WelcomeActivity;
import com.selbelix.paymd.me.ui.LoginActivity;
import com.selbelix.paymd.utils.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.CitizenCardServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a person uses it: the backend stand-in on this machine, the
 * launcher, permissions granted when the app asks, and each screen the app starts.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Starts the backend stand-in on a free port and points the app's HTTP clients at it. The app's
     * process-wide state (the account cache, the event bus, ButterKnife's click guard, re-armed by a
     * post that a test's end can drop, and FileProvider's roots, taken from the first test's storage) starts afresh, as in a new process: Robolectric keeps static
     * fields from one test to the next.
     */
    public static CitizenCardServer startServer() throws IOException {
        try {
            java.lang.reflect.Field account = AccountHelper.class.getDeclaredField("instances");
            account.setAccessible(true);
            account.set(null, null);
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AccountHelper.init(RuntimeEnvironment.getApplication());
        CitizenCardServer server = CitizenCardServer.start(0);
        System.setProperty("paymd.server", server.address());
        return server;
    }

    /** The key MeModelImpl signs login passwords with. */
    public static final String PASSWORD_KEY = backend.ThirdPartyEndpoints.PASSWORD_KEY;

    /**
     * A person with an account on the server logs in on LoginActivity; returns the user the app
     * cached.
     */
    public static User signIn(CitizenCardServer server, String mobile, String password) {
        if (server.accounts().byMobile(mobile) == null) {
            server.accounts().add(mobile, MD5.sign(password, PASSWORD_KEY, "utf-8"));
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_me_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_me_login_password)).setText(password);
        login.findViewById(R.id.btn_me_login).performClick();
        for (int i = 0; i < 50 && !AccountHelper.isLogin(); i++) {
            idle();
        }
        return AccountHelper.getUser();
    }

    /** Opens the launcher, grants what it asks for and returns the screen it goes on to. */
    public static Activity launch() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        return next(welcome);
    }

    /** The screen that {@code from} started last, created and shown; null when it started none. */
    public static Activity next(Activity from) {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle();
            started = shadowOf(from).getNextStartedActivity();
        }
        if (started == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, started).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main thread, giving the app's worker threads a moment to answer. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void picture(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A person pays at the checkout a screen started (the VConPaymentActivity intent): confirms
     * the order, chooses the cashier's first channel (the medical-insurance card, when one is
     * bound), types a PIN and waits out the cashier's polling of the order. Returns the cashier.
     */
    public static Activity payAtCheckout(Intent checkout) {
        Activity confirm = Robolectric.buildActivity(com.selbelix.paymd.me.ui.yingxiao.VConPaymentActivity.class, checkout).setup().get();
        idle();
        confirm.findViewById(R.id.next).performClick();
        Activity cashier = next(confirm);
        android.widget.ListView channels = cashier.findViewById(R.id.cashier_paychannel_lsv);
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        idle();
        cashier.findViewById(R.id.pocket_cashier_nextBtn).performClick();
        com.selbelix.paymd.me.ui.yingxiao.MarketingJobsTest.typePin(cashier, "135790");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            idle();
        }
        return cashier;
    }
}
