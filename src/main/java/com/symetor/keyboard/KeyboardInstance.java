/*
 * Factory that builds a new Keyboard, used as a KeyboardInterface, from the given Context and
 * ESafeInterface on each call.
 */
package com.symetor.keyboard;

import android.content.Context;

import com.symetor.crypto.tp.tool.ESafeInterface;

public class KeyboardInstance {
    public static KeyboardInterface getKeyboardInstance(Context context, ESafeInterface eSafeInterface) {
        return new Keyboard(context,
                eSafeInterface);
    }

}
