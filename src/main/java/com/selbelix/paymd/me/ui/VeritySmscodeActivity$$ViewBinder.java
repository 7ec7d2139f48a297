/*
 * Connects the activity's layout to its fields and click handling. bind looks up each required
 * view by id in source through the Finder and casts it into the matching field of target. Four of
 * the ids also get a debouncing click listener that forwards the view to target.onClick, which
 * tells the four apart by id. unbind clears the five view fields that bind filled.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VeritySmscodeActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.VeritySmscodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView raises an error that includes the given description when the id is not in
    // the layout, so each of these views must exist.
    view = finder.findRequiredView(source, R.id.et_me_register_code, "field 'smsCodeEt'");
    target.smsCodeEt = finder.castView(view, R.id.et_me_register_code, "field 'smsCodeEt'");
    view = finder.findRequiredView(source, R.id.tv_me_register_tip, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tv_me_register_tip, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.tv_me_register_phone, "field 'phoneTipTv'");
    target.phoneTipTv = finder.castView(view, R.id.tv_me_register_phone, "field 'phoneTipTv'");
    // This id both fills a field and gets a click handler, so the found view is kept for the
    // listener below.
    view = finder.findRequiredView(source, R.id.btn_me_register_resendcode, "field 'verCodeBtn' and method 'onClick'");
    target.verCodeBtn = finder.castView(view, R.id.btn_me_register_resendcode, "field 'verCodeBtn'");
    // DebouncingOnClickListener drops clicks that arrive before its reset is posted back to the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agreement_ll, "field 'agreementLl'");
    target.agreementLl = finder.castView(view, R.id.agreement_ll, "field 'agreementLl'");
    // Ids bound only to the method have no field; the view is looked up just to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_register_phone_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agreement_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five fields need clearing; the ids that only have listeners set nothing on target.
   */
  @Override
  public void unbind(T target) {
    target.smsCodeEt = null;
    target.tipTv = null;
    target.phoneTipTv = null;
    target.verCodeBtn = null;
    target.agreementLl = null;
  }
}
