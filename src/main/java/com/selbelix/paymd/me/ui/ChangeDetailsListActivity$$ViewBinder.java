/*
 * Binds the RecyclerView and the tip layout of ChangeDetailsListActivity and clears them again in
 * unbind. Both ids are looked up with findRequiredView, so a layout lacking either one fails at
 * bind time.
 */
package com.selbelix.paymd.me.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selbelix.paymd.R;

public class ChangeDetailsListActivity$$ViewBinder<T extends ChangeDetailsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pocket_detail_list, "field 'rListView'");
    target.rListView = finder.castView(view, R.id.pocket_detail_list, "field 'rListView'");
    view = finder.findRequiredView(source, R.id.pocket_detail_list_tip_ll, "field 'pocketLl'");
    target.pocketLl = finder.castView(view, R.id.pocket_detail_list_tip_ll, "field 'pocketLl'");
  }

  @Override public void unbind(T target) {
    target.rListView = null;
    target.pocketLl = null;
  }
}
