/*
 * Connects the activity's annotated fields and click handlers to its layout. bind looks up each
 * required view by id, stores the five fields on the target and wraps clicks in
 * DebouncingOnClickListener. It forwards aboutVP to onViewClicked and the five other ids to
 * onClick with the clicked view. unbind clears only the fields, and the click listeners stay on
 * the views.
 */
package com.selbelix.paymd.me.ui.pwd;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class PasswordSettingMainActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.pwd.PasswordSettingMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so every
    // id listed must exist.
    view = finder.findRequiredView(source, R.id.aboutVP, "field 'aboutVP' and method 'onViewClicked'");
    target.aboutVP = finder.castView(view, R.id.aboutVP, "field 'aboutVP'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.pas_nosetting, "field 'pasNosetting'");
    target.pasNosetting = finder.castView(view, R.id.pas_nosetting, "field 'pasNosetting'");
    view = finder.findRequiredView(source, R.id.pwd_phoneNO_tv, "field 'phoneNO_tv'");
    target.phoneNO_tv = finder.castView(view, R.id.pwd_phoneNO_tv, "field 'phoneNO_tv'");
    view = finder.findRequiredView(source, R.id.pwd_change_stat_tv, "field 'stat_tv'");
    target.stat_tv = finder.castView(view, R.id.pwd_change_stat_tv, "field 'stat_tv'");
    view = finder.findRequiredView(source, R.id.tv_call_service, "field 'callServiceTv' and method 'onClick'");
    target.callServiceTv = finder.castView(view, R.id.tv_call_service, "field 'callServiceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids get no field, only a listener that passes the view, so onClick can branch on its
    // id.
    view = finder.findRequiredView(source, R.id.pwd_changeMoney_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_login_pwd_setBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_loginOut_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_mobile, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the activity must not use these views after unbind.
    target.aboutVP = null;
    target.pasNosetting = null;
    target.phoneNO_tv = null;
    target.stat_tv = null;
    target.callServiceTv = null;
  }
}
