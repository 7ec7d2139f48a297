/*
 * Clips ImageView's normal drawing to the oval inscribed in the padded content box, rebuilt on
 * every draw so that size and padding changes apply. A 100×60 view with 10px padding draws inside
 * an 80×40 oval.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形（椭圆）头像：图片裁剪为控件内的椭圆，控件为正方形时即为圆形
 */
public class ZQRoundOvalImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public ZQRoundOvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mClipPath.reset();
        mClipPath.addOval(mRect, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count keeps the clip from reaching anything drawn after onDraw,
        // such as scrollbars.
        canvas.restoreToCount(save);
    }
}
