/*
 * Wires the bank card info screen's views to its fields and click handler. bind looks up each
 * required view in source through the finder, casts it to the field's type and stores it on the
 * target. It also attaches debounced click listeners that pass the clicked view to target.onClick.
 * unbind later nulls the nine view fields again.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BankCardInfoActivity$$ViewBinder<T extends BankCardInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a quoted description, so a failure to find or cast a view names the field
   * or method it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind_bank_name, "field 'bankNameTv'");
    target.bankNameTv = finder.castView(view, R.id.tv_bind_bank_name, "field 'bankNameTv'");
    view = finder.findRequiredView(source, R.id.tv_me_card_type, "field 'cardTypeTv'");
    target.cardTypeTv = finder.castView(view, R.id.tv_me_card_type, "field 'cardTypeTv'");
    view = finder.findRequiredView(source, R.id.me_bind_card_no, "field 'cardNoTv'");
    target.cardNoTv = finder.castView(view, R.id.me_bind_card_no, "field 'cardNoTv'");
    view = finder.findRequiredView(source, R.id.et_me_valid_date, "field 'validateEt'");
    target.validateEt = finder.castView(view, R.id.et_me_valid_date, "field 'validateEt'");
    view = finder.findRequiredView(source, R.id.et_me_cvn2, "field 'cvn2Et'");
    target.cvn2Et = finder.castView(view, R.id.et_me_cvn2, "field 'cvn2Et'");
    view = finder.findRequiredView(source, R.id.ll_me_credit_card, "field 'creditCardLl'");
    target.creditCardLl = finder.castView(view, R.id.ll_me_credit_card, "field 'creditCardLl'");
    view = finder.findRequiredView(source, R.id.tv_me_mobile, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.tv_me_mobile, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.ck_me_agree_protrol, "field 'cb'");
    target.cb = finder.castView(view, R.id.ck_me_agree_protrol, "field 'cb'");
    // The protocol text view is both a field and a click source, so the same view is stored first
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.tv_me_protrol, "field 'protrolTv' and method 'onClick'");
    target.protrolTv = finder.castView(view, R.id.tv_me_protrol, "field 'protrolTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button and the title-bar back icon are looked up only to attach listeners, so no
    // field keeps them.
    view = finder.findRequiredView(source, R.id.btn_bind_card_info_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.bankNameTv = null;
    target.cardTypeTv = null;
    target.cardNoTv = null;
    target.validateEt = null;
    target.cvn2Et = null;
    target.creditCardLl = null;
    target.mobileEt = null;
    target.cb = null;
    target.protrolTv = null;
  }
}
