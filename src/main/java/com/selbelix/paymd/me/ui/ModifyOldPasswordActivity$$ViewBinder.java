/*
 * Wires ModifyOldPasswordActivity's views. bind looks up each required view by id in source and
 * casts it into the matching field. It also attaches click listeners to the back button and the
 * next button that forward to target.onClick. unbind clears the four view fields so the activity
 * stops referencing them, and the listeners stay on the views.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ModifyOldPasswordActivity$$ViewBinder<T extends ModifyOldPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_life_old_password, "field 'oldPasswordEt'");
    target.oldPasswordEt = finder.castView(view, R.id.et_life_old_password, "field 'oldPasswordEt'");
    view = finder.findRequiredView(source, R.id.et_me_imgcode, "field 'imgCodeEt'");
    target.imgCodeEt = finder.castView(view, R.id.et_me_imgcode, "field 'imgCodeEt'");
    view = finder.findRequiredView(source, R.id.iv_me_imgcode, "field 'imgCodeIv'");
    target.imgCodeIv = finder.castView(view, R.id.iv_me_imgcode, "field 'imgCodeIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_imgcode, "field 'imgCodeLl'");
    target.imgCodeLl = finder.castView(view, R.id.ll_me_imgcode, "field 'imgCodeLl'");
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_life_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.oldPasswordEt = null;
    target.imgCodeEt = null;
    target.imgCodeIv = null;
    target.imgCodeLl = null;
  }
}
