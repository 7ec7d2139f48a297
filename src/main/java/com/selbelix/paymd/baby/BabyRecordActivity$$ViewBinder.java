/*
 * Binds BabyRecordActivity's two view fields by id when ButterKnife.bind runs, and clears them on
 * unbind. findRequiredView fails when an id is missing from the layout, and castView turns the
 * found View into each field's declared type.
 */
package com.selbelix.paymd.baby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class BabyRecordActivity$$ViewBinder<T extends BabyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baby_record_rv, "field 'babyRecordRv'");
    target.babyRecordRv = finder.castView(view, R.id.baby_record_rv, "field 'babyRecordRv'");
    view = finder.findRequiredView(source, R.id.baby_record_empty, "field 'babyRecordEmpty'");
    target.babyRecordEmpty = finder.castView(view, R.id.baby_record_empty, "field 'babyRecordEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.babyRecordRv = null;
    target.babyRecordEmpty = null;
  }
}
