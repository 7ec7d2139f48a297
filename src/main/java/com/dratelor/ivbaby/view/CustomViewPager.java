/*
 * A ViewPager that gives up a horizontal drag when a visible child under the finger can scroll in
 * that direction, and whose paging can be switched off with setScanScroll. onInterceptTouchEvent
 * records the down X. On each move it asks canChildScroll, which walks the view tree under the
 * touch point. When paging is off, touches are consumed without reaching ViewPager.
 */
package com.dratelor.ivbaby.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dratelor.ivbaby.view.helper.ViewTouchHelper;

public class CustomViewPager extends ViewPager {
    /**
     * X of the pointer at the last ACTION_DOWN; subtracted from the move X to get a signed drag
     * direction.
     */
    private float downX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {

        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * When false, ViewPager never intercepts or handles touches.
     */
    private boolean scanScrollEnabled = true;

    /**
     * scroll至左，右边儿
     *
     * @param v         View
     * @param direction int
     * @param x         int
     * @param y         int
     * @return boolean
     */
    protected final boolean canChildScroll(View v, int direction,
                                           int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            for (int i = 0; i < count; i++) {

                final View child = group.getChildAt(i);

                final int left = child.getLeft();
                final int top = child.getTop();

                // Adding v's scroll offset puts x and y in the same space as the child bounds;
                // only visible children containing the point are checked.
                if ((x + scrollX >= left)
                        && (x + scrollX < child.getRight())
                        && ((y + scrollY) >= top)
                        && ((y + scrollY) < child.getBottom())
                        && (child.getVisibility() == View.VISIBLE)) {
                    // x, y相对于child 的坐标
                    if (ViewTouchHelper.canScrollHorizontally(child, direction)
                            || canChildScroll(child, direction,
                            (x + scrollX - left), (y + scrollY - top))) {
                        // Stops at the first child, or descendant reached by recursion, that
                        // ViewTouchHelper reports as able to scroll.
                        return true;
                    }
                }
            }
        }

        // Non-group views, and points outside every visible child, give false.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent v) {
        boolean result = false;
        final int action = v.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final int index = MotionEventCompat.getActionIndex(v);
                downX = MotionEventCompat.getX(v, index);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = v.getX();
                final float y = v.getY();
                // Direction is the signed distance from the down X; a move from 300 to 260 passes
                // -40.
                Boolean result2 = Boolean.valueOf(canChildScroll(this,
                        (int) (x - downX), (int) x, (int) y));
                if (result2) {
                    // result is still false here, so the pager declines the move and the child
                    // keeps it.
                    return result;
                }
                break;
            }
        }
        // A second finger going down is never intercepted; other events reach ViewPager only while
        // paging is enabled.
        if (MotionEvent.ACTION_POINTER_DOWN == (v.getAction() & MotionEvent.ACTION_MASK)) {
            result = false;
        } else if (this.scanScrollEnabled) {
            result = super.onInterceptTouchEvent(v);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true while disabled consumes the event, so ViewPager does not move.
        return this.scanScrollEnabled ? super.onTouchEvent(ev) : true;

    }

    public void setScanScroll(boolean scanScrollEnabled) {
        this.scanScrollEnabled = scanScrollEnabled;
    }


    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context actionBarContext, int defStyle) {
        super(actionBarContext);
    }

}
