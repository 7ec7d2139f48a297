/*
 * Binds LoginActivity's views and click handlers from the layout. bind looks up each view by id
 * and casts it into the matching field. For the clickable views it attaches a listener that
 * forwards the click to onClick or onViewClicked. unbind clears the ten view fields again.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;

/**
 * T accepts LoginActivity or any subclass, so the same binder can fill the fields of a subclass
 * instance.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field or method in the error. A layout missing any of these ids therefore fails during bind
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_me_login_phone, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.et_me_login_phone, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.et_me_login_password, "field 'pwdEt'");
    target.pwdEt = finder.castView(view, R.id.et_me_login_password, "field 'pwdEt'");
    // This view backs both a field and a click method, so its lookup description names both, while
    // the cast description names only the field.
    view = finder.findRequiredView(source, R.id.tv_me_login_forget_password, "field 'forgetPwdTv' and method 'onClick'");
    target.forgetPwdTv = finder.castView(view, R.id.tv_me_login_forget_password, "field 'forgetPwdTv'");
    // DebouncingOnClickListener filters rapid repeated clicks. Each listener passes the clicked
    // view on so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_me_imgcode, "field 'imgCodeEt'");
    target.imgCodeEt = finder.castView(view, R.id.et_me_imgcode, "field 'imgCodeEt'");
    view = finder.findRequiredView(source, R.id.iv_me_imgcode, "field 'imgCodeIv' and method 'onClick'");
    target.imgCodeIv = finder.castView(view, R.id.iv_me_imgcode, "field 'imgCodeIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_me_imgcode, "field 'imgCodeLl'");
    target.imgCodeLl = finder.castView(view, R.id.ll_me_imgcode, "field 'imgCodeLl'");
    // The three tab and third-party views route to onViewClicked; all other clickable views route
    // to onClick.
    view = finder.findRequiredView(source, R.id.thidlogin_weichat, "field 'thidloginWeichat' and method 'onViewClicked'");
    target.thidloginWeichat = finder.castView(view, R.id.thidlogin_weichat, "field 'thidloginWeichat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vpai_login, "field 'vpaiLogin' and method 'onViewClicked'");
    target.vpaiLogin = finder.castView(view, R.id.vpai_login, "field 'vpaiLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weiv_login, "field 'weivLogin' and method 'onViewClicked'");
    target.weivLogin = finder.castView(view, R.id.weiv_login, "field 'weivLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_re, "field 'rlRe'");
    target.rlRe = finder.castView(view, R.id.rl_re, "field 'rlRe'");
    // The last three ids are looked up only to attach click listeners and have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_me_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me_login_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vnb_titlebar_tv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; the click listeners set in bind stay attached to the views.
    target.mobileEt = null;
    target.pwdEt = null;
    target.forgetPwdTv = null;
    target.imgCodeEt = null;
    target.imgCodeIv = null;
    target.imgCodeLl = null;
    target.thidloginWeichat = null;
    target.vpaiLogin = null;
    target.weivLogin = null;
    target.rlRe = null;
  }
}
