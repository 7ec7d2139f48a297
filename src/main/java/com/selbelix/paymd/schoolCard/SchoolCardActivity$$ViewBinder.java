/*
 * Connects SchoolCardActivity's view fields to its layout and routes its clicks. bind looks up
 * nine views by id in source, casts each to its field's type and stores it on target; five of them
 * also get a click listener that calls target.onViewClicked, which tells the views apart by id.
 * unbind sets the same nine fields back to null, so it belongs after bind.
 */
package com.selbelix.paymd.schoolCard;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SchoolCardActivity$$ViewBinder<T extends SchoolCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_card_owner, "field 'schoolCardOwner'");
    // castView returns the view as the field's declared type, so the layout view must be a
    // TextView here; a view of another type makes binding fail with the quoted field name.
    target.schoolCardOwner = finder.castView(view, R.id.school_card_owner, "field 'schoolCardOwner'");
    view = finder.findRequiredView(source, R.id.school_card_id, "field 'schoolCardId'");
    target.schoolCardId = finder.castView(view, R.id.school_card_id, "field 'schoolCardId'");
    view = finder.findRequiredView(source, R.id.school_fee_school_icon, "field 'schoolFeeSchoolIcon'");
    target.schoolFeeSchoolIcon = finder.castView(view, R.id.school_fee_school_icon, "field 'schoolFeeSchoolIcon'");
    view = finder.findRequiredView(source, R.id.school_card_amt, "field 'schoolCardAmt'");
    target.schoolCardAmt = finder.castView(view, R.id.school_card_amt, "field 'schoolCardAmt'");
    view = finder.findRequiredView(source, R.id.school_card_qr, "field 'schoolCardQr' and method 'onViewClicked'");
    target.schoolCardQr = finder.castView(view, R.id.school_card_qr, "field 'schoolCardQr'");
    // DebouncingOnClickListener drops a second tap that arrives in quick succession, so a double
    // tap runs onViewClicked once instead of opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_card_refresh, "field 'schoolCardRefresh' and method 'onViewClicked'");
    target.schoolCardRefresh = finder.castView(view, R.id.school_card_refresh, "field 'schoolCardRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_card_payment, "field 'schoolCardPayment' and method 'onViewClicked'");
    target.schoolCardPayment = finder.castView(view, R.id.school_card_payment, "field 'schoolCardPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_card_to_pay, "field 'schoolCardToPay' and method 'onViewClicked'");
    target.schoolCardToPay = finder.castView(view, R.id.school_card_to_pay, "field 'schoolCardToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole card layout is a click target too; onViewClicked opens the card detail screen for
    // it once the card has loaded.
    view = finder.findRequiredView(source, R.id.school_card, "field 'schoolCard' and method 'onViewClicked'");
    target.schoolCard = finder.castView(view, R.id.school_card, "field 'schoolCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.schoolCardOwner = null;
    target.schoolCardId = null;
    target.schoolFeeSchoolIcon = null;
    target.schoolCardAmt = null;
    target.schoolCardQr = null;
    target.schoolCardRefresh = null;
    target.schoolCardPayment = null;
    target.schoolCardToPay = null;
    target.schoolCard = null;
  }
}
