/*
 * Copies four views from a ChangePhoneActivity layout into the activity's fields and routes clicks
 * on the captcha image and the next button to the activity's onClick. It uses ButterKnife's
 * Finder. findRequiredView requires each id to be present in the source, so a layout without one
 * of them fails at bind time. Both listeners are DebouncingOnClickListener, which suppresses rapid
 * repeat taps. unbind clears the field references.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_password, "field 'loginPassrodEt'");
    target.loginPassrodEt = finder.castView(view, R.id.tv_login_password, "field 'loginPassrodEt'");
    view = finder.findRequiredView(source, R.id.et_change_imgcode, "field 'changeImgCode'");
    target.changeImgCode = finder.castView(view, R.id.et_change_imgcode, "field 'changeImgCode'");
    // The same found view serves as both the changeImgCodeIv field and a click source, so tapping
    // the captcha image reaches onClick with the iv_change_imgcode id.
    view = finder.findRequiredView(source, R.id.iv_change_imgcode, "field 'changeImgCodeIv' and method 'onClick'");
    target.changeImgCodeIv = finder.castView(view, R.id.iv_change_imgcode, "field 'changeImgCodeIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_imgcode, "field 'changeImgCodeLl'");
    target.changeImgCodeLl = finder.castView(view, R.id.ll_change_imgcode, "field 'changeImgCodeLl'");
    // btn_next is only a click source with no field, so the activity never holds a reference to
    // the button.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.loginPassrodEt = null;
    target.changeImgCode = null;
    target.changeImgCodeIv = null;
    target.changeImgCodeLl = null;
  }
}
