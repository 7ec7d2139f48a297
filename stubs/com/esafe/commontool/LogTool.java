// Stand-in for the eSafe SDK's LogTool (not served): writes to the Android log.
package com.esafe.commontool;

import android.util.Log;

public class LogTool {
    public static void ilog(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
