/*
 * Connects the views of a SchoolFeeActivity to its fields and clears them again. bind looks up
 * each required view by its resource ID in the source, casts it to the field's type and stores it.
 * It also puts a click listener on the pay button that calls onViewClicked. unbind sets the same
 * seven fields back to null.
 */
package com.selbelix.paymd.schoolCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SchoolFeeActivity$$ViewBinder<T extends SchoolFeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the ID is not in the source, and
    // castView reports the field name when the view has a different type.
    view = finder.findRequiredView(source, R.id.school_fee_schoolname, "field 'schoolFeeSchoolname'");
    target.schoolFeeSchoolname = finder.castView(view, R.id.school_fee_schoolname, "field 'schoolFeeSchoolname'");
    view = finder.findRequiredView(source, R.id.school_card_owner, "field 'schoolCardOwner'");
    target.schoolCardOwner = finder.castView(view, R.id.school_card_owner, "field 'schoolCardOwner'");
    view = finder.findRequiredView(source, R.id.school_fee_id, "field 'schoolFeeId'");
    target.schoolFeeId = finder.castView(view, R.id.school_fee_id, "field 'schoolFeeId'");
    view = finder.findRequiredView(source, R.id.schoolcard_sum_amt, "field 'sumAmt'");
    target.sumAmt = finder.castView(view, R.id.schoolcard_sum_amt, "field 'sumAmt'");
    view = finder.findRequiredView(source, R.id.schoolcard_go_pay, "field 'goPay' and method 'onViewClicked'");
    target.goPay = finder.castView(view, R.id.schoolcard_go_pay, "field 'goPay'");
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.school_fee_school_icon, "field 'schoolFeeSchoolIcon'");
    target.schoolFeeSchoolIcon = finder.castView(view, R.id.school_fee_school_icon, "field 'schoolFeeSchoolIcon'");
    view = finder.findRequiredView(source, R.id.school_fee_rv, "field 'schoolFeeRv'");
    target.schoolFeeRv = finder.castView(view, R.id.school_fee_rv, "field 'schoolFeeRv'");
  }

  /**
   * After unbind every bound field is null, so the target must not use its views again.
   */
  @Override public void unbind(T target) {
    target.schoolFeeSchoolname = null;
    target.schoolCardOwner = null;
    target.schoolFeeId = null;
    target.sumAmt = null;
    target.goPay = null;
    target.schoolFeeSchoolIcon = null;
    target.schoolFeeRv = null;
  }
}
