/*
 * Copies the views of BusCardRecordActivity's layout into its fields, looking each one up by id
 * and casting it to the field's type, and attaches the back-click listener. Every view listed is
 * required, so a layout that lacks any of these ids fails at bind time and not later with a null
 * field. unbind() clears each field set here.
 */
package com.selbelix.paymd.bus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BusCardRecordActivity$$ViewBinder<T extends com.selbelix.paymd.bus.BusCardRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description covers both the field and the onViewClicked() listener that depend on this
    // view, and it appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // Debouncing turns a rapid double tap on back into one onViewClicked() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_money1, "field 'tv_money1'");
    target.tv_money1 = finder.castView(view, R.id.tv_money1, "field 'tv_money1'");
    view = finder.findRequiredView(source, R.id.tv_money2, "field 'tv_money2'");
    target.tv_money2 = finder.castView(view, R.id.tv_money2, "field 'tv_money2'");
    // The ll_ rows are containers that the activity hides as a whole, depending on the trade type.
    view = finder.findRequiredView(source, R.id.ll_money2, "field 'll_money2'");
    target.ll_money2 = finder.castView(view, R.id.ll_money2, "field 'll_money2'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    target.tv_line = finder.castView(view, R.id.tv_line, "field 'tv_line'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'll_line'");
    target.ll_line = finder.castView(view, R.id.ll_line, "field 'll_line'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tv_order'");
    target.tv_order = finder.castView(view, R.id.tv_order, "field 'tv_order'");
    view = finder.findRequiredView(source, R.id.tv_liushui, "field 'tv_liushui'");
    target.tv_liushui = finder.castView(view, R.id.tv_liushui, "field 'tv_liushui'");
    view = finder.findRequiredView(source, R.id.ll_liushui, "field 'll_liushui'");
    target.ll_liushui = finder.castView(view, R.id.ll_liushui, "field 'll_liushui'");
  }

  /**
   * Sets each bound field back to null, so the activity stops referencing views from its layout.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.tv_money = null;
    target.tv_money1 = null;
    target.tv_money2 = null;
    target.ll_money2 = null;
    target.tv_type = null;
    target.tv_time = null;
    target.tv_line = null;
    target.ll_line = null;
    target.tv_order = null;
    target.tv_liushui = null;
    target.ll_liushui = null;
  }
}
