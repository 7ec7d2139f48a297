/*
 * Replacement for Android-PickerView's TimePickerView (com.bigkoo:pickerview is not served by any registry):
 * a bottom dialog with year, month (and day) columns, kept inside the set date range, that hands the chosen
 * date to the listener. Only the builder members the app calls.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds year and month columns, plus a day column for YEAR_MONTH_DAY, in a PickerDialog. After
 * each year or month change, fitRanges narrows the month and day bounds to the set range: with a
 * range from 2020-03-15 to 2021-06-30, picking 2020 allows months 3 to 12, and March 2020 allows
 * days 15 to 31. Unlike the library's time picker, it has no hour, minute or second columns. So
 * every date handed to the listener is at local midnight, and YEAR_MONTH always gives the first of
 * the month.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;
    private final Dialog dialog;

    private TimePickerView(final Builder builder) {
        start = builder.start;
        end = builder.end;
        year = builder.style.newColumn(builder.context);
        month = builder.style.newColumn(builder.context);
        day = builder.style.newColumn(builder.context);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener keepInRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitRanges();
            }
        };
        year.setOnValueChangedListener(keepInRange);
        month.setOnValueChangedListener(keepInRange);
        View.OnClickListener submit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year.getValue(), month.getValue() - 1, builder.type == Type.YEAR_MONTH ? 1 : day.getValue());
                builder.listener.onTimeSelect(chosen.getTime(), v);
            }
        };
        dialog = builder.type == Type.YEAR_MONTH
                ? builder.style.create(builder.context, submit, year, month)
                : builder.style.create(builder.context, submit, year, month, day);
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        Calendar shown = date.before(start) ? start : date.after(end) ? end : date;
        year.setValue(shown.get(Calendar.YEAR));
        fitRanges();
        month.setValue(shown.get(Calendar.MONTH) + 1);
        fitRanges();
        day.setValue(shown.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    /** Months of the chosen year and days of the chosen month that lie inside the range. */
    private void fitRanges() {
        int y = year.getValue();
        month.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        day.setMinValue(startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
        day.setMaxValue(endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerDialog style = new PickerDialog();
        private Type type = Type.YEAR_MONTH_DAY;
        private Calendar start = new Calendar.Builder().setDate(1900, Calendar.JANUARY, 1).build();
        private Calendar end = new Calendar.Builder().setDate(2100, Calendar.DECEMBER, 31).build();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            style.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            style.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            style.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            style.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            style.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            style.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            style.cyclic = cyclic;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            style.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            style.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            style.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            style.cancelColor = cancelColor;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
