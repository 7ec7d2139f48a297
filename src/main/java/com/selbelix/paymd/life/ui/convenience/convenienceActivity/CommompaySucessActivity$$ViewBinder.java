/*
 * Connects CommompaySucessActivity to its layout for ButterKnife. bind finds each view by id in
 * source, casts it to the field's type and assigns it to the field. unbind clears the same eight
 * fields. The back area and the next button get click listeners that forward to the activity's
 * onViewClicked.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class CommompaySucessActivity$$ViewBinder<T extends com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommompaySucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string if the id is absent
    // from the layout. castView uses its description in the same way when the view's type does not
    // match the field.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener ignores extra clicks that arrive before the current one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close area is only stored; no listener is attached to it.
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
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    view = finder.findRequiredView(source, R.id.orgName, "field 'orgName'");
    target.orgName = finder.castView(view, R.id.orgName, "field 'orgName'");
    view = finder.findRequiredView(source, R.id.houseNo, "field 'houseNo'");
    target.houseNo = finder.castView(view, R.id.houseNo, "field 'houseNo'");
    view = finder.findRequiredView(source, R.id.houseName, "field 'houseName'");
    target.houseName = finder.castView(view, R.id.houseName, "field 'houseName'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields stay null until bind runs again, so the activity no longer holds
    // references to its views.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.nextTodo = null;
    target.payment = null;
    target.orgName = null;
    target.houseNo = null;
    target.houseName = null;
  }
}
