/*
 * Binds LoginThirdSendSmsActivity's views for ButterKnife. bind looks up each required view by ID
 * in the source, casts it and stores it in the activity's package-visible field. For the back,
 * get-code and login views it also attaches a debouncing click listener that forwards to
 * onViewClicked(View), whose switch then branches on the view ID. The agreement text forwards to
 * the no-argument onViewClicked instead. unbind clears every field again.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class LoginThirdSendSmsActivity$$ViewBinder<T extends LoginThirdSendSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the ID, so a renamed
    // or removed view shows up at bind time.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from firing the
    // same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view is bound but gets no listener; the activity only hides it.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.edt_phoneNo, "field 'edtPhoneNo'");
    target.edtPhoneNo = finder.castView(view, R.id.edt_phoneNo, "field 'edtPhoneNo'");
    view = finder.findRequiredView(source, R.id.edt_sms, "field 'edtSms'");
    target.edtSms = finder.castView(view, R.id.edt_sms, "field 'edtSms'");
    view = finder.findRequiredView(source, R.id.getsms, "field 'getsms' and method 'onViewClicked'");
    target.getsms = finder.castView(view, R.id.getsms, "field 'getsms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_me_login, "field 'btnMeLogin' and method 'onViewClicked'");
    target.btnMeLogin = finder.castView(view, R.id.btn_me_login, "field 'btnMeLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the no-argument overload, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.edtPhoneNo = null;
    target.edtSms = null;
    target.getsms = null;
    target.btnMeLogin = null;
    target.xieyi = null;
  }
}
