/*
 * Connects the activity's annotated fields and click handler to its views. bind looks up each
 * required view by id in source, casts it into the matching target field, and gives the four
 * clickable views (back, city title, group name and next button) a listener that forwards the
 * clicked view to onViewClicked, which then switches on its id. unbind clears every field so the
 * activity no longer holds the views.
 */
package com.selbelix.paymd.life.ui.convenience.convenienceActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class SelectUserPayTypeActivity$$ViewBinder<T extends SelectUserPayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every bound id
    // must exist in the layout set before binding.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // Each accepted click reaches doClick, which hands the view itself to onViewClicked so the id
    // switch there picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a click method get only the field assignment.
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
    view = finder.findRequiredView(source, R.id.typeIconImage, "field 'typeIconImage'");
    target.typeIconImage = finder.castView(view, R.id.typeIconImage, "field 'typeIconImage'");
    view = finder.findRequiredView(source, R.id.typeText, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.typeText, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.selectGroupName, "field 'selectGroupName' and method 'onViewClicked'");
    target.selectGroupName = finder.castView(view, R.id.selectGroupName, "field 'selectGroupName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userNoText, "field 'userNoText'");
    target.userNoText = finder.castView(view, R.id.userNoText, "field 'userNoText'");
    view = finder.findRequiredView(source, R.id.userNo, "field 'userNo'");
    target.userNo = finder.castView(view, R.id.userNo, "field 'userNo'");
    // The next button's listener is what starts the bill query through onViewClicked.
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same set that bind filled; the click listeners stay on the views
    // themselves.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.typeIconImage = null;
    target.typeText = null;
    target.selectGroupName = null;
    target.userNoText = null;
    target.userNo = null;
    target.nextTodo = null;
  }
}
