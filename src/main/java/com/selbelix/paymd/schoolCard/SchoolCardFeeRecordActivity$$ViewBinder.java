/*
 * Connects the single RecyclerView field of SchoolCardFeeRecordActivity to the
 * school_charge_record view, failing if that view is absent or is not a RecyclerView.
 */
package com.selbelix.paymd.schoolCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selbelix.paymd.R;

public class SchoolCardFeeRecordActivity$$ViewBinder<T extends com.selbelix.paymd.schoolCard.SchoolCardFeeRecordActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_charge_record, "field 'schoolChargeRecord'");
    target.schoolChargeRecord = finder.castView(view, R.id.school_charge_record, "field 'schoolChargeRecord'");
  }

  @Override
  public void unbind(T target) {
    // Must mirror bind, so every field set there is cleared here.
    target.schoolChargeRecord = null;
  }
}
