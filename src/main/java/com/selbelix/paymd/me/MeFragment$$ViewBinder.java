/*
 * Wires the views of a MeFragment layout to the fragment when binding, and releases them when
 * unbinding. bind looks up each id in the source through the ButterKnife Finder and stores the
 * cast view in the matching fragment field. For clickable ids it also attaches a debounced
 * listener that forwards the click to onViewClicked(View), onViewClicked() or onClick(View).
 * unbind later clears the same fields, so bind must run before any of those fields are read.
 */
package com.selbelix.paymd.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.ZQRoundOvalImageView;

/**
 * The bound T extends MeFragment lets the binder write the package-private fields and call the
 * click methods of MeFragment, or of a subclass, directly and without reflection.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * with an error naming the field or method in the description string, instead of leaving a field
   * null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target and not view, so
    // reassigning view does not change which method a click reaches.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_me_card_package, "field 'tvMeCardPackage' and method 'onViewClicked'");
    target.tvMeCardPackage = (TextView) finder.castView(view, R.id.tv_me_card_package, "field 'tvMeCardPackage'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_me_verifed, "field 'llMeVerifed' and method 'onViewClicked'");
    target.llMeVerifed = (RelativeLayout) finder.castView(view, R.id.ll_me_verifed, "field 'llMeVerifed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.zhongbai, "field 'zhongbai' and method 'onViewClicked'");
    target.zhongbai = (TextView) finder.castView(view, R.id.zhongbai, "field 'zhongbai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other onViewClicked bindings, this one calls the no-argument overload, so the
        // clicked view is discarded.
        target.onViewClicked();
      }
    });
    // This view is bound as a field only and gets no listener, so taps on it reach no handler from
    // here.
    view = (View) finder.findRequiredView(source, R.id.clicktologin, "field 'clicktologin'");
    target.clicktologin = (TextView) finder.castView(view, R.id.clicktologin, "field 'clicktologin'");
    view = (View) finder.findRequiredView(source, R.id.redPackge, "field 'redPackge' and method 'onViewClicked'");
    target.redPackge = (TextView) finder.castView(view, R.id.redPackge, "field 'redPackge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.VCone, "field 'VCone' and method 'onViewClicked'");
    target.VCone = (TextView) finder.castView(view, R.id.VCone, "field 'VCone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo is both a field and an onClick source, which routes it through the login-gated
    // switch in onClick rather than through onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.iv_me_photo, "field 'mePhotoIv' and method 'onClick'");
    target.mePhotoIv = (ZQRoundOvalImageView) finder.castView(view, R.id.iv_me_photo, "field 'mePhotoIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_me_change, "field 'changeTv'");
    target.changeTv = (TextView) finder.castView(view, R.id.tv_me_change, "field 'changeTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_me_card_num, "field 'cardNumTv'");
    target.cardNumTv = (TextView) finder.castView(view, R.id.tv_me_card_num, "field 'cardNumTv'");
    view = (View) finder.findRequiredView(source, R.id.me_center_realname, "field 'tvRealName'");
    target.tvRealName = (TextView) finder.castView(view, R.id.me_center_realname, "field 'tvRealName'");
    // From here on the ids are click-only: no field receives the view, so unbind has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.user_info_head_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_me_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_me_bill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_me_change, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_me_center_realname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_card_package, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_me_center_vjifen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the ten view fields so the fragment stops holding the old view hierarchy; the
   * listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvMeCardPackage = null;
    target.llMeVerifed = null;
    target.zhongbai = null;
    target.clicktologin = null;
    target.redPackge = null;
    target.VCone = null;
    target.mePhotoIv = null;
    target.changeTv = null;
    target.cardNumTv = null;
    target.tvRealName = null;
  }
}
