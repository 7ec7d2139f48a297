/*
 * Connects SchoolCardBindActivity's ID-number field and next button to its layout by id; the
 * button gets a debounced listener that calls onViewClicked, and unbind clears both fields.
 */
package com.selbelix.paymd.schoolCard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SchoolCardBindActivity$$ViewBinder<T extends SchoolCardBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view, or one of the wrong type, stops binding with the quoted field name in the
    // message.
    view = finder.findRequiredView(source, R.id.school_card_id, "field 'schoolCardId'");
    target.schoolCardId = finder.castView(view, R.id.school_card_id, "field 'schoolCardId'");
    view = finder.findRequiredView(source, R.id.school_next, "field 'schoolNext' and method 'onViewClicked'");
    target.schoolNext = finder.castView(view, R.id.school_next, "field 'schoolNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.schoolCardId = null;
    target.schoolNext = null;
  }
}
