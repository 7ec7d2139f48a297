package com.selbelix.paymd.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommonUtils {

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    /**
     * The JSON request body of every Api and OkHttpUtil call.
     */
    public static RequestBody formatBody(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * True for the reply of a function the server has switched off: resultType "E" with
     * errorCode 161021 (the callers then show SceneCloseUtil's error page).
     */
    public static boolean isSceneClose(JSONObject reply) {
        return "E".equals(reply.optString("resultType")) && "161021".equals(reply.optString("errorCode"));
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
