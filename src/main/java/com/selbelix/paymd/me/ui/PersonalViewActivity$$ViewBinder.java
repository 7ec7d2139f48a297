/*
 * Binds PersonalViewActivity. bind finds the credential-number and name text views by id and casts
 * them into their fields. It makes the title bar's back button forward debounced clicks to
 * target.onClick. unbind clears both fields, and a missing id makes findRequiredView fail with the
 * quoted description.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class PersonalViewActivity$$ViewBinder<T extends PersonalViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_userName_carNo, "field 'userCarNoTv'");
    target.userCarNoTv = finder.castView(view, R.id.pre_userName_carNo, "field 'userCarNoTv'");
    view = finder.findRequiredView(source, R.id.pre_userName, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.pre_userName, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userCarNoTv = null;
    target.userNameTv = null;
  }
}
