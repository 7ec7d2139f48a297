/*
 * Lays out twelve buttons in four rows of three; digit buttons append their digit to the bound
 * PayPwdView and the last button removes its last digit.
 */
package com.dormevex.library.app.keyboardmodle.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 数字密码键盘：1-9、0和删除键，按键输入到绑定的PayPwdView
 */
public class NumberKeyboardView extends LinearLayout {

    /**
     * Read row by row: 1-2-3, 4-5-6, 7-8-9, then blank, 0 and the delete label; the empty entry
     * leaves the bottom-left cell as a disabled button.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    public NumberKeyboardView(Context context, final PayPwdView pwdView) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indices 0, 3, 6 and 9 open a new row, so row is already set when the first button is
            // added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(key.length() > 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the delete label is longer than one character, and the empty key is
                    // disabled, so every other click is a digit.
                    if (key.length() == 1) {
                        pwdView.input(key.charAt(0));
                    } else {
                        pwdView.delete();
                    }
                }
            });
            // Zero width with weight 1 splits each row into three equal columns.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
