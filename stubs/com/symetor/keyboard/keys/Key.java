// Stand-in for the secure keyboard SDK's Key (not served): a key view with its text, typed value and code; a click goes
// to the private listener if one is set, else to the keyboard's OnKeyListener with the key's code.
package com.symetor.keyboard.keys;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Key extends TextView {
    private String value;
    private final int code;
    private boolean showFloat = true;
    private OnClickListener privateOnClickListener;

    public Key(Context context, String text, String value, int code, float weight, Drawable drawableNormal, Drawable drawablePress) {
        super(context);
        this.value = value;
        this.code = code;
        setText(text);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
        setBackground(drawableNormal, drawablePress);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchKey();
            }
        });
    }

    public Key(Context context, String text, int code, int color) {
        this(context, text, text, code, 1f, null, null);
        setTextColor(color);
    }

    private void setBackground(Drawable drawableNormal, Drawable drawablePress) {
        if (drawableNormal == null) {
            setBackgroundColor(Color.LTGRAY);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        if (drawablePress != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
        }
        states.addState(new int[]{}, drawableNormal);
        setBackgroundDrawable(states);
    }

    private void dispatchKey() {
        if (privateOnClickListener != null) {
            privateOnClickListener.onClick(this);
            return;
        }
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof KeyBoardView)) {
            parent = parent.getParent();
        }
        if (parent != null && ((KeyBoardView) parent).mOnKeyListener != null) {
            ((KeyBoardView) parent).mOnKeyListener.onKey(this, code, new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public void setTextColorStateList(int normalColor, int pressColor) {
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressColor, normalColor}));
    }

    public String getValue() {
        return value;
    }

    public void update(String text, String value) {
        setText(text);
        this.value = value;
    }

    public void setPrivateOnClickListener(OnClickListener listener) {
        privateOnClickListener = listener;
    }

    public void updateBackgroud(String normalFile, String pressFile) {
        setBackground(ResourceUtil.getDrawableByName(normalFile), ResourceUtil.getDrawableByName(pressFile));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
