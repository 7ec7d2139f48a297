/*
 * Connects BuscardRecordsActivity's @Bind fields to the views of its inflated layout. It also
 * routes clicks on the back and right title views to the activity's onViewClicked.
 * ButterKnife.bind(this) in the activity's onCreate runs bind after setContentView, so every
 * lookup searches the layout that was just set; unbind clears the same nine fields.
 */
package com.selbelix.paymd.bus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BuscardRecordsActivity$$ViewBinder<T extends BuscardRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id bound here must exist in activity_buscardrecords. castView then casts the found
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap on back reaches onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noHistory, "field 'noHistory'");
    target.noHistory = finder.castView(view, R.id.noHistory, "field 'noHistory'");
    view = finder.findRequiredView(source, R.id.xiao, "field 'xiao'");
    target.xiao = finder.castView(view, R.id.xiao, "field 'xiao'");
    view = finder.findRequiredView(source, R.id.reTry, "field 'reTry'");
    target.reTry = finder.castView(view, R.id.reTry, "field 'reTry'");
    view = finder.findRequiredView(source, R.id.ll_nowifi, "field 'llNowifi'");
    target.llNowifi = finder.castView(view, R.id.ll_nowifi, "field 'llNowifi'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views; the click listeners set in
    // bind stay on the views themselves.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.listView = null;
    target.noHistory = null;
    target.xiao = null;
    target.reTry = null;
    target.llNowifi = null;
  }
}
