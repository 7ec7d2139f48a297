/*
 * Shows a full-width dialog pinned to the top of the screen where the user picks a trade type and
 * a month, then hands both to an OnFilterListener. Tapping either label swaps a panel into the
 * shared container dialogRl: the TradeTypeView grid for type, or a month picker from
 * DatePickerDialog.Builder for time. Each panel writes its choice into tradeType or tradeTime and
 * into its label, then removes itself from the container. The filter button reports the current
 * pair without closing the dialog, so setOnFilterListener has to be called before the user can
 * press it.
 */
package com.selbelix.paymd.widget.billwidge;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.TradeType;
import com.selbelix.paymd.widget.picker.DatePickerDialog;
import com.selbelix.paymd.widget.picker.DateUtil;

import java.util.List;

public class FilterFragment extends DialogFragment implements View.OnClickListener {

    private TextView tradeTypeTv;
    private TextView tradeTimeTv;
    private TradeTypeView tradeTypeView;
    private OnFilterListener onFilterListener;
    /**
     * Starts as the ALL type, so filtering without a type choice still sends a value; tradeTime
     * has no default and stays null until a month is picked.
     */
    private String tradeType = TradeType.ALL.getType();
    private String tradeTime; // yyyy-MM
    private RelativeLayout dialogRl;
    private DatePickerDialog.Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_fragment);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent background lets the layout's own drawing show, and full width with TOP
        // gravity anchors the panel to the top edge.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);

        // Views are looked up on the dialog itself, because a DialogFragment built in
        // onCreateDialog has no separate fragment view.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        tradeTypeTv = (TextView) dialog.findViewById(R.id.dialog_trade_type_tv);
        tradeTimeTv = (TextView) dialog.findViewById(R.id.dialog_trade_time_tv);

        tradeTypeView = (TradeTypeView) dialog.findViewById(R.id.trade_type_view);

        dialogRl = (RelativeLayout) dialog.findViewById(R.id.dialog_rl);

        tradeTimeTv.setOnClickListener(this);
        tradeTypeTv.setOnClickListener(this);
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_filter_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.dialog_trade_type_tv) {

            // Clearing the container first drops any picker still showing, so only one panel
            // occupies dialogRl at a time.
            dialogRl.removeAllViews();

            tradeTypeView.setVisibility(View.VISIBLE);
            dialogRl.addView(tradeTypeView);

            // A new receiver replaces the old one on every tap; it updates the label and the
            // stored type together, then takes the grid out of the container.
            tradeTypeView.setReceiver(new TradeTypeView.ClickReceiver() {
                @Override
                public void receive(String type, String desc) {
                    tradeTypeTv.setText(desc);
                    tradeType = type;
                    dialogRl.removeView(tradeTypeView);
                }
            });

        } else if (v.getId() == R.id.dialog_trade_time_tv) {
            tradeTypeView.setVisibility(View.GONE);
            dialogRl.removeAllViews();

            // The current month is formatted as yyyy-MM and parsed back into a year and month
            // list, which is only used the first time the picker is built.
            List<Integer> dateForString = DateUtil.getDateForString(
                            DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM"));
            showDateDialog(dateForString);
        } else if (v.getId() == R.id.dialog_filter_btn) {
            // Sends the stored values as they are, and the dialog stays open afterwards.
            onFilterListener.filter(tradeType, tradeTime);
        }
    }

    private void showDateDialog(List<Integer> dateForString) {

        // The builder and its picker view are created once and reused, so later taps re-add the
        // same view, and the initial selection and limits set here are never refreshed.
        if (builder == null) {
            builder = new DatePickerDialog.Builder(getActivity());

            builder.setSelectYear(dateForString.get(0) - 1)
                   .setSelectMonth((dateForString.get(1) - 1))
                   .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

                       @Override
                       public void onDateSelected(int[] dates) {
                           dialogRl.removeView(builder.getViewPicker());
                           // The month is zero-padded to keep the yyyy-MM form: dates {y, 7} gives
                           // "y-07", while {y, 11} gives "y-11".
                           String date = dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1]);
                           tradeTimeTv.setText(date);
                           tradeTime = date;
                       }

                       @Override
                       public void onCancel() {
                           dialogRl.removeView(builder.getViewPicker());
                       }
                   });

            // The upper limits are the current year and, read from today's date, the current
            // month.
            builder.setMaxYear(DateUtil.getYear());
            // 获取当前月份
            builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
            builder.create();
        }


        // The picker view is added only when the builder produced one, and onDateSelected and
        // onCancel each remove it again.
        if (builder.getViewPicker() != null) {
            dialogRl.addView(builder.getViewPicker());
        }

    }

    public void setOnFilterListener(OnFilterListener filterListener) {
        this.onFilterListener = filterListener;
    }

    public interface OnFilterListener {
        void filter(String tradeType, String tradeTime);
    }


}
