/*
 * Finds each of the activity's views by id, stores it in the matching field and wires the click
 * handlers, as invoked by ButterKnife.bind(this) in onCreate; unbind drops the references again.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MealCardPayMentActivity$$ViewBinder<T extends MealCardPayMentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so every field set here is non-null
    // after bind.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap triggers one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.ed_cardNo, "field 'edCardNo'");
    target.edCardNo = finder.castView(view, R.id.ed_cardNo, "field 'edCardNo'");
    view = finder.findRequiredView(source, R.id.ed_amt, "field 'edAmt'");
    target.edAmt = finder.castView(view, R.id.ed_amt, "field 'edAmt'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // Next shares onViewClicked(View) with the back button; that method switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.blance, "field 'blance'");
    target.blance = finder.castView(view, R.id.blance, "field 'blance'");
    view = finder.findRequiredView(source, R.id.im, "field 'im' and method 'onViewClicked'");
    target.im = finder.castView(view, R.id.im, "field 'im'");
    // im uses the no-argument overload, which only clears the card field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
  }

  /**
   * Nulls every bound field so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.edCardNo = null;
    target.edAmt = null;
    target.next = null;
    target.name = null;
    target.blance = null;
    target.im = null;
    target.main = null;
  }
}
