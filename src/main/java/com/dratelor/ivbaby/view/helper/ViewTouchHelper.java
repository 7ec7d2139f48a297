/*
 * Static, stateless wrapper that asks the given view whether it can scroll horizontally in the
 * given direction.
 */
package com.dratelor.ivbaby.view.helper;

import android.view.View;

/**
 * 触摸辅助
 */
public class ViewTouchHelper {

    /**
     * @param direction 负数向左，正数向右
     */
    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }
}
