/*
 * Connects RegisterPhoneActivity to its layout. The next button is stored in nextBtn and also gets
 * a debouncing click listener that calls the activity's onClick; the phone input is stored in
 * phoneEt. Each lookup throws if its ID is missing, and unbind only sets both fields to null.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class RegisterPhoneActivity$$ViewBinder<T extends RegisterPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_register_phone_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.btn_register_phone_next, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_register_phone, "field 'phoneEt'");
  }

  @Override public void unbind(T target) {
    target.nextBtn = null;
    target.phoneEt = null;
  }
}
