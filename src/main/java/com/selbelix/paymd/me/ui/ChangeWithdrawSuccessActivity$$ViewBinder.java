/*
 * Fills the two text fields by id and sends the done button's clicks through a debouncing listener
 * to onClick. The back button is wired in the activity itself, not here.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ChangeWithdrawSuccessActivity$$ViewBinder<T extends com.selbelix.paymd.me.ui.ChangeWithdrawSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.change_reflects_money_tv, "field 'moneyTv'");
    target.moneyTv = (TextView) finder.castView(view, R.id.change_reflects_money_tv, "field 'moneyTv'");
    view = (View) finder.findRequiredView(source, R.id.change_reflects_bankCard_tv, "field 'cardNameTv'");
    target.cardNameTv = (TextView) finder.castView(view, R.id.change_reflects_bankCard_tv, "field 'cardNameTv'");
    // Only this button is bound here; it is not kept in a field.
    view = (View) finder.findRequiredView(source, R.id.change_reflects_success_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears only the two text fields; the button's listener stays on the view.
    target.moneyTv = null;
    target.cardNameTv = null;
  }
}
