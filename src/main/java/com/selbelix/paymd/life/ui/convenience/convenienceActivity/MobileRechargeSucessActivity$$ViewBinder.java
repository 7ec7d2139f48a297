/*
 * Binds MobileRechargeSucessActivity's annotated fields to views in its layout and sends clicks on
 * the back view and the nextTodo button to onViewClicked, which tells them apart by view id.
 * unbind nulls the fields again.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MobileRechargeSucessActivity$$ViewBinder<T extends MobileRechargeSucessActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails if the id is absent, and the description string names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // A debouncing listener ignores repeated clicks in quick succession, so one tap cannot start
    // ConvenienceHomeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The result views are only looked up and cast here; initData fills them after
    // ButterKnife.bind returns in onCreate.
    view = finder.findRequiredView(source, R.id.targetFee, "field 'targetFee'");
    target.targetFee = finder.castView(view, R.id.targetFee, "field 'targetFee'");
    view = finder.findRequiredView(source, R.id.phoneNo, "field 'phoneNo'");
    target.phoneNo = finder.castView(view, R.id.phoneNo, "field 'phoneNo'");
    view = finder.findRequiredView(source, R.id.flux, "field 'flux'");
    target.flux = finder.castView(view, R.id.flux, "field 'flux'");
    view = finder.findRequiredView(source, R.id.rl_flux, "field 'rlFlux'");
    target.rlFlux = finder.castView(view, R.id.rl_flux, "field 'rlFlux'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views, and nothing should read them after unbind.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.nextTodo = null;
    target.targetFee = null;
    target.phoneNo = null;
    target.flux = null;
    target.rlFlux = null;
  }
}
