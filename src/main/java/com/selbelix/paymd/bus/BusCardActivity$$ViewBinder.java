/*
 * Binds BusCardActivity's thirteen fields to views found by id. It attaches click forwarding to
 * onViewClicked for four views: the back control, the records title button, the charge button and
 * the detail row. Each uses a debouncing listener. The other views, including the code and report
 * containers, are only looked up and cast. unbind nulls every bound field but does not detach the
 * listeners set here.
 */
package com.selbelix.paymd.bus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BusCardActivity$$ViewBinder<T extends BusCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, and the description string goes into its
    // error message, so every field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type and throws if the layout holds
    // a view of an incompatible class.
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // Clicks that arrive before the first one has been handled are dropped, so a double tap does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_owner, "field 'tv_owner'");
    target.tv_owner = finder.castView(view, R.id.tv_owner, "field 'tv_owner'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.bt_charge, "field 'bt_charge' and method 'onViewClicked'");
    target.bt_charge = finder.castView(view, R.id.bt_charge, "field 'bt_charge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_report, "field 'llReport'");
    target.llReport = finder.castView(view, R.id.ll_report, "field 'llReport'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    view = finder.findRequiredView(source, R.id.rl_detail, "field 'rl_detail' and method 'onViewClicked'");
    target.rl_detail = finder.castView(view, R.id.rl_detail, "field 'rl_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llCode gets no listener here. BusCardActivity sets its own listener after binding, and that
    // listener reruns getInfo.
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
  }

  /**
   * Clears every field so a destroyed activity no longer references its views. Listeners remain on
   * the views.
   */
  @Override public void unbind(T target) {
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.titleRight = null;
    target.iv_head = null;
    target.tv_owner = null;
    target.tv_number = null;
    target.tv_balance = null;
    target.bt_charge = null;
    target.llReport = null;
    target.iv_code = null;
    target.rl_detail = null;
    target.llCode = null;
  }
}
