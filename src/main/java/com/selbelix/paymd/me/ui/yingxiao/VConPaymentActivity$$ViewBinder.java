/*
 * Ties VConPaymentActivity's annotated fields to the views in its layout and routes clicks to its
 * onViewClicked handlers; unbind releases every reference.
 */
package com.selbelix.paymd.me.ui.yingxiao;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class VConPaymentActivity$$ViewBinder<T extends VConPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, so the layout must contain every id; the
    // text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot trigger the
    // handler twice at once.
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
    view = finder.findRequiredView(source, R.id.accout, "field 'accout'");
    target.accout = finder.castView(view, R.id.accout, "field 'accout'");
    view = finder.findRequiredView(source, R.id.compon, "field 'compon'");
    target.compon = finder.castView(view, R.id.compon, "field 'compon'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.switchVcon, "field 'switchVcon'");
    target.switchVcon = finder.castView(view, R.id.switchVcon, "field 'switchVcon'");
    view = finder.findRequiredView(source, R.id.allfee, "field 'allfee'");
    target.allfee = finder.castView(view, R.id.allfee, "field 'allfee'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vcone, "field 'vcone'");
    target.vcone = finder.castView(view, R.id.vcone, "field 'vcone'");
    view = finder.findRequiredView(source, R.id.vconeIsOpen, "field 'vconeIsOpen'");
    target.vconeIsOpen = finder.castView(view, R.id.vconeIsOpen, "field 'vconeIsOpen'");
    view = finder.findRequiredView(source, R.id.rl_compon, "field 'rlCompon' and method 'onViewClicked'");
    target.rlCompon = finder.castView(view, R.id.rl_compon, "field 'rlCompon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // rl_compon calls the overload without arguments (coupon selection), while back and next
        // share the View overload that switches on the id.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so nothing that touches them may run afterwards.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.accout = null;
    target.compon = null;
    target.text = null;
    target.switchVcon = null;
    target.allfee = null;
    target.next = null;
    target.vcone = null;
    target.vconeIsOpen = null;
    target.rlCompon = null;
  }
}
