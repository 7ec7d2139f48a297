/*
 * Connects ComponActivity's fields to views found in the source by id, and routes clicks on four
 * of those views to the activity's onViewClicked. bind looks up each view with findRequiredView,
 * passing a description that names the field and any method for the error raised when the id is
 * absent, then casts the view into the field. unbind clears the same ten fields, so the activity
 * no longer holds the views after unbinding.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ComponActivity$$ViewBinder<T extends ComponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives too soon after another,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener; the activity only hides it in onCreate.
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tobeused, "field 'tobeused' and method 'onViewClicked'");
    target.tobeused = finder.castView(view, R.id.tobeused, "field 'tobeused'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alreadyUsed, "field 'alreadyUsed' and method 'onViewClicked'");
    target.alreadyUsed = finder.castView(view, R.id.alreadyUsed, "field 'alreadyUsed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alreadyFailed, "field 'alreadyFailed' and method 'onViewClicked'");
    target.alreadyFailed = finder.castView(view, R.id.alreadyFailed, "field 'alreadyFailed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the three underline views are bound without listeners; the activity changes
    // them itself.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.line_tobeUsed, "field 'lineTobeUsed'");
    target.lineTobeUsed = finder.castView(view, R.id.line_tobeUsed, "field 'lineTobeUsed'");
    view = finder.findRequiredView(source, R.id.line_alreadyUsed, "field 'lineAlreadyUsed'");
    target.lineAlreadyUsed = finder.castView(view, R.id.line_alreadyUsed, "field 'lineAlreadyUsed'");
    view = finder.findRequiredView(source, R.id.line_alreadyFailed, "field 'lineAlreadyFailed'");
    target.lineAlreadyFailed = finder.castView(view, R.id.line_alreadyFailed, "field 'lineAlreadyFailed'");
  }

  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.tobeused = null;
    target.alreadyUsed = null;
    target.alreadyFailed = null;
    target.listView = null;
    target.lineTobeUsed = null;
    target.lineAlreadyUsed = null;
    target.lineAlreadyFailed = null;
  }
}
