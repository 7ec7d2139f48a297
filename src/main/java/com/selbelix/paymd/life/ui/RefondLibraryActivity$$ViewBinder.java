/*
 * Wires RefondLibraryActivity's title bar, card number field, next button and deposit label to
 * their views by id. Taps on the back area and the next button go to onViewClicked through
 * debouncing listeners, and unbind clears all six fields.
 */
package com.selbelix.paymd.life.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class RefondLibraryActivity$$ViewBinder<T extends RefondLibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, which is why the failure description
    // names both.
    view = (View) finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = (RelativeLayout) finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener ignores taps that come too soon after a handled one, so a double
    // tap on back or next acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close area is bound only as a field; onCreate hides it.
    view = (View) finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = (RelativeLayout) finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.ed_cardNo, "field 'edCardNo'");
    target.edCardNo = (EditText) finder.castView(view, R.id.ed_cardNo, "field 'edCardNo'");
    view = (View) finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = (Button) finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.yajin, "field 'yajin'");
    target.yajin = (TextView) finder.castView(view, R.id.yajin, "field 'yajin'");
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the references held by the activity are
    // dropped.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.edCardNo = null;
    target.next = null;
    target.yajin = null;
  }
}
