/*
 * Connects BusCardBackActivity's annotated view fields to the views in its inflated layout and
 * sends clicks from four of those views to its onViewClicked method. bind looks up each view by
 * resource id through the Finder, casts it to the field's type and stores it on the target. The
 * back button, both tab headers and the refund button also get a click listener. unbind sets every
 * stored field back to null, so it belongs after bind, once the views are no longer used.
 */
package com.selbelix.paymd.bus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * The bound on T lets the same binder fill these fields on the activity or on any subclass of it.
 */
public class BusCardBackActivity$$ViewBinder<T extends BusCardBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // in the layout, so a missing view shows up at bind time rather than as a null field later.
    // The string names both a field and a click method because this view serves both.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, here RelativeLayout, and
    // reports a mismatch using the description.
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. All four listeners forward to the same method, which branches on
    // the view id.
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
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_tab_alipay, "field 'tv_tab_alipay'");
    target.tv_tab_alipay = finder.castView(view, R.id.tv_tab_alipay, "field 'tv_tab_alipay'");
    view = finder.findRequiredView(source, R.id.tv_tab_card, "field 'tv_tab_card'");
    target.tv_tab_card = finder.castView(view, R.id.tv_tab_card, "field 'tv_tab_card'");
    view = finder.findRequiredView(source, R.id.ll_tab_alipay, "field 'll_tab_alipay' and method 'onViewClicked'");
    target.ll_tab_alipay = finder.castView(view, R.id.ll_tab_alipay, "field 'll_tab_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab_card, "field 'll_tab_card' and method 'onViewClicked'");
    target.ll_tab_card = finder.castView(view, R.id.ll_tab_card, "field 'll_tab_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two fields are declared as plain View, so the result of findRequiredView is stored
    // without a cast.
    target.v_tab_alipay = finder.findRequiredView(source, R.id.v_tab_alipay, "field 'v_tab_alipay'");
    target.v_tab_card = finder.findRequiredView(source, R.id.v_tab_card, "field 'v_tab_card'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay'");
    target.ll_alipay = finder.castView(view, R.id.ll_alipay, "field 'll_alipay'");
    view = finder.findRequiredView(source, R.id.ll_card, "field 'll_card'");
    target.ll_card = finder.castView(view, R.id.ll_card, "field 'll_card'");
    view = finder.findRequiredView(source, R.id.et_alipay, "field 'et_alipay'");
    target.et_alipay = finder.castView(view, R.id.et_alipay, "field 'et_alipay'");
    view = finder.findRequiredView(source, R.id.et_bankcard, "field 'et_bankcard'");
    target.et_bankcard = finder.castView(view, R.id.et_bankcard, "field 'et_bankcard'");
    view = finder.findRequiredView(source, R.id.et_bankname, "field 'et_bankname'");
    target.et_bankname = finder.castView(view, R.id.et_bankname, "field 'et_bankname'");
    // The refund button is bound last; its click starts the input checks in the activity.
    view = finder.findRequiredView(source, R.id.bt_tuika, "field 'bt_tuika' and method 'onViewClicked'");
    target.bt_tuika = finder.castView(view, R.id.bt_tuika, "field 'bt_tuika'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views. The click listeners set in
    // bind stay on the views and still hold the target.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.tv_name = null;
    target.tv_balance = null;
    target.tv_tab_alipay = null;
    target.tv_tab_card = null;
    target.ll_tab_alipay = null;
    target.ll_tab_card = null;
    target.v_tab_alipay = null;
    target.v_tab_card = null;
    target.ll_alipay = null;
    target.ll_card = null;
    target.et_alipay = null;
    target.et_bankcard = null;
    target.et_bankname = null;
    target.bt_tuika = null;
  }
}
