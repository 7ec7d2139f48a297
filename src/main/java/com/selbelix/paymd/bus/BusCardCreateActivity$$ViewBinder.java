/*
 * Wires the views of the bus card opening screen into BusCardCreateActivity's fields and routes
 * their clicks to its onViewClicked handlers. bind looks up each view by id in the source, casts
 * it into the matching field, and attaches a listener to the clickable ones. unbind nulls the same
 * seven fields so the activity stops holding the views.
 */
package com.selbelix.paymd.bus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BusCardCreateActivity$$ViewBinder<T extends com.selbelix.paymd.bus.BusCardCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener filters rapid repeat taps; back and close both go to the View-taking
    // handler, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose' and method 'onViewClicked'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    // Unlike the other clickable views, the confirm button calls the no-argument onViewClicked
    // overload, so its handling is kept apart from the id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The checkbox gets no listener; its state is only read when the confirm flow runs.
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cb_agreement'");
    target.cb_agreement = finder.castView(view, R.id.cb_agreement, "field 'cb_agreement'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClicked'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scope, "field 'tv_scope' and method 'onViewClicked'");
    target.tv_scope = finder.castView(view, R.id.tv_scope, "field 'tv_scope'");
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
    target.bt_ok = null;
    target.cb_agreement = null;
    target.tv_agreement = null;
    target.tv_scope = null;
  }
}
