/*
 * Static helpers that start an activity from any Context, with optional extras.
 */
package com.selbelix.paymd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {

    public static void launchActivity(Context context, Class<?> activity) {
        // A null bundle means the intent carries no extras.
        launchActivity(context, activity, null);
    }

    /**
     * Starts the activity with the bundle as its extras.
     */
    public static void launchActivity(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
