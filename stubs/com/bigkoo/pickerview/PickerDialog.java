/*
 * Part of the replacement for Android-PickerView (com.bigkoo:pickerview is not served by any registry): the
 * look both pickers share, set through their builders, and the bottom dialog that holds a title bar
 * (cancel, title, submit) over a row of NumberPicker columns.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Holds the look that the builders set, builds the NumberPicker columns and puts them under a
 * cancel, title and submit bar in a dialog pinned to the bottom of the screen.
 */
class PickerDialog {

    String titleText = "";
    String cancelText = "取消";
    String submitText = "确定";
    int titleSize = 18;
    int contentSize = 18;
    int titleColor = Color.BLACK;
    int cancelColor = Color.BLUE;
    int submitColor = Color.BLUE;
    int textColorCenter = Color.BLACK;
    boolean outSideCancelable = true;
    boolean cyclic;

    NumberPicker newColumn(Context context) {
        NumberPicker column = new NumberPicker(context);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        column.setWrapSelectorWheel(cyclic);
        // NumberPicker's setTextColor and setTextSize exist only from API 29 (Q), so on older
        // Android setTextColorCenter and the content size have no effect here, whereas the library
        // applies both on every Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            column.setTextColor(textColorCenter);
            column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        return column;
    }

    /** A dialog at the bottom of the screen; a tap on submit hands the submit view to onSubmit and closes it. */
    Dialog create(Context context, final View.OnClickListener onSubmit, NumberPicker... columns) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        TextView cancel = barText(context, cancelText, cancelColor, 16);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(context, titleText, titleColor, titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, submitText, submitColor, 16);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit.onClick(v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        content.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (NumberPicker column : columns) {
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row);

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView barText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }
}
