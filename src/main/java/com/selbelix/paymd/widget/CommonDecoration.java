/*
 * Gives item offsets for linear lists. The orientation is fixed at construction and compared only
 * with LinearLayoutManager.VERTICAL; any other value gets gaps on the left.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片式列表间距：除第一项外，每一项前留出 10dp 空白（竖直列表在上方，水平列表在左侧）
 */
public class CommonDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int mOrientation;

    public CommonDecoration(Context context, int orientation) {
        // 10dp in pixels, rounded; for example, density 3 gives 30.
        mSpace = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view that has no adapter position, and such a
        // view falls into the branches below and gets a gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, mSpace, 0, 0);
        } else {
            outRect.set(mSpace, 0, 0, 0);
        }
    }
}
