package com.selbelix.paymd.me.ui.pwd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.me.ui.BindCardActivity;
import com.selbelix.paymd.utils.EnUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.CitizenCardServer;
import backend.TxPasswordEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TxPasswordJobsTest {

    private static final String MOBILE = "13800000001";
    /** The app's own public key for PINs (its private half is not here). */
    static final String APP_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB";

    private CitizenCardServer server;
    private TxPasswordEndpoints passwords;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        passwords = TxPasswordEndpoints.of(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the digits of the PIN on the screen's number keypad. */
    static void typePin(View root, String pin) {
        for (char digit : pin.toCharArray()) {
            key(root, String.valueOf(digit)).performClick();
        }
        AppHost.idle();
    }

    private static Button key(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity check(BusType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordALLCheckActivity.class);
        intent.putExtra("type", type.getCode());
        return Robolectric.buildActivity(PasswordALLCheckActivity.class, intent).setup().get();
    }

    @Test
    public void anAcceptedPinGoesOnToTheCallersNextStep() {
        User user = AppHost.signIn(server, MOBILE, "abc12345");
        passwords.set(user.getMerCustNo(), EnUtils.encrypt("123456", APP_KEY));
        Activity check = check(BusType.BIND_CARD);

        typePin(check.getWindow().getDecorView(), "123456");

        Activity next = AppHost.next(check);
        assertTrue(next instanceof BindCardActivity);
        assertTrue(check.isFinishing());
    }

    @Test
    public void aPinTheServerRefusesOffersRetryOrForgot() {
        AppHost.signIn(server, MOBILE, "abc12345");
        Activity check = check(BusType.BIND_CARD);

        typePin(check.getWindow().getDecorView(), "123456");

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(dialog.findViewById(com.selbelix.paymd.R.id.dialog_btn_cancel));
        assertEquals("重试", ((android.widget.TextView) dialog.findViewById(com.selbelix.paymd.R.id.dialog_btn_cancel)).getText().toString());
        key(dialog, "忘记密码").performClick();
        assertTrue(AppHost.next(check) instanceof PasswordForgetMainActivity);
    }
}
