/*
 * Connects the @Bind fields of BindCaretvitlActivity to views in its inflated layout, and makes
 * the back area, the image and the next button call onViewClicked. bind runs when the activity
 * calls ButterKnife.bind(this); unbind clears the same fields.
 */
package com.selbelix.paymd.me.ui.caretvitl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * T is bounded by BindCaretvitlActivity so the binder can write its package-visible fields and
 * call onViewClicked directly.
 */
public class BindCaretvitlActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.caretvitl.BindCaretvitlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field in that error, and castView reports a view of the wrong type the same way.
    view = finder.findRequiredView(source, R.id.title_im, "field 'titleIm'");
    target.titleIm = (ImageView) finder.castView(view, R.id.title_im, "field 'titleIm'");
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = (RelativeLayout) finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener ignores a click that comes too soon after one it just passed on,
    // which keeps quick double taps from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = (EditText) finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = (EditText) finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_caretvitl, "field 'tvCaretvitl'");
    target.tvCaretvitl = (TextView) finder.castView(view, R.id.tv_caretvitl, "field 'tvCaretvitl'");
    view = finder.findRequiredView(source, R.id.ed_caretvitl, "field 'edCaretvitl'");
    target.edCaretvitl = (EditText) finder.castView(view, R.id.ed_caretvitl, "field 'edCaretvitl'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = (RelativeLayout) finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.titleIm = null;
    target.titleRlBack = null;
    target.titleText = null;
    target.tvName = null;
    target.edName = null;
    target.tvPhone = null;
    target.edPhone = null;
    target.imageView = null;
    target.tvCaretvitl = null;
    target.edCaretvitl = null;
    target.btnNext = null;
    target.titleRlClose = null;
  }
}
