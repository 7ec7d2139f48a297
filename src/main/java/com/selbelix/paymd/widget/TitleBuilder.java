/*
 * Finds the title bar's left icon, title and right text once, either in an Activity's content or
 * inside any view that contains the bar, and lets callers set them in a chain. Lookups happen in
 * the constructor, so the layout must already be set or inflated. If an id is not found, the
 * matching setter throws NullPointerException.
 */
package com.selbelix.paymd.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;

/**
 * 标题栏构建器：填充 vnb_titlebar 布局（页面或对话框布局顶部 include 的标题栏），setter 可链式调用。
 */
public class TitleBuilder {

    private ImageView leftIv;
    private TextView titleTv;
    private TextView rightTv;

    public TitleBuilder(Activity context) {
        leftIv = (ImageView) context.findViewById(R.id.vnb_titlebar_iv_left);
        titleTv = (TextView) context.findViewById(R.id.vnb_titlebar_tv_title);
        rightTv = (TextView) context.findViewById(R.id.vnb_titlebar_tv_right);
    }

    public TitleBuilder(View context) {
        leftIv = (ImageView) context.findViewById(R.id.vnb_titlebar_iv_left);
        titleTv = (TextView) context.findViewById(R.id.vnb_titlebar_tv_title);
        rightTv = (TextView) context.findViewById(R.id.vnb_titlebar_tv_right);
    }

    public TitleBuilder setTitleText(String text) {
        titleTv.setText(text);
        return this;
    }

    public TitleBuilder setTitleText(int resId) {
        // This overload takes a string resource id, not a number to display.
        titleTv.setText(resId);
        return this;
    }

    /**
     * 左侧图标，设置后才显示
     */
    public TitleBuilder setLeftImage(int resId) {
        leftIv.setImageResource(resId);
        // Only this setter makes the icon visible; setting a click listener alone leaves its
        // visibility unchanged.
        leftIv.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        leftIv.setOnClickListener(listener);
        return this;
    }

    /**
     * 右侧文字，为空时隐藏
     */
    public TitleBuilder setRightText(String text) {
        rightTv.setText(text);
        // A text of only spaces is not empty, so it keeps the view visible.
        rightTv.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        rightTv.setOnClickListener(listener);
        return this;
    }
}
