/*
 * Wires the card detail screen: bind finds the name, number and amount text views and the unbind
 * button by id, casts and stores each one, and routes button clicks to onViewClicked through a
 * listener that ignores quick repeat taps; unbind nulls all four fields.
 */
package com.selbelix.paymd.schoolCard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SchoolCardDetailActivity$$ViewBinder<T extends SchoolCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_discard_name, "field 'schoolDiscardName'");
    target.schoolDiscardName = (TextView) finder.castView(view, R.id.school_discard_name, "field 'schoolDiscardName'");
    view = finder.findRequiredView(source, R.id.school_discard_no, "field 'schoolDiscardNo'");
    target.schoolDiscardNo = (TextView) finder.castView(view, R.id.school_discard_no, "field 'schoolDiscardNo'");
    view = finder.findRequiredView(source, R.id.school_card_amt, "field 'schoolCardAmt'");
    target.schoolCardAmt = (TextView) finder.castView(view, R.id.school_card_amt, "field 'schoolCardAmt'");
    // One lookup serves both the button field and its click handler, so the description names both
    // for the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.school_card_unbind, "field 'schoolCardUnbind' and method 'onViewClicked'");
    target.schoolCardUnbind = (Button) finder.castView(view, R.id.school_card_unbind, "field 'schoolCardUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.schoolDiscardName = null;
    target.schoolDiscardNo = null;
    target.schoolCardAmt = null;
    target.schoolCardUnbind = null;
  }
}
