/*
 * A bottom-bar cell whose only child is a centred title filling the frame. It keeps its page
 * class, a fragment tag equal to that class's full name, and the page once NavFragment creates or
 * finds it. init() must run before getClx() or getFragmentTag() return anything but null.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Description: 底部导航的一个按钮，记住它的页面类和已建的页面
 */
public class NavButton extends FrameLayout {
    private TextView mTitle;
    private Fragment mFragment = null;
    private Class<?> mClx;
    private String mTag;

    public NavButton(Context context) {
        this(context, null);
    }

    public NavButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(14);
        // 选中时蓝色，未选中时灰色
        mTitle.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#1E88E5"), Color.parseColor("#777777")}));
        // Because the title is a child, setSelected on this frame is passed down to it and
        // switches its colour list.
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String title, Class<?> clx) {
        mTitle.setText(title);
        mClx = clx;
        mTag = clx.getName();
    }

    public Class<?> getClx() {
        return mClx;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public String getFragmentTag() {
        return mTag;
    }
}
