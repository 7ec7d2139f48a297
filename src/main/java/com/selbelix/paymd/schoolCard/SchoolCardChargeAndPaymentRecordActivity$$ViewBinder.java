/*
 * Binds the record screen's views into the activity's fields and wires its two tab labels. bind
 * looks up each required view in the source by id and, where the field is more specific than View,
 * casts it to the field's type. The two tab labels also get a debouncing click listener that
 * forwards to the activity's onViewClicked. unbind clears the same five fields so the activity
 * stops referencing the views.
 */
package com.selbelix.paymd.schoolCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SchoolCardChargeAndPaymentRecordActivity$$ViewBinder<T extends SchoolCardChargeAndPaymentRecordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent from the layout, so the
        // message names both the field and the click method tied to the view.
        view = finder.findRequiredView(source, R.id.school_card_charge_tv,
                "field 'schoolCardChargeTv' and method 'onViewClicked'");
        target.schoolCardChargeTv = finder.castView(view, R.id.school_card_charge_tv, "field 'schoolCardChargeTv'");
        // The debouncing listener ignores further clicks until it re-enables itself, so a rapid
        // double tap on a tab calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.school_card_payment_tv,
                "field 'schoolCardPaymentTv' and method 'onViewClicked'");
        target.schoolCardPaymentTv = finder.castView(view, R.id.school_card_payment_tv, "field 'schoolCardPaymentTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The indicator fields are declared as plain View, so they are assigned without a cast.
        view = finder.findRequiredView(source, R.id.charge_indicate, "field 'chargeIndicate'");
        target.chargeIndicate = view;
        view = finder.findRequiredView(source, R.id.payment_indicate, "field 'paymentIndicate'");
        target.paymentIndicate = view;
        view = finder.findRequiredView(source, R.id.school_card_record, "field 'schoolChargeRecord'");
        target.schoolChargeRecord = finder.castView(view, R.id.school_card_record, "field 'schoolChargeRecord'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind remain attached
        // to the views.
        target.schoolCardChargeTv = null;
        target.schoolCardPaymentTv = null;
        target.chargeIndicate = null;
        target.paymentIndicate = null;
        target.schoolChargeRecord = null;
    }
}
