/*
 * Step-progress bar that inflates a layout sized to the number of step labels, fills in the labels
 * and highlights steps on request. init must run before setSelection, because setSelection reads
 * the inflated layout.
 */
package com.lorvatro.verifiedsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvatro.verifiedsdk.R;

public class NavBar extends LinearLayout {

    private LinearLayout rootLayout;

    public NavBar(Context context) {
        super(context);
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lengths 1 to 3 pick the matching layout, and any other length, including 0, uses the
     * four-step one. Labels go to even children: for example, three labels fill children 0, 2 and
     * 4.
     */
    public void init(String[] arr) {
        if (arr.length == 1) {
            rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sdk_nav_bar_1step_layout, null);
        } else if (arr.length == 2) {
            rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sdk_nav_bar_2step_layout, null);
        } else if (arr.length == 3) {
            rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sdk_nav_bar_3step_layout, null);
        } else {
            rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.sdk_nav_bar_4step_layout, null);
        }
        // step labels sit at even child positions, separators between them
        for (int j = 0; j < arr.length; j++) {
            TextView textView = (TextView) rootLayout.getChildAt(j * 2);
            textView.setText(arr[j]);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(rootLayout, lp);
    }

    /**
     * position is a label index, so position 1 styles child 2. Nothing is reset here, so earlier
     * selections keep their style.
     */
    public void setSelection(int position) {
        TextView selectedTV = (TextView) rootLayout.getChildAt(position * 2);
        selectedTV.setTextAppearance(getContext(), R.style.sdk_nav_bar_textstyle_select);
        selectedTV.setBackgroundResource(R.drawable.sdk_nav_bar_item_bg);
    }
}
