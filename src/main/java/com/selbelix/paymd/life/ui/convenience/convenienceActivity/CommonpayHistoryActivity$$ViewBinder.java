/*
 * Connects CommonpayHistoryActivity's annotated fields to views in the inflated layout and sends
 * clicks on the back and right-title views to onViewClicked. bind must run before any of those
 * fields are used, and unbind drops the references afterwards.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class CommonpayHistoryActivity$$ViewBinder<T extends com.selbelix.paymd.life.ui.convenience.convenienceActivity.CommonpayHistoryActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, so every bound id must
    // exist in activity_commonpayhistory.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not call
    // onViewClicked twice; the clicked view is passed through so its id picks the switch branch.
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
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noHistory, "field 'noHistory'");
    target.noHistory = finder.castView(view, R.id.noHistory, "field 'noHistory'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released; the activity must not touch them after
    // this.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.noHistory = null;
    target.listView = null;
  }
}
