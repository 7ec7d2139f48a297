/*
 * Binds BindCardActivity's name and card-number EditTexts and the bank-list TextView. It sends
 * clicks on that TextView, the next button and the title bar's left icon to target.onClick, which
 * tells them apart by view id. Each listener is a DebouncingOnClickListener, so a burst of rapid
 * clicks reaches onClick once. unbind nulls the three fields but leaves the click listeners
 * attached to their views.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

@SuppressWarnings("unchecked")
public class BindCardActivity$$ViewBinder<T extends BindCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_bind_card_username, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.me_bind_card_username, "field 'userNameEt'");
    view = finder.findRequiredView(source, R.id.me_bind_card, "field 'bankCardEt'");
    target.bankCardEt = finder.castView(view, R.id.me_bind_card, "field 'bankCardEt'");
    view = finder.findRequiredView(source, R.id.tv_display_bankcards, "field 'displayBankCardsTv' and method 'onClick'");
    target.displayBankCardsTv = finder.castView(view, R.id.tv_display_bankcards, "field 'displayBankCardsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These two views have no field; they are looked up only to attach the listener, and a missing
    // id still fails the bind.
    view = finder.findRequiredView(source, R.id.btn_me_bind_card_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userNameEt = null;
    target.bankCardEt = null;
    target.displayBankCardsTv = null;
  }
}
