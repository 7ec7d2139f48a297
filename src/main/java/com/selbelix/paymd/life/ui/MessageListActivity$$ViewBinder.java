/*
 * Binds MessageListActivity's recycler view and empty-list tip layout by id, and routes clicks on
 * the title bar's left icon to the activity's onClick. unbind clears only the two fields; the
 * click listener is not a field and stays on the view.
 */
package com.selbelix.paymd.life.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payment_center_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.payment_center_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.payment_center_tip_ll, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.payment_center_tip_ll, "field 'tipTv'");
    // The left icon is looked up only to attach the listener, so no field receives it.
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.tipTv = null;
  }
}
