/*
 * Builds but does not show a toast that uses the app's own layout for the text, centred with no
 * offset. duration goes straight to Toast, so callers pass LENGTH_SHORT or LENGTH_LONG and then
 * call show().
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selbelix.paymd.R;

/**
 * 屏幕居中显示的提示（用于绑定、解绑成功等结果提示）
 */
public class MyToast {

    public static Toast makeText(Context context, String text, int duration) {
        View view = View.inflate(context, R.layout.view_my_toast, null);
        ((TextView) view.findViewById(R.id.my_toast_tv)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
