/*
 * Builds a year and month picker from two NumberPickers. The Builder keeps the initial selection
 * and the latest allowed year and month. create() inflates the panel, sets the ranges, wires the
 * buttons to the listener and wraps the panel in a titleless dialog. The month range depends on
 * the year: it ends at maxMonth in maxYear and at 12 otherwise, both at creation and on each year
 * change. The buttons only call the listener; neither of them dismisses the dialog.
 */
package com.selbelix.paymd.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.selbelix.paymd.R;

import java.util.Calendar;

/**
 * 年月选择器。Builder.create() 之后，getViewPicker() 得到的选择面板可放进调用方自己的布局；
 * 也可直接 show() 这个对话框（二者只能选其一）。
 */
public class DatePickerDialog extends Dialog {

    /**
     * 最早可选年份
     */
    private static final int MIN_YEAR = 2000;

    private View viewPicker;

    private DatePickerDialog(Context context, View viewPicker) {
        super(context);
        this.viewPicker = viewPicker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The panel built in create() becomes the content here, which happens on the dialog's
        // first show.
        setContentView(viewPicker);
    }

    public interface OnDateSelectedListener {
        /**
         * @param dates [年, 月]，月份从 1 开始
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private Context context;
        /**
         * By default the current year and month are selected (Calendar months count from 0, hence
         * + 1), and months up to December of the current year are allowed.
         */
        private int selectYear = Calendar.getInstance().get(Calendar.YEAR);
        private int selectMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int maxMonth = 12;
        private OnDateSelectedListener listener;
        private View viewPicker;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param year 从 0 起算的年份下标，即年份减一（2024 年传 2023）
         */
        public Builder setSelectYear(int year) {
            this.selectYear = year + 1;
            return this;
        }

        /**
         * @param month 从 0 起算的月份下标（3 月传 2）
         */
        public Builder setSelectMonth(int month) {
            this.selectMonth = month + 1;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * 最大年份中可选的最大月份（从 1 起算）
         */
        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public DatePickerDialog create() {
            viewPicker = View.inflate(context, R.layout.view_date_picker, null);
            final NumberPicker yearPicker = (NumberPicker) viewPicker.findViewById(R.id.date_picker_year);
            final NumberPicker monthPicker = (NumberPicker) viewPicker.findViewById(R.id.date_picker_month);
            // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
            // the wheels are scrolled rather than typed into.
            yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The year wheel does not wrap from the last year back to the first; the month wheel
            // keeps its default.
            yearPicker.setWrapSelectorWheel(false);

            // Taking the smaller value keeps min ≤ max when maxYear is before MIN_YEAR: a maxYear
            // of 1995 gives a range of just 1995.
            yearPicker.setMinValue(Math.min(MIN_YEAR, maxYear));
            yearPicker.setMaxValue(maxYear);
            yearPicker.setValue(selectYear);
            monthPicker.setMinValue(1);
            // Ranges are set before values, so each setValue is checked against the final bounds.
            // With maxYear 2024 and maxMonth 6, a starting year of 2024 allows months 1 to 6, and
            // any other year allows 1 to 12.
            monthPicker.setMaxValue(yearPicker.getValue() == maxYear ? maxMonth : 12);
            monthPicker.setValue(selectMonth);
            // The listener reads maxYear and maxMonth from the Builder when the year changes, not
            // as they were when create() ran.
            yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // 最大年份只能选到最大月份
                    monthPicker.setMaxValue(newVal == maxYear ? maxMonth : 12);
                }
            });

            viewPicker.findViewById(R.id.date_picker_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            viewPicker.findViewById(R.id.date_picker_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Values are read at the moment of the tap, so they reflect the wheels'
                        // current positions.
                        listener.onDateSelected(new int[]{yearPicker.getValue(), monthPicker.getValue()});
                    }
                }
            });
            return new DatePickerDialog(context, viewPicker);
        }

        /**
         * create() 之前为 null
         */
        public View getViewPicker() {
            return viewPicker;
        }
    }
}
