/*
 * Stand-in for the JPush Android client's JPushInterface (push service, not served by any
 * registry): a plain stand-in that lets the app's code run. No push connection is made.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }
}
