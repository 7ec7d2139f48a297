/*
 * Wires the charge record screen to its layout: bind looks up the required RecyclerView by id,
 * casts it and stores it in the activity's field, and unbind clears that field again.
 */
package com.selbelix.paymd.schoolCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class SchoolCardChargeRecordActivity$$ViewBinder<T extends SchoolCardChargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_charge_record, "field 'schoolChargeRecord'");
    target.schoolChargeRecord = (RecyclerView) finder.castView(view, R.id.school_charge_record, "field 'schoolChargeRecord'");
  }

  @Override public void unbind(T target) {
    target.schoolChargeRecord = null;
  }
}
