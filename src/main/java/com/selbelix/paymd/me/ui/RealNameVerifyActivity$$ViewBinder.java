/*
 * Connects a RealNameVerifyActivity to its layout. bind looks up six views by ID, casts each to
 * the type of its field and stores it in the target. It then wires the next button and the title
 * bar's left image to the activity's single onClick(View), which tells them apart by view ID.
 * unbind sets those six fields back to null.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class RealNameVerifyActivity$$ViewBinder<T extends RealNameVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the layout lacks the ID,
    // so a layout that drops one of these views fails at bind time rather than later when the
    // field is used.
    view = finder.findRequiredView(source, R.id.tv_verify_bankno, "field 'bankNoEt'");
    target.bankNoEt = finder.castView(view, R.id.tv_verify_bankno, "field 'bankNoEt'");
    view = finder.findRequiredView(source, R.id.tv_verify_name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.tv_verify_name, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.et_verify_id_card, "field 'idCardEt'");
    target.idCardEt = finder.castView(view, R.id.et_verify_id_card, "field 'idCardEt'");
    view = finder.findRequiredView(source, R.id.et_verify_mobile, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.et_verify_mobile, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.ck_verify_agree_protrol, "field 'agreeProtrolCb'");
    target.agreeProtrolCb = finder.castView(view, R.id.ck_verify_agree_protrol, "field 'agreeProtrolCb'");
    view = finder.findRequiredView(source, R.id.tv_verify_protrol, "field 'verifyProtrolTv'");
    target.verifyProtrolTv = finder.castView(view, R.id.tv_verify_protrol, "field 'verifyProtrolTv'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // next does not start two checks.
    view = finder.findRequiredView(source, R.id.btn_verify_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.bankNoEt = null;
    target.nameEt = null;
    target.idCardEt = null;
    target.mobileEt = null;
    target.agreeProtrolCb = null;
    target.verifyProtrolTv = null;
  }
}
