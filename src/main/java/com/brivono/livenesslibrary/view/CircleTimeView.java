/*
 * Draws a countdown badge made of a filled circle as wide as the view, with the remaining whole
 * seconds written near its center. A driver such as CountdownController feeds elapsed seconds into
 * onTimeElapsed, which updates the text and the angle and then requests a redraw, while hide and
 * show switch visibility. The paints are built only in refresh, so refresh must run before the
 * first draw, because onDraw uses them. It must run again after any change to the public color,
 * size or stroke fields.
 */
package com.brivono.livenesslibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleTimeView extends View implements CountdownView{

    /**
     * Sizes are given in dp-like units; readTypedArray multiplies them by screen density.
     */
    private static final int DEFAULT_STROKE_WIDTH = 7;
    private static final int DEFAULT_TIME_SECONDS = 9;
    private static final int DEFAULT_TEXT_SIZE = 20;
    private static final int DEFAULT_CIRCLE_COLOR = Color.argb(0xeb, 0x4a, 0x8a, 0xff);
    private static final int DEFAULT_TEXT_COLOR = Color.argb(0xff, 0xff, 0xff, 0xff);
    private static final int DEFAULT_MASK_COLOR = Color.argb(0x00, 0xff, 0xff, 0xff);
    /**
     * Initialized after the View constructor has run, so getResources is already available here.
     */
    private final float density = getResources().getDisplayMetrics().density;
    public int timeSeconds;
    private int startAngle;
    private int sweepAngle;
    private RectF arcBounds;
    public float strokeWidth;
    private int alpha;
    public int circleColor;
    private Paint circlePaint;
    public int textColor;
    public float textSize;
    private Paint textPaint;
    private String text = "";
    private int maskColor;

    {
        timeSeconds = DEFAULT_TIME_SECONDS;
        // An angle of -90 points to twelve o'clock in Android arc coordinates, and a sweep of 360
        // is the full circle, which shrinks as time runs out.
        startAngle = -90;
        sweepAngle = 360;
        arcBounds = new RectF();
        strokeWidth = DEFAULT_STROKE_WIDTH;
        alpha = 175;
        textSize = DEFAULT_TEXT_SIZE;
    }

    public CircleTimeView(Context context) {
        super(context);

        initStyle(null, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStyle(attrs, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle(attrs, defStyle);
    }

    private void initStyle(AttributeSet attrs, int defStyle) {
    }
    @SuppressWarnings("deprecation")
    private void readTypedArray(TypedArray attrArray) {
        // Values are scaled by density and cut to whole pixels: a width of 7 at density 2.0
        // becomes 14.
        strokeWidth = (int) (attrArray.getInt(0, DEFAULT_STROKE_WIDTH) * density);
        timeSeconds = attrArray.getInt(2, DEFAULT_TIME_SECONDS);
        textSize = (int) (attrArray.getInt(3, DEFAULT_TEXT_SIZE) * density);

        // An absent color leaves the field as it was, and an unparseable one falls back to the
        // default; index 1 is the circle, 4 the text, 5 the mask.
        String tempColor = attrArray.getString(1);
        if (tempColor != null) {
            try {
                circleColor = Color.parseColor(tempColor);
            } catch (IllegalArgumentException e) {
                circleColor = DEFAULT_CIRCLE_COLOR;
            }
        }

        tempColor = attrArray.getString(4);
        if (tempColor != null) {
            try {
                textColor = Color.parseColor(tempColor);
            } catch (IllegalArgumentException e) {
                textColor = DEFAULT_TEXT_COLOR;
            }
        }

        tempColor = attrArray.getString(5);
        if (tempColor != null) {
            try {
                maskColor = Color.parseColor(tempColor);
            } catch (IllegalArgumentException e) {
                maskColor = DEFAULT_MASK_COLOR;
            }
        }
        // The alpha follows the mask color, so when index 5 is absent the mask stays 0 and alpha
        // becomes 0.
        alpha = Color.alpha(maskColor);
    }

    public void refresh() {
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateBounds();
        // The radius is half the width, so in a view shorter than it is wide the circle is cut off
        // at the top and bottom.
        canvas.drawCircle(getWidth()/2f,getHeight()/2,getWidth()/2f,circlePaint);
        Rect rect = new Rect();
        textPaint.getTextBounds(text,0,text.length(),rect);
        // The text starts two-thirds of its width left of center, and its baseline sits half its
        // height below center: text 30 px wide begins 20 px left of the middle.
        canvas.drawText(text,(getWidth()/2f)-rect.width()/1.5f,(getHeight()/2)+rect.height()/2,textPaint);
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    private void updateBounds() {
        // The bounds are inset by the stroke width on each side: a 100 by 100 view with stroke 7
        // gives 7, 7, 93, 93.
        arcBounds.top = strokeWidth;
        arcBounds.left = strokeWidth;
        arcBounds.bottom = getHeight() - strokeWidth;
        arcBounds.right = getWidth() - strokeWidth;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    @Override
    public int getTimeSeconds() {
        return timeSeconds;
    }

    /**
     * @param elapsedTimeSeconds time elapsed since countdown has started
     */
    @Override
    public void onTimeElapsed(float elapsedTimeSeconds) {
        //获得倒计时
        sweepAngle = (int) (elapsedTimeSeconds > timeSeconds
                ? 0
                : (timeSeconds - elapsedTimeSeconds) / timeSeconds * 360);
        // With 9 seconds and 3.4 elapsed, the angle above is (5.6 / 9) * 360, truncated to 224,
        // and the text is 5 because the cast drops the fraction; once the elapsed time passes the
        // total, the angle is fixed at 0.
        text = (int) (timeSeconds - elapsedTimeSeconds) + "";
        invalidate();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }
}
