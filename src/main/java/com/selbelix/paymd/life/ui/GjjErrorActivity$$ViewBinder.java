/*
 * Wires the error layout to GjjErrorActivity: bind fills four fields and sends clicks on the next
 * button and the back view to target.onClick, while unbind nulls the four fields.
 */
package com.selbelix.paymd.life.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class GjjErrorActivity$$ViewBinder<T extends GjjErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The next button is both a field and a click source, so one lookup serves both the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'mTitleClose'");
    target.mTitleClose = finder.castView(view, R.id.title_rl_close, "field 'mTitleClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_text, "field 'mTitle'");
    // The back view is bound only for its click and has no field.
    view = finder.findRequiredView(source, R.id.title_rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on their views after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mContent = null;
    target.mNext = null;
    target.mTitleClose = null;
    target.mTitle = null;
  }
}
