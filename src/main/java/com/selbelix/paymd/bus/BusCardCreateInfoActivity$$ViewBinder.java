/*
 * Binds the views of the bus card information screen into BusCardCreateInfoActivity's fields and
 * sends taps on back and confirm to its onViewClicked(View) handler. bind fills all seven fields
 * from required views, and unbind clears the same fields.
 */
package com.selbelix.paymd.bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BusCardCreateInfoActivity$$ViewBinder<T extends com.selbelix.paymd.bus.BusCardCreateInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout, so
    // renaming a view id means updating it here as well.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Close gets no listener; the activity hides this view in onCreate.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // The three text fields only display values; the activity fills them with the masked name, id
    // number and phone.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tv_idcard'");
    target.tv_idcard = finder.castView(view, R.id.tv_idcard, "field 'tv_idcard'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    // Confirm shares the View-taking handler with back, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.tv_name = null;
    target.tv_idcard = null;
    target.tv_phone = null;
    target.bt_ok = null;
  }
}
