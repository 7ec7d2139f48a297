/*
 * Binds PersonalCenterActivity. bind looks up the nickname row, photo row, nickname text and round
 * avatar by id and stores each in its field. It forwards clicks on the two rows, the avatar and
 * the title bar back button to target.onClick. Each lookup uses findRequiredView, which fails with
 * the quoted description if the id is missing from the layout. unbind nulls the four fields but
 * leaves the listeners attached.
 */
package com.selbelix.paymd.me.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.ZQRoundOvalImageView;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the view stored in rlNickNmae is the
    // same one whose debounced clicks reach onClick.
    view = finder.findRequiredView(source, R.id.rl_me_center_nickname, "field 'rlNickNmae' and method 'onClick'");
    target.rlNickNmae = finder.castView(view, R.id.rl_me_center_nickname, "field 'rlNickNmae'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_center_photo, "field 'rlPersonPhoto' and method 'onClick'");
    target.rlPersonPhoto = finder.castView(view, R.id.rl_me_center_photo, "field 'rlPersonPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_center_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.me_center_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.me_center_photo, "field 'zqRoundOvalImageView' and method 'onClick'");
    target.zqRoundOvalImageView = finder.castView(view, R.id.me_center_photo, "field 'zqRoundOvalImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field; it is looked up only to attach the listener through which
    // onClick calls finish().
    view = finder.findRequiredView(source, R.id.vnb_titlebar_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlNickNmae = null;
    target.rlPersonPhoto = null;
    target.tvNickName = null;
    target.zqRoundOvalImageView = null;
  }
}
