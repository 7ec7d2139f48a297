/*
 * Binds the root LinearLayout with id activity_main_ui into the activity's mMainUi field, failing
 * if the view is missing, and clears the field again on unbind.
 */
package com.selbelix.paymd.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_main_ui, "field 'mMainUi'");
    target.mMainUi = (LinearLayout) finder.castView(view, R.id.activity_main_ui, "field 'mMainUi'");
  }

  @Override
  public void unbind(T target) {
    target.mMainUi = null;
  }
}
