/*
 * Wires the charge result screen: bind finds the summary and detail text views by id, casts and
 * stores them, and makes the button3 view call onViewClicked through a listener that drops rapid
 * repeat clicks; unbind clears the two fields but leaves the listener on the view.
 */
package com.selbelix.paymd.schoolCard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SchoolCardChargeSuccessActivity$$ViewBinder<T extends SchoolCardChargeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_card_pay_summary, "field 'schoolCardPaySummary'");
    target.schoolCardPaySummary = (TextView) finder.castView(view, R.id.school_card_pay_summary, "field 'schoolCardPaySummary'");
    view = finder.findRequiredView(source, R.id.school_care_pay_detail, "field 'schoolCarePayDetail'");
    target.schoolCarePayDetail = (TextView) finder.castView(view, R.id.school_care_pay_detail, "field 'schoolCarePayDetail'");
    // If no view has this id, findRequiredView fails with a message that names the method.
    view = finder.findRequiredView(source, R.id.button3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.schoolCardPaySummary = null;
    target.schoolCarePayDetail = null;
  }
}
