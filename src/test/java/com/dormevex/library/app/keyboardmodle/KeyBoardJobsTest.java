/*
 * Walks the password-check flow. A button in DemoKeyPwdActivity starts KeyBoardActivity for a
 * result, and the test builds that activity from the captured Intent. It then clicks the keypad
 * buttons found by their labels and checks the result the keypad sets. The helpers search the
 * window's decor view tree recursively for buttons and visible text.
 */
package com.dormevex.library.app.keyboardmodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selbelix.paymd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The dormevex keypad screens: KeyBoardFactory → KeyBoardActivity → pwd_key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyBoardJobsTest {

    @Test
    public void checkPasswordFromTheDemoReturnsTheTypedPassword() {
        DemoKeyPwdActivity demo = Robolectric.buildActivity(DemoKeyPwdActivity.class).setup().get();
        // Clicking btn_updata3 records a start-for-result with request code 11 instead of
        // launching anything.
        demo.findViewById(R.id.btn_updata3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);

        // Built from the captured Intent, so the keypad receives the demo's extras and shows the
        // prompts checked below.
        KeyBoardActivity keypad = Robolectric.buildActivity(KeyBoardActivity.class, started.intent).setup().get();
        List<String> texts = texts(keypad.getWindow().getDecorView());
        assertTrue(texts.contains("您已使用过云支付并设置的交易密码"));
        assertTrue(texts.contains("请校验云支付钱包支付密码"));
        // No confirm key is pressed. After the sixth digit the keypad is expected to finish on its
        // own with RESULT_OK and the digits in pwd_key.
        type(keypad, "135790");

        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        assertEquals("135790", shadowOf(keypad).getResultIntent().getStringExtra("pwd_key"));
    }

    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            press(activity, String.valueOf(digit));
        }
    }

    /**
     * Clicks the first Button whose label equals key. It throws if there is none, so a missing key
     * fails the test.
     */
    private static void press(Activity activity, String key) {
        for (Button button : all(activity.getWindow().getDecorView(), Button.class)) {
            if (key.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    /**
     * Only views whose own visibility flag is VISIBLE are collected. A visible child of a hidden
     * parent still counts.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(root, TextView.class)) {
            if (view.getVisibility() == View.VISIBLE) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Depth-first in tree order. The root is included when it matches, and views that are not
     * ViewGroups end the recursion.
     */
    private static <T> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
