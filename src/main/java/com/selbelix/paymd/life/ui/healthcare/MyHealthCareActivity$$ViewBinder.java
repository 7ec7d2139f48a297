/*
 * Connects MyHealthCareActivity's annotated fields to views in its inflated layout, acting as
 * ButterKnife's ViewBinder for that class. bind looks up each id with findRequiredView, which
 * fails when the view is absent, casts the view into its field, and on title_rl_back and
 * addcartevital installs a DebouncingOnClickListener that forwards to onViewClicked. unbind sets
 * the same fields back to null but does not remove the listeners.
 */
package com.selbelix.paymd.life.ui.healthcare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * T is bounded to the activity so its fields can be assigned directly; those fields therefore
 * cannot be private.
 */
public class MyHealthCareActivity$$ViewBinder<T extends com.selbelix.paymd.life.ui.healthcare.MyHealthCareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each view is cast right after it is
    // found.
    View view;
    view = finder.findRequiredView(source, R.id.title_im, "field 'titleIm'");
    target.titleIm = finder.castView(view, R.id.title_im, "field 'titleIm'");
    // The description string appears in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // ButterKnife's debouncing listener ignores clicks that come again too quickly after one
    // already handled, and otherwise passes the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titile_close, "field 'titileClose'");
    target.titileClose = finder.castView(view, R.id.titile_close, "field 'titileClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // The add-card button gets the same handler as the back button; onViewClicked tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.addcartevital, "field 'addcartevital' and method 'onViewClicked'");
    target.addcartevital = finder.castView(view, R.id.addcartevital, "field 'addcartevital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.blance, "field 'blance'");
    target.blance = finder.castView(view, R.id.blance, "field 'blance'");
    view = finder.findRequiredView(source, R.id.cardNo, "field 'cardNo'");
    target.cardNo = finder.castView(view, R.id.cardNo, "field 'cardNo'");
    view = finder.findRequiredView(source, R.id.rl_bindCard, "field 'rlBindCard'");
    target.rlBindCard = finder.castView(view, R.id.rl_bindCard, "field 'rlBindCard'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.allmoney, "field 'allmoney'");
    target.allmoney = finder.castView(view, R.id.allmoney, "field 'allmoney'");
    view = finder.findRequiredView(source, R.id.llAllmoney, "field 'llAllmoney'");
    target.llAllmoney = finder.castView(view, R.id.llAllmoney, "field 'llAllmoney'");
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is cleared here, so views cannot be reached through the target once
    // it is unbound.
    target.titleIm = null;
    target.titleRlBack = null;
    target.titileClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.addcartevital = null;
    target.imageView = null;
    target.blance = null;
    target.cardNo = null;
    target.rlBindCard = null;
    target.listview = null;
    target.allmoney = null;
    target.llAllmoney = null;
    target.titleRlClose = null;
  }
}
