package com.selbelix.paymd.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selbelix.paymd.event.LoginOutEvent;
import com.selbelix.paymd.me.ui.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for leaving to the login screen.
 */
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
    public static void getErroeCode(String response,Context context) {
        // The errorCode is only read when resultType is "E".
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                String r = jsonObject.getString("resultType");
                if ("E".equals(r)) {
                    String code = jsonObject.getString("errorCode");
                    String errorMsg = "";
                    // Only these codes are treated as an expired login; any other error code
                    // returns without action.
                    if (code.equals("161011")||code.equals("161108")||code.equals("161015")||code.equals("161012")||code.equals("16111")){
                        //登录失效
                        errorMsg = jsonObject.getString("errorMsg");
                        // Looper.prepare throws if the thread already has a looper, so this path
                        // expects a background thread without one.
                        Looper.prepare();
                        EventBus.getDefault().post(new LoginOutEvent());
                        Toast.makeText(context, jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        ActivityUtil.toLogin(context);
                        // loop() blocks this thread from here on; nothing after it in the caller
                        // runs.
                        Looper.loop();
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or missing keys are only printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
