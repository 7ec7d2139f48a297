package cn.quavevik.library.utils;

import android.app.Activity;
import android.view.View;

/**
 * @description View相关的工具类
 */
public class ViewUtil {

    /**
     * 查找View
     *
     * @param activity Activity
     * @param ResId    资源Id
     */
    public static <T extends View> T find(Activity activity, int ResId) {
        // The cast to T is unchecked; a wrong type fails at the caller's assignment.
        return activity.findViewById(ResId);
    }

    /**
     * 查找View
     *
     * @param view  父控件
     * @param ResId 资源Id
     */
    public static <T extends View> T find(View view, int ResId) {
        return view.findViewById(ResId);
    }

    /**
     * 锁定View的焦点以及点击事件
     */
    public static void lockView(View view) {
        // Both flags are cleared, but a later click listener set on the view makes it clickable
        // again.
        view.setFocusable(false);
        view.setClickable(false);
    }

    /**
     * 解锁View的焦点以及点击事件
     */
    public static void unlockView(View view) {
        view.setFocusable(true);
        view.setClickable(true);
    }
}
