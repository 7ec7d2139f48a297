/*
 * Draws a border for a drawable: each field of the RectF is the thickness of one edge, not a
 * coordinate, and an edge is drawn only when its value is positive. Without a dash pattern each
 * edge is filled as a solid rectangle. With a dash pattern each edge is stroked as a dashed line
 * along its centre. An all-zero rect means no border, and draw then paints nothing.
 */
package com.selbelix.paymd.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape {
    // 矩形
    private RectF mBorder = null;
    // 虚线路径绘制器
    private DashPathEffect mPathEffect = null;
    // 虚线路径
    private Path mPath = null;

    public BorderShape(RectF border, float dashWidth, float dashGap) {
        // The given RectF is kept as is, not copied. Dashes are set up only when both dashWidth
        // and dashGap are positive; otherwise mPathEffect stays null and draw fills solid edges.
        // Dash mode is fixed here, because only this constructor creates mPath.
        if (border.left != 0 || border.top != 0 || border.right != 0
                || border.bottom != 0) {
            mBorder = border;
            if (dashWidth > 0 && dashGap > 0) {
                mPathEffect = new DashPathEffect(new float[] { dashWidth,
                        dashGap }, 0);
                mPath = new Path();
            }
        }
    }

    public BorderShape(RectF border) {
        this(border, 0, 0);
    }

    /** 设置要绘制的边框 */
    public void setBorder(RectF border) {
        // An all-zero rect clears the border. The first non-zero rect is copied into a new RectF,
        // and later ones overwrite that copy in place.
        if (border.left == 0 && border.top == 0 && border.right == 0
                && border.bottom == 0) {
            mBorder = null;
        } else if (mBorder == null) {
            mBorder = new RectF(border);
        } else {
            mBorder.set(border);
        }
    }

    /** 获取边框宽度 */
    public RectF getBorder(RectF border) {
        // Copies the current border into the caller's rect. With no border set, or a null
        // argument, the argument is returned unchanged.
        if (mBorder != null && border != null) {
            border.set(mBorder);
        }
        return border;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (mBorder != null) {
            // These are the shape's size as last set through resize; before that they are zero and
            // nothing visible is drawn.
            float width = getWidth();
            float height = getHeight();

            if (mPathEffect == null) {
                // 填充四边形
                if (mBorder.left > 0) {
                    // Each edge fills the full length of its side, so corners are painted twice.
                    // For example, left = 4 fills x 0 to 4 across the whole height.
                    canvas.drawRect(0, 0, mBorder.left, height, paint);
                }
                if (mBorder.top > 0) {
                    canvas.drawRect(0, 0, width, mBorder.top, paint);
                }
                if (mBorder.right > 0) {
                    canvas.drawRect(width - mBorder.right, 0, width, height,
                            paint);
                }
                if (mBorder.bottom > 0) {
                    canvas.drawRect(0, height - mBorder.bottom, width, height,
                            paint);
                }
            } else {
                // 绘制虚线
                if (paint.getPathEffect() != mPathEffect) {
                    // This changes the caller's Paint, and the change stays after draw returns.
                    // The check skips setting it again when the same effect is already in place.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setPathEffect(mPathEffect);
                }

                if (mBorder.left > 0) {
                    // 左侧
                    paint.setStrokeWidth(mBorder.left);
                    // A stroke is centred on its path, so the line sits at half the thickness:
                    // left = 4 puts the line at x = 2, and the stroke covers x 0 to 4.
                    initPath(mBorder.left / 2, 0, mBorder.left / 2, height);
                    canvas.drawPath(mPath, paint);
                }
                if (mBorder.top > 0) {
                    // 上侧
                    paint.setStrokeWidth(mBorder.top);
                    initPath(0, mBorder.top / 2, width, mBorder.top / 2);
                    canvas.drawPath(mPath, paint);
                }
                if (mBorder.right > 0) {
                    // 右侧
                    paint.setStrokeWidth(mBorder.right);
                    // With width = 100 and right = 6, the line runs at x = 97 and the stroke
                    // covers x 94 to 100, flush with the edge.
                    initPath(width - mBorder.right / 2, 0, width - mBorder.right
                            / 2, height);
                    canvas.drawPath(mPath, paint);
                }
                if (mBorder.bottom > 0) {
                    // 底部
                    paint.setStrokeWidth(mBorder.bottom);
                    initPath(0, height - mBorder.bottom / 2, width, height
                            - mBorder.bottom / 2);
                    canvas.drawPath(mPath, paint);
                }
            }
        }
    }

    /**
     * Reuses the one mPath for every edge. It exists only in dash mode, which is the only branch
     * that calls this method.
     */
    private void initPath(float startX, float startY, float endX, float endY) {
        mPath.reset();
        mPath.moveTo(startX, startY);
        mPath.lineTo(endX, endY);
    }
}
