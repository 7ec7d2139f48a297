/*
 * Connects SchoolCardPaymentSuccessActivity's summary text, detail text and button3 to their
 * views, and routes button3 clicks to target.onViewClicked. Each lookup fails with the quoted
 * description when the id is missing or the view has the wrong type, and unbind clears the three
 * fields.
 */
package com.selbelix.paymd.schoolCard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SchoolCardPaymentSuccessActivity$$ViewBinder<T extends com.selbelix.paymd.schoolCard.SchoolCardPaymentSuccessActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_card_pay_summary, "field 'schoolCardPaySummary'");
    target.schoolCardPaySummary = finder.castView(view, R.id.school_card_pay_summary, "field 'schoolCardPaySummary'");
    view = finder.findRequiredView(source, R.id.button3, "field 'button3' and method 'onViewClicked'");
    target.button3 = finder.castView(view, R.id.button3, "field 'button3'");
    // The listener goes on the view that was found, not on the cast field.
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts only one navigation.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.school_care_pay_detail, "field 'schoolCarePayDetail'");
    target.schoolCarePayDetail = finder.castView(view, R.id.school_care_pay_detail, "field 'schoolCarePayDetail'");
  }

  @Override
  public void unbind(T target) {
    target.schoolCardPaySummary = null;
    target.button3 = null;
    target.schoolCarePayDetail = null;
  }
}
