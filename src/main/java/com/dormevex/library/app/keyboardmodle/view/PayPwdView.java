/*
 * Draws six boxed cells and fills one dot per entered digit, keeping the digits in a
 * StringBuilder. input and delete change the text and request a redraw, and the InputCallBack
 * fires once when the sixth digit goes in; the digits stay until clear is called.
 */
package com.dormevex.library.app.keyboardmodle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 6位支付密码输入框：每位一个方格，已输入的位显示圆点，输满6位时回调InputCallBack
 */
public class PayPwdView extends View {

    public static final int PWD_LENGTH = 6;

    private final StringBuilder pwd = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * 输入一位数字，输满6位后不再接受
     */
    public void input(char digit) {
        // Once full, further digits are dropped, so the callback cannot fire again without a
        // delete or clear first.
        if (pwd.length() >= PWD_LENGTH) {
            return;
        }
        pwd.append(digit);
        invalidate();
        // Fires only on the append that makes the length exactly 6; with no callback set the full
        // password is kept without notice.
        if (pwd.length() == PWD_LENGTH && inputCallBack != null) {
            inputCallBack.onInputFinish(pwd.toString());
        }
    }

    /**
     * 删除最后一位
     */
    public void delete() {
        // Deleting from an empty box does nothing and skips the redraw.
        if (pwd.length() > 0) {
            pwd.deleteCharAt(pwd.length() - 1);
            invalidate();
        }
    }

    public void clear() {
        pwd.setLength(0);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the height spec: a width of 720px gives 120px, making each of the six
        // cells 120 by 120.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 方格为正方形
        setMeasuredDimension(width, width / PWD_LENGTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) PWD_LENGTH;
        // Each rect is inset by half the stroke width so the 2dp border is drawn fully inside the
        // view and inside its own cell.
        float half = borderPaint.getStrokeWidth() / 2;
        for (int i = 0; i < PWD_LENGTH; i++) {
            canvas.drawRect(i * cell + half, half, (i + 1) * cell - half, getHeight() - half, borderPaint);
            if (i < pwd.length()) {
                // Dot radius is an eighth of a cell, e.g. 15px in a 120px cell, centred in that
                // cell.
                canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, cell / 8, dotPaint);
            }
        }
    }
}
