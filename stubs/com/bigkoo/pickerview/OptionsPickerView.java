/*
 * Replacement for Android-PickerView's OptionsPickerView (com.bigkoo:pickerview is not served by any
 * registry): a bottom dialog with one column of options, or two where the second column lists the options
 * under the first column's choice, that hands the chosen positions to the listener. Only the builder
 * members the app calls.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Shows one or two NumberPicker columns in a PickerDialog, where the second column lists the
 * entries under the first column's current choice. Unlike the library's options picker, which can
 * link three columns, it has no third column, so the listener always gets options3 as 0. It also
 * gets options2 as 0 when setPicker was given no second list.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final NumberPicker first;
    private final NumberPicker second;
    private final Dialog dialog;
    private final int selectOption1;
    private final int selectOption2;
    private List<List<T>> options2Items;

    private OptionsPickerView(final Builder builder) {
        selectOption1 = builder.selectOption1;
        selectOption2 = builder.selectOption2;
        first = builder.style.newColumn(builder.context);
        second = builder.style.newColumn(builder.context);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    fill(second, options2Items.get(newVal), 0);
                }
            }
        });
        dialog = builder.style.create(builder.context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onOptionsSelect(first.getValue(), options2Items == null ? 0 : second.getValue(), 0, v);
            }
        }, first, second);
        second.setVisibility(View.GONE);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        fill(first, options1Items, selectOption1);
        if (options2Items != null) {
            fill(second, options2Items.get(first.getValue()), selectOption2);
        }
        second.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    private static void fill(NumberPicker column, List<?> items, int selected) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(selected);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialog style = new PickerDialog();
        private int selectOption1;
        private int selectOption2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            style.titleText = titleText;
            return this;
        }

        /** The platform NumberPicker draws its selection lines in its own colour; no setter reaches them. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            style.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            style.contentSize = contentTextSize;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            selectOption1 = option1;
            selectOption2 = option2;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
