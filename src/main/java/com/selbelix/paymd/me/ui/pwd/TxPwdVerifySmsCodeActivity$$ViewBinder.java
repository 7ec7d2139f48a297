/*
 * Wires the views of the SMS-code verification screen into its activity. bind looks up each
 * required view by id in the given source, casts it, and stores it in the matching activity field.
 * It also hooks three clickable views to the activity's single onClick. unbind clears the four
 * stored fields so the activity no longer holds those views, but the click listeners stay on the
 * views.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class TxPwdVerifySmsCodeActivity$$ViewBinder<T extends TxPwdVerifySmsCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so the layout and these ids must change together.
    view = finder.findRequiredView(source, R.id.et_me_register_code, "field 'smsCodeEt'");
    target.smsCodeEt = finder.castView(view, R.id.et_me_register_code, "field 'smsCodeEt'");
    view = finder.findRequiredView(source, R.id.tv_me_register_tip, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tv_me_register_tip, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.btn_me_register_resendcode, "field 'verCodeBtn' and method 'onClick'");
    target.verCodeBtn = finder.castView(view, R.id.btn_me_register_resendcode, "field 'verCodeBtn'");
    // The debouncing wrapper drops further taps until it re-arms on the main thread, so a quick
    // double tap on resend reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me_register_phone, "field 'phoneTipTv'");
    target.phoneTipTv = finder.castView(view, R.id.tv_me_register_phone, "field 'phoneTipTv'");
    // The next button and the title bar icon get only a listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_register_phone_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.smsCodeEt = null;
    target.tipTv = null;
    target.verCodeBtn = null;
    target.phoneTipTv = null;
  }
}
