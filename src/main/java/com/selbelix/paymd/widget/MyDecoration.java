/*
 * Reserves a gap after every RecyclerView item and paints the theme's listDivider into it.
 * getItemOffsets makes the gap dividerSize() pixels tall below the item when vertical, or that
 * wide to its right for any other orientation value. onDraw fills the gap across the list's padded
 * width or height. Both skip all work when the theme yields no divider drawable.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在每一项之后画系统的 listDivider；orientation 为 LinearLayoutManager.VERTICAL(1) 或 HORIZONTAL(0)
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;
    /**
     * 竖直列表中分割线左右两端留出的像素
     */
    protected int mInset = 0;

    public MyDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The drawable comes from the context's theme, so the decoration follows that theme and
        // may get null.
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Vertical example: a child with bottom 200, bottomMargin 4 and a 2px divider gets
                // bounds from y=204 to y=206, shrunk by mInset on the left and the right.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft() + mInset, top,
                        parent.getWidth() - parent.getPaddingRight() - mInset, top + dividerSize());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + dividerSize(), parent.getHeight() - parent.getPaddingBottom());
            }
            // onDraw runs before the children are drawn, so a child reaching into the gap covers
            // the divider; the last item gets a divider too.
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }

    /**
     * A divider drawable without an intrinsic size still gets one pixel.
     */
    private int dividerSize() {
        int size = mOrientation == LinearLayoutManager.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return Math.max(size, 1);
    }
}
