// Stand-in for the secure keyboard SDK's log helper (not served): writes to the Android log.
package com.symetor.keyboard;

import android.util.Log;

public class mylog {
    public static void i(String message) {
        Log.i("keyboard", message);
    }
}
