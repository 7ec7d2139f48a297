/*
 * Copies the views of BusCardInfoActivity's layout into the activity's fields, looking each one up
 * by id and casting it to the field's declared type. The back area in the title bar is also given
 * a click listener that calls the activity's onViewClicked(). unbind() clears the same fields.
 */
package com.selbelix.paymd.bus;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BusCardInfoActivity$$ViewBinder<T extends com.selbelix.paymd.bus.BusCardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the quoted text names
    // the field and method that needed it, so the error points to the binding at fault.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // A debouncing listener means a quick double tap on back calls onViewClicked() once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_cardno, "field 'tv_cardno'");
    target.tv_cardno = finder.castView(view, R.id.tv_cardno, "field 'tv_cardno'");
    view = finder.findRequiredView(source, R.id.tv_blance, "field 'tv_blance'");
    target.tv_blance = finder.castView(view, R.id.tv_blance, "field 'tv_blance'");
    view = finder.findRequiredView(source, R.id.bt_tuika, "field 'bt_tuika'");
    target.bt_tuika = finder.castView(view, R.id.bt_tuika, "field 'bt_tuika'");
  }

  /**
   * Clears every field set in bind() so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.tv_name = null;
    target.tv_cardno = null;
    target.tv_blance = null;
    target.bt_tuika = null;
  }
}
