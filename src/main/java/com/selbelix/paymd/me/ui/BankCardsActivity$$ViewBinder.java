/*
 * Looks up BankCardsActivity's three @Bind views by id and assigns them to its fields, and wires
 * the add-card row's click to onClick. findRequiredView fails on a missing id instead of leaving a
 * field null.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class BankCardsActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.BankCardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_bankcards_recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.me_bankcards_recycle_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_me_add_bankcard, "field 'addBankcardTv'");
    target.addBankcardTv = finder.castView(view, R.id.tv_me_add_bankcard, "field 'addBankcardTv'");
    view = finder.findRequiredView(source, R.id.ll_me_add_bankcard, "field 'addBankcardLl' and method 'onClick'");
    target.addBankcardLl = finder.castView(view, R.id.ll_me_add_bankcard, "field 'addBankcardLl'");
    // Debouncing drops a click that arrives right after another, so a quick double tap does not
    // start the add flow twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the views be released after unbinding.
    target.mRecyclerView = null;
    target.addBankcardTv = null;
    target.addBankcardLl = null;
  }
}
