/*
 * Exercises the identity-verification SDK inside the app under Robolectric. Every entry the app
 * calls is refused at the licence check, so each job behind it is started by opening its first
 * screen directly, with the ShareData fields that entry would have set. ShareData's static fields
 * are the shared state: the current method (1001 startVerify, 1002 getElecCard, 1003
 * identityCompare, 1004 login, and 10012 and 10014 for later plans of 1001), the user data, the
 * flags and one callback per entry. The screens read these fields and report through the matching
 * callback into results. A local server, seeded through VerifyEndpoints, answers the SDK's and the
 * app's requests. Setup resets the statics because Robolectric keeps them from one test to the
 * next.
 */
package com.lorvatro.verifiedsdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.wallet.eidcard.service.WalletEidServiceStandIn;
import com.lorvatro.pic.CameraActivity;
import com.lorvatro.pic.PermissionActivity;
import com.lorvatro.verifiedsdk.activity.AuthActivity;
import com.lorvatro.verifiedsdk.activity.ChooseTypeActivity;
import com.lorvatro.verifiedsdk.activity.ChooseTypeOfReverifyActivity;
import com.lorvatro.verifiedsdk.activity.ElecCardActivity;
import com.lorvatro.verifiedsdk.activity.IdentityCompareActivity;
import com.lorvatro.verifiedsdk.activity.InputIDinfoActivity;
import com.lorvatro.verifiedsdk.activity.InputVerifyCodeActivity;
import com.lorvatro.verifiedsdk.activity.NoLicenceActivity;
import com.lorvatro.verifiedsdk.activity.PhoneVerifyActivity;
import com.lorvatro.verifiedsdk.activity.QRCodeActivity;
import com.lorvatro.verifiedsdk.activity.SetVerifyCodeActivity;
import com.lorvatro.verifiedsdk.utils.SDKUtils;
import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.vjing.VJingPhotoActivity;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.me.ui.PersonalCertificationActivtiy;
import com.selbelix.paymd.me.ui.pwd.PasswordForgetMainActivity;
import com.selbelix.paymd.me.ui.pwd.TxPasswordSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.CitizenCardServer;
import backend.TxPasswordEndpoints;
import backend.VerifyEndpoints;
import cn.quavevik.library.utils.ProgressUtil;
import cn.telvotec.mobile.opensdk.openapi.TeIDSignEngine;
import cn.telvotec.util.EidUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity-verification SDK's jobs: each entry the app calls stops at the SDK maker's licence
 * gate; behind it each job runs from its first screen, with the SDK state its entry sets, against
 * the verification service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifiedSdkJobsTest {

    /**
     * Mobile of the signed-in user and of the verified person in most tests.
     */
    private static final String MOBILE = "13800000141";
    private static final String NAME = "王小明";
    /**
     * A valid ID number; the new-user test shows that the same number with a different last
     * character is rejected.
     */
    private static final String ID_NUMBER = "370702199001011234";
    /**
     * The toast the licence check shows for every entry the app calls.
     */
    private static final String REFUSAL = "应用未授权，请联系服务商";

    private CitizenCardServer server;
    /**
     * Seeding and inspection view on the verification side of the server: citizens, verified
     * persons, authorisations, SMS codes and issued card codes.
     */
    private VerifyEndpoints verify;
    private Application app;
    /** What the SDK handed to the callbacks these tests give it, as "code message". */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        verify = server.verify();
        app = RuntimeEnvironment.getApplication();
        // the phone's identity (the SDK's IMEI, where Android no longer gives the device id)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1f0c3e9b7d2468");
        // Each flag and callback is reset so that a test only sees the state it sets itself; a
        // callback left from an earlier test would receive results meant for this one.
        ShareData.licence_state = false;
        ShareData.isEIDSupport = false;
        ShareData.isEidVerified = false;
        ShareData.isOtherProvince = false;
        ShareData.needSaveIMEI = false;
        ShareData.use_token = false;
        ShareData.info_valid = false;
        ShareData.verifyCallback = null;
        ShareData.elecCardCallback = null;
        ShareData.identityCompareCallback = null;
        ShareData.loginCallback = null;
        // A progress dialog kept from a previous test would be reused across activities, so it is
        // cleared.
        ProgressUtil.mDialog = null;
        // The sign engine's singleton is cleared so that each test creates its engine again
        // against this test's context.
        Field engine = TeIDSignEngine.class.getDeclaredField("oneInstance");
        engine.setAccessible(true);
        engine.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The phone has the Huawei Wallet with an eID card bound (its stand-in). */
    private void walletWithEid() {
        // The intent must match the one the SDK resolves and binds; otherwise no service is found
        // and eID is treated as unavailable.
        Intent intent = new Intent("com.huawei.wallet.eid.service.VERIFY_EID").setPackage("com.huawei.wallet");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.huawei.wallet";
        resolveInfo.serviceInfo.name = "EidCardService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        // Binding to that intent then connects to WalletEidServiceStandIn, so the SDK's eID calls
        // are answered in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.wallet", "EidCardService"), new WalletEidServiceStandIn());
    }

    /** The eID code the phone's Wallet gives, as an earlier eID verification recorded it. */
    private String walletEidCode() {
        final String[] code = new String[1];
        // EidUtil.sign reports by Message on the main looper; only message 31 is taken as carrying
        // the code, and other messages are ignored.
        EidUtil.sign(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 31) {
                    code[0] = (String) msg.obj;
                }
            }
        });
        // The bind and the sign arrive through idles, so the loop waits up to 50 times; null is
        // returned if no code arrived.
        for (int i = 0; i < 50 && code[0] == null; i++) {
            AppHost.idle();
        }
        return code[0];
    }

    private VerifiedSDK.StartVerifyCallback verifyResults() {
        // Records each verification result as "verify code name idCard authId", with fields
        // separated by single spaces, so a test can split out the authId.
        return (code, name, idCard, authId, msg) -> results.add("verify " + code + " " + name + " " + idCard + " " + authId);
    }

    private VerifiedSDK.GetElecCardCallback elecCardResults() {
        return (code, msg) -> results.add("card " + code + " " + msg);
    }

    /** What getElecCard leaves for its screens: the method, the authId and the person getUserInfoByAuthid gave. */
    private void elecCardState(String authId) {
        // 1002 is the method number the SDK's screens take as the electronic-card flow.
        ShareData.current_method = 1002;
        ShareData.authid = authId;
        ShareData.name = NAME;
        ShareData.idcard = ID_NUMBER;
        // The card callback must be set; the screens report cancel and error results through it.
        ShareData.elecCardCallback = elecCardResults();
    }

    private VerifiedSDK.IdentityCompareCallback compareResults() {
        return (code, msg) -> results.add("compare " + code + " " + msg);
    }

    private VerifiedSDK.LoginCallback loginResults() {
        return (code, msg) -> results.add("login " + code + " " + msg);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume; one idle then lets requests started in onCreate
        // come back.
        T activity = Robolectric.buildActivity(screen).setup().get();
        AppHost.idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Activity main(int tab) {
        // A new MainActivity each time, so every check starts on a freshly loaded tab.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        AppHost.idle();
        return main;
    }

    // ---------------------------------------------------------------- the gate

    @Test
    public void everyEntryTheAppCallsIsRefusedAtTheAppCheck() {
        // the Application initialised the SDK with the app's name and its (placeholder) code
        assertEquals(app.getPackageName(), ShareData.appName);
        AppHost.signIn(server, MOBILE, "abc12345");

        // real-name verification from the Me tab
        Activity me = main(com.selbelix.paymd.R.id.nav_item_me);
        click(me, com.selbelix.paymd.R.id.ll_me_verifed);
        Activity certification = AppHost.next(me);
        assertTrue(certification instanceof PersonalCertificationActivtiy);
        AppHost.idle();
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());
        assertTrue(certification.isFinishing());
        assertNull(shadowOf(certification).getNextStartedActivity());

        // the electronic ID card and identity compare, for a user verified through the SDK before,
        // with a transaction password
        verify.verified(NAME, ID_NUMBER, "13900000141", "wang2024");
        // Making the user verified, authorised and holding a transaction password turns the same
        // Me item into the electronic-card entry (method 1002) instead of verification.
        String merCustNo = AccountHelper.getUser().getMerCustNo();
        String authId = verify.authorise(app.getPackageName(), merCustNo, ID_NUMBER);
        verify.thirdPartyVerified(server.accounts().byMobile(MOBILE), authId);
        TxPasswordEndpoints.of(server).set(merCustNo, "a PIN block set on an earlier day");
        // Resetting the toast ensures the next check sees only a toast raised by this click.
        ShadowToast.reset();
        me = main(com.selbelix.paymd.R.id.nav_item_me);
        click(me, com.selbelix.paymd.R.id.ll_me_verifed);
        // The app first asks its server about the user, so the loop waits until some toast
        // appears.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppHost.idle();
        }
        assertEquals(1002, ShareData.current_method);
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(me).getNextStartedActivity());

        ShadowToast.reset();
        Activity forget = open(PasswordForgetMainActivity.class);
        // The third option of the forgotten-password screen calls identity compare with the user's
        // authId, hence method 1003 and the same authId.
        click(forget, com.selbelix.paymd.R.id.thrid);
        AppHost.idle();
        assertEquals(1003, ShareData.current_method);
        assertEquals(authId, ShareData.authid);
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        // the door-access QR from the home tab: its callback shows nothing, and no QR screen opens
        Activity home = main(com.selbelix.paymd.R.id.nav_item_home);
        click(home, com.selbelix.paymd.R.id.fir_doorcode);
        // The door QR entry fetches the user first, so the loop idles until the method becomes
        // 1002.
        for (int i = 0; i < 10 && ShareData.current_method != 1002; i++) {
            AppHost.idle();
        }
        // One more idle lets the refused callback run, so no QR screen could still open after the
        // check.
        AppHost.idle();
        assertEquals(1002, ShareData.current_method);
        assertNull(shadowOf(home).getNextStartedActivity());

        // log in by face, which no app screen calls, from its entry
        VerifiedSDK.getInstance().loginByFace(home, authId, loginResults());
        AppHost.idle();
        assertEquals("login 4098 " + REFUSAL, results.get(0));
    }

    /**
     * With licence_state false, choosing the face check opens NoLicenceActivity under the compare
     * title; backing out reports 4098 to the compare callback.
     */
    @Test
    public void theFaceCheckIsRefusedItsLicence() {
        ShareData.current_method = 1003;
        ShareData.identityCompareCallback = compareResults();
        Activity choice = open(ChooseTypeOfReverifyActivity.class);
        click(choice, R.id.choose_type_normal);
        Activity noLicence = AppHost.next(choice);
        assertTrue(noLicence instanceof NoLicenceActivity);
        assertTrue(AppHost.texts(noLicence).contains(app.getString(R.string.sdk_title_activity_auth_compare)));
        assertFalse(ShareData.licence_state);
        noLicence.onBackPressed();
        assertEquals("compare 4098 " + app.getString(R.string.facedectfail_appid), results.get(0));
    }

    /**
     * From refusal to authorisation for a new user: ID entry, SMS check, eID choice, verify code,
     * then authorisation. The app then takes the authId to its own server and opens
     * transaction-password setup.
     */
    @Test
    public void aNewUserIsVerifiedByPhoneAndEidAndTheAppTakesTheAuthorisation() {
        walletWithEid();
        verify.citizen(NAME, ID_NUMBER);
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        Activity me = main(com.selbelix.paymd.R.id.nav_item_me);
        click(me, com.selbelix.paymd.R.id.ll_me_verifed);
        Activity certification = AppHost.next(me);
        AppHost.idle();
        // Opening verification runs startVerify, which leaves method 1001 and the user's phone in
        // ShareData even though the screen is refused.
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());

        // behind the gate, with what startVerify set: method 1001, this user, the app's callback
        assertEquals(1001, ShareData.current_method);
        assertEquals(MOBILE, ShareData.phone);
        Activity idInfo = open(InputIDinfoActivity.class);
        type(idInfo, R.id.et_name, NAME);
        // Differs from ID_NUMBER only in its last character, and the ID check rejects it with a
        // dialog before any request is sent.
        type(idInfo, R.id.et_idcard, "370702199001011235");
        click(idInfo, R.id.bt_next);
        AppHost.idle();
        assertEquals(app.getString(R.string.sdk_id_no_invalid), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        ShadowDialog.getLatestDialog().dismiss();

        type(idInfo, R.id.et_idcard, ID_NUMBER);
        click(idInfo, R.id.bt_next);
        Activity phone = AppHost.next(idInfo);
        assertTrue(phone instanceof PhoneVerifyActivity);
        assertTrue(AppHost.texts(phone).contains(MOBILE));

        type(phone, R.id.regist_code, "123456");
        click(phone, R.id.bt_confirm);
        AppHost.idle();
        // Confirming before any code was sent is stopped locally with a toast asking to get the
        // SMS code first.
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        click(phone, R.id.regist_send_code);
        AppHost.idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // smsCode reads the code the server sent to MOBILE, so the check passes only after
        // send_code.
        type(phone, R.id.regist_code, verify.smsCode(MOBILE));
        click(phone, R.id.bt_confirm);
        Activity choose = AppHost.next(phone);
        assertTrue(choose instanceof ChooseTypeActivity);

        click(choose, R.id.choose_type_eid);
        Activity setCode = AppHost.next(choose);
        assertTrue(setCode instanceof SetVerifyCodeActivity);
        // The verify code is typed twice and must match; it becomes the person's verify code on
        // the server.
        type(setCode, R.id.sdk_set_code, "wang2024");
        type(setCode, R.id.sdk_set_code_confirm, "wang2024");
        click(setCode, R.id.bt_confirm);
        Activity auth = AppHost.next(setCode);
        assertTrue(auth instanceof AuthActivity);
        click(auth, R.id.btn_auth);
        AppHost.idle();
        assertEquals(app.getString(R.string.sdk_auth_success), ShadowToast.getTextOfLatestToast());

        // the server holds the verified person, and the app took the authorisation to its own server
        VerifyEndpoints.Person person = verify.person(ID_NUMBER);
        assertEquals("wang2024", person.verifyCode());
        // The eID code recorded for the person must equal the one the wallet service gives for
        // this phone.
        assertEquals(walletEidCode(), person.appEidCode());
        // The next activity is started from the certification screen, because the app's callback
        // runs in the app.
        Activity txPassword = AppHost.next(certification);
        assertTrue(txPassword instanceof TxPasswordSettingActivity);
        String authId = txPassword.getIntent().getStringExtra("authID");
        // Asking again for the same app, customer number and ID number returns the same authId,
        // which shows the app stored the authorisation the SDK granted.
        assertEquals(authId, verify.authorise(app.getPackageName(), user.getMerCustNo(), ID_NUMBER));
        assertEquals(NAME, server.me().realName(MOBILE));
        assertEquals(authId, AccountHelper.getUser().getAuthId());
    }

    /**
     * A verified person whose IMEI is already known: a bad verify code is caught locally, a good
     * one opens the card with the masked ID and a QR, and each refresh fetches a new code.
     */
    @Test
    public void theElectronicIdCardShowsTheMaskedIdAndAFreshCodeOnRefresh() {
        verify.citizen(NAME, ID_NUMBER);
        // Adding this phone's IMEI marks the device as known, so the code entry leads straight to
        // the card without a device step.
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024").imeis().add(SDKUtils.getIEMI(app));
        String authId = verify.authorise(app.getPackageName(), "800010001", ID_NUMBER);
        // what getElecCard set, with the person getUserInfoByAuthid gave and the IMEI known
        elecCardState(authId);

        Activity input = open(InputVerifyCodeActivity.class);
        // "wang2" breaks the verify-code rule, so the error is set on the field and no screen
        // opens.
        type(input, R.id.et_verifycode, "wang2");
        click(input, R.id.bt_next);
        assertEquals(app.getString(R.string.sdk_verify_code_rule), ((EditText) input.findViewById(R.id.et_verifycode)).getError().toString());
        type(input, R.id.et_verifycode, "wang2024");
        click(input, R.id.bt_next);
        Activity card = AppHost.next(input);
        assertTrue(card instanceof ElecCardActivity);
        AppHost.idle();
        assertEquals(NAME, ((TextView) card.findViewById(R.id.eleccard_name)).getText().toString());
        // The last six characters of the 18-character ID are replaced by six asterisks.
        assertEquals("370702199001******", ((TextView) card.findViewById(R.id.eleccard_idcard)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.eleccard_img)).getDrawable());
        // Opening the card fetched exactly one code from the server.
        assertEquals(1, verify.codes(authId).size());

        click(card, R.id.eleccard_refresh);
        AppHost.idle();
        List<String> codes = verify.codes(authId);
        assertEquals(2, codes.size());
        // A refresh fetches a second code, and it differs from the first.
        assertFalse(codes.get(0).equals(codes.get(1)));
        card.onBackPressed();
        // 4099 with the cancel string is what backing out of the card reports.
        assertEquals("card 4099 " + app.getString(R.string.sdk_cancel), results.get(0));
    }

    /**
     * QR type 0 and type 1 each draw in their own colour, and the other colour must not appear;
     * each opening fetches a new code from the server.
     */
    @Test
    public void theDoorAccessQrIsTintedByType() {
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024");
        String authId = verify.authorise(app.getPackageName(), "800010001", ID_NUMBER);
        ShareData.current_method = 1002;
        ShareData.authid = authId;
        ShareData.elecCardCallback = elecCardResults();

        int[] colours = {Color.parseColor("#e25d4d"), Color.parseColor("#06c1ae")};
        for (int type = 0; type < 2; type++) {
            // A fresh activity per type, since the type is read from the intent extra when the
            // screen starts.
            Activity qr = Robolectric.buildActivity(QRCodeActivity.class,
                    new Intent(app, QRCodeActivity.class).putExtra("type", type)).setup().get();
            AppHost.idle();
            Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap();
            // The bitmap is scanned pixel by pixel; type 0 expects the first colour and type 1 the
            // second.
            assertTrue(contains(code, colours[type]));
            assertFalse(contains(code, colours[1 - type]));
            assertEquals(colours[type], ((TextView) qr.findViewById(R.id.support_tv)).getCurrentTextColor());
        }
        // Two openings, two codes.
        assertEquals(2, verify.codes(authId).size());
    }

    /**
     * The authId reaches ShareData only through the app's own server when the Me item is tapped,
     * and the card and door QR then fetch codes under that authId.
     */
    @Test
    public void theCardAndTheDoorQrTakeTheAuthIdTheAppsServerWasGiven() {
        AppHost.signIn(server, MOBILE, "abc12345");
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024").imeis().add(SDKUtils.getIEMI(app));
        String authId = verify.authorise(app.getPackageName(), AccountHelper.getUser().getMerCustNo(), ID_NUMBER);
        verify.thirdPartyVerified(server.accounts().byMobile(MOBILE), authId);
        TxPasswordEndpoints.of(server).set(AccountHelper.getUser().getMerCustNo(), "a PIN block set on an earlier day");
        // Cleared first, so a non-null value afterwards can only have been set by this tap.
        ShareData.authid = null;
        Activity me = main(com.selbelix.paymd.R.id.nav_item_me);
        click(me, com.selbelix.paymd.R.id.ll_me_verifed);
        // The app loads the user before calling the SDK, so the loop waits up to 10 idles for
        // authid to be filled.
        for (int i = 0; i < 10 && ShareData.authid == null; i++) {
            AppHost.idle();
        }
        assertEquals(authId, ShareData.authid);

        // behind the gate: the card, with the person getUserInfoByAuthid gave
        ShareData.name = NAME;
        ShareData.idcard = ID_NUMBER;
        ShareData.elecCardCallback = elecCardResults();
        Activity card = open(ElecCardActivity.class);
        assertEquals("370702199001******", ((TextView) card.findViewById(R.id.eleccard_idcard)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.eleccard_img)).getDrawable());
        // The card fetched one code; the QR below fetches the second.
        assertEquals(1, verify.codes(authId).size());
        Activity qr = Robolectric.buildActivity(QRCodeActivity.class, new Intent(app, QRCodeActivity.class).putExtra("type", 0)).setup().get();
        AppHost.idle();
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode_iv)).getDrawable());
        assertEquals(2, verify.codes(authId).size());
    }

    /**
     * eID-verified, from another province, with the IMEI not yet known: the verify code leads to
     * the card and the server stores this phone's IMEI.
     */
    @Test
    public void anOtherProvinceEidPassThatMustSaveTheImeiLeavesItOnTheServer() {
        walletWithEid();
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024");
        verify.eid(ID_NUMBER, walletEidCode());
        // what getElecCard set when the server did not know this phone's IMEI
        elecCardState(verify.authorise(app.getPackageName(), "800010001", ID_NUMBER));
        // Together these three flags mean the device must be recorded before the card is shown.
        ShareData.needSaveIMEI = true;
        ShareData.isEidVerified = true;
        ShareData.isOtherProvince = true;

        Activity input = open(InputVerifyCodeActivity.class);
        type(input, R.id.et_verifycode, "wang2024");
        click(input, R.id.bt_next);
        Activity card = null;
        // The IMEI save comes before the screen change, so next is polled up to 20 times until the
        // card opens.
        for (int i = 0; i < 20 && card == null; i++) {
            card = AppHost.next(input);
        }
        assertTrue(card instanceof ElecCardActivity);
        assertTrue(verify.person(ID_NUMBER).imeis().contains(SDKUtils.getIEMI(app)));
    }

    /**
     * Returns on the first pixel equal to colour; a bitmap with no such pixel is scanned in full,
     * width × height reads.
     */
    private static boolean contains(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An eID-verified user from another province recovers the transaction password: a wrong name
     * fails the identity check, the right one opens transaction-password setup with a non-empty
     * authId.
     */
    @Test
    public void aForgottenTransactionPasswordIsFoundAgainByIdentityCompareWithEid() {
        walletWithEid();
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024");
        verify.eid(ID_NUMBER, walletEidCode());
        String authId = verify.authorise(app.getPackageName(), "800010001", ID_NUMBER);
        AppHost.signIn(server, MOBILE, "abc12345");
        verify.thirdPartyVerified(server.accounts().byMobile(MOBILE), authId);
        User user = AccountHelper.getUser();
        user.setName(NAME);
        user.setCredNo(ID_NUMBER);
        // These user fields make the app treat the user as verified, so the forgot screen's third
        // option goes to identity compare.
        user.setIsThirdAuth("00");
        user.setAuthId(authId);
        AccountHelper.updateUserCache(user);
        Activity forget = open(PasswordForgetMainActivity.class);
        click(forget, com.selbelix.paymd.R.id.thrid);
        AppHost.idle();
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());

        // behind the gate: identityCompare's state, with the person getUserInfoByAuthid gave
        // (eID-verified, outside this province's register)
        assertEquals(authId, ShareData.authid);
        ShareData.name = NAME;
        ShareData.idcard = ID_NUMBER;
        ShareData.isEidVerified = true;
        ShareData.isOtherProvince = true;
        Activity compare = open(IdentityCompareActivity.class);
        // 王晓明 differs from NAME in one character, so the server's identity check fails and a toast
        // says so.
        type(compare, R.id.et_name, "王晓明");
        type(compare, R.id.et_idcard, ID_NUMBER);
        click(compare, R.id.bt_next);
        assertEquals(app.getString(R.string.sdk_identity_check_failed), ShadowToast.getTextOfLatestToast());
        type(compare, R.id.et_name, NAME);
        click(compare, R.id.bt_next);
        // The setup screen is started from the forgot screen, which called the SDK, not from the
        // compare screen.
        Activity txPassword = AppHost.next(forget);
        assertTrue(txPassword instanceof TxPasswordSettingActivity);
        assertFalse(txPassword.getIntent().getStringExtra("authID").isEmpty());
    }

    /**
     * Face login is refused at the check. Behind it, the private startLive step is invoked by
     * reflection and reaches NoLicenceActivity under the login title; confirming reports 4098 to
     * the login callback.
     */
    @Test
    public void logInByFaceStopsAtTheLivenessLicence() throws Exception {
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024");
        // A bare Activity as the caller, so any screen started next is one the SDK started.
        Activity caller = open(Activity.class);
        VerifiedSDK.getInstance().loginByFace(caller, verify.authorise("caller", "1", ID_NUMBER), loginResults());
        AppHost.idle();
        // remove(0) drops the refusal, so index 0 below holds the result of the licence screen.
        assertEquals("login 4098 " + REFUSAL, results.remove(0));

        // behind the gate getInfoByAuthid has run; the model goes on to the face liveness
        Method startLive = VerifiedSDKModel.class.getDeclaredMethod("startLive", android.content.Context.class);
        startLive.setAccessible(true);
        startLive.invoke(VerifiedSDKModel.getInstance(), caller);
        Activity noLicence = AppHost.next(caller);
        assertTrue(noLicence instanceof NoLicenceActivity);
        assertTrue(AppHost.texts(noLicence).contains(app.getString(R.string.sdk_title_login)));
        ((NoLicenceActivity) noLicence).onConfirmClick(null);
        assertEquals("login 4098 " + app.getString(R.string.facedectfail_appid), results.get(0));
    }

    /**
     * Entry photo for a passport: with the camera permission denied, the toast reports failure;
     * after granting it, the camera SDK's screen takes a picture, and its result is fed back until
     * the photo page shows success and the new picture.
     */
    @Test
    public void theExitEntryIdPhotoIsTakenWithTheCustomCamera() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024");
        verify.thirdPartyVerified(server.accounts().byMobile(MOBILE), verify.authorise(app.getPackageName(), user.getMerCustNo(), ID_NUMBER));
        VJingBean bean = new VJingBean();
        // The business code comes from the server for this customer, so the photo upload is
        // accepted.
        bean.setBusinessCode(server.passport().issueBusinessCode(user.getMerCustNo()));
        VJingBean.BaseInfo baseInfo = new VJingBean.BaseInfo();
        baseInfo.setChFullName(NAME);
        baseInfo.setIdCard(ID_NUMBER);
        bean.setmBaseInfo(baseInfo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        bundle.putInt("type", VJingType.PASSPORT.getContent());
        Activity photo = Robolectric.buildActivity(VJingPhotoActivity.class,
                new Intent(app, VJingPhotoActivity.class).putExtra("bundle", bundle)).setup().get();

        Activity permission = openCamera(photo);
        // The permission screen is answered with a denial under its request code, which makes the
        // photo page report failure with a toast.
        permission.onRequestPermissionsResult(7767, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("拍摄证件照失败", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        permission = openCamera(photo);
        // The camera is started for a result, so the test builds CameraActivity from that same
        // intent.
        Intent cameraIntent = shadowOf(permission).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        click(camera, com.lorvatro.pic.R.id.img_camera);
        assertTrue(camera.isFinishing());
        // Hands the camera's result code and intent back to the permission screen, as the system
        // would on return.
        shadowOf(permission).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The result passes through several screens and a check of the picture, so the test idles
        // ten times in a row.
        for (int i = 0; i < 10; i++) {
            AppHost.idle();
        }
        // the generated frame is upright, so the photo check takes it
        assertTrue(AppHost.texts(photo).contains("证件照采集成功，如对本次采集照片不满意，可点击右上角，重新采集!"));
        assertNotNull(((ImageView) photo.findViewById(com.selbelix.paymd.R.id.new_pic)).getDrawable());
    }

    /** A tap on the photo and the guidance read: the camera SDK's permission screen. */
    private static Activity openCamera(Activity photo) {
        // Tapping the photo shows a guidance dialog first; only its positive button goes on to the
        // camera.
        click(photo, com.selbelix.paymd.R.id.photo);
        AppHost.idle();
        android.support.v7.app.AlertDialog guidance = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        guidance.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity permission = AppHost.next(photo);
        // The camera flow always starts at the permission screen, whatever permission is already
        // held.
        assertTrue(permission instanceof PermissionActivity);
        return permission;
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void thePlanFollowsWhetherThePhoneAndTheIdentityAreKnown() {
        walletWithEid();
        String[][] cases = {
                // phone, ID number, phone known, identity known, expected screen, method
                {"13800000201", "370702198505054321", "no", "no", "PhoneVerifyActivity", "1001"},
                {"13800000202", "440304199202025615", "no", "yes", "InputVerifyCodeActivity", "10012"},
                {"13800000203", "510107198808087775", "yes", "no", "PhoneVerifyActivity", "1001"},
                {"13800000204", "420106199503152464", "yes", "yes", "InputVerifyCodeActivity", "10014"},
        };
        for (String[] plan : cases) {
            verify.citizen(NAME, plan[1]);
            if ("yes".equals(plan[2])) {
                verify.account(plan[0]);
            }
            if ("yes".equals(plan[3])) {
                // The verified person gets a different phone: "13900000000" plus the case's last
                // digit; for "13800000204" that gives "139000000004".
                verify.verified(NAME, plan[1], "13900000000" + plan[0].substring(10), "wang2024");
            }
            ShareData.current_method = 1001;
            // info_valid true makes the ID screen take the name and ID from ShareData, so bt_next
            // can be clicked without typing.
            ShareData.info_valid = true;
            ShareData.name = NAME;
            ShareData.idcard = plan[1];
            ShareData.phone = plan[0];
            Activity idInfo = open(InputIDinfoActivity.class);
            click(idInfo, R.id.bt_next);
            Activity next = AppHost.next(idInfo);
            assertEquals(plan[4], next.getClass().getSimpleName());
            assertEquals(Integer.parseInt(plan[5]), ShareData.current_method);
            if (next instanceof PhoneVerifyActivity) {
                // The extra's default is true, so for an unregistered phone the test passes only
                // if the screen put false explicitly.
                assertEquals("yes".equals(plan[2]), next.getIntent().getBooleanExtra("hasRegisted", true));
            } else if (ShareData.current_method == 10012) {
                // Plan 10012 runs on a phone the server does not know, so it must save the IMEI
                // later.
                assertTrue(ShareData.needSaveIMEI);
            }
        }
    }

    /**
     * After a correct verify code: 10014 records the device and opens authorisation, 10012 without
     * an IMEI to save goes straight there, and 1003 for an eID-verified person of this province
     * opens the choice between eID and face.
     */
    @Test
    public void afterTheVerifyCodeEachMethodGoesItsOwnWay() {
        walletWithEid();
        verify.citizen(NAME, ID_NUMBER);
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024");
        verify.eid(ID_NUMBER, walletEidCode());
        ShareData.name = NAME;
        ShareData.idcard = ID_NUMBER;
        ShareData.userid = "800010001";
        ShareData.verifyCallback = verifyResults();
        ShareData.identityCompareCallback = compareResults();
        String imei = SDKUtils.getIEMI(app);

        // plan D on a new phone: the device is recorded, then the app is authorised
        ShareData.current_method = 10014;
        Activity auth = afterVerifyCode();
        assertTrue(auth instanceof AuthActivity);
        assertTrue(verify.person(ID_NUMBER).imeis().contains(imei));
        click(auth, R.id.btn_auth);
        AppHost.idle();
        // The result line is "verify 4097 name id authId"; the name and ID hold no spaces, so the
        // fifth field is the authId.
        String authId = results.get(0).split(" ")[4];
        assertEquals("verify 4097 " + NAME + " " + ID_NUMBER + " " + authId, results.get(0));
        assertEquals(authId, verify.authorise(app.getPackageName(), "800010001", ID_NUMBER));

        // plan B on a known phone goes straight to the authorisation
        ShareData.current_method = 10012;
        // Without an IMEI to save, this plan skips the device step.
        ShareData.needSaveIMEI = false;
        assertTrue(afterVerifyCode() instanceof AuthActivity);

        // identity compare of an eID-verified person of this province: the choice of eID or face
        ShareData.current_method = 1003;
        ShareData.isEidVerified = true;
        // Of this province, so the plain face check is offered next to eID.
        ShareData.isOtherProvince = false;
        assertTrue(afterVerifyCode() instanceof ChooseTypeOfReverifyActivity);
    }

    /**
     * Opens the code entry with the method the caller set, types the correct code and returns the
     * screen it leads to.
     */
    private Activity afterVerifyCode() {
        Activity input = open(InputVerifyCodeActivity.class);
        type(input, R.id.et_verifycode, "wang2024");
        click(input, R.id.bt_next);
        return AppHost.next(input);
    }

    /**
     * Backing out of code entry reports 4099 once to the callback of the current method; with the
     * server down, opening the card flow reports 4100 with the network-error string.
     */
    @Test
    public void cancelsAndNetworkErrorsReachTheCallbackOfTheEntryInUse() {
        verify.verified(NAME, ID_NUMBER, MOBILE, "wang2024");
        ShareData.idcard = ID_NUMBER;
        ShareData.verifyCallback = verifyResults();
        ShareData.elecCardCallback = elecCardResults();
        ShareData.identityCompareCallback = compareResults();
        ShareData.loginCallback = loginResults();
        String cancel = app.getString(R.string.sdk_cancel);
        int[] methods = {10012, 1002, 1003, 1004};
        // For 10012 the verify callback receives 4099 with name, ID and authId all null, printed
        // as "null".
        String[] expected = {"verify 4099 null null null", "card 4099 " + cancel, "compare 4099 " + cancel, "login 4099 " + cancel};
        for (int i = 0; i < methods.length; i++) {
            ShareData.current_method = methods[i];
            // Cleared per method, so exactly one result must come from this back press.
            results.clear();
            open(InputVerifyCodeActivity.class).onBackPressed();
            assertEquals(1, results.size());
            assertEquals(expected[i], results.get(0));
        }
        // With the server stopped, the code entry's request made when it opens fails, which is
        // reported as a network error.
        server.stop();
        ShareData.current_method = 1002;
        results.clear();
        open(InputVerifyCodeActivity.class);
        // The failure arrives asynchronously, so the loop idles until a result appears.
        for (int i = 0; i < 10 && results.isEmpty(); i++) {
            AppHost.idle();
        }
        assertEquals("card 4100 " + app.getString(R.string.sdk_net_error), results.get(0));
    }
}
