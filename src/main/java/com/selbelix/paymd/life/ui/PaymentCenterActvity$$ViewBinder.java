/*
 * Binds the activity's RecyclerView and tip layout by id. It also routes taps on the title bar's
 * left image to the activity's onClick through a debouncing listener, and unbind clears the two
 * view fields.
 */
package com.selbelix.paymd.life.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class PaymentCenterActvity$$ViewBinder<T extends PaymentCenterActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws at bind time if the layout lacks this id, so the layout and these
    // fields must stay in step.
    view = (View) finder.findRequiredView(source, R.id.payment_center_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.payment_center_recyclerview, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.payment_center_tip_ll, "field 'tipTv'");
    target.tipTv = (LinearLayout) finder.castView(view, R.id.payment_center_tip_ll, "field 'tipTv'");
    view = (View) finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.mRecyclerView = null;
    target.tipTv = null;
  }
}
