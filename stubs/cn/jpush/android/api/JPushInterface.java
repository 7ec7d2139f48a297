/*
 * Stand-in for the JPush Android client's JPushInterface (push service, not served by any
 * registry): a plain stand-in that lets the app's code run. No push connection is made.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The broadcast action of a custom message the push service delivers to the app. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    public static void init(Context context) {
    }
}
