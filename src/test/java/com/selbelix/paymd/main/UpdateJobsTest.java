/*
 * Checks the update offer MainActivity shows on start, against version data seeded on the backend
 * in each test. Each test sets the newest version, the forced flag and a source code. Some also
 * fake the package manager's view of the downloaded file and the installed app's signature, then
 * start the main screen and click through the offer dialog. Downloads are awaited by polling for
 * the install intent. Outcomes are read from dialog texts, toasts, started intents and whether a
 * file exists at the apk path.
 */
package com.selbelix.paymd.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.update.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.CitizenCardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    private CitizenCardServer server;
    /**
     * Where the download lands; tests check its size, and whether it still exists after a cancel
     * or a failed check.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "cloudpay/cloudpay.apk");

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The start screen after the launcher; its update check has been answered. */
    private Activity start() {
        // Built directly rather than through the launcher, then idled so the update check's reply
        // and its dialog are in place.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        return main;
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        // A hidden view gives null, so assertNull shows a button is not offered, rather than that
        // its text is empty.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** Waits for the download to end and returns the screen the app then started. */
    private static Intent installed(Activity main) {
        Intent started = null;
        // Makes up to 100 idle passes and stops once the app starts any activity. null means
        // nothing was started, as when the signature check fails.
        for (int i = 0; i < 100 && started == null; i++) {
            AppHost.idle();
            started = shadowOf(main).getNextStartedActivity();
        }
        return started;
    }

    /** The device reads the file at that path as a package with this name, signed as given. */
    private static void deviceReads(File file, String packageName, Signature signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{signature};
        // Makes the package manager report this package name and single signature for that path,
        // without parsing a real archive.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), archive);
    }

    private static Signature installedSignature() {
        Signature signature = new Signature("3082010a0282010100c0ffee");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.selbelix.paymd").signatures = new Signature[]{signature};
        return signature;
    }

    @Test
    public void anOptionalUpdateIsDownloadedFromTheServerAndInstalledThroughTheFileProvider() {
        // the reply's newVersion is the name "2.0.0", no number: the screen compares newVersionCode
        server.startPath().setNewestVersion("2.0.0", 26, "01", false, "公交卡扫码乘车");
        // Same package name and the installed signature, so the downloaded file passes the check
        // and the install goes ahead.
        deviceReads(apk, "com.selbelix.paymd", installedSignature());
        Activity main = start();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本", text(offer, R.id.titleTV));
        assertEquals("V2.0.0\n公交卡扫码乘车", text(offer, R.id.contentTV));
        assertEquals("继续使用", text(offer, R.id.cancelBTN));
        assertNull(text(offer, R.id.outBTN));

        offer.findViewById(R.id.sureBTN).performClick();
        Intent install = installed(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is shared through the app's FileProvider content URI rather than a file URI,
        // and read permission is granted to the installer.
        assertEquals("content://com.selbelix.paymd.provider/cloudpay/cloudpay.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Over 4 MiB shows the whole package was written, not just an empty file.
        assertTrue(apk.length() > 4 * 1024 * 1024);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateDialog);
        // The progress dialog stays open, and its button now reads 安装.
        assertEquals("安装", ((Button) progress.findViewById(R.id.sureBTN)).getText().toString());
    }

    @Test
    public void anOptionalUpdateCanBeLeftForLater() {
        server.startPath().setNewestVersion("2.0.0", 26, "01", false, "公交卡扫码乘车");
        Activity main = start();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.cancelBTN).performClick();
        AppHost.idle();
        // Cancel closes the offer but leaves the app running and downloads nothing.
        assertFalse(offer.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(apk.exists());
    }

    @Test
    public void aForcedUpdateOffersOnlyToUpgradeOrToLeaveTheApp() {
        // Forced is true and the release notes are empty.
        server.startPath().setNewestVersion("2.0.0", 26, "01", true, "");
        Activity main = start();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("立刻升级", text(offer, R.id.sureBTN));
        assertNull(text(offer, R.id.cancelBTN));
        assertEquals("退出", text(offer, R.id.outBTN));

        offer.findViewById(R.id.outBTN).performClick();
        AppHost.idle();
        // outBTN finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUpdateFromTheAppStoreOpensTheDownloadPageWhenNoStoreIsInstalled() {
        // Source 02 instead of 01. Here the sure button opens HowtoChangeActivity as the download
        // page instead of downloading.
        server.startPath().setNewestVersion("2.0.0", 26, "02", true, "");
        Activity main = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        Activity page = AppHost.next(main);
        assertTrue(page instanceof com.selbelix.paymd.life.ui.convenience.viedoVip.HowtoChangeActivity);
        assertTrue(AppHost.texts(page).contains("版本升级"));
    }

    @Test
    public void aDownloadedPackageOfAnotherSignerIsNotInstalled() {
        server.startPath().setNewestVersion("2.0.0", 26, "01", true, "");
        installedSignature();
        // The installed and downloaded signatures differ, so no install intent starts, a toast is
        // shown and the file is removed.
        deviceReads(apk, "com.selbelix.paymd", new Signature("3082010a0282010100bad0"));
        Activity main = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        assertNull(installed(main));
        assertEquals("安装包校验失败，请重新下载", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
    }

    @Test
    public void noUpdateIsOfferedWhenTheServerHasNoNewerVersion() {
        // With no version seeded, the latest dialog, if any, is not a DownLoadDialog.
        start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.selbelix.paymd.update.DownLoadDialog);
    }
}
