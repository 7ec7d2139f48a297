/*
 * Looks up BillListActivity's tip layout and RecyclerView by id and assigns them to its @Bind
 * fields, failing on a missing id. unbind nulls both fields so the views can be released.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class BillListActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.BillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bill_list_tip_ll, "field 'billListTipLl'");
    target.billListTipLl = finder.castView(view, R.id.bill_list_tip_ll, "field 'billListTipLl'");
    view = finder.findRequiredView(source, R.id.bill_list_rLview, "field 'rListView'");
    target.rListView = finder.castView(view, R.id.bill_list_rLview, "field 'rListView'");
  }

  @Override public void unbind(T target) {
    target.billListTipLl = null;
    target.rListView = null;
  }
}
