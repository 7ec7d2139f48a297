/*
 * Connects MealCardInfoActivity's @Bind fields and its @OnClick back handler to views in the
 * inflated layout when ButterKnife.bind(this) runs in onCreate. bind looks up each id with
 * findRequiredView, which fails with the quoted field description if the view is missing, then
 * casts the view into the matching field. unbind clears the same fields.
 */
package com.selbelix.paymd.me.ui.mealcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MealCardInfoActivity$$ViewBinder<T extends MealCardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // burst of taps on back calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.cardno, "field 'cardno'");
    target.cardno = finder.castView(view, R.id.cardno, "field 'cardno'");
    view = finder.findRequiredView(source, R.id.blance, "field 'blance'");
    target.blance = finder.castView(view, R.id.blance, "field 'blance'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_right_im, "field 'titleRightIm'");
    target.titleRightIm = finder.castView(view, R.id.title_right_im, "field 'titleRightIm'");
    view = finder.findRequiredView(source, R.id.ll_title_right_im, "field 'llTitleRightIm'");
    target.llTitleRightIm = finder.castView(view, R.id.ll_title_right_im, "field 'llTitleRightIm'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the back view.
   */
  @Override
  public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.name = null;
    target.cardno = null;
    target.blance = null;
    target.titleRight = null;
    target.titleRightIm = null;
    target.llTitleRightIm = null;
    target.main = null;
  }
}
