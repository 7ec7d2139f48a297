/*
 * Sets mInset to 15dp in pixels, rounded to nearest: at density 3.0, 15 × 3 + 0.5 = 45.5 is cut to
 * 45.
 */
package com.selbelix.paymd.widget;

import android.content.Context;

/**
 * 资讯列表分割线：与 MyDecoration 相同，两端各缩进 15dp
 */
public class NewsDecoration extends MyDecoration {

    public NewsDecoration(Context context, int orientation) {
        super(context, orientation);
        mInset = (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
