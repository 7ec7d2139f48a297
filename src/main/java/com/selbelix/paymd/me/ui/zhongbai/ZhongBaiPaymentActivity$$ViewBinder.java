/*
 * Connects the annotated fields of ZhongBaiPaymentActivity to its layout views. Clicks on the back
 * area, on every preset amount and on the next button go to the single onViewClicked method, which
 * tells them apart by view id. The amount field, the title and the close area are bound without a
 * listener. ButterKnife.bind runs bind once after setContentView, and unbind clears the same
 * fields again.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ZhongBaiPaymentActivity$$ViewBinder<T extends ZhongBaiPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is looked up with findRequiredView, which fails with the quoted field description
    // when the id is missing from the layout, so all ten ids must exist there.
    view = finder.findRequiredView(source, R.id.title_rl_back, "field 'titleRlBack' and method 'onViewClicked'");
    target.titleRlBack = finder.castView(view, R.id.title_rl_back, "field 'titleRlBack'");
    // Each click listener is a DebouncingOnClickListener, which ignores further clicks until the
    // main thread has run again, so a fast double tap is handled as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rl_close, "field 'titleRlClose'");
    target.titleRlClose = finder.castView(view, R.id.title_rl_close, "field 'titleRlClose'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // No listener here: onViewClicked only reads this amount field, and the preset buttons write
    // it.
    view = finder.findRequiredView(source, R.id.ed_payment, "field 'edPayment'");
    target.edPayment = finder.castView(view, R.id.ed_payment, "field 'edPayment'");
    view = finder.findRequiredView(source, R.id.pay_100, "field 'pay100' and method 'onViewClicked'");
    target.pay100 = finder.castView(view, R.id.pay_100, "field 'pay100'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_200, "field 'pay200' and method 'onViewClicked'");
    target.pay200 = finder.castView(view, R.id.pay_200, "field 'pay200'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_500, "field 'pay500' and method 'onViewClicked'");
    target.pay500 = finder.castView(view, R.id.pay_500, "field 'pay500'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.nextTodo, "field 'nextTodo' and method 'onViewClicked'");
    target.nextTodo = finder.castView(view, R.id.nextTodo, "field 'nextTodo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The 300 and 1000 presets are wired like the other presets. Each binding is independent, so
    // their place in this sequence does not change behaviour.
    view = finder.findRequiredView(source, R.id.pay_300, "field 'pay300' and method 'onViewClicked'");
    target.pay300 = finder.castView(view, R.id.pay_300, "field 'pay300'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_1000, "field 'pay1000' and method 'onViewClicked'");
    target.pay1000 = finder.castView(view, R.id.pay_1000, "field 'pay1000'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind; the click listeners stay attached to the views themselves.
    target.titleRlBack = null;
    target.titleRlClose = null;
    target.titleText = null;
    target.edPayment = null;
    target.pay100 = null;
    target.pay200 = null;
    target.pay500 = null;
    target.nextTodo = null;
    target.pay300 = null;
    target.pay1000 = null;
  }
}
