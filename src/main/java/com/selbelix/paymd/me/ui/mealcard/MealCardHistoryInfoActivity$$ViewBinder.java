/*
 * Binds MealCardHistoryInfoActivity's title bar, amount, time and type labels to views by id.
 * Clicks on the back control go to onViewClicked, and unbind sets every bound field back to null.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MealCardHistoryInfoActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.mealcard.MealCardHistoryInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // A click that follows another too quickly is ignored, so a rapid double tap on back calls
    // finish() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    // Each find-and-cast pair uses the same id, so a failure message names the field that could
    // not be bound.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.blance, "field 'blance'");
    target.blance = finder.castView(view, R.id.blance, "field 'blance'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  /**
   * Once this runs the activity's labels are null, so nothing may write to them afterwards.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.blance = null;
    target.time = null;
    target.type = null;
  }
}
