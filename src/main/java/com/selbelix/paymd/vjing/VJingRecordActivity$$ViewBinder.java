/*
 * Copies the record screen's RecyclerView and empty-state ConstraintLayout from the inflated
 * layout into the activity's fields, and clears them on unbind; both lookups are required, so
 * ButterKnife throws if the layout lacks either id.
 */
package com.selbelix.paymd.vjing;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class VJingRecordActivity$$ViewBinder<T extends VJingRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vjing_rv, "field 'vjingRv'");
    target.vjingRv = finder.castView(view, R.id.vjing_rv, "field 'vjingRv'");
    view = finder.findRequiredView(source, R.id.vjing_record_empty, "field 'vjingRecordEmpty'");
    target.vjingRecordEmpty = finder.castView(view, R.id.vjing_record_empty, "field 'vjingRecordEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view references after unbinding.
    target.vjingRv = null;
    target.vjingRecordEmpty = null;
  }
}
