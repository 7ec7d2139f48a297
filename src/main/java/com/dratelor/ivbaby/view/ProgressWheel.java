/*
 * Draws a white 270-degree arc as a stroked ring inside the view and, once a() is called, moves
 * its start angle forward on every frame so the ring appears to spin.
 */
package com.dratelor.ivbaby.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载框中的旋转圆弧；a() 开始旋转
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Start angle in degrees, kept in [0, 360) by the modulo in onDraw; for example 356 + 8 = 364
     * wraps to 4.
     */
    private float angle;
    private boolean spinning;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp converted to pixels, so the ring has the same physical thickness at
        // any screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * 开始旋转
     */
    public void a() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // The arc rectangle is inset by the stroke width so the stroke stays inside the view
        // edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        if (spinning) {
            angle = (angle + 8) % 360;
            // Asks for a redraw on the next animation frame, so each frame turns the arc 8 degrees
            // and a full turn takes 45 frames.
            postInvalidateOnAnimation();
        }
    }
}
