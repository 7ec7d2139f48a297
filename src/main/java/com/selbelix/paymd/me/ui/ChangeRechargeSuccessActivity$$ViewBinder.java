/*
 * Copies five TextViews from a ChangeRechargeSuccessActivity layout into the activity's fields
 * through ButterKnife's Finder. It also routes clicks on the success button and the title bar's
 * left image to the activity's onClick. findRequiredView requires every id to exist in the source
 * layout, so a missing one fails when bind runs. Both listeners debounce rapid repeat taps. unbind
 * nulls only the five fields.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ChangeRechargeSuccessActivity$$ViewBinder<T extends ChangeRechargeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_msgTv, "field 'msgTv'");
    target.msgTv = finder.castView(view, R.id.success_msgTv, "field 'msgTv'");
    view = finder.findRequiredView(source, R.id.success_money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.success_money_tv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.success_cardName_tv, "field 'cardNameTv'");
    target.cardNameTv = finder.castView(view, R.id.success_cardName_tv, "field 'cardNameTv'");
    view = finder.findRequiredView(source, R.id.success_cardName_NO_tv, "field 'cardNameNOTv'");
    target.cardNameNOTv = finder.castView(view, R.id.success_cardName_NO_tv, "field 'cardNameNOTv'");
    view = finder.findRequiredView(source, R.id.tv_success_paytype, "field 'payTypeTv'");
    target.payTypeTv = finder.castView(view, R.id.tv_success_paytype, "field 'payTypeTv'");
    // success_btn is a click source only, with no field on the activity.
    view = finder.findRequiredView(source, R.id.success_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title bar's left image is wired here as well as through TitleBuilder in the activity;
    // both paths point at the same onClick.
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on their views after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.msgTv = null;
    target.moneyTv = null;
    target.cardNameTv = null;
    target.cardNameNOTv = null;
    target.payTypeTv = null;
  }
}
