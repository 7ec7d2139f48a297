/*
 * Binds MEalCardTimeoutActivity's view fields to the views in the source, looked up by id. Clicks
 * on the back and next controls are routed to onViewClicked. Unbind clears the fields so the
 * activity keeps no view references after teardown.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MEalCardTimeoutActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.mealcard.MEalCardTimeoutActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is absent, so the layout must
    // contain every bound id.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The listener passes the clicked view through, and onViewClicked uses its id to tell back
    // from next.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The close control gets no listener; it is bound only so onCreate can hide it.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.targetFee, "field 'targetFee'");
    target.targetFee = finder.castView(view, R.id.targetFee, "field 'targetFee'");
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set on the views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.targetFee = null;
    target.nextTodo = null;
  }
}
