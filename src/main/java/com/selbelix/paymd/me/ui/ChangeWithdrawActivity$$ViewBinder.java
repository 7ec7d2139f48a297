/*
 * Fills the activity's five view fields by id and wires the three clickable views to its onClick.
 * Each lookup is required, so a layout without one of these ids fails while binding, not later.
 * unbind clears the field references; the click listeners stay on the views.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ChangeWithdrawActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.ChangeWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.change_reflects_bankInfo, "field 'bankInfoTv'");
    target.bankInfoTv = (TextView) finder.castView(view, R.id.change_reflects_bankInfo, "field 'bankInfoTv'");
    view = (View) finder.findRequiredView(source, R.id.change_reflects_money_edt, "field 'money_edt'");
    target.money_edt = (EditText) finder.castView(view, R.id.change_reflects_money_edt, "field 'money_edt'");
    view = (View) finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = (TextView) finder.castView(view, R.id.textView2, "field 'textView2'");
    view = (View) finder.findRequiredView(source, R.id.refund_tv, "field 'refundTv'");
    target.refundTv = (TextView) finder.castView(view, R.id.refund_tv, "field 'refundTv'");
    // The continue button is both a bound field and a click target, so one lookup serves both.
    view = (View) finder.findRequiredView(source, R.id.change_continue_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = (Button) finder.castView(view, R.id.change_continue_btn, "field 'nextBtn'");
    // Clicks pass through a debouncing listener before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The change-card button and the title bar's back view are only wired to clicks, not stored in
    // fields.
    view = (View) finder.findRequiredView(source, R.id.change_reflects_changeBank_tvBtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared, so any later use of them after unbind hits null.
    target.bankInfoTv = null;
    target.money_edt = null;
    target.textView2 = null;
    target.refundTv = null;
    target.nextBtn = null;
  }
}
