/*
 * Binds the activity's layout to it. The two input fields and the form container are looked up by
 * ID and stored in the target's fields, and clicks on the title-bar back image and the next button
 * go to the target's onClick. bind must run after the layout is set on source. unbind clears the
 * three view fields but leaves the click listeners attached.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class PersonalCertificationActivtiy$$ViewBinder<T extends com.selbelix.paymd.me.ui.PersonalCertificationActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method description if the ID is absent, so a
    // layout without any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.et_me_authen_username, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.et_me_authen_username, "field 'userNameEt'");
    view = finder.findRequiredView(source, R.id.et_me_authen_id_card, "field 'idCardEt'");
    target.idCardEt = finder.castView(view, R.id.et_me_authen_id_card, "field 'idCardEt'");
    view = finder.findRequiredView(source, R.id.ll_me_unanthen, "field 'mBody'");
    target.mBody = finder.castView(view, R.id.ll_me_unanthen, "field 'mBody'");
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_me_authen_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userNameEt = null;
    target.idCardEt = null;
    target.mBody = null;
  }
}
