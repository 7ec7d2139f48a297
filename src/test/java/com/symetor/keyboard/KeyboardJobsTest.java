/*
 * Drives the secure keyboard through its popup. setUp binds the keyboard to an EditText and clicks
 * the field to open it; the test then presses keys found in the popup and checks that the field
 * shows only masks, while the typed text comes out only as an HMAC and as ciphertext. Keys are
 * collected afresh on every press by walking the latest popup's views.
 */
package com.symetor.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.symetor.crypto.tp.tool.ESafeInstance;
import com.symetor.crypto.tp.tool.ESafeInterface;
import com.symetor.keyboard.keys.Key;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The symetor secure keyboard (KeyboardInstance) and eSafe crypto (ESafeInstance). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardJobsTest {

    private Activity activity;
    private EditText editText;
    private ESafeInterface eSafe;
    private KeyboardInterface keyboard;

    /**
     * Order matters: the EditText is in the content view before binding, and the click after bind
     * is what shows the popup that keys() reads.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(editText);
        activity.setContentView(layout);
        // The keyboard is built on this eSafe instance, so the test computes the HMAC and decrypts
        // with that same instance.
        eSafe = ESafeInstance.getESafeInterface(activity, "paymd");
        keyboard = KeyboardInstance.getKeyboardInstance(activity, eSafe);
        keyboard.bind(editText);
        editText.performClick();
    }

    @Test
    public void typedPasswordLeavesAsCiphertextAndHashOnly() {
        press("1", "a");
        press(115);   // caps lock
        press("B");
        press(62);    // space

        // Each of the four characters, space included, shows as one *.
        assertEquals("****", editText.getText().toString());
        // The hash is the HMAC of the plain text "1aB ", with caps lock turning the third letter
        // to upper case.
        assertEquals(eSafe.calc_HMAC("1aB "), keyboard.getHash());
        String ciphertext = keyboard.getCiphertext();
        // The ciphertext differs from the plain text but decrypts back to it with the same eSafe.
        assertNotEquals("1aB ", ciphertext);
        assertEquals("1aB ", eSafe.tranDecrypt(ciphertext));
    }

    /**
     * Clicks, for each string in order, the first key whose value equals it; a string with no
     * matching key is passed over without error.
     */
    private void press(String... values) {
        for (String value : values) {
            for (Key key : keys()) {
                if (value.equals(key.getValue())) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    /** the keyboard's rows: 10 digits; 10 letters; caps lock and 9 letters; space, 7 letters and delete */
    private void press(int code) {
        // Indexes follow that layout: 115 is index 20, first key of the third row; 62 is index 30,
        // first of the fourth; any other code becomes 38, the last key.
        keys().get(code == 115 ? 20 : code == 62 ? 30 : 38).performClick();
    }

    /**
     * Reads the latest popup on every call, so the keys reflect the current state, such as after
     * caps lock; it fails unless the popup is showing.
     */
    private List<Key> keys() {
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<Key> keys = new ArrayList<>();
        collect(popup.getContentView(), keys);
        return keys;
    }

    /**
     * Depth-first, so keys come out row by row in layout order, which the indexes in press rely
     * on; the children of a Key are not searched.
     */
    private static void collect(View view, List<Key> keys) {
        if (view instanceof Key) {
            keys.add((Key) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), keys);
            }
        }
    }
}
