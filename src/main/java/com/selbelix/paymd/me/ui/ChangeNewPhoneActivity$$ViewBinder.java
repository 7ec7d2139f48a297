/*
 * Binds the two input fields and the code button of ChangeNewPhoneActivity. It also routes clicks
 * on the code button, the title bar back image and the next button to the activity's onClick. Each
 * listener is a DebouncingOnClickListener, so rapid repeated taps are collapsed. unbind clears
 * only the three fields, not the listeners.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ChangeNewPhoneActivity$$ViewBinder<T extends ChangeNewPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_change_new_phone, "field 'changeNewPhoneEt'");
    target.changeNewPhoneEt = finder.castView(view, R.id.et_change_new_phone, "field 'changeNewPhoneEt'");
    view = finder.findRequiredView(source, R.id.et_change_new_phone_smscode, "field 'smsCodeEt'");
    target.smsCodeEt = finder.castView(view, R.id.et_change_new_phone_smscode, "field 'smsCodeEt'");
    view = finder.findRequiredView(source, R.id.btn_change_smscode, "field 'changeSmsCodeBtn' and method 'onClick'");
    target.changeSmsCodeBtn = finder.castView(view, R.id.btn_change_smscode, "field 'changeSmsCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar's back image must be present in this layout, since it too is looked up with
    // findRequiredView. The activity also sets the same onClick on it through TitleBuilder.
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_new_phone_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.changeNewPhoneEt = null;
    target.smsCodeEt = null;
    target.changeSmsCodeBtn = null;
  }
}
