/*
 * Connects SchoolCardChargeActivity's layout to its view fields and sends clicks on eight of those
 * views to its onViewClicked method. bind runs once per binding: it looks up each view by id in
 * source, casts it to the field's type, stores it on the target, and for clickable views attaches
 * a listener that forwards to onViewClicked. unbind nulls the same thirteen fields, so it belongs
 * after bind, when the activity should stop holding its views.
 */
package com.selbelix.paymd.schoolCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * ButterKnife.bind(activity) reaches this class through the ButterKnife.ViewBinder interface; T is
 * bound to SchoolCardChargeActivity, so the fields and onViewClicked are reached directly.
 */
public class SchoolCardChargeActivity$$ViewBinder<T extends SchoolCardChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each cast result goes into its field before the next
    // lookup overwrites view.
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not the field's type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.textView14, "field 'textView14'");
    target.textView14 = finder.castView(view, R.id.textView14, "field 'textView14'");
    view = finder.findRequiredView(source, R.id.school_card_owner, "field 'schoolCardOwner'");
    target.schoolCardOwner = finder.castView(view, R.id.school_card_owner, "field 'schoolCardOwner'");
    view = finder.findRequiredView(source, R.id.school_fee_id, "field 'schoolFeeId'");
    target.schoolFeeId = finder.castView(view, R.id.school_fee_id, "field 'schoolFeeId'");
    // The description covers both the field and the click method, because this view gets a
    // listener as well as a field.
    view = finder.findRequiredView(source, R.id.school_fee_100, "field 'schoolFee100' and method 'onViewClicked'");
    target.schoolFee100 = finder.castView(view, R.id.school_fee_100, "field 'schoolFee100'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick is called,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onViewClicked, which tells the buttons apart by
        // p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_fee_200, "field 'schoolFee200' and method 'onViewClicked'");
    target.schoolFee200 = finder.castView(view, R.id.school_fee_200, "field 'schoolFee200'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_fee_300, "field 'schoolFee300' and method 'onViewClicked'");
    target.schoolFee300 = finder.castView(view, R.id.school_fee_300, "field 'schoolFee300'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_fee_50, "field 'schoolFee50' and method 'onViewClicked'");
    target.schoolFee50 = finder.castView(view, R.id.school_fee_50, "field 'schoolFee50'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_fee_30, "field 'schoolFee30' and method 'onViewClicked'");
    target.schoolFee30 = finder.castView(view, R.id.school_fee_30, "field 'schoolFee30'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textView16 gets a click listener even though it has no amount, and it still goes to the
    // shared onViewClicked.
    view = finder.findRequiredView(source, R.id.textView16, "field 'textView16' and method 'onViewClicked'");
    target.textView16 = finder.castView(view, R.id.textView16, "field 'textView16'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_fee_20, "field 'schoolFee20' and method 'onViewClicked'");
    target.schoolFee20 = finder.castView(view, R.id.school_fee_20, "field 'schoolFee20'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_fee_charge, "field 'schoolFeeCharge' and method 'onViewClicked'");
    target.schoolFeeCharge = finder.castView(view, R.id.school_fee_charge, "field 'schoolFeeCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two views are display-only, so they get no listener.
    view = finder.findRequiredView(source, R.id.school_card_amt, "field 'schoolCardAmt'");
    target.schoolCardAmt = finder.castView(view, R.id.school_card_amt, "field 'schoolCardAmt'");
    view = finder.findRequiredView(source, R.id.school_fee_school_icon, "field 'schoolFeeSchoolIcon'");
    target.schoolFeeSchoolIcon = finder.castView(view, R.id.school_fee_school_icon, "field 'schoolFeeSchoolIcon'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.textView14 = null;
    target.schoolCardOwner = null;
    target.schoolFeeId = null;
    target.schoolFee100 = null;
    target.schoolFee200 = null;
    target.schoolFee300 = null;
    target.schoolFee50 = null;
    target.schoolFee30 = null;
    target.textView16 = null;
    target.schoolFee20 = null;
    target.schoolFeeCharge = null;
    target.schoolCardAmt = null;
    target.schoolFeeSchoolIcon = null;
  }
}
