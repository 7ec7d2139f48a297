/*
 * Sends the user to the login screen, either directly or when a JSON response carries resultType
 * "E" with one of a fixed list of error codes.
 */
package com.selbelix.paymd.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selbelix.paymd.event.LoginOutEvent;
import com.selbelix.paymd.me.ui.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUtil {
    /**
     * 跳转到登陆界面
     *
     * @param context 上下文对象
     */
    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 判断返回结果是否登录失效
     * @param response
     * @param context
     */
    public static void getErroeCode(String response,final Context context) {
        // A null or empty response, a resultType other than "E", or a code outside the list does
        // nothing. A missing resultType, errorCode or errorMsg key throws JSONException, which is
        // only printed.
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                String r = jsonObject.getString("resultType");
                if ("E".equals(r)) {
                    String code = jsonObject.getString("errorCode");
                    String errorMsg = "";
                    // The codes are matched by exact string equality, so a response with errorCode
                    // "161108" goes on to the login steps.
                    if (code.equals("161011")||code.equals("161108")||code.equals("161015")||code.equals("161012")||code.equals("16111")){
                        //登录失效
                        errorMsg = jsonObject.getString("errorMsg");
                        // This ran Looper.prepare()/loop() on the caller's worker thread, which then
                        // never returned to its screen; the steps now run on the main thread.
                        final String message = errorMsg;
                        // Posting to the main looper lets callers use this from any thread while
                        // the toast and activity start run on the UI thread. The LoginOutEvent is
                        // posted before the login screen starts.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new LoginOutEvent());
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                ActivityUtil.toLogin(context);
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
